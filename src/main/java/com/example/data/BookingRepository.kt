/*
 * Keeps bookings in a Room table through the DAO and copies errands, runner applications and
 * reviews to Firestore collections. insert writes locally first. Only when a Firebase app exists
 * does it write the errand to Firestore, then set the row's synced flag on success, so a cloud
 * failure never loses the local row. The runner and review submissions write nothing locally, and
 * their Boolean reports only cloud success. Status updates, sync updates and clearing go straight
 * to the DAO by row ID.
 */
package com.example.data

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await

class BookingRepository(
    private val context: Context,
    private val bookingDao: BookingDao
) {
    /**
     * Read straight from the DAO, so observers see every local row, including rows that were never
     * synced.
     */
    val allBookings: Flow<List<BookingEntity>> = bookingDao.getAllBookings()

    private val repositoryScope = CoroutineScope(Dispatchers.IO)

    /**
     * Inserts the booking into the local Room database and then attempts to sync it with Firebase Cloud Firestore.
     */
    suspend fun insert(booking: BookingEntity): Boolean {
        // 1. Insert into local SQLite/Room database
        val localId = bookingDao.insertBooking(booking)
        Log.d("BookingRepository", "Saved locally with ID: $localId")

        // 2. Cloud-sync attempt (with local fail-safe)
        try {
            // With no initialized Firebase app, the booking stays unsynced and the result depends
            // only on the local insert.
            if (FirebaseApp.getApps(context).isEmpty()) {
                Log.w("BookingRepository", "Firebase Firestore skip: Firebase App not initialized. Saved locally only.")
                return localId > 0
            }

            try {
                val firestore = FirebaseFirestore.getInstance()
                // These keys are the cloud schema, not the entity's field names. Status is always
                // sent as "New Request" whatever the local status is, and the server sets the
                // timestamp rather than using creationTime. Because set uses taskId as the
                // document ID, a later booking with the same taskId replaces the earlier document.
                val errandData = hashMapOf(
                    "task_id" to booking.taskId,
                    "client_name" to booking.clientName,
                    "contact_method" to booking.clientContact,
                    "city" to booking.location,
                    "errand_type" to booking.taskCategory,
                    "description" to booking.description,
                    "status" to "New Request",
                    "created_at" to FieldValue.serverTimestamp()
                )
                // Write into errands collection using task_id as Firestore document ID
                firestore.collection("errands")
                    .document(booking.taskId)
                    .set(errandData)
                    .await()

                // Mark as synced locally after successful cloud write
                bookingDao.updateSyncStatus(localId.toInt(), true)
                // Reached only after the write completed and the row was marked synced; the Long
                // row ID is narrowed to Int for the DAO call.
                Log.d("BookingRepository", "Successfully synced to Firestore for local ID: $localId with Task ID: ${booking.taskId}")
            } catch (e: Exception) {
                // The failure is swallowed: the row keeps synced = false and the method still
                // returns the local result.
                Log.e("BookingRepository", "Sync to Firestore failed: ${e.localizedMessage}. Saved locally.")
            }
        } catch (e: Exception) {
            Log.e("BookingRepository", "Error checking Firebase initialization: ${e.localizedMessage}")
        }
        // True means only that the local insert produced a positive row ID; it says nothing about
        // the cloud write.
        return localId > 0
    }

    /**
     * Takes the local row ID, the same value insert passes after a successful cloud write.
     */
    suspend fun updateSync(id: Int, synced: Boolean) {
        bookingDao.updateSyncStatus(id, synced)
    }

    /**
     * Changes only the local status; nothing here pushes it to Firestore.
     */
    suspend fun updateBookingStatus(id: Int, status: String) {
        bookingDao.updateBookingStatus(id, status)
    }

    suspend fun clearAll() {
        bookingDao.clearAllBookings()
    }

    suspend fun submitRunnerApplication(name: String, phone: String, city: String, why: String): Boolean {
        return try {
            // Returns false with no write anywhere, so callers cannot tell this case apart from a
            // failed upload.
            if (FirebaseApp.getApps(context).isEmpty()) {
                Log.w("BookingRepository", "Firebase not initialized, runner application saved locally only")
                return false
            }
            val firestore = FirebaseFirestore.getInstance()
            val data = hashMapOf(
                "name" to name,
                "phone" to phone,
                "city" to city,
                "why" to why,
                "status" to "Pending Review",
                "created_at" to FieldValue.serverTimestamp()
            )
            // add lets Firestore generate the document ID, so repeated submissions create separate
            // documents instead of overwriting.
            firestore.collection("runners")
                .add(data)
                .await()
            Log.d("BookingRepository", "Runner application successfully synced to Firestore")
            true
        } catch (e: Exception) {
            Log.e("BookingRepository", "Failed to submit runner application to Firestore: ${e.localizedMessage}")
            false
        }
    }

    suspend fun submitReview(bookingId: String, stars: Int, comment: String): Boolean {
        return try {
            // Same guard as for runner applications: the method returns false and nothing is
            // stored.
            if (FirebaseApp.getApps(context).isEmpty()) {
                Log.w("BookingRepository", "Firebase not initialized, review saved locally only")
                return false
            }
            val firestore = FirebaseFirestore.getInstance()
            // bookingId is stored as given and is not checked against local rows or errand
            // documents.
            val data = hashMapOf(
                "booking_id" to bookingId,
                "stars" to stars,
                "comment" to comment,
                "created_at" to FieldValue.serverTimestamp()
            )
            // Write into reviews collection in Firestore
            firestore.collection("reviews")
                .add(data)
                .await()
            Log.d("BookingRepository", "Review successfully synced to Firestore")
            true
        } catch (e: Exception) {
            Log.e("BookingRepository", "Failed to submit review to Firestore: ${e.localizedMessage}")
            false
        }
    }
}
