/*
 * Moves the schema from version 1 to 2 by adding a non-null jobNameInApp text column to favorites,
 * filling existing rows with an empty string.
 */
package com.example.patrulinesapziurosmvvm.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class PatrolInspectionDatabase_AutoMigration_1_2_Impl extends Migration {
  public PatrolInspectionDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `favorites` ADD COLUMN `jobNameInApp` TEXT NOT NULL DEFAULT ''");
  }
}
