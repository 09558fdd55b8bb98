/*
 * Reads and writes job_ciphers rows as JobCipherEntry objects through DaoSupport. Inserts run in
 * one transaction, deleteAllJobCiphers clears the table, and three reads return the whole table:
 * one as LiveData and two as identical one-shot lists.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobCipherDao_Impl extends DaoSupport<JobCipherEntry> implements JobCipherDao {
  private final EntityInsertionAdapter<JobCipherEntry> __insertionAdapterOfJobCipherEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllJobCiphers;

  public JobCipherDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfJobCipherEntry = new EntityInsertionAdapter<JobCipherEntry>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here: id is bound as given, so the caller supplies every value, and a
        // row that conflicts with a stored one on a unique column replaces it.
        return "INSERT OR REPLACE INTO `job_ciphers` (`cipher`,`id`,`measurementUnit`,`title`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobCipherEntry value) {
        stmt.bindString(1, value.getCipher());
        stmt.bindLong(2, value.getId());
        stmt.bindString(3, value.getMeasurementUnit());
        stmt.bindString(4, value.getTitle());
      }
    };
    // Built once and reused by deleteAllJobCiphers via DaoSupport.execute.
    this.__preparedStmtOfDeleteAllJobCiphers = deleteAllStatement("job_ciphers");
  }

  @Override
  public void insert(final List<JobCipherEntry> entries) {
    insertAll(__insertionAdapterOfJobCipherEntry, entries);
  }

  @Override
  public void deleteAllJobCiphers() {
    execute(__preparedStmtOfDeleteAllJobCiphers);
  }

  @Override
  public LiveData<List<JobCipherEntry>> getJobCipherList() {
    // Re-runs when job_ciphers changes while observed; with no ORDER BY, row order is not fixed.
    return liveQuery(new String[]{"job_ciphers"}, "SELECT * FROM job_ciphers");
  }

  @Override
  public List<JobCipherEntry> getJobCipherListNew() {
    // Run once; the cursor is closed and the statement released before the list is returned.
    return query("SELECT * FROM job_ciphers");
  }

  @Override
  public List<JobCipherEntry> getCipherList() {
    // Same SQL as getJobCipherListNew, so both return the same rows.
    return query("SELECT * FROM job_ciphers");
  }

  @Override
  protected List<JobCipherEntry> read(final Cursor _cursor) {
    final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    // Sized by the cursor's row count; an empty table yields an empty list, never null.
    final List<JobCipherEntry> _result = new ArrayList<JobCipherEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCipher = _cursor.isNull(_cursorIndexOfCipher) ? null : _cursor.getString(_cursorIndexOfCipher);
      // id is read as a long, while the text columns pass NULL through as null.
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpMeasurementUnit = _cursor.isNull(_cursorIndexOfMeasurementUnit) ? null : _cursor.getString(_cursorIndexOfMeasurementUnit);
      final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
      final JobCipherEntry _item = new JobCipherEntry(_tmpCipher, _tmpId, _tmpMeasurementUnit, _tmpTitle);
      _result.add(_item);
    }
    return _result;
  }

  // No converters are used, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
