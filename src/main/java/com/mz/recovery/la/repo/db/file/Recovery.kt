/*
 * Room entity for the recovery table: each row holds a file path, an integer file type and a
 * millisecond timestamp.
 */
package com.mz.recovery.la.repo.db.file

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index covers queries that filter by file_type and then filter or sort by time.
 */
@Keep
@Entity(tableName = "recovery", indices = [Index(value = ["file_type", "time"])])
data class Recovery(
        @ColumnInfo(name = "file_type") val fileType: Int,
        @ColumnInfo(name = "file_path") val filePath: String,
        @ColumnInfo(name = "time") val time: Long = System.currentTimeMillis()) {

    /**
     * While this is 0, Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var fileId = 0L
}
