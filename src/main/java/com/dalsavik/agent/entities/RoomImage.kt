/*
 * Room row linking a sanction id to an image's paths, upload flag and save time.
 */
package com.dalsavik.agent.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must name columns localPath for imagePathGallery and timeStamp for saveData.
 */
@Entity(tableName = "localimages")
data class RoomImage(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo() val sanctionId: String,
    @ColumnInfo(name = "localPath") val imagePathGallery: String,
    @ColumnInfo() val imagePathLocal: String,
    @ColumnInfo() val isUploaded :Boolean,
    @ColumnInfo(name = "timeStamp") val saveData: Long = System.currentTimeMillis()
)
