/*
 * Shows a tips dialog with a caller-supplied title and description, a watch-now button and a close
 * icon, each wired to a listener that gets this dialog. The layout is set up in onCreate, and
 * show() then widens the window once it is on screen.
 */
package app.recovery.dialog.listener

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.util.DisplayUtil
import com.mz.recovery.la.R

class ScanSaveTipsDialog(
    context: Context,
    val title: String,
    val desc: String,
    val watchCallback: () -> Unit
) : Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scan_save_tips)
        findViewById<TextView>(R.id.text_title_tips).text = title
        findViewById<TextView>(R.id.text_desc_tips).text = desc
        findViewById<TextView>(R.id.bt_watch_now).setOnClickListener(ConfirmDismissListener(this))
        findViewById<ImageView>(R.id.img_close_reward_dialog)
            .setOnClickListener(DismissListener(this))
    }

    /**
     * After super.show(), the width becomes screen width minus 30dp, and the changed attributes
     * are assigned back so the window picks them up; for example, a 1080px screen with dpToPx(30f)
     * at 90 gives 990px.
     */
    override fun show() {
        super.show()
        window?.attributes?.apply {
            width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(30f)
        }?.let {
            window?.attributes = it
        }
    }
}
