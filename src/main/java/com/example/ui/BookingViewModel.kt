/*
 * Holds the state and actions behind a booking form screen: Compose-observable form fields and
 * error flags, plus StateFlows for submission progress, dark mode, the welcome screen and the
 * stored bookings list. Edits go through the on...Change methods, each of which clears its own
 * error flag. submitBooking validates the form, builds a BookingEntity and a prefilled WhatsApp
 * message, inserts the booking through the repository on viewModelScope, publishes Success and
 * then resets the form. The welcome flag is mirrored in SharedPreferences, while dark mode lives
 * only in memory.
 */
package com.example.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.BookingEntity
import com.example.data.BookingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BookingViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: BookingRepository

    /**
     * Assigned in init from the repository flow via stateIn. It holds an empty list until the
     * first value arrives, and stops collecting 5 seconds after the last subscriber leaves.
     */
    val bookings: StateFlow<List<BookingEntity>>

    var clientName by mutableStateOf("")
    var clientContact by mutableStateOf("")
    /**
     * These defaults are the first entries of categories and locations, and must match the values
     * clearForm restores so a reset form looks like a fresh one.
     */
    var selectedCategory by mutableStateOf("Business Errand")
    var description by mutableStateOf("")
    var selectedLocation by mutableStateOf("Lusaka")

    // Form State Errors
    var nameError by mutableStateOf(false)
    var contactError by mutableStateOf(false)
    var descriptionError by mutableStateOf(false)

    // Submission state
    private val _submissionState = MutableStateFlow<SubmissionUiState>(SubmissionUiState.Idle)
    val submissionState: StateFlow<SubmissionUiState> = _submissionState.asStateFlow()
    private val _isDarkMode = MutableStateFlow(false)
    val isDarkMode: StateFlow<Boolean> = _isDarkMode.asStateFlow()
    fun toggleDarkMode() {
        _isDarkMode.value = !_isDarkMode.value
    }
    /**
     * Property initializers run in declaration order, so this must stay above _showWelcome, which
     * reads it.
     */
    private val sharedPrefs: SharedPreferences = application.getSharedPreferences("workmotion_prefs", Context.MODE_PRIVATE)
    
    /**
     * Reads true when the key has never been written, so the welcome shows on first launch.
     */
    private val _showWelcome = MutableStateFlow(sharedPrefs.getBoolean("show_welcome", true))
    val showWelcome: StateFlow<Boolean> = _showWelcome.asStateFlow()

    fun completeWelcome() {
        // apply writes in the background, and the flow is updated right away, so the UI reacts
        // without waiting for the write.
        sharedPrefs.edit().putBoolean("show_welcome", false).apply()
        _showWelcome.value = false
    }

    fun resetWelcome() {
        sharedPrefs.edit().putBoolean("show_welcome", true).apply()
        _showWelcome.value = true
    }

    /**
     * repository and bookings have no initializers, so they must be assigned here before anything
     * reads them.
     */
    init {
        val db = AppDatabase.getDatabase(application)
        repository = BookingRepository(application, db.bookingDao())
        bookings = repository.allBookings.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    }

    val categories = listOf(
        "Business Errand",
        "Personal Errand",
        "Pick-up/Delivery",
        "Property Verification",
        "House Sitting",
        "Postal Run"
    )

    val locations = listOf(
        "Lusaka",
        "Livingstone"
    )

    fun onNameChange(newValue: String) {
        clientName = newValue
        nameError = false
    }

    fun onContactChange(newValue: String) {
        clientContact = newValue
        contactError = false
    }

    fun onDescriptionChange(newValue: String) {
        description = newValue
        descriptionError = false
    }

    /**
     * Checks all three fields instead of stopping at the first failure, so every empty field gets
     * its flag at once. Whitespace-only input counts as empty: "  " trims to "".
     */
    fun validateForm(): Boolean {
        var isValid = true
        if (clientName.trim().isEmpty()) {
            nameError = true
            isValid = false
        }
        if (clientContact.trim().isEmpty()) {
            contactError = true
            isValid = false
        }
        if (description.trim().isEmpty()) {
            descriptionError = true
            isValid = false
        }
        return isValid
    }

    fun generateTaskId(): String {
        val alphanumeric = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        // Six independent picks from 36 characters give 36^6 combinations, e.g. "WM-A7K2Q9".
        val randomCode = (1..6).map { alphanumeric.random() }.joinToString("")
        return "WM-$randomCode"
    }

    fun submitBooking() {
        // An invalid form returns before submissionState changes, leaving only the error flags
        // set.
        if (!validateForm()) return

        _submissionState.value = SubmissionUiState.Submitting
        viewModelScope.launch {
            val newTaskId = generateTaskId()
            val newBooking = BookingEntity(
                taskId = newTaskId,
                clientName = clientName.trim(),
                clientContact = clientContact.trim(),
                taskCategory = selectedCategory,
                description = description.trim(),
                location = selectedLocation,
                status = "Pending Review"
            )

            // Uses the same trimmed values as the booking. trimIndent removes the raw string's
            // common leading indentation.
            val whatsappMessage = """
                Hello workmotion, I just submitted a request!
                Task ID: $newTaskId
                Name: ${clientName.trim()}
                City: $selectedLocation
                Task: $selectedCategory
                Details: ${description.trim()}
            """.trimIndent()

            val success = repository.insert(newBooking)
            // Success carries the repository's flag even when it is false, so the UI must check
            // it. The form is cleared either way.
            _submissionState.value = SubmissionUiState.Success(success, newTaskId, whatsappMessage)
            clearForm()
        }
    }

    private fun clearForm() {
        clientName = ""
        clientContact = ""
        selectedCategory = "Business Errand"
        description = ""
        selectedLocation = "Lusaka"
        nameError = false
        contactError = false
        descriptionError = false
    }

    /**
     * submissionState stays at Success until this is called.
     */
    fun resetSubmissionState() {
        _submissionState.value = SubmissionUiState.Idle
    }

    /**
     * Replaces any description the user typed. Name, contact and location are kept.
     */
    fun selectShoppingIdea(itemName: String, storeName: String) {
        selectedCategory = "Pick-up/Delivery"
        description = "Errand Request: Shopping errand. Please purchase $itemName from $storeName and deliver to my address."
    }

    fun updateBookingStatus(id: Int, status: String) {
        viewModelScope.launch {
            repository.updateBookingStatus(id, status)
        }
    }

    fun submitRunnerApplication(
        name: String,
        phone: String,
        city: String,
        why: String,
        onResult: (Boolean) -> Unit
    ) {
        // The callback runs only if the coroutine completes, so it is skipped if the view model is
        // cleared first.
        viewModelScope.launch {
            val success = repository.submitRunnerApplication(name, phone, city, why)
            onResult(success)
        }
    }

    fun submitReview(
        bookingId: String,
        stars: Int,
        comment: String,
        onResult: (Boolean) -> Unit = {}
    ) {
        viewModelScope.launch {
            val success = repository.submitReview(bookingId, stars, comment)
            onResult(success)
        }
    }

    fun clearHistory() {
        // Like updateBookingStatus, reports no result or error to the caller.
        viewModelScope.launch {
            repository.clearAll()
        }
    }
}
