/*
 * Saves and observes a login record in the api_key table, flattening an AuthEntryResponse and its
 * nested CurrentUserEntryResponse into one six-column row. upsert writes that row in its own
 * transaction with INSERT OR REPLACE. getAuth returns LiveData that rereads the row whose localId
 * is 0 each time api_key changes. Entries saved with any other localId are therefore never
 * returned by getAuth.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse;
import com.example.patrulinesapziurosmvvm.data.network.response.CurrentUserEntryResponse;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AuthDao_Impl implements AuthDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuthEntryResponse> __insertionAdapterOfAuthEntryResponse;

  public AuthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthEntryResponse = new EntityInsertionAdapter<AuthEntryResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_key` (`apiToken`,`localId`,`fullName`,`id`,`organizationUnitId`,`username`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthEntryResponse value) {
        // The bind order follows the INSERT column list: token, localId, then the user fields
        // fullName, id, organizationUnitId and username.
        if (value.getApiToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiToken());
        }
        stmt.bindLong(2, value.getLocalId());
        final CurrentUserEntryResponse _tmpUser = value.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getFullName() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpUser.getFullName());
          }
          stmt.bindLong(4, _tmpUser.getId());
          stmt.bindLong(5, _tmpUser.getOrganizationUnitId());
          if (_tmpUser.getUsername() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpUser.getUsername());
          }
        } else {
          // A missing user is stored as NULL in all four user columns, which getAuth reads back as
          // no user. For example, upserting a token with a null user stores NULL in columns 3 to
          // 6, and getAuth then returns that token with a null user.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
  }

  @Override
  public void upsert(final AuthEntryResponse userEntry) {
    // The insert runs in a transaction. setTransactionSuccessful is reached only on success, so a
    // failure is rolled back by endTransaction in finally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthEntryResponse.insert(userEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<AuthEntryResponse> getAuth() {
    // The filter is fixed at localId = 0, so the query takes no arguments.
    final String _sql = "select * from api_key where localId = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call() reruns whenever api_key is written; the false flag keeps each read outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"api_key"}, false, new Callable<AuthEntryResponse>() {
      @Override
      public AuthEntryResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "apiToken");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrganizationUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationUnitId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final AuthEntryResponse _result;
          // With no matching row the LiveData value is null, for example before the first upsert.
          if(_cursor.moveToFirst()) {
            final String _tmpApiToken;
            if (_cursor.isNull(_cursorIndexOfApiToken)) {
              _tmpApiToken = null;
            } else {
              _tmpApiToken = _cursor.getString(_cursorIndexOfApiToken);
            }
            final CurrentUserEntryResponse _tmpUser;
            // The user is rebuilt if at least one of its four columns is non-null. It is null only
            // when all four are NULL, matching how upsert stores a missing user.
            if (! (_cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationUnitId) && _cursor.isNull(_cursorIndexOfUsername))) {
              final String _tmpFullName;
              if (_cursor.isNull(_cursorIndexOfFullName)) {
                _tmpFullName = null;
              } else {
                _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
              }
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpOrganizationUnitId;
              _tmpOrganizationUnitId = _cursor.getLong(_cursorIndexOfOrganizationUnitId);
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              _tmpUser = new CurrentUserEntryResponse(_tmpFullName,_tmpId,_tmpOrganizationUnitId,_tmpUsername);
            } else {
              _tmpUser = null;
            }
            // localId is not a constructor argument, so it is set afterwards from its column.
            _result = new AuthEntryResponse(_tmpApiToken,_tmpUser);
            _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is shared by every rerun of call(), so it is released only when the callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed here, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
