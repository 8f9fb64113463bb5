/*
 * Base RecyclerView adapter for app rows: subclasses call super.onBindViewHolder to fill the icon,
 * name and size from items, then set their own action text. Callers fill items directly and must
 * notify the adapter themselves, because nothing here does.
 */
package app.soft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.mz.recovery.la.R
import com.mz.recovery.la.ui.soft.model.SoftData

abstract class SoftListAdapter : RecyclerView.Adapter<SoftViewHolder>() {

    val items = mutableListOf<SoftData>()

    var itemClickListener: ((position: Int, data: SoftData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoftViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself while the row keeps the
        // parent's layout params.
        return SoftViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_soft_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SoftViewHolder, position: Int) {
        // The position must be within items; an out-of-range index throws.
        val data = items[position]

        holder.itemView.apply {
            findViewById<AppCompatImageView>(R.id.image_soft_icon).setImageDrawable(data.icon)
            findViewById<AppCompatTextView>(R.id.text_soft_name).apply {
                text = data.name
            }
            findViewById<AppCompatTextView>(R.id.text_soft_size).apply {
                text = data.size
            }
        }
    }

    override fun getItemCount() = items.size

}
