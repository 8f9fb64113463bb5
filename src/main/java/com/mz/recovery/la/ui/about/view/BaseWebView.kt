/*
 * Plain subclass of LollipopFixedWebView that passes all four constructor arguments through
 * unchanged and adds nothing.
 */
package com.mz.recovery.la.ui.about.view

import android.content.Context
import android.util.AttributeSet

class BaseWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : LollipopFixedWebView(context, attrs, defStyleAttr, defStyleRes)
