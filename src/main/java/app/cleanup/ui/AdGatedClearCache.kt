/*
 * Acts as a no-argument callback that shows a reward video and launches the cache clear from the
 * lambda passed to showRewardVideo.
 */
package app.cleanup.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AdGatedClearCache(private val fragment: RecoveryHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.adManager.showRewardVideo {
            fragment.lifecycleScope.launch {
                ClearCacheAction(fragment).clearCache()
            }
        }
    }
}
