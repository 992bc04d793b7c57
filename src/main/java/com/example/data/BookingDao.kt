package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BookingDao {

    /**
     * Newest first; rows made in the same millisecond keep their insertion order, newest first.
     */
    @Query("SELECT * FROM bookings ORDER BY creationTime DESC, id DESC")
    fun getAllBookings(): Flow<List<BookingEntity>>

    @Insert
    suspend fun insertBooking(booking: BookingEntity): Long

    @Query("UPDATE bookings SET synced = :synced WHERE id = :id")
    suspend fun updateSyncStatus(id: Int, synced: Boolean)

    @Query("UPDATE bookings SET status = :status WHERE id = :id")
    suspend fun updateBookingStatus(id: Int, status: String)

    @Query("DELETE FROM bookings")
    suspend fun clearAllBookings()
}
