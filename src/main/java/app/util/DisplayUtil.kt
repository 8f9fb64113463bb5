package app.util

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Environment
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.mz.recovery.la.base.DialogLifecycleObserver
import java.io.File

object DisplayUtil {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * The folder a scan type's files are saved to: photo (1xxx), video (2xxx) or audio (3xxx).
     */
    @JvmStatic
    fun getSaveDir(scanType: Int): File {
        val name = when (scanType / 1000) {
            1 -> "photo"
            2 -> "video"
            3 -> "audio"
            else -> "other"
        }
        return File(Environment.getExternalStorageDirectory(), "数据恢复/$name")
    }

    /**
     * Ties a dialog to owner's lifecycle, so it is dismissed when owner is destroyed.
     */
    fun Dialog.attachDialog(owner: LifecycleOwner): Dialog {
        owner.lifecycle.addObserver(DialogLifecycleObserver(this))
        return this
    }

    /**
     * Sizes a shown dialog to 85% of the activity's width.
     */
    @JvmStatic
    fun adjustDialog(dialog: Dialog, activity: Activity) {
        val width = (activity.resources.displayMetrics.widthPixels * 0.85f).toInt()
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
