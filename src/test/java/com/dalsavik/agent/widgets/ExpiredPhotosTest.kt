/*
 * Seeds the Room image table with three rows, calls App.onCreate, and expects only one row to be
 * gone: the one flagged true and dated 31 days back. The 29-day flagged row and the 40-day
 * unflagged row must remain.
 */
package com.dalsavik.agent.widgets

import androidx.room.Room
import com.dalsavik.agent.App
import com.dalsavik.agent.Constants
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.entities.RoomImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExpiredPhotosTest {

    @Test
    fun everyStartRemovesTheUploadedPhotosOlderThanAMonth() {
        val app = RuntimeEnvironment.getApplication() as App
        val images = Room.databaseBuilder(app, AppDatabase::class.java, Constants.DDBB_NAME).build().imageDao()
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        runBlocking {
            // The cutoff lies between 29 and 31 days, and the 40-day row survives only because its
            // flag is false.
            images.insertAll(
                RoomImage(0, "501", "/uploaded-31-days-ago", "/a", true, now - 31 * day),
                RoomImage(0, "501", "/uploaded-29-days-ago", "/b", true, now - 29 * day),
                RoomImage(0, "501", "/waiting-40-days", "/c", false, now - 40 * day))
        }
        app.onCreate()
        TestBackend.waitFor { runBlocking { images.getAll() }.size == 2 }
        // assertEquals compares the lists in order, so getAll must return the two remaining rows
        // in insertion order.
        assertEquals(listOf("/uploaded-29-days-ago", "/waiting-40-days"), runBlocking { images.getAll() }.map { it.imagePathGallery })
    }
}
