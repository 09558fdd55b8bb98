/*
 * The DAO implementations pass SQL and arguments to these helpers and supply read(), which turns a
 * cursor into rows of R. Writes run in their own transaction, and reads close their cursors here,
 * never in read(). query() acquires and releases a statement on each call. liveQuery() keeps its
 * statement for as long as the callable behind the returned LiveData lives.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the DAO implementations share: inserts and table-wide deletes in a transaction, and reads,
 * a query with its arguments bound as parameters, run once or watched as LiveData on the tables
 * it reads. Each implementation binds and maps the rows.
 */
abstract class DaoSupport<R> {
  protected final RoomDatabase __db;

  protected DaoSupport(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Called with a fresh cursor positioned before its first row; it must read the rows it needs and
   * leave closing to the caller.
   */
  protected abstract List<R> read(Cursor _cursor);

  /**
   * setTransactionSuccessful runs only after every entry is inserted, so if the adapter throws,
   * endTransaction rolls the whole batch back.
   */
  protected <E> void insertAll(final EntityInsertionAdapter<E> adapter, final List<E> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The table name is pasted into the SQL text, so callers pass only their own fixed table names.
   */
  protected SharedSQLiteStatement deleteAllStatement(final String table) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM " + table;
      }
    };
  }

  protected void execute(final SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  private RoomSQLiteQuery statement(final String _sql, final String... args) {
    // Every argument is bound as text at positions 1 to n, so the number of arguments must equal
    // the number of ? marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    return _statement;
  }

  protected List<R> query(final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = statement(_sql, args);
    __db.assertNotSuspendingTransaction();
    // The cursor and the statement are freed in finally, even when read() throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return read(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  protected LiveData<List<R>> liveQuery(final String[] tables, final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = statement(_sql, args);
    // Room calls call() again whenever a listed table changes while the LiveData is active,
    // reusing the one bound statement each time.
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<R>>() {
      @Override
      public List<R> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
