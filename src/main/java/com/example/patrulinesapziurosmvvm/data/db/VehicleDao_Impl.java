/*
 * Maps the vehicles table to VehiclesEntryResponse objects for Room. The constructor builds an
 * INSERT OR REPLACE adapter and a shared delete statement from the RoomDatabase it is given, and
 * passes that database on to DaoSupport. insert, deleteAllVehicles and the two queries hand their
 * statement or SQL to DaoSupport helpers. read is the override that turns a cursor over these rows
 * into objects.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends DaoSupport<VehiclesEntryResponse> implements VehicleDao {
  // Binds an entry's four fields to the insert, in the same order as the column list in
  // createQuery.
  private final EntityInsertionAdapter<VehiclesEntryResponse> __insertionAdapterOfVehiclesEntryResponse;

  // Built once by DaoSupport.deleteAllStatement and reused on each deleteAllVehicles call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVehicles;

  public VehicleDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfVehiclesEntryResponse = new EntityInsertionAdapter<VehiclesEntryResponse>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key replaces the old one instead of
        // aborting the insert.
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
    this.__preparedStmtOfDeleteAllVehicles = deleteAllStatement("vehicles");
  }

  @Override
  public void insert(final List<VehiclesEntryResponse> entries) {
    // The whole list goes through the adapter above, so repeated ids leave one row each.
    insertAll(__insertionAdapterOfVehiclesEntryResponse, entries);
  }

  @Override
  public void deleteAllVehicles() {
    execute(__preparedStmtOfDeleteAllVehicles);
  }

  @Override
  public LiveData<List<VehiclesEntryResponse>> getUserVehicles() {
    // The table name given here is the one the LiveData watches, so inserts and deletes on
    // vehicles reach its observers.
    return liveQuery(new String[]{"vehicles"}, "SELECT * FROM vehicles");
  }

  @Override
  public List<VehiclesEntryResponse> getUserVehiclesNew() {
    // A one-shot read on the caller's thread. Room refuses the main thread, so callers run this on
    // an IO dispatcher, as the tests do.
    return query("SELECT * FROM vehicles");
  }

  @Override
  protected List<VehiclesEntryResponse> read(final Cursor _cursor) {
    // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
    // column throws instead of reading the wrong index.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfInventoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryNumber");
    final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
    final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
    final List<VehiclesEntryResponse> _result = new ArrayList<VehiclesEntryResponse>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      // Each text column is null-checked, so a NULL stays null in the object.
      final String _tmpInventoryNumber = _cursor.isNull(_cursorIndexOfInventoryNumber) ? null : _cursor.getString(_cursorIndexOfInventoryNumber);
      final String _tmpLicensePlate = _cursor.isNull(_cursorIndexOfLicensePlate) ? null : _cursor.getString(_cursorIndexOfLicensePlate);
      final String _tmpVehicleName = _cursor.isNull(_cursorIndexOfVehicleName) ? null : _cursor.getString(_cursorIndexOfVehicleName);
      final VehiclesEntryResponse _item = new VehiclesEntryResponse(_tmpId, _tmpInventoryNumber, _tmpLicensePlate, _tmpVehicleName);
      _result.add(_item);
    }
    return _result;
  }

  // Empty, because every column here is a plain long or text value and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
