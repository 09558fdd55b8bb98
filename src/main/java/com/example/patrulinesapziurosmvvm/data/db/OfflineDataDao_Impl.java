/*
 * Writes, deletes and reads OfflineDataEntry rows in the offline_data table through the
 * RoomDatabase given to the constructor. The constructor prepares one insertion adapter and two
 * reusable delete statements. The write methods borrow these, run them inside a transaction and
 * then give them back. Both read methods run the same SELECT ordered by ascending offlineDataId
 * and map each cursor row back into an OfflineDataEntry. roadSide goes through the private switch
 * helpers, reachesLimit through a 0/1 integer, and mediaIds through the shared Converters
 * instance. The LiveData variant re-runs its query whenever Room reports that offline_data has
 * changed while the result is observed.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry;
import com.example.patrulinesapziurosmvvm.internals.Converters;
import com.example.patrulinesapziurosmvvm.internals.RoadSide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDataDao_Impl implements OfflineDataDao {
  // Every statement, transaction and query in this class goes through this one database, so all
  // methods share its connection and transaction state.
  private final RoomDatabase __db;

  // Used only by insert; it builds the INSERT OR REPLACE statement and binds an entry's seventeen
  // fields into it.
  private final EntityInsertionAdapter<OfflineDataEntry> __insertionAdapterOfOfflineDataEntry;

  // Reusable compiled statements: each caller must acquire one, use it, and release it in a
  // finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearOfflineDataTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineDataEntry;

  // The one instance that turns mediaIds into text on insert and back into a list on read, so any
  // change to its methods changes how existing rows are read back.
  private final Converters __converters = new Converters();

  public OfflineDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDataEntry = new EntityInsertionAdapter<OfflineDataEntry>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an offlineDataId of 0 into NULL, leaving the key value to the
        // database; OR REPLACE makes a row that conflicts on a unique key be replaced instead of
        // failing the insert. The column order here fixes the parameter indexes 1 to 17 used by
        // bind below.
        return "INSERT OR REPLACE INTO `offline_data` (`offlineDataId`,`methodType`,`dateCreated`,`taskId`,`dateTime`,`userId`,`mechanismId`,`cipher`,`roadNumber`,`roadSide`,`roadFrom`,`roadTo`,`comment`,`reachesLimit`,`jobCipher`,`jobAmount`,`mediaIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, OfflineDataEntry value) {
        // The id is a primitive long and is bound directly; a value of 0 becomes NULL only through
        // the nullif in the SQL.
        stmt.bindLong(1, value.getOfflineDataId());
        // Each nullable field follows the same rule: null is bound as SQL NULL, otherwise the
        // typed value goes to the index of its column in createQuery.
        if (value.getMethodType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMethodType());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateCreated());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTaskId());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserId());
        }
        if (value.getMechanismId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMechanismId());
        }
        if (value.getCipher() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCipher());
        }
        if (value.getRoadNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoadNumber());
        }
        if (value.getRoadSide() == null) {
          stmt.bindNull(10);
        } else {
          // The enum is stored as its name text, not its position, so RoadSide.axis is stored as
          // "axis". Renaming a constant therefore breaks reading rows already stored with the old
          // name.
          stmt.bindString(10, __RoadSide_enumToString(value.getRoadSide()));
        }
        if (value.getRoadFrom() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRoadFrom());
        }
        if (value.getRoadTo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRoadTo());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        // A three-state Boolean is kept as INTEGER: true becomes 1, false becomes 0, and null
        // stays NULL.
        final Integer _tmp_1;
        if (value.getReachesLimit() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getReachesLimit() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getJobCipher() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getJobCipher());
        }
        if (value.getJobAmount() == null) {
          stmt.bindNull(16);
        } else {
          // jobAmount is stored as a REAL through bindDouble.
          stmt.bindDouble(16, value.getJobAmount());
        }
        // The list is converted first and only the converter's result is checked, so a null string
        // from Converters is stored as NULL whatever the list held.
        final String _tmp_2 = __converters.toString(value.getMediaIds());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfClearOfflineDataTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM offline_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOfflineDataEntry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM offline_data WHERE offlineDataId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OfflineDataEntry offlineDataEntry) {
    // Refuses to run when called inside a suspending transaction; the same check guards every
    // blocking method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineDataEntry.insert(offlineDataEntry);
      // Only after this call does endTransaction commit; if insert throws, this line is skipped
      // and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so a failing insert still closes the transaction instead of
      // leaving it open on the connection.
      __db.endTransaction();
    }
  }

  @Override
  public void clearOfflineDataTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after it ends, in the
    // finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOfflineDataTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows is returned by the call but ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOfflineDataTable.release(_stmt);
    }
  }

  @Override
  public void deleteOfflineDataEntry(final long offlineDataId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineDataEntry.acquire();
    int _argIndex = 1;
    // The id fills the only placeholder; an id that matches no row deletes nothing and raises no
    // error.
    _stmt.bindLong(_argIndex, offlineDataId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is never handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteOfflineDataEntry.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OfflineDataEntry>> getOfflineDataLiveList() {
    // Rows come back in ascending offlineDataId order, the same order getOfflineDataList uses.
    final String _sql = "SELECT * FROM offline_data ORDER BY offlineDataId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable is registered against offline_data, so Room runs it again on its query executor
    // each time that table changes while the LiveData is observed; the false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offline_data"}, false, new Callable<List<OfflineDataEntry>>() {
      @Override
      public List<OfflineDataEntry> call() throws Exception {
        // The same RoomSQLiteQuery is reused on every re-run, which is why it is released only in
        // finalize and not after each call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfOfflineDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineDataId");
          final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfMechanismId = CursorUtil.getColumnIndexOrThrow(_cursor, "mechanismId");
          final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
          final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
          final int _cursorIndexOfRoadSide = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSide");
          final int _cursorIndexOfRoadFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "roadFrom");
          final int _cursorIndexOfRoadTo = CursorUtil.getColumnIndexOrThrow(_cursor, "roadTo");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfReachesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "reachesLimit");
          final int _cursorIndexOfJobCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCipher");
          final int _cursorIndexOfJobAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAmount");
          final int _cursorIndexOfMediaIds = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIds");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<OfflineDataEntry> _result = new ArrayList<OfflineDataEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpOfflineDataId;
            // Read without a null check because the id field is a primitive long.
            _tmpOfflineDataId = _cursor.getLong(_cursorIndexOfOfflineDataId);
            final String _tmpMethodType;
            if (_cursor.isNull(_cursorIndexOfMethodType)) {
              _tmpMethodType = null;
            } else {
              _tmpMethodType = _cursor.getString(_cursorIndexOfMethodType);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final String _tmpDateTime;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            }
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final Long _tmpMechanismId;
            if (_cursor.isNull(_cursorIndexOfMechanismId)) {
              _tmpMechanismId = null;
            } else {
              _tmpMechanismId = _cursor.getLong(_cursorIndexOfMechanismId);
            }
            final String _tmpCipher;
            if (_cursor.isNull(_cursorIndexOfCipher)) {
              _tmpCipher = null;
            } else {
              _tmpCipher = _cursor.getString(_cursorIndexOfCipher);
            }
            final String _tmpRoadNumber;
            if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
              _tmpRoadNumber = null;
            } else {
              _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
            }
            final RoadSide _tmpRoadSide;
            final String _tmp;
            // Unlike the other columns, there is no isNull check here; the raw value goes straight
            // to __RoadSide_stringToEnum, which returns null for null and throws for any text
            // outside the six known names.
            _tmp = _cursor.getString(_cursorIndexOfRoadSide);
            _tmpRoadSide = __RoadSide_stringToEnum(_tmp);
            final Long _tmpRoadFrom;
            if (_cursor.isNull(_cursorIndexOfRoadFrom)) {
              _tmpRoadFrom = null;
            } else {
              _tmpRoadFrom = _cursor.getLong(_cursorIndexOfRoadFrom);
            }
            final Long _tmpRoadTo;
            if (_cursor.isNull(_cursorIndexOfRoadTo)) {
              _tmpRoadTo = null;
            } else {
              _tmpRoadTo = _cursor.getLong(_cursorIndexOfRoadTo);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final Boolean _tmpReachesLimit;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReachesLimit)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfReachesLimit);
            }
            if (_tmp_1 == null) {
              _tmpReachesLimit = null;
            } else {
              // Any non-zero integer reads as true: 1 or 2 gives true, 0 gives false, and NULL
              // gives null.
              _tmpReachesLimit = _tmp_1 != 0;
            }
            final String _tmpJobCipher;
            if (_cursor.isNull(_cursorIndexOfJobCipher)) {
              _tmpJobCipher = null;
            } else {
              _tmpJobCipher = _cursor.getString(_cursorIndexOfJobCipher);
            }
            final Double _tmpJobAmount;
            if (_cursor.isNull(_cursorIndexOfJobAmount)) {
              _tmpJobAmount = null;
            } else {
              _tmpJobAmount = _cursor.getDouble(_cursorIndexOfJobAmount);
            }
            final List<Long> _tmpMediaIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMediaIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMediaIds);
            }
            // fromString is called even for a NULL column, so the converter decides what a missing
            // mediaIds value becomes.
            _tmpMediaIds = __converters.fromString(_tmp_2);
            // The argument order must match the OfflineDataEntry constructor exactly; two adjacent
            // fields of the same type would be swapped silently if it did not.
            _result.add(new OfflineDataEntry(_tmpOfflineDataId,_tmpMethodType,_tmpDateCreated,_tmpTaskId,_tmpDateTime,_tmpUserId,_tmpMechanismId,_tmpCipher,_tmpRoadNumber,_tmpRoadSide,_tmpRoadFrom,_tmpRoadTo,_tmpComment,_tmpReachesLimit,_tmpJobCipher,_tmpJobAmount,_tmpMediaIds));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the query only when the Callable itself is garbage-collected, since every re-run
        // before then needs it.
        _statement.release();
      }
    });
  }

  @Override
  @NonNull
  public List<OfflineDataEntry> getOfflineDataList() {
    final String _sql = "SELECT * FROM offline_data ORDER BY offlineDataId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the read on the calling thread and blocks until every row is mapped.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOfflineDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineDataId");
      final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMechanismId = CursorUtil.getColumnIndexOrThrow(_cursor, "mechanismId");
      final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
      final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
      final int _cursorIndexOfRoadSide = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSide");
      final int _cursorIndexOfRoadFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "roadFrom");
      final int _cursorIndexOfRoadTo = CursorUtil.getColumnIndexOrThrow(_cursor, "roadTo");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfReachesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "reachesLimit");
      final int _cursorIndexOfJobCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCipher");
      final int _cursorIndexOfJobAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAmount");
      final int _cursorIndexOfMediaIds = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIds");
      // Maps each row exactly as the LiveData variant does, so a change to one mapping must be
      // made in both places.
      final List<OfflineDataEntry> _result = new ArrayList<OfflineDataEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfflineDataEntry _item;
        final long _tmpOfflineDataId;
        _tmpOfflineDataId = _cursor.getLong(_cursorIndexOfOfflineDataId);
        final String _tmpMethodType;
        if (_cursor.isNull(_cursorIndexOfMethodType)) {
          _tmpMethodType = null;
        } else {
          _tmpMethodType = _cursor.getString(_cursorIndexOfMethodType);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final Long _tmpMechanismId;
        if (_cursor.isNull(_cursorIndexOfMechanismId)) {
          _tmpMechanismId = null;
        } else {
          _tmpMechanismId = _cursor.getLong(_cursorIndexOfMechanismId);
        }
        final String _tmpCipher;
        if (_cursor.isNull(_cursorIndexOfCipher)) {
          _tmpCipher = null;
        } else {
          _tmpCipher = _cursor.getString(_cursorIndexOfCipher);
        }
        final String _tmpRoadNumber;
        if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
          _tmpRoadNumber = null;
        } else {
          _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
        }
        final RoadSide _tmpRoadSide;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRoadSide);
        _tmpRoadSide = __RoadSide_stringToEnum(_tmp);
        final Long _tmpRoadFrom;
        if (_cursor.isNull(_cursorIndexOfRoadFrom)) {
          _tmpRoadFrom = null;
        } else {
          _tmpRoadFrom = _cursor.getLong(_cursorIndexOfRoadFrom);
        }
        final Long _tmpRoadTo;
        if (_cursor.isNull(_cursorIndexOfRoadTo)) {
          _tmpRoadTo = null;
        } else {
          _tmpRoadTo = _cursor.getLong(_cursorIndexOfRoadTo);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final Boolean _tmpReachesLimit;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReachesLimit)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReachesLimit);
        }
        if (_tmp_1 == null) {
          _tmpReachesLimit = null;
        } else {
          _tmpReachesLimit = _tmp_1 != 0;
        }
        final String _tmpJobCipher;
        if (_cursor.isNull(_cursorIndexOfJobCipher)) {
          _tmpJobCipher = null;
        } else {
          _tmpJobCipher = _cursor.getString(_cursorIndexOfJobCipher);
        }
        final Double _tmpJobAmount;
        if (_cursor.isNull(_cursorIndexOfJobAmount)) {
          _tmpJobAmount = null;
        } else {
          _tmpJobAmount = _cursor.getDouble(_cursorIndexOfJobAmount);
        }
        final List<Long> _tmpMediaIds;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMediaIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMediaIds);
        }
        _tmpMediaIds = __converters.fromString(_tmp_2);
        _item = new OfflineDataEntry(_tmpOfflineDataId,_tmpMethodType,_tmpDateCreated,_tmpTaskId,_tmpDateTime,_tmpUserId,_tmpMechanismId,_tmpCipher,_tmpRoadNumber,_tmpRoadSide,_tmpRoadFrom,_tmpRoadTo,_tmpComment,_tmpReachesLimit,_tmpJobCipher,_tmpJobAmount,_tmpMediaIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData variant, the query is used once, so it is released right after the
      // cursor closes.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Reports no converter classes for the database to supply; Converters is created directly in a
    // field of this class.
    return Collections.emptyList();
  }

  // Maps null to null and each of the six constants to its own name; a constant not listed here
  // reaches the default branch and throws, which aborts the insert.
  private String __RoadSide_enumToString(final RoadSide _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case left: return "left";
      case right: return "right";
      case both: return "both";
      case left_road_dividing_bar: return "left_road_dividing_bar";
      case right_road_dividing_bar: return "right_road_dividing_bar";
      case axis: return "axis";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The inverse of __RoadSide_enumToString. The match is exact and case-sensitive, so "Left"
  // throws IllegalArgumentException, and that exception ends the whole read instead of skipping
  // the row.
  private RoadSide __RoadSide_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "left": return RoadSide.left;
      case "right": return RoadSide.right;
      case "both": return RoadSide.both;
      case "left_road_dividing_bar": return RoadSide.left_road_dividing_bar;
      case "right_road_dividing_bar": return RoadSide.right_road_dividing_bar;
      case "axis": return RoadSide.axis;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
