/*
 * Defines the app's on-device SQLite database through Room: fifteen tables, schema version 7, and
 * the single instances of the fourteen DAOs. createOpenHelper wraps a RoomOpenHelper delegate
 * around the platform helper factory taken from the DatabaseConfiguration. The delegate creates
 * all tables on a fresh file, drops them for a destructive migration, and checks every table's
 * live shape against the expected one on open. createInvalidationTracker lists the same table
 * names so Room can notify observers when they change, and clearAllTables empties them in one
 * transaction. DAO accessors build each implementation once on first use and share it afterwards.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that fills in the abstract hooks of PatrolInspectionDatabase; the
 * unchecked and deprecation warnings are suppressed because the raw Room helper APIs it calls
 * trigger them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PatrolInspectionDatabase_Impl extends PatrolInspectionDatabase {
  // Each DAO field starts null and is set at most once by its accessor below; volatile lets the
  // unlocked null check in the accessor see a fully built instance published by another thread.
  private volatile CurrentOrganizationStructureDao _currentOrganizationStructureDao;

  private volatile AuthDao _authDao;

  private volatile TaskListDao _taskListDao;

  private volatile JobListDao _jobListDao;

  private volatile DefectGroupDao _defectGroupDao;

  private volatile DefectDao _defectDao;

  private volatile DefectFavoriteDao _defectFavoriteDao;

  private volatile JobCipherDao _jobCipherDao;

  private volatile LocationDao _locationDao;

  private volatile VehicleDao _vehicleDao;

  private volatile ActiveTaskDao _activeTaskDao;

  private volatile MediaStorageDao _mediaStorageDao;

  private volatile LinearTaskDao _linearTaskDao;

  private volatile OfflineDataDao _offlineDataDao;

  // Called by Room while the database is initialised; the returned helper does not open the file
  // until the first read or write, which is when the delegate callbacks below run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 is the schema version RoomOpenHelper compares with the file's user_version: 0 means
    // create, a lower number means migrate, and an equal number means only validate. Migrations
    // are looked up through the configuration, so an upgrade from 3 or later needs a path there or
    // a destructive fallback, otherwise opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // localId is a plain INTEGER primary key without AUTOINCREMENT, so callers supply it, and
        // inserting a second row with the same localId hits the primary key constraint unless the
        // DAO uses a conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api_key` (`apiToken` TEXT NOT NULL, `localId` INTEGER NOT NULL, `fullName` TEXT NOT NULL, `id` INTEGER NOT NULL, `organizationUnitId` INTEGER NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`localId`))");
        // The server id is the primary key here, so a task received twice collides on id instead
        // of producing a duplicate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`deadline` TEXT, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `licensePlate` TEXT, `note` TEXT, `organizationUnitId` INTEGER NOT NULL, `status` TEXT NOT NULL, `workerId` INTEGER, PRIMARY KEY(`id`))");
        // Unlike tasks, jobs get a local AUTOINCREMENT key and keep the server id as an ordinary
        // non-unique column, so the same server job can be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jobs` (`channel` TEXT NOT NULL, `id` INTEGER NOT NULL, `jobCipher` TEXT NOT NULL, `jobQuantity` REAL NOT NULL, `note` TEXT, `organizationUnitId` INTEGER NOT NULL, `roadFrom` INTEGER NOT NULL, `roadNumber` TEXT NOT NULL, `roadMaintenanceLevel` TEXT NOT NULL, `roadSide` TEXT NOT NULL, `roadTo` INTEGER NOT NULL, `status` TEXT NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `current_organization_structure` (`id` INTEGER NOT NULL, `level` TEXT NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER, `rivileCode` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `defect_groups` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // canBeNotMarginal has a DEFAULT, so inserts that leave it out still satisfy NOT NULL; the
        // default text here must match the one given to the validator for this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `defects` (`cipher` TEXT NOT NULL, `groupCode` TEXT, `isLakd` INTEGER NOT NULL, `isLinear` INTEGER NOT NULL, `jobCipherIds` TEXT, `jobName` TEXT NOT NULL, `canBeNotMarginal` INTEGER NOT NULL DEFAULT 0, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // favorites repeats the defects columns plus jobNameInApp; both of its defaults are
        // compared during validation, so a change to either must be made in the validator too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`cipher` TEXT NOT NULL, `groupCode` TEXT, `isLakd` INTEGER NOT NULL, `isLinear` INTEGER NOT NULL, `jobCipherIds` TEXT, `jobName` TEXT NOT NULL, `jobNameInApp` TEXT NOT NULL DEFAULT '', `canBeNotMarginal` INTEGER NOT NULL DEFAULT 0, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_ciphers` (`cipher` TEXT NOT NULL, `id` INTEGER NOT NULL, `measurementUnit` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // localId is supplied by the caller rather than generated, as in api_key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`distance` REAL NOT NULL, `roadNumber` TEXT NOT NULL, `roadPosition` REAL NOT NULL, `localId` INTEGER NOT NULL, PRIMARY KEY(`localId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER NOT NULL, `inventoryNumber` TEXT NOT NULL, `licensePlate` TEXT NOT NULL, `vehicleName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // taskId alone is the key, so at most one active_tasks row exists per task.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `active_tasks` (`taskId` INTEGER NOT NULL, `parentTaskId` INTEGER, `defectCode` TEXT, PRIMARY KEY(`taskId`))");
        // Each stored file gets its own generated id; mediaId may be null, so rows can be written
        // before any remote id exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_storage` (`mediaStorageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `cipher` TEXT NOT NULL, `filePath` TEXT NOT NULL, `defectCode` TEXT, `mediaId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `linear_tasks` (`linearTaskId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roadNumber` TEXT, `roadStart` TEXT)");
        // Only the id, methodType and dateCreated are NOT NULL; every other column may be null, so
        // a row can hold any subset of the request fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_data` (`offlineDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `methodType` TEXT NOT NULL, `dateCreated` TEXT NOT NULL, `taskId` INTEGER, `dateTime` TEXT, `userId` INTEGER, `mechanismId` INTEGER, `cipher` TEXT, `roadNumber` TEXT, `roadSide` TEXT, `roadFrom` INTEGER, `roadTo` INTEGER, `comment` TEXT, `reachesLimit` INTEGER, `jobCipher` TEXT, `jobAmount` REAL, `mediaIds` TEXT)");
        // Road sections are stored as REAL start and end values under a generated id; nothing here
        // makes roadNumber unique, so one road can have many rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roads` (`roadEntryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roadNumber` TEXT NOT NULL, `roadSectionStart` REAL NOT NULL, `roadSectionEnd` REAL NOT NULL)");
        // RoomOpenHelper reads the identity hash from this one-row table on every open and
        // compares it with the hash passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, so rewriting the hash never
        // leaves two rows; the value must equal the second constructor argument below or the next
        // open is refused.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c684af97470da5f3582f0a3b08e8ad6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `api_key`");
        _db.execSQL("DROP TABLE IF EXISTS `tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `jobs`");
        _db.execSQL("DROP TABLE IF EXISTS `current_organization_structure`");
        _db.execSQL("DROP TABLE IF EXISTS `defect_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `defects`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `job_ciphers`");
        _db.execSQL("DROP TABLE IF EXISTS `locations`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicles`");
        _db.execSQL("DROP TABLE IF EXISTS `active_tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `media_storage`");
        _db.execSQL("DROP TABLE IF EXISTS `linear_tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_data`");
        _db.execSQL("DROP TABLE IF EXISTS `roads`");
        // mCallbacks is null when no callback was added on the builder; after the drop each
        // callback learns its data was wiped, and createAllTables then rebuilds the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial map capacity equals the table's column count, six here; the check compares
        // map contents, so the capacity has no effect on the result.
        final HashMap<String, TableInfo.Column> _columnsAuthEntry = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (0
        // when not part of it), default value text, and origin; all columns here record that they
        // come from the entity.
        _columnsAuthEntry.put("apiToken", new TableInfo.Column("apiToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks localId as the sole primary key column, matching PRIMARY KEY(`localId`)
        // in the create statement.
        _columnsAuthEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthEntry.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthEntry.put("organizationUnitId", new TableInfo.Column("organizationUnitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthEntry.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table in this schema declares foreign keys or indices, so every table passes empty
        // sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthEntry = new TableInfo("api_key", _columnsAuthEntry, _foreignKeysAuthEntry, _indicesAuthEntry);
        // TableInfo.read asks SQLite for the table's columns, foreign keys and indices; a table
        // that does not exist reads back with no columns and so does not match.
        final TableInfo _existingAuthEntry = TableInfo.read(_db, "api_key");
        // equals compares columns by name, affinity, nullability and primary key position, so
        // adding or retyping a column in the create statement without updating this map, or the
        // reverse, fails here.
        if (!_infoAuthEntry.equals(_existingAuthEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "api_key(com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse).\n"
                  + " Expected:\n" + _infoAuthEntry + "\n"
                  + " Found:\n" + _existingAuthEntry);
        }
        // For tasks, deadline, licensePlate, note and workerId are the nullable columns (flag
        // false), which matches the columns declared without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTaskEntry = new HashMap<String, TableInfo.Column>(8);
        _columnsTaskEntry.put("deadline", new TableInfo.Column("deadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("organizationUnitId", new TableInfo.Column("organizationUnitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskEntry.put("workerId", new TableInfo.Column("workerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskEntry = new TableInfo("tasks", _columnsTaskEntry, _foreignKeysTaskEntry, _indicesTaskEntry);
        final TableInfo _existingTaskEntry = TableInfo.read(_db, "tasks");
        if (!_infoTaskEntry.equals(_existingTaskEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "tasks(com.example.patrulinesapziurosmvvm.data.db.entity.TaskEntry).\n"
                  + " Expected:\n" + _infoTaskEntry + "\n"
                  + " Found:\n" + _existingTaskEntry);
        }
        // jobs has thirteen columns, twelve of them NOT NULL; only note may be null.
        final HashMap<String, TableInfo.Column> _columnsJobEntry = new HashMap<String, TableInfo.Column>(13);
        _columnsJobEntry.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("jobCipher", new TableInfo.Column("jobCipher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL affinity must match the declared type exactly; changing jobQuantity to INTEGER in
        // one place only would fail validation.
        _columnsJobEntry.put("jobQuantity", new TableInfo.Column("jobQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("organizationUnitId", new TableInfo.Column("organizationUnitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("roadFrom", new TableInfo.Column("roadFrom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("roadNumber", new TableInfo.Column("roadNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("roadMaintenanceLevel", new TableInfo.Column("roadMaintenanceLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("roadSide", new TableInfo.Column("roadSide", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("roadTo", new TableInfo.Column("roadTo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobEntry.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // localId is key position 1 even though it comes last in the column list; position follows
        // the PRIMARY KEY declaration, not column order.
        _columnsJobEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobEntry = new TableInfo("jobs", _columnsJobEntry, _foreignKeysJobEntry, _indicesJobEntry);
        final TableInfo _existingJobEntry = TableInfo.read(_db, "jobs");
        if (!_infoJobEntry.equals(_existingJobEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "jobs(com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry).\n"
                  + " Expected:\n" + _infoJobEntry + "\n"
                  + " Found:\n" + _existingJobEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsCurrentOrganizationStructureEntry = new HashMap<String, TableInfo.Column>(5);
        // The organisation id is the sole key; parentId may be null, so a row can sit at the top
        // of the structure.
        _columnsCurrentOrganizationStructureEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentOrganizationStructureEntry.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentOrganizationStructureEntry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentOrganizationStructureEntry.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentOrganizationStructureEntry.put("rivileCode", new TableInfo.Column("rivileCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentOrganizationStructureEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrentOrganizationStructureEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrentOrganizationStructureEntry = new TableInfo("current_organization_structure", _columnsCurrentOrganizationStructureEntry, _foreignKeysCurrentOrganizationStructureEntry, _indicesCurrentOrganizationStructureEntry);
        final TableInfo _existingCurrentOrganizationStructureEntry = TableInfo.read(_db, "current_organization_structure");
        if (!_infoCurrentOrganizationStructureEntry.equals(_existingCurrentOrganizationStructureEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "current_organization_structure(com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry).\n"
                  + " Expected:\n" + _infoCurrentOrganizationStructureEntry + "\n"
                  + " Found:\n" + _existingCurrentOrganizationStructureEntry);
        }
        // defect_groups has no server id column; code is NOT NULL but not unique, and rows are
        // keyed only by their local id.
        final HashMap<String, TableInfo.Column> _columnsDefectGroupEntry = new HashMap<String, TableInfo.Column>(3);
        _columnsDefectGroupEntry.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectGroupEntry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectGroupEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectGroupEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefectGroupEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefectGroupEntry = new TableInfo("defect_groups", _columnsDefectGroupEntry, _foreignKeysDefectGroupEntry, _indicesDefectGroupEntry);
        final TableInfo _existingDefectGroupEntry = TableInfo.read(_db, "defect_groups");
        if (!_infoDefectGroupEntry.equals(_existingDefectGroupEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_groups(com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry).\n"
                  + " Expected:\n" + _infoDefectGroupEntry + "\n"
                  + " Found:\n" + _existingDefectGroupEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsDefectEntry = new HashMap<String, TableInfo.Column>(8);
        _columnsDefectEntry.put("cipher", new TableInfo.Column("cipher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectEntry.put("groupCode", new TableInfo.Column("groupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectEntry.put("isLakd", new TableInfo.Column("isLakd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectEntry.put("isLinear", new TableInfo.Column("isLinear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectEntry.put("jobCipherIds", new TableInfo.Column("jobCipherIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectEntry.put("jobName", new TableInfo.Column("jobName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" is compared with the default SQLite reports for the column, so it has to
        // stay textually equal to DEFAULT 0 in the create statement.
        _columnsDefectEntry.put("canBeNotMarginal", new TableInfo.Column("canBeNotMarginal", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefectEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefectEntry = new TableInfo("defects", _columnsDefectEntry, _foreignKeysDefectEntry, _indicesDefectEntry);
        final TableInfo _existingDefectEntry = TableInfo.read(_db, "defects");
        if (!_infoDefectEntry.equals(_existingDefectEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "defects(com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry).\n"
                  + " Expected:\n" + _infoDefectEntry + "\n"
                  + " Found:\n" + _existingDefectEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsDefectFavoriteEntry = new HashMap<String, TableInfo.Column>(9);
        _columnsDefectFavoriteEntry.put("cipher", new TableInfo.Column("cipher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("groupCode", new TableInfo.Column("groupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("isLakd", new TableInfo.Column("isLakd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("isLinear", new TableInfo.Column("isLinear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("jobCipherIds", new TableInfo.Column("jobCipherIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("jobName", new TableInfo.Column("jobName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The quoted default must equal the DEFAULT literal in the favorites create statement
        // exactly, quotes included, or validation reports a mismatch.
        _columnsDefectFavoriteEntry.put("jobNameInApp", new TableInfo.Column("jobNameInApp", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("canBeNotMarginal", new TableInfo.Column("canBeNotMarginal", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFavoriteEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectFavoriteEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefectFavoriteEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefectFavoriteEntry = new TableInfo("favorites", _columnsDefectFavoriteEntry, _foreignKeysDefectFavoriteEntry, _indicesDefectFavoriteEntry);
        final TableInfo _existingDefectFavoriteEntry = TableInfo.read(_db, "favorites");
        if (!_infoDefectFavoriteEntry.equals(_existingDefectFavoriteEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry).\n"
                  + " Expected:\n" + _infoDefectFavoriteEntry + "\n"
                  + " Found:\n" + _existingDefectFavoriteEntry);
        }
        // job_ciphers uses the server id as its key, so each cipher definition is stored once per
        // id.
        final HashMap<String, TableInfo.Column> _columnsJobCipherEntry = new HashMap<String, TableInfo.Column>(4);
        _columnsJobCipherEntry.put("cipher", new TableInfo.Column("cipher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobCipherEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobCipherEntry.put("measurementUnit", new TableInfo.Column("measurementUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobCipherEntry.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobCipherEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobCipherEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobCipherEntry = new TableInfo("job_ciphers", _columnsJobCipherEntry, _foreignKeysJobCipherEntry, _indicesJobCipherEntry);
        final TableInfo _existingJobCipherEntry = TableInfo.read(_db, "job_ciphers");
        if (!_infoJobCipherEntry.equals(_existingJobCipherEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "job_ciphers(com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry).\n"
                  + " Expected:\n" + _infoJobCipherEntry + "\n"
                  + " Found:\n" + _existingJobCipherEntry);
        }
        // distance and roadPosition are REAL and NOT NULL; localId is the key and is supplied by
        // the caller.
        final HashMap<String, TableInfo.Column> _columnsLocationEntryResponse = new HashMap<String, TableInfo.Column>(4);
        _columnsLocationEntryResponse.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntryResponse.put("roadNumber", new TableInfo.Column("roadNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntryResponse.put("roadPosition", new TableInfo.Column("roadPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntryResponse.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationEntryResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationEntryResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationEntryResponse = new TableInfo("locations", _columnsLocationEntryResponse, _foreignKeysLocationEntryResponse, _indicesLocationEntryResponse);
        final TableInfo _existingLocationEntryResponse = TableInfo.read(_db, "locations");
        if (!_infoLocationEntryResponse.equals(_existingLocationEntryResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "locations(com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse).\n"
                  + " Expected:\n" + _infoLocationEntryResponse + "\n"
                  + " Found:\n" + _existingLocationEntryResponse);
        }
        // All four vehicle columns are NOT NULL, and the server id is the key.
        final HashMap<String, TableInfo.Column> _columnsVehiclesEntryResponse = new HashMap<String, TableInfo.Column>(4);
        _columnsVehiclesEntryResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehiclesEntryResponse.put("inventoryNumber", new TableInfo.Column("inventoryNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehiclesEntryResponse.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehiclesEntryResponse.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehiclesEntryResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehiclesEntryResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehiclesEntryResponse = new TableInfo("vehicles", _columnsVehiclesEntryResponse, _foreignKeysVehiclesEntryResponse, _indicesVehiclesEntryResponse);
        final TableInfo _existingVehiclesEntryResponse = TableInfo.read(_db, "vehicles");
        if (!_infoVehiclesEntryResponse.equals(_existingVehiclesEntryResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicles(com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse).\n"
                  + " Expected:\n" + _infoVehiclesEntryResponse + "\n"
                  + " Found:\n" + _existingVehiclesEntryResponse);
        }
        // Only taskId is required; parentTaskId and defectCode are optional.
        final HashMap<String, TableInfo.Column> _columnsActiveTaskEntry = new HashMap<String, TableInfo.Column>(3);
        _columnsActiveTaskEntry.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveTaskEntry.put("parentTaskId", new TableInfo.Column("parentTaskId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveTaskEntry.put("defectCode", new TableInfo.Column("defectCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActiveTaskEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActiveTaskEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActiveTaskEntry = new TableInfo("active_tasks", _columnsActiveTaskEntry, _foreignKeysActiveTaskEntry, _indicesActiveTaskEntry);
        final TableInfo _existingActiveTaskEntry = TableInfo.read(_db, "active_tasks");
        if (!_infoActiveTaskEntry.equals(_existingActiveTaskEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "active_tasks(com.example.patrulinesapziurosmvvm.data.db.entity.ActiveTaskEntry).\n"
                  + " Expected:\n" + _infoActiveTaskEntry + "\n"
                  + " Found:\n" + _existingActiveTaskEntry);
        }
        // mediaStorageId is the generated key; taskId, cipher and filePath are required, while
        // defectCode and mediaId may be missing.
        final HashMap<String, TableInfo.Column> _columnsMediaStorageEntry = new HashMap<String, TableInfo.Column>(6);
        _columnsMediaStorageEntry.put("mediaStorageId", new TableInfo.Column("mediaStorageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaStorageEntry.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaStorageEntry.put("cipher", new TableInfo.Column("cipher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaStorageEntry.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaStorageEntry.put("defectCode", new TableInfo.Column("defectCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaStorageEntry.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaStorageEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaStorageEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaStorageEntry = new TableInfo("media_storage", _columnsMediaStorageEntry, _foreignKeysMediaStorageEntry, _indicesMediaStorageEntry);
        final TableInfo _existingMediaStorageEntry = TableInfo.read(_db, "media_storage");
        if (!_infoMediaStorageEntry.equals(_existingMediaStorageEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "media_storage(com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry).\n"
                  + " Expected:\n" + _infoMediaStorageEntry + "\n"
                  + " Found:\n" + _existingMediaStorageEntry);
        }
        // Both data columns of linear_tasks are nullable TEXT; roadStart is TEXT here, not REAL as
        // in roads.
        final HashMap<String, TableInfo.Column> _columnsLinearTask = new HashMap<String, TableInfo.Column>(3);
        _columnsLinearTask.put("linearTaskId", new TableInfo.Column("linearTaskId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinearTask.put("roadNumber", new TableInfo.Column("roadNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinearTask.put("roadStart", new TableInfo.Column("roadStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinearTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinearTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinearTask = new TableInfo("linear_tasks", _columnsLinearTask, _foreignKeysLinearTask, _indicesLinearTask);
        final TableInfo _existingLinearTask = TableInfo.read(_db, "linear_tasks");
        if (!_infoLinearTask.equals(_existingLinearTask)) {
          return new RoomOpenHelper.ValidationResult(false, "linear_tasks(com.example.patrulinesapziurosmvvm.data.db.entity.LinearTask).\n"
                  + " Expected:\n" + _infoLinearTask + "\n"
                  + " Found:\n" + _existingLinearTask);
        }
        // Capacity 17 matches the seventeen columns created for offline_data; only offlineDataId,
        // methodType and dateCreated are non-null.
        final HashMap<String, TableInfo.Column> _columnsOfflineDataEntry = new HashMap<String, TableInfo.Column>(17);
        _columnsOfflineDataEntry.put("offlineDataId", new TableInfo.Column("offlineDataId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("methodType", new TableInfo.Column("methodType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("taskId", new TableInfo.Column("taskId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("mechanismId", new TableInfo.Column("mechanismId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("cipher", new TableInfo.Column("cipher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("roadNumber", new TableInfo.Column("roadNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("roadSide", new TableInfo.Column("roadSide", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("roadFrom", new TableInfo.Column("roadFrom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("roadTo", new TableInfo.Column("roadTo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // reachesLimit is stored as a nullable INTEGER, so a boolean written here may also be
        // absent.
        _columnsOfflineDataEntry.put("reachesLimit", new TableInfo.Column("reachesLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("jobCipher", new TableInfo.Column("jobCipher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("jobAmount", new TableInfo.Column("jobAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDataEntry.put("mediaIds", new TableInfo.Column("mediaIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineDataEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineDataEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineDataEntry = new TableInfo("offline_data", _columnsOfflineDataEntry, _foreignKeysOfflineDataEntry, _indicesOfflineDataEntry);
        final TableInfo _existingOfflineDataEntry = TableInfo.read(_db, "offline_data");
        if (!_infoOfflineDataEntry.equals(_existingOfflineDataEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_data(com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry).\n"
                  + " Expected:\n" + _infoOfflineDataEntry + "\n"
                  + " Found:\n" + _existingOfflineDataEntry);
        }
        // roads is the last table checked; reaching this block means the fourteen before it
        // matched.
        final HashMap<String, TableInfo.Column> _columnsRoadEntryResponse = new HashMap<String, TableInfo.Column>(4);
        _columnsRoadEntryResponse.put("roadEntryId", new TableInfo.Column("roadEntryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadEntryResponse.put("roadNumber", new TableInfo.Column("roadNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadEntryResponse.put("roadSectionStart", new TableInfo.Column("roadSectionStart", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadEntryResponse.put("roadSectionEnd", new TableInfo.Column("roadSectionEnd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadEntryResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadEntryResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoadEntryResponse = new TableInfo("roads", _columnsRoadEntryResponse, _foreignKeysRoadEntryResponse, _indicesRoadEntryResponse);
        final TableInfo _existingRoadEntryResponse = TableInfo.read(_db, "roads");
        if (!_infoRoadEntryResponse.equals(_existingRoadEntryResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "roads(com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse).\n"
                  + " Expected:\n" + _infoRoadEntryResponse + "\n"
                  + " Found:\n" + _existingRoadEntryResponse);
        }
        // Reached only when all fifteen tables match; the open then goes on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3c684af97470da5f3582f0a3b08e8ad6", "79944f83dc85d9671503db364a372805");
    // The name comes from the configuration; with the platform helper a null name means an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the configuration decides which SQLite helper is used; this
    // class only passes the callback and name to it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "api_key","tasks","jobs","current_organization_structure","defect_groups","defects","favorites","job_ciphers","locations","vehicles","active_tasks","media_storage","linear_tasks","offline_data","roads");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fifteen deletes run in one transaction, so a failure part way through rolls them all
      // back and no table is half cleared.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters: if jobs last handed out localId 50, the next
      // insert after clearing gets 51, not 1.
      _db.execSQL("DELETE FROM `api_key`");
      _db.execSQL("DELETE FROM `tasks`");
      _db.execSQL("DELETE FROM `jobs`");
      _db.execSQL("DELETE FROM `current_organization_structure`");
      _db.execSQL("DELETE FROM `defect_groups`");
      _db.execSQL("DELETE FROM `defects`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `job_ciphers`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `vehicles`");
      _db.execSQL("DELETE FROM `active_tasks`");
      _db.execSQL("DELETE FROM `media_storage`");
      _db.execSQL("DELETE FROM `linear_tasks`");
      _db.execSQL("DELETE FROM `offline_data`");
      _db.execSQL("DELETE FROM `roads`");
      // Marking success before endTransaction is what lets the deletes commit; if any DELETE
      // throws, this line is skipped and endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure so the connection is never left inside a
      // transaction opened here.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file so the following
      // VACUUM can shrink it; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction; when the caller had already opened one, the
      // beginTransaction above was nested, the connection is still in a transaction, and the
      // compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CurrentOrganizationStructureDao.class, CurrentOrganizationStructureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AuthDao.class, AuthDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskListDao.class, TaskListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JobListDao.class, JobListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectGroupDao.class, DefectGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDao.class, DefectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectFavoriteDao.class, DefectFavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JobCipherDao.class, JobCipherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActiveTaskDao.class, ActiveTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaStorageDao.class, MediaStorageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LinearTaskDao.class, LinearTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineDataDao.class, OfflineDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new PatrolInspectionDatabase_AutoMigration_1_2_Impl(),
        new PatrolInspectionDatabase_AutoMigration_2_3_Impl());
  }

  @Override
  public CurrentOrganizationStructureDao currentOrganizationStructureDao() {
    // Fast path without a lock: after the first call every caller returns here, relying on the
    // volatile read.
    if (_currentOrganizationStructureDao != null) {
      return _currentOrganizationStructureDao;
    } else {
      // Locking on the database instance serialises first-time creation across all fourteen
      // accessors, because they share the same monitor.
      synchronized(this) {
        // The second null check stops a thread that waited on the lock from replacing an instance
        // another thread has just created.
        if(_currentOrganizationStructureDao == null) {
          // The implementation receives this database and runs its queries through it.
          _currentOrganizationStructureDao = new CurrentOrganizationStructureDao_Impl(this);
        }
        // Returning inside the lock hands back the single shared instance whichever thread created
        // it.
        return _currentOrganizationStructureDao;
      }
    }
  }

  @Override
  public AuthDao authDao() {
    if (_authDao != null) {
      return _authDao;
    } else {
      synchronized(this) {
        if(_authDao == null) {
          _authDao = new AuthDao_Impl(this);
        }
        return _authDao;
      }
    }
  }

  @Override
  public TaskListDao taskListDao() {
    if (_taskListDao != null) {
      return _taskListDao;
    } else {
      synchronized(this) {
        if(_taskListDao == null) {
          _taskListDao = new TaskListDao_Impl(this);
        }
        return _taskListDao;
      }
    }
  }

  @Override
  public JobListDao jobListDao() {
    if (_jobListDao != null) {
      return _jobListDao;
    } else {
      synchronized(this) {
        if(_jobListDao == null) {
          _jobListDao = new JobListDao_Impl(this);
        }
        return _jobListDao;
      }
    }
  }

  @Override
  public DefectGroupDao defectGroupDao() {
    if (_defectGroupDao != null) {
      return _defectGroupDao;
    } else {
      synchronized(this) {
        if(_defectGroupDao == null) {
          _defectGroupDao = new DefectGroupDao_Impl(this);
        }
        return _defectGroupDao;
      }
    }
  }

  @Override
  public DefectDao defectDao() {
    if (_defectDao != null) {
      return _defectDao;
    } else {
      synchronized(this) {
        if(_defectDao == null) {
          _defectDao = new DefectDao_Impl(this);
        }
        return _defectDao;
      }
    }
  }

  @Override
  public DefectFavoriteDao defectFavoriteDao() {
    if (_defectFavoriteDao != null) {
      return _defectFavoriteDao;
    } else {
      synchronized(this) {
        if(_defectFavoriteDao == null) {
          _defectFavoriteDao = new DefectFavoriteDao_Impl(this);
        }
        return _defectFavoriteDao;
      }
    }
  }

  @Override
  public JobCipherDao jobCipherDao() {
    if (_jobCipherDao != null) {
      return _jobCipherDao;
    } else {
      synchronized(this) {
        if(_jobCipherDao == null) {
          _jobCipherDao = new JobCipherDao_Impl(this);
        }
        return _jobCipherDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  @Override
  public ActiveTaskDao activeTaskDao() {
    if (_activeTaskDao != null) {
      return _activeTaskDao;
    } else {
      synchronized(this) {
        if(_activeTaskDao == null) {
          _activeTaskDao = new ActiveTaskDao_Impl(this);
        }
        return _activeTaskDao;
      }
    }
  }

  @Override
  public MediaStorageDao mediaStorageDao() {
    if (_mediaStorageDao != null) {
      return _mediaStorageDao;
    } else {
      synchronized(this) {
        if(_mediaStorageDao == null) {
          _mediaStorageDao = new MediaStorageDao_Impl(this);
        }
        return _mediaStorageDao;
      }
    }
  }

  @Override
  public LinearTaskDao linearTaskDao() {
    if (_linearTaskDao != null) {
      return _linearTaskDao;
    } else {
      synchronized(this) {
        if(_linearTaskDao == null) {
          _linearTaskDao = new LinearTaskDao_Impl(this);
        }
        return _linearTaskDao;
      }
    }
  }

  @Override
  public OfflineDataDao offlineDataDao() {
    if (_offlineDataDao != null) {
      return _offlineDataDao;
    } else {
      synchronized(this) {
        if(_offlineDataDao == null) {
          _offlineDataDao = new OfflineDataDao_Impl(this);
        }
        return _offlineDataDao;
      }
    }
  }
}
