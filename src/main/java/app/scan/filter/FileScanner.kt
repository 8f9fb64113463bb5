/*
 * A base Runnable for media scanners. Each subclass supplies extensions, a category and MIME
 * types. Run stores the file as a recovery row when either its extension or its content type
 * matches. The recovery DAO is looked up once per scanner, at construction.
 */
package app.scan.filter

import com.mz.recovery.la.scan.ScanFileType
import android.text.TextUtils
import app.data.RoomRepository
import app.repo.RepositoryManager
import com.mz.recovery.la.repo.db.file.Recovery
import java.io.File

abstract class FileScanner(
    val scanFile: File,
    @param:ScanFileType @field:ScanFileType val fileType: Int
) : Runnable {

    private val recoveryDao = RepositoryManager.getInstance().getRepository(RoomRepository::class.java).recoveryDao

    protected abstract val extensions: List<String>

    protected abstract val category: String

    protected abstract val mimeTypes: List<String>

    fun isMatchingType(file: File): Boolean {

        // Match the content type guessed for the file, by category or by exact MIME type.
        try {
            val fileUrl = file.toURI().toURL()
            val conn = fileUrl.openConnection()
            // The type is read from the connection's stream, which is closed once it is read.
            val contentType = conn.getInputStream().use { conn.contentType }


            // A category hit needs both strings to be non-empty. For example, "image/webp"
            // contains "image", so it passes for the image scanner without being in its MIME list.
            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(category)) {
                if (contentType.contains(category)) {
                    return true
                }
            }

            // Otherwise the lowercased type must match a MIME entry exactly. A null content type
            // throws here and ends as false through the catch.
            return mimeTypes.contains(contentType.lowercase())
        } catch (ignore: Exception) {
        }

        return false
    }
    override fun run() {
        try {
            // This takes the text after the last dot and lowercases it next, so "IMG.JPG" gives
            // "jpg". The content check runs only when the extension misses.
            val fileExtension = scanFile.name.substring(scanFile.name.lastIndexOf(".") + 1)
            if (extensions.contains(fileExtension.lowercase()) || isMatchingType(scanFile)) {
                val filePath = scanFile.absolutePath

                // Insert failures are caught below and only printed.
                recoveryDao.insert(Recovery(fileType, filePath))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
