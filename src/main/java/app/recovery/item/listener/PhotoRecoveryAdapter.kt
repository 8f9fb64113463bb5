package app.recovery.item.listener

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mz.recovery.la.R

class PhotoRecoveryAdapter(fileType: Int) : BaseRecoveryAdapter(fileType) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as RecoveryViewHolder
        val fileResult = getItem(position)
        fileResult?.let {
            val itemView = itemHolder.itemView
            // Loading into the same ImageView replaces any pending request left over from the row
            // this view showed before.
            Glide.with(itemView)
                .load(fileResult.filePath)
                .into(itemView.findViewById<AppCompatImageView>(R.id.image_photo_scan_preview))
            itemView.setOnClickListener(ItemOpenListener(itemView, this, it))
            // Views are recycled, so the checkbox state is restored from the selection list on
            // each bind, with the last row's listener dropped first so the restore selects nothing.
            itemView.findViewById<AppCompatCheckBox>(R.id.check_select).setOnCheckedChangeListener(null)
            itemView.findViewById<AppCompatCheckBox>(R.id.check_select).isChecked = items.contains(it)
            itemView.findViewById<AppCompatCheckBox>(R.id.check_select)
                .setOnCheckedChangeListener(AppCompatSelectCheckListener(itemView, this, it))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_scan_photo_item
    }
}
