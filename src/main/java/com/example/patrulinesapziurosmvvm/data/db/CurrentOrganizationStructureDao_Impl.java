/*
 * Maps the current_organization_structure table to CurrentOrganizationStructureEntry objects on
 * top of DaoSupport. The insertion adapter writes entries in one transaction, and the three
 * lookups bind an id as text and keep the first matching row. read() turns cursor rows into
 * entries for both the one-shot query() and the LiveData from liveQuery(), so it must find every
 * column those queries return.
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

import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs against the schema that PatrolInspectionDatabase_Impl creates; values are bound as
 * parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrentOrganizationStructureDao_Impl extends DaoSupport<CurrentOrganizationStructureEntry> implements CurrentOrganizationStructureDao {
  // Built once in the constructor and reused for every insert; its SQL and its bind positions must
  // keep the five columns in the same order.
  private final EntityInsertionAdapter<CurrentOrganizationStructureEntry> __insertionAdapterOfCurrentOrganizationStructureEntry;

  public CurrentOrganizationStructureDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfCurrentOrganizationStructureEntry = new EntityInsertionAdapter<CurrentOrganizationStructureEntry>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with a stored one on a unique column
        // replace it instead of failing the batch.
        return "INSERT OR REPLACE INTO `current_organization_structure` (`id`,`level`,`name`,`parentId`,`rivileCode`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrentOrganizationStructureEntry value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getLevel());
        stmt.bindString(3, value.getName());
        // parentId and rivileCode are nullable and get an explicit NULL, so an entry with parentId
        // null stores NULL in column 4 rather than 0.
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getParentId());
        }
        if (value.getRivileCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRivileCode());
        }
      }
    };
  }

  @Override
  public void insert(final List<CurrentOrganizationStructureEntry> entries) {
    // All entries go in one transaction through DaoSupport.insertAll, so a failure on any entry
    // leaves none of them written.
    insertAll(__insertionAdapterOfCurrentOrganizationStructureEntry, entries);
  }

  @Override
  public LiveData<CurrentOrganizationStructureEntry> getOrganizationUnit(final long organizationUnitId) {
    // Watches only current_organization_structure and re-runs when it changes. The row list is cut
    // down to its first row, or null when no row has the id: for example, asking for an absent id
    // 42 emits null.
    return Transformations.map(liveQuery(new String[]{"current_organization_structure"}, "SELECT * FROM current_organization_structure WHERE id = ?", String.valueOf(organizationUnitId)), rows -> rows.isEmpty() ? null : rows.get(0));
  }

  @Override
  public CurrentOrganizationStructureEntry getOrganizationUnitNew(final long organizationUnitId) {
    // Runs once on the calling thread; DaoSupport.query closes the cursor and releases the
    // statement before returning.
    final List<CurrentOrganizationStructureEntry> _rows = query("SELECT * FROM current_organization_structure WHERE id = ?", String.valueOf(organizationUnitId));
    // Null when no row has this id; if several did, only the first returned is kept.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public CurrentOrganizationStructureEntry getOrganizationUnitLevel(final long organizationUnitId) {
    // Same query and result shape as getOrganizationUnitNew: the whole row comes back, not only
    // its level.
    final List<CurrentOrganizationStructureEntry> _rows = query("SELECT * FROM current_organization_structure WHERE id = ?", String.valueOf(organizationUnitId));
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  protected List<CurrentOrganizationStructureEntry> read(final Cursor _cursor) {
    // Columns are looked up by name, which throws if the query did not return one, so any query
    // fed to read() must select all five.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
    final int _cursorIndexOfRivileCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rivileCode");
    // Sized by the cursor's row count; an empty result gives an empty list, never null.
    final List<CurrentOrganizationStructureEntry> _result = new ArrayList<CurrentOrganizationStructureEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      // Text columns are checked for NULL first and passed on as null.
      final String _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getString(_cursorIndexOfLevel);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      // A NULL parentId becomes a null Long rather than 0, matching how bind() writes it.
      final Long _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId);
      final String _tmpRivileCode = _cursor.isNull(_cursorIndexOfRivileCode) ? null : _cursor.getString(_cursorIndexOfRivileCode);
      final CurrentOrganizationStructureEntry _item = new CurrentOrganizationStructureEntry(_tmpId, _tmpLevel, _tmpName, _tmpParentId, _tmpRivileCode);
      _result.add(_item);
    }
    return _result;
  }

  // This DAO uses no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
