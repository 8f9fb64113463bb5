package app.vip.dialog

import android.view.View
import android.widget.EditText

import com.mz.recovery.la.R

/**
 * Closes the account dialog and logs in (type 1) with the account and password as typed.
 */
internal class ActiveBindClickListener(private val dialog: AccountBindDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val account = dialog.findViewById<EditText>(R.id.edit_bind_mobile).text.toString()
        val password = dialog.findViewById<EditText>(R.id.edit_bind_password).text.toString()
        dialog.dismiss()
        dialog.bindCallback(1, account, password)
    }
}
