/*
 * Writes TaskEntry rows into tasks but reads them back as CustomTaskEntry, with each task joined
 * to its current_organization_structure row for masteryName. read() and every query here depend on
 * that extra column. getCustomTaskList and getCustomTaskListNew run the same planned-only join,
 * live or once. getTaskList strips masteryName from the live form, and countTaskList counts the
 * one-shot form.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.patrulinesapziurosmvvm.data.db.entity.TaskEntry;
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskListDao_Impl extends DaoSupport<CustomTaskEntry> implements TaskListDao {
  // Typed on TaskEntry rather than the class's CustomTaskEntry row type, since the insert writes
  // only the eight tasks columns, which lack masteryName.
  private final EntityInsertionAdapter<TaskEntry> __insertionAdapterOfTaskEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTasks;

  public TaskListDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfTaskEntry = new EntityInsertionAdapter<TaskEntry>(__db) {
      @Override
      public String createQuery() {
        // Eight columns and no nullif, so id always comes from the entry; INSERT OR REPLACE
        // replaces any stored row the new one conflicts with on a unique column.
        return "INSERT OR REPLACE INTO `tasks` (`deadline`,`id`,`title`,`licensePlate`,`note`,`organizationUnitId`,`status`,`workerId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntry value) {
        // deadline, licensePlate, note and workerId may be null and are written as NULL; title and
        // status are bound directly.
        if (value.getDeadline() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeadline());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindString(3, value.getTitle());
        if (value.getLicensePlate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLicensePlate());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        // organizationUnitId is the value the reads join on to find masteryName.
        stmt.bindLong(6, value.getOrganizationUnitId());
        stmt.bindString(7, value.getStatus());
        if (value.getWorkerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWorkerId());
        }
      }
    };
    // Reused by deleteAllTasks; DaoSupport runs it in its own transaction.
    this.__preparedStmtOfDeleteAllTasks = deleteAllStatement("tasks");
  }

  @Override
  public void insert(final List<TaskEntry> entries) {
    insertAll(__insertionAdapterOfTaskEntry, entries);
  }

  @Override
  public void deleteAllTasks() {
    execute(__preparedStmtOfDeleteAllTasks);
  }

  @Override
  public LiveData<List<CustomTaskEntry>> getCustomTaskList() {
    // Watches both tables, so renaming an organization unit also refreshes the list. The LEFT JOIN
    // keeps a task whose organizationUnitId has no match, and IFNULL gives it an empty
    // masteryName: for example, a task pointing to a missing unit 12 still appears. Only rows with
    // status 'planned' are returned.
    return liveQuery(new String[]{"tasks", "current_organization_structure"}, "SELECT t.*, IFNULL(ou.name, '') AS masteryName FROM tasks t LEFT JOIN current_organization_structure ou ON ou.id = t.organizationUnitId WHERE t.status = 'planned'");
  }

  @Override
  public List<CustomTaskEntry> getCustomTaskListNew() {
    // Same SQL as getCustomTaskList, run once on the calling thread.
    return query("SELECT t.*, IFNULL(ou.name, '') AS masteryName FROM tasks t LEFT JOIN current_organization_structure ou ON ou.id = t.organizationUnitId WHERE t.status = 'planned'");
  }

  @Override
  public LiveData<List<TaskEntry>> getTaskList() {
    // Rebuilds each row as a TaskEntry, dropping masteryName, and re-emits whenever the source
    // list does, so it watches the same two tables.
    return Transformations.map(getCustomTaskList(), rows -> {
      // Sized to the row count; an empty source list maps to an empty list.
      final List<TaskEntry> _tasks = new ArrayList<TaskEntry>(rows.size());
      for (CustomTaskEntry row : rows) {
        _tasks.add(new TaskEntry(row.getDeadline(), row.getId(), row.getTitle(), row.getLicensePlate(), row.getNote(), row.getOrganizationUnitId(), row.getStatus(), row.getWorkerId()));
      }
      return _tasks;
    });
  }

  @Override
  public long countTaskList() {
    // Loads every planned task and counts them in memory, so the count uses the same status filter
    // as the list: for example, 3 planned and 2 other tasks give 3.
    return getCustomTaskListNew().size();
  }

  @Override
  protected List<CustomTaskEntry> read(final Cursor _cursor) {
    final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final int _cursorIndexOfOrganizationUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationUnitId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
    // Throws if the query lacks a masteryName column, so read() fits only the joined queries.
    final int _cursorIndexOfMasteryName = CursorUtil.getColumnIndexOrThrow(_cursor, "masteryName");
    final List<CustomTaskEntry> _result = new ArrayList<CustomTaskEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpDeadline = _cursor.isNull(_cursorIndexOfDeadline) ? null : _cursor.getString(_cursorIndexOfDeadline);
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
      final String _tmpLicensePlate = _cursor.isNull(_cursorIndexOfLicensePlate) ? null : _cursor.getString(_cursorIndexOfLicensePlate);
      final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
      // organizationUnitId and id are read as plain longs, while workerId keeps NULL as a null
      // Long.
      final long _tmpOrganizationUnitId = _cursor.getLong(_cursorIndexOfOrganizationUnitId);
      final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
      final Long _tmpWorkerId = _cursor.isNull(_cursorIndexOfWorkerId) ? null : _cursor.getLong(_cursorIndexOfWorkerId);
      // With IFNULL in both queries this column is never NULL, so an unmatched unit gives an empty
      // masteryName rather than null.
      final String _tmpMasteryName = _cursor.isNull(_cursorIndexOfMasteryName) ? null : _cursor.getString(_cursorIndexOfMasteryName);
      final CustomTaskEntry _item = new CustomTaskEntry(_tmpDeadline, _tmpId, _tmpTitle, _tmpLicensePlate, _tmpNote, _tmpOrganizationUnitId, _tmpStatus, _tmpWorkerId, _tmpMasteryName);
      _result.add(_item);
    }
    return _result;
  }

  // No converters are used here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
