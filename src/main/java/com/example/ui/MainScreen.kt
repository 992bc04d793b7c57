package com.example.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.DirectionsRun
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.R

@Composable
fun WelcomeScreen(onContinue: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Image(
            painter = painterResource(R.drawable.img_welcome_illustration),
            contentDescription = "Welcome",
            modifier = Modifier.fillMaxWidth().height(180.dp)
        )
        Text("Welcome to ${stringResource(R.string.app_name)}", style = MaterialTheme.typography.headlineSmall)
        Text(
            "Book an errand in a minute, follow it by its task code and rate it when it is done.",
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { Text("Get started") }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(viewModel: BookingViewModel) {
    val isDarkMode by viewModel.isDarkMode.collectAsState()
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var showRunnerDialog by rememberSaveable { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.app_name)) },
            navigationIcon = {
                Image(
                    painterResource(R.drawable.img_brand_logo),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 12.dp).size(28.dp)
                )
            },
            actions = {
                IconButton(onClick = { showRunnerDialog = true }) {
                    Icon(Icons.Default.DirectionsRun, contentDescription = "Become a runner")
                }
                IconButton(onClick = viewModel::resetWelcome) {
                    Icon(Icons.Default.Info, contentDescription = "Show welcome")
                }
                IconButton(onClick = viewModel::toggleDarkMode) {
                    Icon(
                        if (isDarkMode) Icons.Default.LightMode else Icons.Default.DarkMode,
                        contentDescription = "Dark mode"
                    )
                }
            }
        )
        TabRow(selectedTabIndex = tab) {
            listOf("Book", "History").forEachIndexed { index, title ->
                Tab(selected = tab == index, onClick = { tab = index }, text = { Text(title) })
            }
        }
        if (tab == 0) BookTab(viewModel) else HistoryTab(viewModel)
    }
    if (showRunnerDialog) RunnerApplicationDialog(viewModel, onDismiss = { showRunnerDialog = false })
}
