/*
 * Implements RecoveryDao over Room for the `recovery` table. It inserts rows through a prepared
 * insert adapter, empties the table with one shared DELETE statement, counts rows, and hands out a
 * paging factory whose data sources read rows ordered by time. Each write runs in its own
 * transaction, after asserting the caller is not inside a suspending transaction. Statements and
 * queries are acquired per call and released in finally blocks, so the pooled objects are returned
 * even when execution throws.
 */
package app.data.recovery;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mz.recovery.la.repo.db.file.Recovery;

public final class RecoveryDaoImpl
  implements RecoveryDao
{
  public final RoomDatabase database;
  public final EntityInsertionAdapter<Recovery> insertAdapter;
  public final SharedSQLiteStatement deleteStatement;

  public RecoveryDaoImpl(RoomDatabase database){
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Recovery>(database){

      @Override
      public void bind(SupportSQLiteStatement statement, Recovery value){
        // Binding order follows the column list in createQuery: type, path, time, then id.
        statement.bindLong(1, value.getFileType());
        // A missing path is bound as SQL NULL instead of a string.
        if (value.getFilePath() == null) statement.bindNull(2); else statement.bindString(2, value.getFilePath());
        statement.bindLong(3, value.getTime());
        statement.bindLong(4, value.getFileId());
      }

      @Override
      public String createQuery()
      {
        // nullif(?, 0) turns an id of 0 into NULL, so a Recovery whose fileId is 0 is inserted
        // with a NULL id. OR IGNORE makes a constraint conflict skip the row rather than throw.
        return "INSERT OR IGNORE INTO `recovery` (`file_type`,`file_path`,`time`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }
    };
    // One compiled DELETE is kept and reused across clear() calls through acquire and release.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM recovery";
      }
    };
  }

  @Override
  public void clear(){
    this.database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = this.deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteStatement.release(statement);
    }
  }

  @Override
  public DataSource.Factory<Integer, Recovery> getRecoveries(){
    // The query is acquired once per factory and is shared by every data source that factory
    // creates.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recovery ORDER BY time", 0);

    return new DataSource.Factory<Integer, Recovery>(){

      @Override
      public DataSource create(){
        // "recovery" is the table the data source watches, so its pages are invalidated when that
        // table changes.
        return new RecoveryDataSource(this, database, query, false, "recovery");
      }
    };
  }

  @Override
  public int getCount(){
    int count;
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM recovery", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // An empty cursor gives 0 instead of throwing.
      if (cursor.moveToFirst()) {
        count = cursor.getInt(0);
      } else {
        count = 0;
      }
      return count;
    }finally{
      cursor.close();
      query.release();
    }
  }

  @Override
  public void insert(Recovery recovery){
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(recovery);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
