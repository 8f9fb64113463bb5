/*
 * Plain holder; adapters look up row views through itemView on each bind.
 */
package app.soft.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SoftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
