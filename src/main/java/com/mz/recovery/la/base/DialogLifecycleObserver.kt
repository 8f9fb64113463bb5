/*
 * Lifecycle observer that dismisses its dialog when the owner is destroyed and then detaches
 * itself, so the dialog does not outlive its screen; onPause only logs.
 */
package com.mz.recovery.la.base

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AppLog

class DialogLifecycleObserver(val dialog: Dialog) : DefaultLifecycleObserver {
    val tag: String =
        "DialogLifecycleObserver"

    override fun onDestroy(owner: LifecycleOwner) {
        AppLog.i(tag, "onDestroy: dialog dismiss")
        dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        AppLog.i(tag, "onPause: dialog dismiss")
    }
}
