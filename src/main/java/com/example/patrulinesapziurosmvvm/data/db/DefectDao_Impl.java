/*
 * Stores and reads defects rows as DefectEntry objects via DaoSupport. Inserts go through one
 * adapter in a transaction, deleteAllDefects empties the table with a shared statement, and the
 * reads map rows in read(). jobCipherIds is a list in the entry and text in the table, converted
 * both ways by the same Converters instance. localId is set apart from the constructor on the way
 * out.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry;
import com.example.patrulinesapziurosmvvm.internals.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DefectDao_Impl extends DaoSupport<DefectEntry> implements DefectDao {
  // Its column order and bind positions must stay in step; localId is last so that nullif can wrap
  // it.
  private final EntityInsertionAdapter<DefectEntry> __insertionAdapterOfDefectEntry;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDefects;

  public DefectDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfDefectEntry = new EntityInsertionAdapter<DefectEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL when the bound localId is 0, so an entry with localId 0 is
        // stored with NULL there, while localId 7 is stored as 7.
        return "INSERT OR REPLACE INTO `defects` (`cipher`,`groupCode`,`isLakd`,`isLinear`,`jobCipherIds`,`jobName`,`canBeNotMarginal`,`localId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefectEntry value) {
        stmt.bindString(1, value.getCipher());
        if (value.getGroupCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupCode());
        }
        // Booleans are stored as 1 or 0; read() treats any nonzero value as true.
        stmt.bindLong(3, value.isLakd() ? 1 : 0);
        stmt.bindLong(4, value.isLinear() ? 1 : 0);
        // The id list is turned into one string by Converters; when that gives null, the column
        // gets NULL.
        final String _tmp5 = __converters.toString(value.getJobCipherIds());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp5);
        }
        stmt.bindString(6, value.getJobName());
        stmt.bindLong(7, value.getCanBeNotMarginal() ? 1 : 0);
        // Bound as a plain long; the SQL above maps 0 to NULL.
        stmt.bindLong(8, value.getLocalId());
      }
    };
    // Built once and reused by deleteAllDefects through DaoSupport.execute.
    this.__preparedStmtOfDeleteAllDefects = deleteAllStatement("defects");
  }

  @Override
  public void insert(final List<DefectEntry> entries) {
    insertAll(__insertionAdapterOfDefectEntry, entries);
  }

  @Override
  public void deleteAllDefects() {
    execute(__preparedStmtOfDeleteAllDefects);
  }

  @Override
  public List<DefectEntry> getAllDefects() {
    // Rows come back in no set order, since the SQL has no ORDER BY.
    return query("SELECT * FROM defects");
  }

  @Override
  public LiveData<List<DefectEntry>> getDefectList(final String defectGroupCode) {
    // Re-emits when defects changes. Rows with a NULL groupCode never match, because = compared
    // with NULL is never true.
    return liveQuery(new String[]{"defects"}, "SELECT * FROM defects WHERE groupCode = ? ORDER BY jobName", defectGroupCode);
  }

  @Override
  public List<DefectEntry> getDefectListNew(final String defectGroupCode) {
    // Same filter and order as getDefectList, run once on the calling thread.
    return query("SELECT * FROM defects WHERE groupCode = ? ORDER BY jobName", defectGroupCode);
  }

  @Override
  protected List<DefectEntry> read(final Cursor _cursor) {
    final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
    final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
    final int _cursorIndexOfIsLakd = CursorUtil.getColumnIndexOrThrow(_cursor, "isLakd");
    final int _cursorIndexOfIsLinear = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinear");
    final int _cursorIndexOfJobCipherIds = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCipherIds");
    final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
    final int _cursorIndexOfCanBeNotMarginal = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeNotMarginal");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
    final List<DefectEntry> _result = new ArrayList<DefectEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCipher = _cursor.isNull(_cursorIndexOfCipher) ? null : _cursor.getString(_cursorIndexOfCipher);
      final String _tmpGroupCode = _cursor.isNull(_cursorIndexOfGroupCode) ? null : _cursor.getString(_cursorIndexOfGroupCode);
      final boolean _tmpIsLakd = _cursor.getInt(_cursorIndexOfIsLakd) != 0;
      final boolean _tmpIsLinear = _cursor.getInt(_cursorIndexOfIsLinear) != 0;
      // A NULL column is handed to fromString as null, and whatever it returns becomes the entry's
      // list.
      final List<Long> _tmpJobCipherIds = __converters.fromString(_cursor.isNull(_cursorIndexOfJobCipherIds) ? null : _cursor.getString(_cursorIndexOfJobCipherIds));
      final String _tmpJobName = _cursor.isNull(_cursorIndexOfJobName) ? null : _cursor.getString(_cursorIndexOfJobName);
      final boolean _tmpCanBeNotMarginal = _cursor.getInt(_cursorIndexOfCanBeNotMarginal) != 0;
      final long _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
      // The constructor takes no localId, so it is set afterwards from the stored column.
      final DefectEntry _item = new DefectEntry(_tmpCipher, _tmpGroupCode, _tmpIsLakd, _tmpIsLinear, _tmpJobCipherIds, _tmpJobName, _tmpCanBeNotMarginal);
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
