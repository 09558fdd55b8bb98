/*
 * Room access to media_storage: items are inserted one at a time and read either for one task or
 * all together, oldest timeStamp first.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry

@Dao
interface MediaStorageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mediaStorageEntry: MediaStorageEntry)

    @Query("select * from media_storage where taskId =:taskId order by timeStamp ASC")
    fun getMediaList(taskId: Long) : List<MediaStorageEntry>

    @Query("select * from media_storage order by timeStamp ASC")
    fun getAllMediaFiles() : LiveData<List<MediaStorageEntry>>

    /**
     * A row is deleted if either condition holds. For example, taskId 4 with cipher A also removes
     * a task 9 row whose cipher is A.
     */
    @Query("delete from media_storage where taskId =:taskId or cipher=:cipher")
    fun clearTaskMedia(taskId: Long, cipher: String)

    @Query("delete from media_storage")
    fun deleteAllMedias()
}
