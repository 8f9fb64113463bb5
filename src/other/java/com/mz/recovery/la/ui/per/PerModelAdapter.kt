/*
 * Lists PerModelItem entries in item_message rows held by MsgHolder. Each bind always writes the
 * content, but writes the title only when it is non-empty, so a blank title leaves that text view
 * as it was. Clicks go to a PerModelClickListener built from this adapter and the row position.
 */
package com.mz.recovery.la.ui.per

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.R

class PerModelAdapter(val list: List<PerModelItem>, val callback: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MsgHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns MsgHolder, so this cast holds.
        holder as MsgHolder
        val item = list[position]
        if (!TextUtils.isEmpty(item.title)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = item.title
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_content).text = item.content
        holder.itemView.setOnClickListener(PerModelClickListener(this, position))
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
