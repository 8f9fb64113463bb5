/*
 * Supplies image extensions, the "image" category and image MIME types to the shared scanner,
 * which stores a matching file under the given type.
 */
package app.scan.filter

import com.mz.recovery.la.scan.ScanFileType
import java.io.File

class ImageScanner(image: File, @ScanFileType fileType: Int) :
    FileScanner(image, fileType) {
    override val extensions: List<String> = listOf("jpg", "png", "bmp", "jpeg", "gif")

    // Ignore these files and folders
    val ignorable = listOf("thumb", "nomedia")

    /**
     * Any content type containing "image" matches, even one outside the MIME list.
     */
    override val category: String
        get() = "image"

    override val mimeTypes: List<String> = listOf("image/jpeg", "image/png", "image/bmp", "image/gif")

}
