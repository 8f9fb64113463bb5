/*
 * A plain holder for an inflated item_msg_model row; MessageAdapter finds its text views again on
 * every bind.
 */
package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
