/*
 * A base list adapter that keeps SoftData rows in a mutable list, inflates one layout for every
 * view type and fills in the icon, name and size. Subclasses add to the binding. Callers fill
 * items and set onItemClick, and must notify the adapter themselves.
 */
package com.mz.recovery.la.ui.soft.vm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.soft.model.SoftData

abstract class SoftAdapter : RecyclerView.Adapter<SoftItemVh>() {
    /**
     * The row count and every position index read this list directly.
     */
    val items: MutableList<SoftData> = ArrayList()
    /**
     * This is null until set, so taps do nothing; it receives the position and the item.
     */
    var onItemClick: ((Int, SoftData) -> Unit)? = null

    /**
     * Passing false for attachToRoot lets RecyclerView attach the row itself.
     */
    open fun createViewHolder(parent: ViewGroup): SoftItemVh {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.soft_item, parent, false)
        return SoftItemVh(itemView)
    }

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoftItemVh =
        createViewHolder(parent)

    override fun onBindViewHolder(holder: SoftItemVh, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_soft_icon).setImageDrawable(item.icon)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_soft_name).text = item.name
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_soft_size).text = item.size
    }
}
