/*
 * Room database with the recovery and apk_file tables, one DAO per table; version 1 schema is
 * exported to JSON.
 */
package com.mz.recovery.la.repo.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.apk.ApkFileDao
import com.mz.recovery.la.repo.db.apk.ApkFileData
import com.mz.recovery.la.repo.db.file.Recovery
import app.data.recovery.RecoveryDao

@Database(entities = [Recovery::class, ApkFileData::class], version = 1, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {

    abstract fun recoveryDao(): RecoveryDao

    abstract fun apkFileDao(): ApkFileDao

    companion object {

        /**
         * Volatile, so a value written on one thread is seen by readers on other threads.
         */
        @Volatile
        var instance: AppDatabase? = null

    }
}
