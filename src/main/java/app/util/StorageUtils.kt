package app.util

import java.io.File
import java.util.Locale

object StorageUtils {
    /**
     * Set once the small-cache message has been shown.
     */
    @JvmStatic
    var fakeSizeShown = false

    /**
     * Bytes as B, K, M or G with one decimal above bytes, e.g. 1536 gives "1.5K".
     */
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size < 1024) return "${size}B"
        val units = arrayOf("K", "M", "G")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit])
    }

    /**
     * Total bytes of the files below dir; a plain file gives its own length.
     */
    @JvmStatic
    fun getDirSize(dir: File): Long {
        if (dir.isFile) return dir.length()
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0L
    }

    /**
     * Deletes everything below dir and keeps dir itself.
     */
    @JvmStatic
    fun clearDir(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
