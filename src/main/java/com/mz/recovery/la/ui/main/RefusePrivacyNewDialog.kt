/*
 * Same two-button, non-cancelable refusal dialog as RefusePrivacyDialog, built from a different
 * layout.
 */
package com.mz.recovery.la.ui.main

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView

import com.mz.recovery.la.R

class RefusePrivacyNewDialog(context: Context, private val callback: (Boolean) -> Unit) :
    AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_refuse_privacy_new)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Both buttons dismiss first and then report: quitting gives true, returning gives false.
        findViewById<AppCompatTextView>(R.id.tv_quit_refuse)!!.setOnClickListener {
            dismiss()
            callback(true)
        }
        findViewById<AppCompatTextView>(R.id.tv_return_agree)!!.setOnClickListener {
            dismiss()
            callback(false)
        }
    }
}
