/*
 * Drives BookingViewModel through a rejected submission and then a successful one. Whitespace-only
 * name and contact, plus an untouched description, must raise all three error flags and leave the
 * state Idle. Padded valid input is then submitted, and the main looper is pumped until the state
 * becomes Success. The test then checks the trimmed saved row, the task id format, the WhatsApp
 * text and the form reset.
 */
package com.example.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BookingViewModelTest {
    @Test
    fun submitBookingFlagsBlankFieldsThenSavesTrimmedBookingAndClearsForm() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dao = AppDatabase.getDatabase(app).bookingDao()
        // DAO calls suspend, and an empty table lets single() below prove that exactly one row was
        // saved.
        runBlocking { dao.clearAllBookings() }
        val viewModel = BookingViewModel(app)

        viewModel.onNameChange("  ")
        viewModel.onContactChange(" \t")
        viewModel.submitBooking()
        // Whitespace counts as blank, and the description was never set.
        assertTrue(viewModel.nameError && viewModel.contactError && viewModel.descriptionError)
        assertEquals(SubmissionUiState.Idle, viewModel.submissionState.value)
        viewModel.onNameChange(" Ann ")
        // Editing a field clears its flag at once, without resubmitting.
        assertFalse(viewModel.nameError)

        viewModel.onContactChange("0977 ")
        viewModel.onDescriptionChange(" Post a letter ")
        viewModel.selectedCategory = "Postal Run"
        viewModel.selectedLocation = "Livingstone"
        viewModel.submitBooking()
        // Submission finishes asynchronously, so Robolectric's main looper is idled for up to 5
        // seconds. On timeout the cast below throws.
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.submissionState.value !is SubmissionUiState.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val success = viewModel.submissionState.value as SubmissionUiState.Success
        val row = runBlocking { dao.getAllBookings().first() }.single()
        // For example, WM-A1B2C3: six uppercase letters or digits.
        assertTrue(success.taskId.matches(Regex("WM-[A-Z0-9]{6}")))
        // " Ann " and "0977 " are stored trimmed, and new rows start as "Pending Review".
        assertEquals(
            listOf(success.taskId, "Ann", "0977", "Postal Run", "Post a letter", "Livingstone", "Pending Review"),
            listOf(row.taskId, row.clientName, row.clientContact, row.taskCategory, row.description, row.location, row.status)
        )
        assertTrue(success.whatsappMessage.contains("Task ID: ${success.taskId}\nName: Ann\nCity: Livingstone"))
        // After success, text fields are emptied and category and location return to "Business
        // Errand" and "Lusaka".
        assertEquals(listOf("", "", "Business Errand", "", "Lusaka"), with(viewModel) {
            listOf(clientName, clientContact, selectedCategory, description, selectedLocation)
        })
    }
}
