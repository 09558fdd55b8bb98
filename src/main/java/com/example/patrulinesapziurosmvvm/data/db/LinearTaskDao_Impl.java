/*
 * Stores and reads road tasks in the SQLite `linear_tasks` table. insert writes one task in its
 * own transaction using INSERT OR REPLACE, deleteAllLinearTasks empties the table through a
 * reusable compiled statement, and getLinearTasks reads every row once on the calling thread. No
 * method here returns LiveData, so callers must query again to see changes.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.LinearTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LinearTaskDao_Impl implements LinearTaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LinearTask> __insertionAdapterOfLinearTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLinearTasks;

  public LinearTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Reuses one compiled INSERT OR REPLACE statement, so a task that collides on a key replaces
    // the stored row.
    this.__insertionAdapterOfLinearTask = new EntityInsertionAdapter<LinearTask>(__db) {
      @Override
      public String createQuery() {
        // A linearTaskId of 0 becomes NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `linear_tasks` (`linearTaskId`,`roadNumber`,`roadStart`) VALUES (nullif(?, 0),?,?)";
      }

      // linearTaskId fills the first placeholder, the one wrapped in nullif. An id of 0 asks
      // SQLite for a new id, and an id of 4 is written as 4. The two road strings become NULL when
      // absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, LinearTask value) {
        stmt.bindLong(1, value.getLinearTaskId());
        if (value.getRoadNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoadNumber());
        }
        if (value.getRoadStart() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoadStart());
        }
      }
    };
    // The statement has no WHERE clause, so every task row is removed.
    this.__preparedStmtOfDeleteAllLinearTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM linear_tasks";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LinearTask linearTask) {
    __db.assertNotSuspendingTransaction();
    // The single insert commits only if it succeeds. If it throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLinearTask.insert(linearTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLinearTasks() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block, so it is
    // reusable even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLinearTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLinearTasks.release(_stmt);
    }
  }

  @Override
  public List<LinearTask> getLinearTasks() {
    final String _sql = "SELECT * FROM linear_tasks";
    // A pooled statement is taken on each call and returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLinearTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "linearTaskId");
      final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
      final int _cursorIndexOfRoadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "roadStart");
      // The list is sized to the row count. An empty table gives an empty list.
      final List<LinearTask> _result = new ArrayList<LinearTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinearTask _item;
        final long _tmpLinearTaskId;
        _tmpLinearTaskId = _cursor.getLong(_cursorIndexOfLinearTaskId);
        final String _tmpRoadNumber;
        if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
          _tmpRoadNumber = null;
        } else {
          _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
        }
        final String _tmpRoadStart;
        if (_cursor.isNull(_cursorIndexOfRoadStart)) {
          _tmpRoadStart = null;
        } else {
          _tmpRoadStart = _cursor.getString(_cursorIndexOfRoadStart);
        }
        // Unlike JobEntry, the id is passed to the constructor together with both road strings.
        _item = new LinearTask(_tmpLinearTaskId,_tmpRoadNumber,_tmpRoadStart);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because the columns are plain longs and strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
