/*
 * Stores and reads two SQLite tables, locations and roads, through a Room database. The
 * constructor builds one reusable insert statement and one shared delete-all statement per table.
 * Each write method wraps its statement in a transaction that is committed only when no exception
 * escapes. getLocationList returns LiveData that reruns its query whenever the locations table
 * changes, while getLocationListNew and getRoads query once on the calling thread and return a
 * plain list. Rows become response objects through column indexes looked up by name, so a missing
 * column makes the read throw.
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

import com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse;
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  // Database whose transactions, query method and invalidation tracker all the instance methods
  // here go through.
  private final RoomDatabase __db;

  // Insert statement for locations, compiled once and reused by every call to insert.
  private final EntityInsertionAdapter<LocationEntryResponse> __insertionAdapterOfLocationEntryResponse;

  // Insert statement for roads, reused by every call to insertRoads.
  private final EntityInsertionAdapter<RoadEntryResponse> __insertionAdapterOfRoadEntryResponse;

  // Delete-all statements are shared: each call takes one with acquire and must hand it back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoads;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEntryResponse = new EntityInsertionAdapter<LocationEntryResponse>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing key replaces it instead of failing. localId is
        // bound as given, with no nullif, unlike the roads insert.
        return "INSERT OR REPLACE INTO `locations` (`distance`,`roadNumber`,`roadPosition`,`localId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntryResponse value) {
        // Bind positions follow the column list above: 1 distance, 2 roadNumber, 3 roadPosition, 4
        // localId.
        stmt.bindDouble(1, value.getDistance());
        // A missing road number is bound as SQL NULL, because bindString is not given a null.
        if (value.getRoadNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoadNumber());
        }
        stmt.bindDouble(3, value.getRoadPosition());
        stmt.bindLong(4, value.getLocalId());
      }
    };
    this.__insertionAdapterOfRoadEntryResponse = new EntityInsertionAdapter<RoadEntryResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so SQLite picks the key when roadEntryId is the
        // integer primary key. A nonzero id, for example 7, is used as given and replaces any row
        // with id 7.
        return "INSERT OR REPLACE INTO `roads` (`roadEntryId`,`roadNumber`,`roadSectionStart`,`roadSectionEnd`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoadEntryResponse value) {
        stmt.bindLong(1, value.getRoadEntryId());
        if (value.getRoadNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoadNumber());
        }
        stmt.bindDouble(3, value.getRoadSectionStart());
        stmt.bindDouble(4, value.getRoadSectionEnd());
      }
    };
    this.__preparedStmtOfDeleteAllLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so every location row is removed.
        final String _query = "delete from locations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRoads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from roads";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<LocationEntryResponse> locationEntry) {
    // Fails fast if called from inside a suspending Room transaction, where this blocking call
    // would not join it.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction, so a failure partway rolls back every row of
    // the batch. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEntryResponse.insert(locationEntry);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached and rolls
      // back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void insertRoads(final List<RoadEntryResponse> roadEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoadEntryResponse.insert(roadEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLocations() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and given back in finally, so the next call
    // can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not returned while the transaction
      // is still open.
      __preparedStmtOfDeleteAllLocations.release(_stmt);
    }
  }

  @Override
  public void deleteAllRoads() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoads.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRoads.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LocationEntryResponse>> getLocationList() {
    final String _sql = "select * from locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs when the LiveData becomes active and again after each change to the
    // locations table. The false flag means it does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"locations"}, false, new Callable<List<LocationEntryResponse>>() {
      @Override
      public List<LocationEntryResponse> call() throws Exception {
        // Each rerun opens a new cursor on the same statement, which is why the statement is not
        // released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
          final int _cursorIndexOfRoadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "roadPosition");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // The list is sized to the row count up front. With no rows the result is an empty list,
          // not null.
          final List<LocationEntryResponse> _result = new ArrayList<LocationEntryResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final String _tmpRoadNumber;
            if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
              _tmpRoadNumber = null;
            } else {
              _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
            }
            final double _tmpRoadPosition;
            _tmpRoadPosition = _cursor.getDouble(_cursorIndexOfRoadPosition);
            final LocationEntryResponse _item;
            // The constructor takes only three fields, so localId is filled in afterwards through
            // its setter.
            _item = new LocationEntryResponse(_tmpDistance,_tmpRoadNumber,_tmpRoadPosition);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The LiveData may rerun the query any number of times, so the statement goes back to Room's
      // pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<LocationEntryResponse> getLocationListNew() {
    final String _sql = "select * from locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
      final int _cursorIndexOfRoadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "roadPosition");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final List<LocationEntryResponse> _result = new ArrayList<LocationEntryResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final String _tmpRoadNumber;
        if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
          _tmpRoadNumber = null;
        } else {
          _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
        }
        final double _tmpRoadPosition;
        _tmpRoadPosition = _cursor.getDouble(_cursorIndexOfRoadPosition);
        final LocationEntryResponse _item;
        _item = new LocationEntryResponse(_tmpDistance,_tmpRoadNumber,_tmpRoadPosition);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the single read, unlike the LiveData form.
      _statement.release();
    }
  }

  @Override
  public List<RoadEntryResponse> getRoads() {
    final String _sql = "select * from roads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoadEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "roadEntryId");
      final int _cursorIndexOfRoadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roadNumber");
      final int _cursorIndexOfRoadSectionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSectionStart");
      final int _cursorIndexOfRoadSectionEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSectionEnd");
      final List<RoadEntryResponse> _result = new ArrayList<RoadEntryResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoadEntryResponse _item;
        final long _tmpRoadEntryId;
        _tmpRoadEntryId = _cursor.getLong(_cursorIndexOfRoadEntryId);
        final String _tmpRoadNumber;
        if (_cursor.isNull(_cursorIndexOfRoadNumber)) {
          _tmpRoadNumber = null;
        } else {
          _tmpRoadNumber = _cursor.getString(_cursorIndexOfRoadNumber);
        }
        final double _tmpRoadSectionStart;
        _tmpRoadSectionStart = _cursor.getDouble(_cursorIndexOfRoadSectionStart);
        final double _tmpRoadSectionEnd;
        _tmpRoadSectionEnd = _cursor.getDouble(_cursorIndexOfRoadSectionEnd);
        _item = new RoadEntryResponse(_tmpRoadEntryId,_tmpRoadNumber,_tmpRoadSectionStart,_tmpRoadSectionEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entities here need no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
