/*
 * Supplies LimitOffsetDataSource with the row mapping for the `recovery` query, turning each page
 * cursor into a list of Recovery objects. The paging base class runs the limit and offset queries
 * and handles invalidation; this class only converts rows.
 */
package app.data.recovery;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.mz.recovery.la.repo.db.file.Recovery;

import java.util.ArrayList;
import java.util.List;

public class RecoveryDataSource extends LimitOffsetDataSource<Recovery> {

  public RecoveryDataSource(DataSource.Factory<Integer, Recovery> factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables){
    super(database, query, inTransaction, tables);
  }

  @Override
  public List<Recovery> convertRows(Cursor cursor) {
    // Column indexes are looked up by name once per page and throw if a column is absent, so the
    // physical column order does not matter.
    int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    ArrayList<Recovery> arrayList = new ArrayList<>(cursor.getCount());
    while (cursor.moveToNext()) {
      int fileType = cursor.getInt(fileTypeIndex);
      String filePath = cursor.getString(filePathIndex);
      long time = cursor.getLong(timeIndex);
      Recovery recovery = new Recovery(fileType, filePath, time);
      // The id is not a constructor argument, so it is set after construction. A NULL path reads
      // back as a null string.
      recovery.setFileId(cursor.getLong(idIndex));
      arrayList.add(recovery);
    }
    return arrayList;
  }
}
