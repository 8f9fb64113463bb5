/*
 * Binds rows like the base list, then labels the action text as delete and attaches a listener
 * built from this adapter and the holder rather than a fixed position.
 */
package app.soft.adapter

import androidx.appcompat.widget.AppCompatTextView

import com.mz.recovery.la.R

class SoftDeleteAdapter : SoftListAdapter() {

    override fun onBindViewHolder(holder: SoftViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<AppCompatTextView>(R.id.text_soft_action).apply {
            text = "删除"
            setOnClickListener(AdapterPositionClickListener(this@SoftDeleteAdapter, holder))
        }
    }

}
