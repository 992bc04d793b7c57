package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.BookingViewModel
import com.example.ui.MainScreen
import com.example.ui.WelcomeScreen
import com.example.ui.theme.MyApplicationTheme
import com.google.firebase.FirebaseApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads google_app_id, google_api_key and project_id from the app's string resources.
        FirebaseApp.initializeApp(this)
        setContent {
            val viewModel: BookingViewModel = viewModel()
            val isDarkMode by viewModel.isDarkMode.collectAsState()
            val showWelcome by viewModel.showWelcome.collectAsState()
            MyApplicationTheme(darkTheme = isDarkMode) {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    if (showWelcome) WelcomeScreen(onContinue = viewModel::completeWelcome)
                    else MainScreen(viewModel)
                }
            }
        }
    }
}
