/*
 * Asks the activity's network repository whether the given user is still active, and clears the
 * saved user id when it is not. Any failure is only printed.
 */
package app.privacy

import app.util.AppLog
import com.mz.recovery.la.ui.main.MainActivity

class ActiveCheckCoroutine(private val activity: MainActivity, private val userId : String) {

    suspend fun check() {
        try {
            val response = activity.netRepository.checkActive(userId)
            AppLog.i("MAIN", "checkActiveResult -- $response")

            // A state of 0 is the only result that clears the id. Any other state leaves the id as
            // it is.
            if(response.state == 0) {
                activity.settings.userId = ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
