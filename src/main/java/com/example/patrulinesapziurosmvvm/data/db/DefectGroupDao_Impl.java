/*
 * Maps defect_groups rows, each a code, a name and a localId, to DefectGroupEntry objects through
 * DaoSupport. It covers batch inserts in one transaction, deleting every row, and reading the
 * table once or as LiveData.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DefectGroupDao_Impl extends DaoSupport<DefectGroupEntry> implements DefectGroupDao {
  private final EntityInsertionAdapter<DefectGroupEntry> __insertionAdapterOfDefectGroupEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDefectGroups;

  public DefectGroupDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfDefectGroupEntry = new EntityInsertionAdapter<DefectGroupEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a localId of 0 into NULL, so an entry with localId 0 is written with NULL,
        // and one with localId 3 keeps 3.
        return "INSERT OR REPLACE INTO `defect_groups` (`code`,`name`,`localId`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefectGroupEntry value) {
        stmt.bindString(1, value.getCode());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getLocalId());
      }
    };
    // Shared delete statement, built once and reused by deleteAllDefectGroups.
    this.__preparedStmtOfDeleteAllDefectGroups = deleteAllStatement("defect_groups");
  }

  @Override
  public void insert(final List<DefectGroupEntry> entries) {
    insertAll(__insertionAdapterOfDefectGroupEntry, entries);
  }

  @Override
  public void deleteAllDefectGroups() {
    execute(__preparedStmtOfDeleteAllDefectGroups);
  }

  @Override
  public LiveData<List<DefectGroupEntry>> getDefectGroupList() {
    // Sorted by code, and re-run whenever defect_groups changes while observed.
    return liveQuery(new String[]{"defect_groups"}, "SELECT * FROM defect_groups ORDER BY code ASC");
  }

  @Override
  public List<DefectGroupEntry> getDefectGroupListNew() {
    // Unlike getDefectGroupList, this has no ORDER BY, so the two can list the same rows in
    // different orders.
    return query("SELECT * FROM defect_groups");
  }

  @Override
  protected List<DefectGroupEntry> read(final Cursor _cursor) {
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final List<DefectGroupEntry> _result = new ArrayList<DefectGroupEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      // localId is read as a long and set after construction, since the constructor takes only
      // code and name.
      final long _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
      final DefectGroupEntry _item = new DefectGroupEntry(_tmpCode, _tmpName);
      _item.setLocalId(_tmpLocalId);
      _result.add(_item);
    }
    return _result;
  }

  // No converters are used here, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
