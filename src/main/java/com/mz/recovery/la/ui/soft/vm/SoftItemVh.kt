package com.mz.recovery.la.ui.soft.vm

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Only wraps the row; child views are looked up on each bind.
 */
class SoftItemVh(itemView: View) : RecyclerView.ViewHolder(itemView)
