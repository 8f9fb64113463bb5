/*
 * Shows a fixed VIP tips dialog whose watch-now button and close icon each get a listener holding
 * this dialog. show() sets the window width after the dialog appears.
 */
package app.recovery.dialog.listener

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.util.DisplayUtil
import com.mz.recovery.la.R

class VipActiveTipsDialog(
    context: Context,
    val watchCallback: () -> Unit
) : Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_active_tips)
        findViewById<TextView>(R.id.bt_watch_now).setOnClickListener(ActionDismissListener(this))
        findViewById<ImageView>(R.id.img_close_reward_dialog)
            .setOnClickListener(CancelDismissListener(this))
    }

    /**
     * Same sizing as the other tips dialogs: screen width minus 30dp, with the attributes assigned
     * back so the new width applies.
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
