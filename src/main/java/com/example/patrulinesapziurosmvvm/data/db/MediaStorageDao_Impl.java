/*
 * Keeps one media_storage row per stored media file of a task, through a Room database. Callers
 * can insert one entry, delete all rows, or delete the rows matching a task and cipher. Reads come
 * as LiveData over all rows or as a one-shot list for one task, both ordered by mediaStorageId
 * ascending. Each write runs in its own transaction on a statement built in the constructor. The
 * two deletes use shared statements that are acquired, bound and released on each call. Nullable
 * text columns and the nullable mediaId map to null in both directions.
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

import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaStorageDao_Impl implements MediaStorageDao {
  // Database through which every transaction, query and change notification of the instance
  // methods passes.
  private final RoomDatabase __db;

  // Single insert statement, reused by every call to insert.
  private final EntityInsertionAdapter<MediaStorageEntry> __insertionAdapterOfMediaStorageEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMedias;

  // Parameterised delete, rebound with a new taskId and cipher on each clearTaskMedia call.
  private final SharedSQLiteStatement __preparedStmtOfClearTaskMedia;

  public MediaStorageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaStorageEntry = new EntityInsertionAdapter<MediaStorageEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a mediaStorageId of 0 as NULL, so a new entry gets its key from
        // SQLite when that column is the integer primary key. A conflicting nonzero id replaces
        // the existing row.
        return "INSERT OR REPLACE INTO `media_storage` (`mediaStorageId`,`taskId`,`cipher`,`filePath`,`defectCode`,`mediaId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaStorageEntry value) {
        stmt.bindLong(1, value.getMediaStorageId());
        // taskId is a primitive and is always bound. The four following values may be null and are
        // bound as SQL NULL when absent.
        stmt.bindLong(2, value.getTaskId());
        if (value.getCipher() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCipher());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getDefectCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDefectCode());
        }
        // mediaId is a boxed Long. It is checked for null before bindLong unboxes it.
        if (value.getMediaId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMediaId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllMedias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media_storage";
        return _query;
      }
    };
    this.__preparedStmtOfClearTaskMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. With a null cipher the comparison cipher = NULL is never true
        // in SQL, so no row is deleted.
        final String _query = "DELETE FROM media_storage WHERE taskId = ? AND cipher = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MediaStorageEntry mediaStorageEntry) {
    // One entry is inserted in its own transaction. It rolls back if binding or execution throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaStorageEntry.insert(mediaStorageEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMedias() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is given back in finally after the transaction ends, so a later delete
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMedias.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMedias.release(_stmt);
    }
  }

  @Override
  public void clearTaskMedia(final long taskId, final String cipher) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens: position 1 is taskId and position 2 is
    // cipher, matching the placeholders in the delete query.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTaskMedia.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskId);
    _argIndex = 2;
    if (cipher == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cipher);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTaskMedia.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MediaStorageEntry>> getAllMediaFiles() {
    // Ordering by the key gives observers a stable order across reruns.
    final String _sql = "SELECT * FROM media_storage ORDER BY mediaStorageId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns after any change to media_storage, including the deletes and inserts in
    // this class.
    return __db.getInvalidationTracker().createLiveData(new String[]{"media_storage"}, false, new Callable<List<MediaStorageEntry>>() {
      @Override
      public List<MediaStorageEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMediaStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStorageId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfDefectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defectCode");
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
          final List<MediaStorageEntry> _result = new ArrayList<MediaStorageEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MediaStorageEntry _item;
            final long _tmpMediaStorageId;
            _tmpMediaStorageId = _cursor.getLong(_cursorIndexOfMediaStorageId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpCipher;
            if (_cursor.isNull(_cursorIndexOfCipher)) {
              _tmpCipher = null;
            } else {
              _tmpCipher = _cursor.getString(_cursorIndexOfCipher);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpDefectCode;
            if (_cursor.isNull(_cursorIndexOfDefectCode)) {
              _tmpDefectCode = null;
            } else {
              _tmpDefectCode = _cursor.getString(_cursorIndexOfDefectCode);
            }
            // mediaId is read only after an isNull check. Otherwise an absent id would not stay
            // null and would come back as whatever getLong returns for NULL.
            final Long _tmpMediaId;
            if (_cursor.isNull(_cursorIndexOfMediaId)) {
              _tmpMediaId = null;
            } else {
              _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
            }
            _item = new MediaStorageEntry(_tmpMediaStorageId,_tmpTaskId,_tmpCipher,_tmpFilePath,_tmpDefectCode,_tmpMediaId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement serves every rerun of the LiveData, so it is released only when this
      // Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MediaStorageEntry> getMediaList(final long taskId) {
    // The table has no time stamp column; the growing mediaStorageId puts the oldest row first.
    final String _sql = "SELECT * FROM media_storage WHERE taskId = ? ORDER BY mediaStorageId ASC";
    // The pooled statement is acquired for exactly one argument, the taskId bound next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // Fails fast inside a suspending Room transaction, which this blocking read cannot join.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaStorageId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfCipher = CursorUtil.getColumnIndexOrThrow(_cursor, "cipher");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDefectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defectCode");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final List<MediaStorageEntry> _result = new ArrayList<MediaStorageEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaStorageEntry _item;
        final long _tmpMediaStorageId;
        _tmpMediaStorageId = _cursor.getLong(_cursorIndexOfMediaStorageId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final String _tmpCipher;
        if (_cursor.isNull(_cursorIndexOfCipher)) {
          _tmpCipher = null;
        } else {
          _tmpCipher = _cursor.getString(_cursorIndexOfCipher);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpDefectCode;
        if (_cursor.isNull(_cursorIndexOfDefectCode)) {
          _tmpDefectCode = null;
        } else {
          _tmpDefectCode = _cursor.getString(_cursorIndexOfDefectCode);
        }
        final Long _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        }
        _item = new MediaStorageEntry(_tmpMediaStorageId,_tmpTaskId,_tmpCipher,_tmpFilePath,_tmpDefectCode,_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the single read so the pool can reuse it.
      _statement.release();
    }
  }

  // No type converters are involved, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
