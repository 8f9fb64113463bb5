/*
 * Room queries on the recovery table that insert a row, page through rows ordered by time, count
 * them, or delete them all.
 */
package app.data.recovery

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mz.recovery.la.repo.db.file.Recovery

@Dao
interface RecoveryDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(recoveryList: Recovery)

    /**
     * A DataSource.Factory lets paging load rows lazily, one page at a time.
     */
    @Query("SELECT * FROM recovery ORDER BY time")
    fun getRecoveries(): DataSource.Factory<Int, Recovery>

    @Query("SELECT COUNT(id) FROM recovery")
    fun getCount(): Int

    @Query("DELETE FROM recovery")
    fun clear()
}
