/*
 * Supplies audio extensions, the "audio" category and audio MIME types to the shared scanner,
 * which stores a matching file under the given type.
 */
package app.scan.filter

import com.mz.recovery.la.scan.ScanFileType
import java.io.File

class AudioScanner(
    image: File,
    @ScanFileType fileType: Int
) :
    FileScanner(image, fileType) {
    override val extensions: List<String> = listOf("aac", "flac", "mp3", "wav", "ogg")

    // Ignore these files and folders
    val ignorable = listOf("thumb", "nomedia")

    /**
     * Any content type containing "audio" matches, even one outside the MIME list.
     */
    override val category: String
        get() = "audio"

    override val mimeTypes: List<String> = listOf("audio/aac", "audio/mp3", "audio/wav", "audio/ogg")

}
