/*
 * Room access to the favorites table: it is written in bulk, read whole as LiveData or as a direct
 * list, and cleared in one statement.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry

@Dao
interface DefectFavoriteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(defectFavoriteEntry: List<DefectFavoriteEntry>)

    @Query("select * from favorites")
    fun getFavoriteList(): LiveData<List<DefectFavoriteEntry>>

    /**
     * Reads synchronously, so it must be called from a background thread because main-thread
     * queries are not enabled.
     */
    @Query("select * from favorites")
    fun getFavoriteListNew(): List<DefectFavoriteEntry>

    @Query("delete from favorites")
    fun deleteAllFavorites()
}
