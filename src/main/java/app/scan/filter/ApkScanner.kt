/*
 * Records a scanned file in the APK table when its extension is apk. It overrides the shared
 * scanner's run, so no content-type check is made and no recovery row is written.
 */
package app.scan.filter

import com.mz.recovery.la.scan.ScanFileType
import app.data.RoomRepository
import app.repo.RepositoryManager
import app.util.AppLog
import com.mz.recovery.la.repo.db.apk.ApkFileData
import java.io.File

class ApkScanner(val apkFile: File, @ScanFileType fileType: Int) : FileScanner(apkFile, fileType) {
    override val extensions: List<String> = listOf("apk")
    override val category: String
        get() = ""
    override val mimeTypes: List<String>
        get() = emptyList()

    /**
     * The DAO is looked up once, when each scanner instance is built.
     */
    private val apkDao = RepositoryManager.getInstance().getRepository(RoomRepository::class.java).apkFileDao
    override fun run() {
        try {
            // This takes the text after the last dot. A name with no dot yields the whole name, so
            // a file named just "apk" matches. The comparison is case-sensitive, unlike the base
            // class, so "APP.APK" is skipped.
            val fileExtension = apkFile.name.substring(apkFile.name.lastIndexOf(".") + 1)
            if (fileExtension == "apk") {
                AppLog.d("SCAN_TEST", "apk file : ${apkFile.absolutePath}")
                apkDao.insert(ApkFileData(
                    apkFile.absolutePath,
                    apkFile.name
                ))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

}
