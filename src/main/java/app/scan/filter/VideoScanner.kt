/*
 * Supplies video extensions, the "video" category and video MIME types to the shared scanner,
 * which stores matching files under the given type.
 */
package app.scan.filter

import com.mz.recovery.la.scan.ScanFileType
import java.io.File

class VideoScanner(image: File, @ScanFileType fileType: Int) :
    FileScanner(image, fileType) {
    override val extensions: List<String> = listOf("3gp", "mp4", "mkv", "webm")

    // Ignore these files and folders
    val ignorable = listOf("thumb", "nomedia")

    override val category: String
        get() = "video"

    /**
     * A .mkv file matches only by its extension or by a content type containing "video".
     */
    override val mimeTypes: List<String> = listOf("video/3gpp", "video/mpeg4", "video/webm")

}
