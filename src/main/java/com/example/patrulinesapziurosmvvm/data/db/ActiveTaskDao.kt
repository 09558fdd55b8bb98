/*
 * Room data access for the active_task table: rows are replaced on insert, read as an observed or
 * one-shot list, and deleted one task at a time or all together.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.ActiveTaskEntry

@Dao
interface ActiveTaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(activeTaskEntry: ActiveTaskEntry)

    @Query("select * from active_task e ")
    fun getActiveTasks (): LiveData<List<ActiveTaskEntry>>

    /**
     * Runs synchronously on the calling thread, and the builder does not allow main-thread
     * queries, so this must be called from a background thread.
     */
    @Query("select * from active_task e ")
    fun getActiveTasks2 (): List<ActiveTaskEntry>

    @Query("delete from active_task where taskId=:taskId")
    fun clearActiveTask(taskId: Long)

    @Query("delete from active_task")
    fun deleteAllActiveTasks()

    /**
     * Also sets started to 1, and a taskId with no row updates nothing.
     */
    @Query("update active_task set cipher=:cipher, started=1 where taskId=:taskId")
    fun updateActiveTaskCipher(taskId: Long, cipher: String)
}
