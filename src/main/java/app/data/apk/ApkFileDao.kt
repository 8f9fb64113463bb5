/*
 * Room queries on apk_file that insert a row, list all rows sorted by file_name, or delete them
 * all.
 */
package app.data.apk

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mz.recovery.la.repo.db.apk.ApkFileData

@Dao
interface ApkFileDao {
    /**
     * IGNORE silently skips a row that conflicts with an existing key.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(apk: ApkFileData)

    @Query("SELECT * FROM apk_file ORDER BY file_name")
    fun getData(): List<ApkFileData>

    @Query("DELETE FROM apk_file")
    fun clear()
}
