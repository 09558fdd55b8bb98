/*
 * Room access to tasks: every read and the count keep only rows whose status is 'planned', while
 * the delete clears all rows.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.TaskEntry

@Dao
interface TaskListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(taskEntry: List<TaskEntry>)

    @Query("select * from tasks where status = 'planned'")
    fun getTaskList(): LiveData<List<TaskEntry>>

    /**
     * Maps the same rows to CustomTaskEntry instead of TaskEntry, and Room fills the fields whose
     * names match columns.
     */
    @Query("select * from tasks where status = 'planned'")
    fun getCustomTaskList(): LiveData<List<CustomTaskEntry>>

    @Query("select * from tasks where status = 'planned'")
    fun getCustomTaskListNew(): List<CustomTaskEntry>

    @Query("delete from tasks")
    fun deleteAllTasks()

    /**
     * Counts only planned tasks, so after deleteAllTasks, or with none planned, it returns 0.
     */
    @Query("select count(*) from tasks where status = 'planned'")
    fun countTaskList(): Long
}
