/*
 * Room access to job_cipher_list: bulk inserts that replace on conflict, full reads as LiveData or
 * as a list, and a full clear.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry

@Dao
interface JobCipherDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(jobCipherEntry: List<JobCipherEntry>)

    @Query("select * from job_cipher_list")
    fun getJobCipherList():LiveData<List<JobCipherEntry>>

    /**
     * Reads every row synchronously, in no set order, so it must run off the main thread.
     */
    @Query("select * from job_cipher_list")
    fun getJobCipherListNew():List<JobCipherEntry>


    @Query("delete from job_cipher_list")
    fun deleteAllJobCiphers()

    @Query("SELECT code FROM job_cipher_list")
    fun getCipherList(): List<JobCipherEntry>
}
