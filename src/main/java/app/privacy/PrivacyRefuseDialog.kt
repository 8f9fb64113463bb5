/*
 * Shows a privacy refusal dialog that cannot be cancelled. Its two text buttons hand the dialog to
 * separate refuse and accept listener objects, and the Boolean callback is exposed for them.
 */
package app.privacy

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import com.mz.recovery.la.R

class PrivacyRefuseDialog(context: Context, val callback: Function1<Boolean, Unit>) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_privacy_dialog_refuse)

        // The back button and taps outside the dialog cannot dismiss it, so the user has to pick
        // one of the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        this.findViewById<AppCompatTextView>(R.id.text_agree_back)!!.setOnClickListener(RefuseClickListener(this))
        this.findViewById<AppCompatTextView>(R.id.text_determine_confim)!!.setOnClickListener(AcceptClickListener(this))
    }

}
