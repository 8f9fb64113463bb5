/*
 * Paged base adapter for scanned Recovery rows. A subclass supplies the layout id and the binding,
 * while this class inflates that layout into a ScanAdapterHolder for every view type and compares
 * pages by fileId.
 */
package com.mz.recovery.la.ui.scan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.repo.db.file.Recovery

abstract class ScanAdapter(val fileType: Int) :
    PagedListAdapter<Recovery, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Rows currently selected; subclass binders check membership here to restore each checkbox.
     */
    @JvmField
    val items: MutableList<Recovery> = ArrayList()

    /**
     * Returns a new list, so later changes to items do not show in it, and changes to it do not
     * touch items.
     */
    fun getItems(): List<Recovery> {
        val array = ArrayList<Recovery>(items.size)
        (0 until items.size).forEach { index ->
            array.add(items[index])
        }
        return array
    }

    abstract fun getLayoutId(): Int

    open fun createViewHolder(parent: ViewGroup): ScanAdapterHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(getLayoutId(), parent, false)
        return ScanAdapterHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    companion object {

        /**
         * Same fileId means the same row; equality then decides whether it needs rebinding.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Recovery> = object : DiffUtil.ItemCallback<Recovery>() {

            override fun areItemsTheSame(oldItem: Recovery, newItem: Recovery): Boolean {
                return oldItem.fileId == newItem.fileId
            }

            override fun areContentsTheSame(oldItem: Recovery, newItem: Recovery): Boolean {
                return oldItem == newItem
            }
        }
    }
}
