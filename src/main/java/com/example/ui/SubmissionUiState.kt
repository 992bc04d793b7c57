/*
 * Models a submission's states: idle, in progress, succeeded with sync and task details, or failed
 * with a message.
 */
package com.example.ui

sealed interface SubmissionUiState {
    object Idle : SubmissionUiState
    object Submitting : SubmissionUiState
    data class Success(
        val isSynced: Boolean,
        val taskId: String,
        val whatsappMessage: String
    ) : SubmissionUiState
    data class Error(val message: String) : SubmissionUiState
}
