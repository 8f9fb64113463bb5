/*
 * Shows the shared app row, then gives each row's action button a fixed label and sends taps on it
 * to the adapter's click callback.
 */
package com.mz.recovery.la.ui.soft.vm

import androidx.appcompat.widget.AppCompatTextView
import com.mz.recovery.la.R

class ApkFileAdapter : SoftAdapter() {
    override fun onBindViewHolder(holder: SoftItemVh, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set on every bind because recycled rows keep whatever text they had before.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_soft_install)
            .setText("\u5220\u9664")
        // Hands the tapped item to the adapter's click callback
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_soft_install)
            .setOnClickListener { onItemClick?.invoke(position, items[position]) }
    }
}
