/*
 * A FrameLayout that shows the permission info layout and has no other behaviour.
 */
package com.mz.recovery.la.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.mz.recovery.la.R

class RequestPermissionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        // Because attachToRoot is true, the inflated layout becomes this frame's child.
        LayoutInflater.from(context).inflate(R.layout.layout_request_permission_info, this, true)
    }
}
