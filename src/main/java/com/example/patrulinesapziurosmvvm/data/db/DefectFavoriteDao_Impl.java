/*
 * Keeps the favorites table in step with DefectFavoriteEntry objects, with DaoSupport running the
 * SQL. It offers a batch insert in one transaction, a delete of every row, and a full-table read
 * either once or as LiveData. The row layout mirrors defects plus jobNameInApp, so the bind
 * positions and read() must both cover nine columns. jobCipherIds passes through this class's
 * Converters on both write and read.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry;
import com.example.patrulinesapziurosmvvm.internals.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DefectFavoriteDao_Impl extends DaoSupport<DefectFavoriteEntry> implements DefectFavoriteDao {
  // Binds nine values, with localId last inside nullif.
  private final EntityInsertionAdapter<DefectFavoriteEntry> __insertionAdapterOfDefectFavoriteEntry;

  // Used by both bind() and read(), so the text written by toString is what fromString must read
  // back.
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavorites;

  public DefectFavoriteDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfDefectFavoriteEntry = new EntityInsertionAdapter<DefectFavoriteEntry>(__db) {
      @Override
      public String createQuery() {
        // A localId of 0 becomes NULL through nullif. For example, a new favorite with localId 0
        // is written with NULL in localId, while one read back with localId 15 is written with 15.
        return "INSERT OR REPLACE INTO `favorites` (`cipher`,`groupCode`,`isLakd`,`isLinear`,`jobCipherIds`,`jobName`,`jobNameInApp`,`canBeNotMarginal`,`localId`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefectFavoriteEntry value) {
        stmt.bindString(1, value.getCipher());
        if (value.getGroupCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupCode());
        }
        // isLakd, isLinear and canBeNotMarginal are stored as 1 or 0.
        stmt.bindLong(3, value.isLakd() ? 1 : 0);
        stmt.bindLong(4, value.isLinear() ? 1 : 0);
        // Null from the converter is stored as NULL, not as text.
        final String _tmp5 = __converters.toString(value.getJobCipherIds());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp5);
        }
        stmt.bindString(6, value.getJobName());
        // jobNameInApp takes position 7, so canBeNotMarginal and localId move to 8 and 9 compared
        // with the defects insert.
        stmt.bindString(7, value.getJobNameInApp());
        stmt.bindLong(8, value.getCanBeNotMarginal() ? 1 : 0);
        stmt.bindLong(9, value.getLocalId());
      }
    };
    // Reused by every deleteAllFavorites call; DaoSupport acquires and releases it around the
    // delete.
    this.__preparedStmtOfDeleteAllFavorites = deleteAllStatement("favorites");
  }

  @Override
  public void insert(final List<DefectFavoriteEntry> entries) {
    insertAll(__insertionAdapterOfDefectFavoriteEntry, entries);
  }

  @Override
  public void deleteAllFavorites() {
    execute(__preparedStmtOfDeleteAllFavorites);
  }

  @Override
  public LiveData<List<DefectFavoriteEntry>> getFavoriteList() {
    // Watches favorites only and re-queries the whole table on each change; rows come in no set
    // order.
    return liveQuery(new String[]{"favorites"}, "SELECT * FROM favorites");
  }

  @Override
  public List<DefectFavoriteEntry> getFavoriteListNew() {
    // One-shot form of getFavoriteList, with the cursor closed before the list is returned.
    return query("SELECT * FROM favorites");
  }

  @Override
  protected List<DefectFavoriteEntry> read(final Cursor _cursor) {
    final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
    final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
    final int _cursorIndexOfIsLakd = CursorUtil.getColumnIndexOrThrow(_cursor, "isLakd");
    final int _cursorIndexOfIsLinear = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinear");
    final int _cursorIndexOfJobCipherIds = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCipherIds");
    final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
    final int _cursorIndexOfJobNameInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "jobNameInApp");
    final int _cursorIndexOfCanBeNotMarginal = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeNotMarginal");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final List<DefectFavoriteEntry> _result = new ArrayList<DefectFavoriteEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCipher = _cursor.isNull(_cursorIndexOfCipher) ? null : _cursor.getString(_cursorIndexOfCipher);
      final String _tmpGroupCode = _cursor.isNull(_cursorIndexOfGroupCode) ? null : _cursor.getString(_cursorIndexOfGroupCode);
      // Any nonzero stored value reads as true.
      final boolean _tmpIsLakd = _cursor.getInt(_cursorIndexOfIsLakd) != 0;
      final boolean _tmpIsLinear = _cursor.getInt(_cursorIndexOfIsLinear) != 0;
      // A NULL jobCipherIds is handed to fromString as null.
      final List<Long> _tmpJobCipherIds = __converters.fromString(_cursor.isNull(_cursorIndexOfJobCipherIds) ? null : _cursor.getString(_cursorIndexOfJobCipherIds));
      final String _tmpJobName = _cursor.isNull(_cursorIndexOfJobName) ? null : _cursor.getString(_cursorIndexOfJobName);
      final String _tmpJobNameInApp = _cursor.isNull(_cursorIndexOfJobNameInApp) ? null : _cursor.getString(_cursorIndexOfJobNameInApp);
      final boolean _tmpCanBeNotMarginal = _cursor.getInt(_cursorIndexOfCanBeNotMarginal) != 0;
      final long _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
      // localId is not a constructor argument, so it is set on the built entry from the column.
      final DefectFavoriteEntry _item = new DefectFavoriteEntry(_tmpCipher, _tmpGroupCode, _tmpIsLakd, _tmpIsLinear, _tmpJobCipherIds, _tmpJobName, _tmpJobNameInApp, _tmpCanBeNotMarginal);
      _item.setLocalId(_tmpLocalId);
      _result.add(_item);
    }
    return _result;
  }

  // No converter class is reported as required; Converters is created as a field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
