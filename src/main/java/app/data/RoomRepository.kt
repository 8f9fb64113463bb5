/*
 * Opens the Room database file "recovery" once per process and exposes its two DAOs, while init
 * does nothing.
 */
package app.data

import android.content.Context
import androidx.room.Room
import app.init.Initializer
import com.mz.recovery.la.repo.db.AppDatabase

class RoomRepository(context: Context) : Initializer {

    /**
     * The second null check inside the lock stops two threads from both building a database.
     */
    val db = AppDatabase.instance ?: synchronized(AppDatabase) {
        AppDatabase.instance ?: Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "recovery"
        ).build().also { AppDatabase.instance = it }
    }

    val recoveryDao get() = db.recoveryDao()

    val apkFileDao get() = db.apkFileDao()

    override fun init() {
    }
}
