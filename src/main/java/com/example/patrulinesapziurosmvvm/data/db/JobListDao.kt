/*
 * Room access to jobs: both list reads keep only rows with workspaceId 2, sorted by code.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry

@Dao
interface JobListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(jobEntry: List<JobEntry>)

    @Query("select * from jobs where workspaceId=2 ORDER BY code ASC")
    fun getJobList(): LiveData<List<JobEntry>>

    @Query("select * from jobs where workspaceId=2 ORDER BY code ASC")
    fun getJobListNew(): List<JobEntry>

    /**
     * Counts rows from every workspace, so it can exceed the size of getJobList. For example, 5
     * jobs in workspace 2 and 3 elsewhere give 8.
     */
    @Query("select (count(id)) from jobs")
    fun countJobList():Long

    @Query("delete from jobs")
    fun deleteAllJobs()
}
