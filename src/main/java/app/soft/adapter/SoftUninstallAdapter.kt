/*
 * Binds rows like the base list, with an uninstall label whose listener captures this adapter and
 * the position known at bind time.
 */
package app.soft.adapter

import androidx.appcompat.widget.AppCompatTextView

import com.mz.recovery.la.R

class SoftUninstallAdapter : SoftListAdapter() {

    override fun onBindViewHolder(holder: SoftViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<AppCompatTextView>(R.id.text_soft_action).apply {
            text = "卸载"
            setOnClickListener(AdapterDataClickListener(this@SoftUninstallAdapter, position))
        }
    }

}
