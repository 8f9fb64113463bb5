/*
 * Plain holder for scan rows; binders find child views on itemView each time.
 */
package com.mz.recovery.la.ui.scan.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScanAdapterHolder(view: View) : RecyclerView.ViewHolder(view)
