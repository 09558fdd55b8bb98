/*
 * Room access to linear_tasks: one task is inserted at a time, all tasks are read synchronously,
 * and all are deleted together.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.LinearTask

@Dao
interface LinearTaskDao {

    /**
     * A task whose primary key is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(linearTask: LinearTask)

    @Query("SELECT * FROM linear_tasks")
    fun getLinearTasks(): List<LinearTask>

    @Query("delete from linear_tasks")
    fun deleteAllLinearTasks()
}
