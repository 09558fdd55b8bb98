/*
 * Stores and reads rows of the active_tasks table through a RoomDatabase, mapping each row to an
 * ActiveTaskEntry with the columns taskId, parentTaskId and defectCode. The constructor builds one
 * insertion adapter and three reusable statements. Each write method runs one of them inside its
 * own transaction on the shared database. Reads come in two forms: a LiveData that reruns the
 * query whenever active_tasks is written, and a blocking call that returns a one-off list. Each
 * write method first asserts that no suspending transaction is open, so they must not be called
 * from inside one.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.ActiveTaskEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ActiveTaskDao_Impl implements ActiveTaskDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts with an existing unique key is replaced rather
   * than raising an error.
   */
  private final EntityInsertionAdapter<ActiveTaskEntry> __insertionAdapterOfActiveTaskEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllActiveTasks;

  private final SharedSQLiteStatement __preparedStmtOfClearActiveTask;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActiveTaskCipher;

  public ActiveTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActiveTaskEntry = new EntityInsertionAdapter<ActiveTaskEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `active_tasks` (`taskId`,`parentTaskId`,`defectCode`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActiveTaskEntry value) {
        stmt.bindLong(1, value.getTaskId());
        // parentTaskId and defectCode are bound as SQL NULL when absent, while taskId is bound
        // without a null check.
        if (value.getParentTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentTaskId());
        }
        if (value.getDefectCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDefectCode());
        }
      }
    };
    // Each SharedSQLiteStatement compiles its SQL once and hands that statement out through
    // acquire; callers must release it afterwards so later calls can reuse it.
    this.__preparedStmtOfDeleteAllActiveTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM active_tasks";
        return _query;
      }
    };
    this.__preparedStmtOfClearActiveTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM active_tasks WHERE taskId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActiveTaskCipher = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE active_tasks SET defectCode = ? WHERE taskId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ActiveTaskEntry activeTaskEntry) {
    // setTransactionSuccessful is reached only if the insert returns normally; on an exception,
    // endTransaction in the finally block rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActiveTaskEntry.insert(activeTaskEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllActiveTasks() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllActiveTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllActiveTasks.release(_stmt);
    }
  }

  @Override
  public void clearActiveTask(final long taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearActiveTask.acquire();
    // Binding happens before beginTransaction. If no row has this taskId, nothing is deleted and
    // no error is raised.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearActiveTask.release(_stmt);
    }
  }

  @Override
  public void updateActiveTaskCipher(final long taskId, final String cipher) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActiveTaskCipher.acquire();
    int _argIndex = 1;
    // cipher fills the defectCode placeholder at index 1 and taskId fills the WHERE placeholder at
    // index 2. For example, updateActiveTaskCipher(5, null) runs UPDATE active_tasks SET
    // defectCode = NULL WHERE taskId = 5.
    if (cipher == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cipher);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActiveTaskCipher.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ActiveTaskEntry>> getActiveTasks() {
    final String _sql = "SELECT * FROM active_tasks";
    // The query has no placeholders, hence zero arguments. The same RoomSQLiteQuery serves every
    // rerun of the LiveData, so it is released in finalize below rather than after one read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker reruns call() whenever active_tasks is written, and the false flag
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"active_tasks"}, false, new Callable<List<ActiveTaskEntry>>() {
      @Override
      public List<ActiveTaskEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfParentTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTaskId");
          final int _cursorIndexOfDefectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defectCode");
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<ActiveTaskEntry> _result = new ArrayList<ActiveTaskEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActiveTaskEntry _item;
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final Long _tmpParentTaskId;
            // Nullable columns are checked with isNull first, because getLong returns a primitive
            // and cannot report a NULL.
            if (_cursor.isNull(_cursorIndexOfParentTaskId)) {
              _tmpParentTaskId = null;
            } else {
              _tmpParentTaskId = _cursor.getLong(_cursorIndexOfParentTaskId);
            }
            final String _tmpDefectCode;
            if (_cursor.isNull(_cursorIndexOfDefectCode)) {
              _tmpDefectCode = null;
            } else {
              _tmpDefectCode = _cursor.getString(_cursorIndexOfDefectCode);
            }
            _item = new ActiveTaskEntry(_tmpTaskId,_tmpParentTaskId,_tmpDefectCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the statement stays alive for the next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ActiveTaskEntry> getActiveTasks2() {
    final String _sql = "SELECT * FROM active_tasks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getActiveTasks, this read runs once on the calling thread. Both the statement and the
    // cursor belong to this call and are released in the finally block.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfParentTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTaskId");
      final int _cursorIndexOfDefectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defectCode");
      final List<ActiveTaskEntry> _result = new ArrayList<ActiveTaskEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActiveTaskEntry _item;
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final Long _tmpParentTaskId;
        if (_cursor.isNull(_cursorIndexOfParentTaskId)) {
          _tmpParentTaskId = null;
        } else {
          _tmpParentTaskId = _cursor.getLong(_cursorIndexOfParentTaskId);
        }
        final String _tmpDefectCode;
        if (_cursor.isNull(_cursorIndexOfDefectCode)) {
          _tmpDefectCode = null;
        } else {
          _tmpDefectCode = _cursor.getString(_cursorIndexOfDefectCode);
        }
        _item = new ActiveTaskEntry(_tmpTaskId,_tmpParentTaskId,_tmpDefectCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
