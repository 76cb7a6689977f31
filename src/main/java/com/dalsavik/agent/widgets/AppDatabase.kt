package com.dalsavik.agent.widgets

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dalsavik.agent.entities.RoomImage

/**
 * Contains a list of data sources
 */
@Database(entities = [RoomImage::class], version = 7)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room ties the RoomImage schema to version 7; changing that entity needs a higher version.
     */
    abstract fun imageDao(): ImageDao
}
