package com.dalsavik.agent.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Insert with id 0 so Room generates the key; saveData defaults to construction time in epoch
 * milliseconds.
 */
@Entity
data class RoomImage(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo() val sanctionId: String,
    @ColumnInfo() val imagePathGallery: String,
    @ColumnInfo() val imagePathLocal: String,
    @ColumnInfo() val isUploaded :Boolean,
    @ColumnInfo() val saveData: Long = System.currentTimeMillis()
)
