package app.channel

import android.content.Context
import java.util.zip.ZipFile

/**
 * Reads the channel packaged into the installed APK as the entry META-INF/channel.
 */
object ChannelUtil {
    private const val CHANNEL_ENTRY = "META-INF/channel"

    /**
     * The packaged channel, or null when the APK carries none or cannot be read.
     */
    @JvmStatic
    fun getChannel(context: Context): String? = try {
        ZipFile(context.applicationInfo.sourceDir).use { apk ->
            apk.getEntry(CHANNEL_ENTRY)?.let { entry ->
                apk.getInputStream(entry).bufferedReader().use { it.readText().trim() }
            }
        }
    } catch (e: Exception) {
        null
    }
}
