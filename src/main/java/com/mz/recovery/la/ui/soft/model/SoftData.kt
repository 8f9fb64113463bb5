/*
 * Immutable row model for one app or APK entry shown in the soft list.
 */
package com.mz.recovery.la.ui.soft.model

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

@Keep
data class SoftData(
    val icon: Drawable,
    val name: String,
    val size: String,
    val packageName: String = "",
    val path: String = ""
)
