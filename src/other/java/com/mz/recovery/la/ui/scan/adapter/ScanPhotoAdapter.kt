/*
 * Paged adapter for scanned photos. Each loaded row gets its image from Glide, a
 * ScanPhotoClickListener for clicks, and a ScanPhotoCheckListener on cb_select, whose checked
 * state comes from ScanAdapter.items.
 */
package com.mz.recovery.la.ui.scan.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mz.recovery.la.R

class ScanPhotoAdapter(fileType: Int) : ScanAdapter(fileType) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScanAdapterHolder
        // Null means a placeholder not yet loaded; the row is left as it is.
        val recovery = getItem(position)
        if (recovery != null) {
            val itemView = holder.itemView
            // Glide cancels any earlier load into this ImageView, so a recycled row does not later
            // receive the previous row's image.
            Glide.with(itemView).load(recovery.filePath)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_image))
            itemView.setOnClickListener(ScanPhotoClickListener(itemView, this, recovery))
            // The checkbox mirrors whether this Recovery is in items; the last row's listener is
            // dropped first so the restore selects nothing.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_select).setOnCheckedChangeListener(null)
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_select).isChecked = items.contains(recovery)
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_select)
                .setOnCheckedChangeListener(ScanPhotoCheckListener(itemView, this, recovery))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_photo_scan
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
