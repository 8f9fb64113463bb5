package app.recovery.item.listener

import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.R
import java.io.File

class AudioRecoveryAdapter(fileType: Int) : BaseRecoveryAdapter(fileType) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder always returns a RecoveryViewHolder.
        val itemHolder = holder as RecoveryViewHolder
        val fileResult = getItem(position)
        // With paging placeholders, getItem returns null for rows not loaded yet; those rows are
        // left unbound.
        fileResult?.let {
            val itemView = itemHolder.itemView
            val audioItemFile = File(fileResult.filePath)
            itemView.findViewById<AppCompatTextView>(R.id.text_audio_name).text =
                audioItemFile.name
            itemView.setOnClickListener(
                FileOpenListener(
                    itemView,
                    this,
                    it
                )
            )
            // Recycled views keep the last row's check state, so it is restored from the selection
            // list on each bind, with the last row's listener dropped first so the restore selects
            // nothing.
            itemView.findViewById<CheckBox>(R.id.check_select).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.check_select).isChecked = items.contains(it)
            itemView.findViewById<CheckBox>(R.id.check_select).setOnCheckedChangeListener(
                SelectCheckListener(
                    itemView,
                    this,
                    it
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_scan_audio_item
    }
}
