/*
 * Base paged adapter for recovery rows. It inflates the row layout chosen by the subclass, keeps
 * the user's selection in items, and diffs pages by fileId. Subclasses bind rows and restore
 * checkbox state from items.
 */
package app.recovery.item.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.repo.db.file.Recovery

abstract class BaseRecoveryAdapter(val fileType: Int) :
    PagedListAdapter<Recovery, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // Items currently selected by the user
    @JvmField
    val items = mutableListOf<Recovery>()

    companion object {
        // Rows match when fileId is equal, and they are rebound only when equals reports a change
        // in contents.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recovery>() {
            override fun areItemsTheSame(oldItem: Recovery, newItem: Recovery): Boolean {
                return oldItem.fileId == newItem.fileId
            }

            override fun areContentsTheSame(oldItem: Recovery, newItem: Recovery): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Returns a copy, so later changes to the selection do not alter a snapshot already taken.
     */
    fun snapshotItems() = items.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return RecoveryViewHolder(itemView)
    }

    abstract fun getLayoutId(): Int
}
