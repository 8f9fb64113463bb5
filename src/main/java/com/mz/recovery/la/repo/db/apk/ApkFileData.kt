/*
 * Room entity for the apk_file table, storing one file's path and name per row.
 */
package com.mz.recovery.la.repo.db.apk

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "apk_file")
data class ApkFileData(
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "file_name") val fileName: String) {

    /**
     * While this is 0, Room treats the row as new and generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var fileId = 0L
}
