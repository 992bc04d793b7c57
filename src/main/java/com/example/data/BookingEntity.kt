/*
 * Room row for one client booking: the ID is generated on insert, creationTime is stamped at
 * construction, and synced stays false until a cloud write succeeds.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookings")
data class BookingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val taskId: String = "",
    val clientName: String,
    val clientContact: String,
    val taskCategory: String,
    val description: String,
    val location: String,
    val creationTime: Long = System.currentTimeMillis(),
    val status: String = "Pending Review",
    val synced: Boolean = false
)
