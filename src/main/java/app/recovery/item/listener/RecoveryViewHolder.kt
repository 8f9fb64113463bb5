/*
 * Holds only the row view; adapters look up child views while binding.
 */
package app.recovery.item.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecoveryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
