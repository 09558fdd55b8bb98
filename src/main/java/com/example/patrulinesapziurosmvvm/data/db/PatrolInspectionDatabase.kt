/*
 * Builds and hands out one Room database file, patrolInspection.db, which holds fifteen entity
 * tables behind fourteen DAOs. Callers get it through invoke on the companion, which creates the
 * instance once under a lock and returns the same object afterwards. The builder registers four
 * migrations that step an on-disk schema from version 3 up to 7 one version at a time, so a
 * version 3 file runs all four in order. The SQL in each migration must leave its tables matching
 * the entity classes, because Room checks the schema when the database opens.
 */
package com.example.patrulinesapziurosmvvm.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.patrulinesapziurosmvvm.data.db.entity.ActiveTaskEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.LinearTask
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.TaskEntry
import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse

/**
 * Raising version requires a matching Migration in buildDatabase. Setting exportSchema to false
 * keeps Room from writing schema files.
 */
@Database(
    entities = [VehiclesEntryResponse::class,
        LocationEntryResponse::class,
        JobEntry::class,
        AuthEntryResponse::class,
        DefectGroupEntry::class,
        DefectEntry::class,
        CurrentOrganizationStructureEntry::class,
        JobCipherEntry::class,
        DefectFavoriteEntry::class,
        TaskEntry::class,
        ActiveTaskEntry::class,
        MediaStorageEntry::class,
        LinearTask::class,
        OfflineDataEntry::class,
        RoadEntryResponse::class],
    version = 7,
    exportSchema = false
)
abstract class PatrolInspectionDatabase: RoomDatabase() {
    /**
     * Room generates the bodies of these DAOs, and every one of them works on this single
     * database.
     */
    abstract fun vehicleDao(): VehicleDao
    abstract fun locationDao(): LocationDao
    abstract fun jobListDao(): JobListDao
    abstract fun authDao(): AuthDao
    abstract fun defectGroupDao(): DefectGroupDao
    abstract fun defectDao(): DefectDao
    abstract fun currentOrganizationStructureDao(): CurrentOrganizationStructureDao
    abstract fun jobCipherDao(): JobCipherDao
    abstract fun defectFavoriteDao(): DefectFavoriteDao
    abstract fun taskListDao(): TaskListDao
    abstract fun activeTaskDao(): ActiveTaskDao
    abstract fun mediaStorageDao(): MediaStorageDao
    abstract fun linearTaskDao(): LinearTaskDao
    abstract fun offlineDataDao(): OfflineDataDao

    companion object {
        /**
         * Volatile makes the write done inside the lock visible to threads that read the field
         * outside it.
         */
        @Volatile private var instance: PatrolInspectionDatabase? = null
        /**
         * A private monitor, so no outside code can hold the same lock.
         */
        private val LOCK = Any()

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite adds a NOT NULL column only when a default is given, and existing rows
                // receive 0.
                database.execSQL("ALTER TABLE 'favorites' ADD COLUMN 'canBeNotMarginal' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE 'defects' ADD COLUMN 'canBeNotMarginal' INTEGER NOT NULL DEFAULT 0")

                // IF NOT EXISTS lets this step run even when the table already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'linear_tasks' ('linearTaskId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'roadNumber' TEXT, 'roadStart' TEXT)")
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Here jobAmount is INTEGER, and the next migration changes its type.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'offline_data' ('offlineDataId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'methodType' TEXT NOT NULL, 'dateCreated' TEXT NOT NULL, 'taskId' INTEGER, 'dateTime' TEXT, 'userId' INTEGER, 'mechanismId' INTEGER, 'cipher' TEXT, 'roadNumber' TEXT, 'roadSide' TEXT, 'roadFrom' INTEGER, 'roadTo' INTEGER, 'comment' TEXT, 'reachesLimit' INTEGER, 'jobCipher' TEXT, 'jobAmount' INTEGER, 'mediaIds' TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'roads' ('roadEntryId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'roadNumber' TEXT NOT NULL, 'roadSectionStart' REAL NOT NULL, 'roadSectionEnd' REAL NOT NULL)")
            }
        }

        // Recreates offline_data with jobAmount stored as REAL
        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The rows queued under version 5 are copied into the recreated table, so unsent
                // work is kept.
                database.execSQL("ALTER TABLE 'offline_data' RENAME TO 'offline_data_5'")
                // Uses the same seventeen columns in the same order as before, and only jobAmount
                // becomes REAL.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'offline_data' ('offlineDataId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'methodType' TEXT NOT NULL, 'dateCreated' TEXT NOT NULL, 'taskId' INTEGER, 'dateTime' TEXT, 'userId' INTEGER, 'mechanismId' INTEGER, 'cipher' TEXT, 'roadNumber' TEXT, 'roadSide' TEXT, 'roadFrom' INTEGER, 'roadTo' INTEGER, 'comment' TEXT, 'reachesLimit' INTEGER, 'jobCipher' TEXT, 'jobAmount' REAL, 'mediaIds' TEXT)")
                // SELECT * relies on that matching column order, and an INTEGER 5 copied into the
                // REAL column is stored as 5.0.
                database.execSQL("INSERT INTO 'offline_data' SELECT * FROM 'offline_data_5'")
                database.execSQL("DROP TABLE 'offline_data_5'")
            }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every stored task row is discarded, and the table is rebuilt with the new column
                // set.
                database.execSQL("DROP TABLE 'tasks'")

                // These columns must match TaskEntry, which Room checks when the database opens.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'tasks'(`deadline` TEXT, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `licensePlate` TEXT, `note` TEXT, `organizationUnitId` INTEGER NOT NULL, `status` TEXT NOT NULL, `workerId` INTEGER)")
            }
        }

        // Double-checked locking so only one database instance is built
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            // The second check inside the lock means a thread that waited while another built the
            // database reuses that instance.
            instance?: buildDatabase(context).also { instance = it }
        }

        /**
         * Uses the application context, so the singleton keeps no shorter-lived context. There is
         * no destructive fallback, so opening a file below version 3 fails for lack of a migration
         * path. Main-thread queries are not allowed, so the synchronous DAO methods need a
         * background thread.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context.applicationContext, PatrolInspectionDatabase::class.java, "patrolInspection.db")
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .build()
    }
}
