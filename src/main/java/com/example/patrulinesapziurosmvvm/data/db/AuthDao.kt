/*
 * Room access to user_auth: auth responses are stored, and the row whose userId is 0 is observed.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse

@Dao
interface AuthDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(userEntry: AuthEntryResponse)

    /**
     * The LiveData emits null while no such row exists.
     */
    @Query("select * from user_auth where userId=0")
    fun getAuth(): LiveData<AuthEntryResponse>
}
