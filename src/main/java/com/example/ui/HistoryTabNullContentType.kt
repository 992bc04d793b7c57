package com.example.ui

/**
 * Default content type for the booking history list: every item maps to null.
 */
internal class HistoryTabNullContentType : (Any) -> Nothing? {
    /**
     * Returning null for every item puts all items in one shared content type.
     */
    override fun invoke(item: Any): Nothing? = null
}
