/*
 * Room queries over the localimages table: reads by sanction, by upload flag or all rows, inserts,
 * and deletes by entity or local path. These calls suspend, so they must run from a coroutine.
 */
package com.dalsavik.agent.widgets

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalsavik.agent.entities.RoomImage

/**
 * Image Dao
 */
@Dao
interface ImageDao {
    @Query("SELECT * FROM localimages WHERE sanctionId IN (:sanctionId)")
    suspend fun getAllFromSanction(vararg sanctionId: String): List<RoomImage>

    @Query("SELECT * FROM localimages WHERE isUploaded = 0")
    suspend fun getAllUnuploaded(): List<RoomImage>

    @Query("SELECT * FROM localimages")
    suspend fun getAll(): List<RoomImage>


    /**
     * A row whose key already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg images: RoomImage)

    @Delete
    suspend fun delete(image: RoomImage)

    /**
     * Deletes every row with exactly this path; if none match, nothing changes.
     */
    @Query("DELETE FROM localimages WHERE localPath = :path")
    suspend fun deleteByPath(path: String)

    /**
     * Removes all data that has been uploaded and is old enough
     * defaults to a month
     */
    @Query("DELETE FROM localimages WHERE isUploaded = 1 AND (:currentTime - timeStamp) > :totalTime")
    fun removeExpiredData(currentTime: Long = System.currentTimeMillis(),
                          totalTime: Long = 30L * 24 * 60 * 60 * 1000): Int
}
