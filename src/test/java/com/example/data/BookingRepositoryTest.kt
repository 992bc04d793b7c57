/*
 * Checks that BookingRepository.insert always stores the booking locally, but marks the row synced
 * and writes an "errands" document only when a default FirebaseApp exists. The test empties the
 * Room table, inserts one booking with no Firebase app and one after initializeApp, then reads
 * rows through the DAO and the in-memory Firestore documents map.
 */
package com.example.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

@RunWith(AndroidJUnit4::class)
class BookingRepositoryTest {
    /**
     * Only the task id varies, so the field map asserted at the end must match these literals.
     */
    private fun booking(taskId: String) = BookingEntity(
        taskId = taskId, clientName = "Ann", clientContact = "0977",
        taskCategory = "Postal Run", description = "Post a letter", location = "Livingstone"
    )

    @Test
    fun insertSyncsWithFirebaseAppAndStaysLocalWithout() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dao = AppDatabase.getDatabase(app).bookingDao()
        // The database is shared through getDatabase, so stale rows would otherwise enter the map
        // below.
        dao.clearAllBookings()
        val repository = BookingRepository(app, dao)

        // Must run before the first insert; without an app, FirebaseFirestore.getInstance throws
        // IllegalStateException.
        FirebaseApp.clearInstancesForTest()
        assertTrue(repository.insert(booking("WM-LOCAL1")))
        FirebaseApp.initializeApp(app)
        assertTrue(repository.insert(booking("WM-CLOUD1")))

        val rows = dao.getAllBookings().first().associateBy { it.taskId }
        assertFalse(rows.getValue("WM-LOCAL1").synced)
        assertTrue(rows.getValue("WM-CLOUD1").synced)
        val errands = FirebaseFirestore.getInstance().documents.getValue("errands")
        assertNull(errands["WM-LOCAL1"])
        val document = errands.getValue("WM-CLOUD1")
        // serverTimestamp becomes the write time, so only its type is checked before it is dropped
        // from the comparison.
        assertTrue(document["created_at"] is Date)
        // Fields are renamed on upload, e.g. clientContact to contact_method and location to city.
        assertEquals(
            mapOf(
                "task_id" to "WM-CLOUD1", "client_name" to "Ann", "contact_method" to "0977", "city" to "Livingstone",
                "errand_type" to "Postal Run", "description" to "Post a letter", "status" to "New Request"
            ),
            document - "created_at"
        )
    }
}
