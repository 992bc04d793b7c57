package com.example.ui

import com.example.data.BookingEntity

/**
 * Content type adapter for the booking history list: maps each index to the
 * content type of the booking at that index.
 */
internal class HistoryTabContentTypeAdapter(
    private val contentTypeExtractor: (BookingEntity) -> Any?,
    private val bookings: List<BookingEntity>
) : (Int) -> Any? {
    /**
     * Index must be within bookings, or this throws; a null result gives that booking the default
     * type.
     */
    override fun invoke(index: Int): Any? = contentTypeExtractor(bookings[index])
}
