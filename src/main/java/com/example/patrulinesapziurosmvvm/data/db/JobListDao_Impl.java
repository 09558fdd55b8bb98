/*
 * Stores and reads job rows in the SQLite `jobs` table through one RoomDatabase. insert writes a
 * whole list in a single transaction using INSERT OR REPLACE, and deleteAllJobs empties the table
 * through a reusable compiled statement. Two readers map every row into a JobEntry: getJobList
 * returns LiveData that reruns the query whenever the `jobs` table is invalidated, and
 * getJobListNew reads once on the calling thread. countJobList returns the number of rows with a
 * non-NULL id. Every method works through the same __db, and the synchronous ones first assert
 * that no suspending transaction is open.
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

import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobListDao_Impl implements JobListDao {
  // Shared by every method: its transaction calls wrap the writes, and its invalidation tracker
  // drives the LiveData returned by getJobList.
  private final RoomDatabase __db;

  // Reuses one compiled INSERT OR REPLACE statement, so a row that collides on a key replaces the
  // stored row instead of failing.
  private final EntityInsertionAdapter<JobEntry> __insertionAdapterOfJobEntry;

  // One compiled DELETE statement reused across calls; each acquire in deleteAllJobs must be
  // matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllJobs;

  public JobListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobEntry = new EntityInsertionAdapter<JobEntry>(__db) {
      @Override
      public String createQuery() {
        // A localId of 0 becomes NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `jobs` (`channel`,`id`,`jobCipher`,`jobQuantity`,`note`,`organizationUnitId`,`roadFrom`,`roadNumber`,`roadMaintenanceLevel`,`roadSide`,`roadTo`,`status`,`localId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Parameter numbers follow the column order in createQuery. Nullable strings are bound as
      // NULL when absent, and primitive fields are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, JobEntry value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        // The id is a primitive and has no null check, so this insert never writes NULL into the
        // id column.
        stmt.bindLong(2, value.getId());
        if (value.getJobCipher() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJobCipher());
        }
        stmt.bindDouble(4, value.getJobQuantity());
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        stmt.bindLong(6, value.getOrganizationUnitId());
        stmt.bindLong(7, value.getRoadFrom());
        if (value.getRoadNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoadNumber());
        }
        if (value.getRoadMaintenanceLevel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoadMaintenanceLevel());
        }
        if (value.getRoadSide() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRoadSide());
        }
        stmt.bindLong(11, value.getRoadTo());
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        // localId fills the 13th placeholder, the one wrapped in nullif. A value of 0 becomes
        // NULL, while a value such as 7 is written as 7.
        stmt.bindLong(13, value.getLocalId());
      }
    };
    // The statement has no WHERE clause, so it removes every job row.
    this.__preparedStmtOfDeleteAllJobs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from jobs";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<JobEntry> jobEntry) {
    // Room throws here if the call happens inside a suspending transaction, because this method
    // runs blocking work on the calling thread.
    __db.assertNotSuspendingTransaction();
    // The whole list commits together. If any row fails to insert, setTransactionSuccessful is
    // skipped and endTransaction rolls back all rows. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobEntry.insert(jobEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllJobs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block,
    // so it can be reused even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllJobs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllJobs.release(_stmt);
    }
  }

  @Override
  public LiveData<List<JobEntry>> getJobList() {
    final String _sql = "select * from jobs";
    // This single statement stays with the callable for the whole life of the LiveData. It is
    // released only in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the `jobs` table outside a transaction. While the LiveData is active, the callable
    // reruns after each change to the table through this database, such as an insert or
    // deleteAllJobs, and the LiveData emits a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobs"}, false, new Callable<List<JobEntry>>() {
      @Override
      public List<JobEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, before the loop, so the order of columns
          // in select * does not matter. A missing column throws instead of reading the wrong
          // value.
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJobCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCipher");
          final int _cursorIndexOfJobQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "jobQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOrganizationUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationUnitId");
          final int _cursorIndexOfRoadFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "roadFrom");
          final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
          final int _cursorIndexOfRoadMaintenanceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "roadMaintenanceLevel");
          final int _cursorIndexOfRoadSide = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSide");
          final int _cursorIndexOfRoadTo = CursorUtil.getColumnIndexOrThrow(_cursor, "roadTo");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // The list is sized to the row count. An empty table gives an empty list, not null.
          final List<JobEntry> _result = new ArrayList<JobEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JobEntry _item;
            final String _tmpChannel;
            // Only text columns are checked for NULL. Numeric columns are read directly into
            // primitives.
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpJobCipher;
            if (_cursor.isNull(_cursorIndexOfJobCipher)) {
              _tmpJobCipher = null;
            } else {
              _tmpJobCipher = _cursor.getString(_cursorIndexOfJobCipher);
            }
            final double _tmpJobQuantity;
            _tmpJobQuantity = _cursor.getDouble(_cursorIndexOfJobQuantity);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpOrganizationUnitId;
            _tmpOrganizationUnitId = _cursor.getLong(_cursorIndexOfOrganizationUnitId);
            final long _tmpRoadFrom;
            _tmpRoadFrom = _cursor.getLong(_cursorIndexOfRoadFrom);
            final String _tmpRoadNumber;
            if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
              _tmpRoadNumber = null;
            } else {
              _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
            }
            final String _tmpRoadMaintenanceLevel;
            if (_cursor.isNull(_cursorIndexOfRoadMaintenanceLevel)) {
              _tmpRoadMaintenanceLevel = null;
            } else {
              _tmpRoadMaintenanceLevel = _cursor.getString(_cursorIndexOfRoadMaintenanceLevel);
            }
            final String _tmpRoadSide;
            if (_cursor.isNull(_cursorIndexOfRoadSide)) {
              _tmpRoadSide = null;
            } else {
              _tmpRoadSide = _cursor.getString(_cursorIndexOfRoadSide);
            }
            final long _tmpRoadTo;
            _tmpRoadTo = _cursor.getLong(_cursorIndexOfRoadTo);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // localId is not a constructor argument, so it is read after construction and set
            // through the setter. Each item therefore carries the stored row id.
            _item = new JobEntry(_tmpChannel,_tmpId,_tmpJobCipher,_tmpJobQuantity,_tmpNote,_tmpOrganizationUnitId,_tmpRoadFrom,_tmpRoadNumber,_tmpRoadMaintenanceLevel,_tmpRoadSide,_tmpRoadTo,_tmpStatus);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The shared statement is returned only when the callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<JobEntry> getJobListNew() {
    final String _sql = "select * from jobs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This runs a single blocking query on the caller's thread and returns a snapshot. Later
    // changes to the table are not reflected in the returned list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJobCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCipher");
      final int _cursorIndexOfJobQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "jobQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfOrganizationUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationUnitId");
      final int _cursorIndexOfRoadFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "roadFrom");
      final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
      final int _cursorIndexOfRoadMaintenanceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "roadMaintenanceLevel");
      final int _cursorIndexOfRoadSide = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSide");
      final int _cursorIndexOfRoadTo = CursorUtil.getColumnIndexOrThrow(_cursor, "roadTo");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      // Uses the same column-to-field mapping as getJobList, including localId being set after
      // construction.
      final List<JobEntry> _result = new ArrayList<JobEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobEntry _item;
        final String _tmpChannel;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannel = null;
        } else {
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpJobCipher;
        if (_cursor.isNull(_cursorIndexOfJobCipher)) {
          _tmpJobCipher = null;
        } else {
          _tmpJobCipher = _cursor.getString(_cursorIndexOfJobCipher);
        }
        final double _tmpJobQuantity;
        _tmpJobQuantity = _cursor.getDouble(_cursorIndexOfJobQuantity);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpOrganizationUnitId;
        _tmpOrganizationUnitId = _cursor.getLong(_cursorIndexOfOrganizationUnitId);
        final long _tmpRoadFrom;
        _tmpRoadFrom = _cursor.getLong(_cursorIndexOfRoadFrom);
        final String _tmpRoadNumber;
        if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
          _tmpRoadNumber = null;
        } else {
          _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
        }
        final String _tmpRoadMaintenanceLevel;
        if (_cursor.isNull(_cursorIndexOfRoadMaintenanceLevel)) {
          _tmpRoadMaintenanceLevel = null;
        } else {
          _tmpRoadMaintenanceLevel = _cursor.getString(_cursorIndexOfRoadMaintenanceLevel);
        }
        final String _tmpRoadSide;
        if (_cursor.isNull(_cursorIndexOfRoadSide)) {
          _tmpRoadSide = null;
        } else {
          _tmpRoadSide = _cursor.getString(_cursorIndexOfRoadSide);
        }
        final long _tmpRoadTo;
        _tmpRoadTo = _cursor.getLong(_cursorIndexOfRoadTo);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item = new JobEntry(_tmpChannel,_tmpId,_tmpJobCipher,_tmpJobQuantity,_tmpNote,_tmpOrganizationUnitId,_tmpRoadFrom,_tmpRoadNumber,_tmpRoadMaintenanceLevel,_tmpRoadSide,_tmpRoadTo,_tmpStatus);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released in the finally block, so the pooled
      // statement goes back even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long countJobList() {
    // count(id) skips rows whose id is NULL. For example, three rows with ids 1, 2 and 5 give 3.
    final String _sql = "select count(id) from jobs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query always yields one row, so moveToFirst normally succeeds. The 0 branch
      // covers the case of no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to a string, long or double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
