/*
 * Shows a list of StringPair rows as key and value text in item_msg_model views. Each bind sets
 * both texts and attaches a new click listener, built from the adapter and the row's position, so
 * a recycled row never keeps an earlier row's listener.
 */
package app.ui.listener

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.R

class MessageAdapter(val items: List<StringPair>, val onItemClick: (Int) -> Unit) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	override fun getItemCount(): Int = items.size
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder only ever builds MessageViewHolder.
		val viewHolder = holder as MessageViewHolder
		items[position].apply {
			// A null or empty key clears tv_msg, so a recycled row keeps no earlier key. The value
			// is always written.
			if (!TextUtils.isEmpty(key)) {
				viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_msg).setText(key)
			} else {
				viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_msg).text = ""
			}
			viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_msg_content).text = value
		}
		viewHolder.itemView.setOnClickListener(InvokeClickListener(this, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// attachToRoot is false because RecyclerView adds the row itself.
		val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_model, parent, false)
		return MessageViewHolder(rootView)
	}
}
