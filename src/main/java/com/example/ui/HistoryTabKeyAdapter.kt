package com.example.ui

import com.example.data.BookingEntity

/**
 * Key adapter for the booking history list: maps each index to the key
 * returned by the supplied [keyExtractor] for the booking at that index.
 */
internal class HistoryTabKeyAdapter(
    private val keyExtractor: (BookingEntity) -> Any,
    private val bookings: List<BookingEntity>
) : (Int) -> Any {
    /**
     * Index must be within bookings, or this throws; extracted keys must be unique across the
     * list.
     */
    override fun invoke(index: Int): Any = keyExtractor(bookings[index])
}
