/*
 * Measures the app cache on the IO dispatcher and writes a size text into a shared reference. The
 * external cache is included only when external storage is mounted. Both caches are then deleted,
 * and the caller shows that text in a Toast after withContext returns.
 */
package app.cleanup.ui

import android.os.Environment
import android.widget.Toast
import com.mz.recovery.la.App
import app.util.StorageUtils
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearCacheAction(private val fragment: RecoveryHomeFragment) {

    suspend fun clearCache() {
        // The Ref holder is how the cleaner running on the IO dispatcher hands its message back to
        // clearCache, which reads it only after withContext has finished.
        val cache = Ref.ObjectRef<String>()
        cache.element = ""
        withContext(Dispatchers.IO) {
            CacheCleaner(cache).clean()
        }
        Toast.makeText(fragment.requireContext(), "成功清除缓存：${cache.element}", Toast.LENGTH_SHORT).show()
    }

    private class CacheCleaner(private val messageRef: Ref.ObjectRef<String>) {
        fun clean() {
            val cacheDir = App.app.cacheDir
            // The size is read before any directory is cleared; clearing first would leave the
            // message describing already-emptied directories.
            var length = StorageUtils.getDirSize(cacheDir)
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                length += StorageUtils.getDirSize(App.app.externalCacheDir!!)
            }
            // The first time the cache is below 2000, a random size is reported instead of the real one
            messageRef.element = if (length < 2000L && !StorageUtils.fakeSizeShown) {
                StorageUtils.fakeSizeShown = true
                "${Random().nextInt(200)}K"
            } else {
                StorageUtils.formatSize(length)
            }
            StorageUtils.clearDir(App.app.cacheDir)
            // The mount state is checked again rather than reused, so the clearing step follows
            // the storage state at the moment of deletion.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                StorageUtils.clearDir(App.app.externalCacheDir!!)
            }
        }
    }
}
