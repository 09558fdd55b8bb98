package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The reads the DAO implementations share: a query with its arguments bound as parameters, run
 * once or watched as LiveData on the tables it reads. Each implementation maps the rows.
 */
abstract class DaoSupport<R> {
  protected final RoomDatabase __db;

  protected DaoSupport(RoomDatabase __db) {
    this.__db = __db;
  }

  protected abstract List<R> read(Cursor _cursor);

  private RoomSQLiteQuery statement(final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    return _statement;
  }

  protected List<R> query(final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = statement(_sql, args);
    __db.assertNotSuspendingTransaction();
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
