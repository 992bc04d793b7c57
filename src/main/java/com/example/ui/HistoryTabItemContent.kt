package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.data.BookingEntity

/**
 * Item content for the booking history list: shows a history card for the
 * booking at the given index.
 */
internal fun HistoryTabItemContent(
    bookings: List<BookingEntity>,
    onComplete: (BookingEntity) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val booking = bookings[index]
        // Keyed on both callback and booking, so the click lambda survives recomposition yet never
        // completes a stale booking or calls an old callback.
        val onCompleteClick = remember(onComplete, booking) { { onComplete(booking) } }
        BookingHistoryItemCard(booking, onCompleteClick)
}
