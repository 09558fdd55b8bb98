/*
 * Moves the schema from version 2 to 3 by adding a nullable integer mediaId column to
 * media_storage, leaving NULL in every existing row.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class PatrolInspectionDatabase_AutoMigration_2_3_Impl extends Migration {
  public PatrolInspectionDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `media_storage` ADD COLUMN `mediaId` INTEGER DEFAULT NULL");
  }
}
