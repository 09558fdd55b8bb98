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

import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehiclesEntryResponse> __insertionAdapterOfVehiclesEntryResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVehicles;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehiclesEntryResponse = new EntityInsertionAdapter<VehiclesEntryResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `vehicles` (`id`,`inventoryNumber`,`licensePlate`,`vehicleName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehiclesEntryResponse value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getInventoryNumber());
        stmt.bindString(3, value.getLicensePlate());
        stmt.bindString(4, value.getVehicleName());
      }
    };
    this.__preparedStmtOfDeleteAllVehicles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM vehicles";
      }
    };
  }

  @Override
  public void insert(final List<VehiclesEntryResponse> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehiclesEntryResponse.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllVehicles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVehicles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVehicles.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VehiclesEntryResponse>> getUserVehicles() {
    return liveQuery(new String[]{"vehicles"}, "SELECT * FROM vehicles");
  }

  @Override
  public List<VehiclesEntryResponse> getUserVehiclesNew() {
    return query("SELECT * FROM vehicles");
  }

  private List<VehiclesEntryResponse> read(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfInventoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryNumber");
    final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
    final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
    final List<VehiclesEntryResponse> _result = new ArrayList<VehiclesEntryResponse>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpInventoryNumber = _cursor.isNull(_cursorIndexOfInventoryNumber) ? null : _cursor.getString(_cursorIndexOfInventoryNumber);
      final String _tmpLicensePlate = _cursor.isNull(_cursorIndexOfLicensePlate) ? null : _cursor.getString(_cursorIndexOfLicensePlate);
      final String _tmpVehicleName = _cursor.isNull(_cursorIndexOfVehicleName) ? null : _cursor.getString(_cursorIndexOfVehicleName);
      final VehiclesEntryResponse _item = new VehiclesEntryResponse(_tmpId, _tmpInventoryNumber, _tmpLicensePlate, _tmpVehicleName);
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

  private List<VehiclesEntryResponse> query(final String _sql, final String... args) {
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

  private LiveData<List<VehiclesEntryResponse>> liveQuery(final String[] tables, final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = statement(_sql, args);
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<VehiclesEntryResponse>>() {
      @Override
      public List<VehiclesEntryResponse> call() throws Exception {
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
