/*
 * Bare holder for a message row; binders look up its child views themselves.
 */
package com.mz.recovery.la.ui.per

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
