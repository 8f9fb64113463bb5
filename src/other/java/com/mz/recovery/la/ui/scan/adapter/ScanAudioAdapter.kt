/*
 * Paged adapter for scanned audio files. Each loaded row shows only the file's name and routes
 * clicks to a ScanAudioClickListener. Its cb_select box is tied to a ScanAudioCheckListener, and
 * the box's state comes from the selection in ScanAdapter.items.
 */
package com.mz.recovery.la.ui.scan.adapter

import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.R
import java.io.File

class ScanAudioAdapter(fileType: Int) : ScanAdapter(fileType) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScanAdapterHolder
        // getItem returns null for placeholders not yet loaded, and such rows are left unbound.
        val recovery = getItem(position)
        if (recovery != null) {
            val itemView = holder.itemView
            // Only the last path segment is shown; for example, /storage/Music/a.mp3 gives a.mp3.
            val fileName = File(recovery.filePath).name
            itemView.findViewById<AppCompatTextView>(R.id.tv_file_name).text = fileName
            itemView.setOnClickListener(ScanAudioClickListener(itemView, this, recovery))
            // The checkbox mirrors whether this Recovery is in items; the last row's listener is
            // dropped first so the restore selects nothing.
            itemView.findViewById<CheckBox>(R.id.cb_select).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.cb_select).isChecked = items.contains(recovery)
            itemView.findViewById<CheckBox>(R.id.cb_select).setOnCheckedChangeListener(ScanAudioCheckListener(itemView, this, recovery))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_audio_scan
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
