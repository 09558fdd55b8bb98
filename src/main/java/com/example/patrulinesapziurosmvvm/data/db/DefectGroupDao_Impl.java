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

import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DefectGroupDao_Impl implements DefectGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DefectGroupEntry> __insertionAdapterOfDefectGroupEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDefectGroups;

  public DefectGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDefectGroupEntry = new EntityInsertionAdapter<DefectGroupEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `defect_groups` (`code`,`name`,`localId`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefectGroupEntry value) {
        stmt.bindString(1, value.getCode());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteAllDefectGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM defect_groups";
      }
    };
  }

  @Override
  public void insert(final List<DefectGroupEntry> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDefectGroupEntry.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDefectGroups() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDefectGroups.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDefectGroups.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DefectGroupEntry>> getDefectGroupList() {
    return liveQuery(new String[]{"defect_groups"}, "SELECT * FROM defect_groups ORDER BY code ASC");
  }

  @Override
  public List<DefectGroupEntry> getDefectGroupListNew() {
    return query("SELECT * FROM defect_groups");
  }

  private List<DefectGroupEntry> read(final Cursor _cursor) {
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final List<DefectGroupEntry> _result = new ArrayList<DefectGroupEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      final long _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
      final DefectGroupEntry _item = new DefectGroupEntry(_tmpCode, _tmpName);
      _item.setLocalId(_tmpLocalId);
      _result.add(_item);
    }
    return _result;
  }

  private RoomSQLiteQuery statement(final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    return _statement;
  }

  private List<DefectGroupEntry> query(final String _sql, final String... args) {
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

  private LiveData<List<DefectGroupEntry>> liveQuery(final String[] tables, final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = statement(_sql, args);
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<DefectGroupEntry>>() {
      @Override
      public List<DefectGroupEntry> call() throws Exception {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
