package com.example.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.R

@Composable
fun RunnerApplicationDialog(viewModel: BookingViewModel, onDismiss: () -> Unit) {
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var city by remember { mutableStateOf("") }
    var why by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    var sent by remember { mutableStateOf<Boolean?>(null) }
    Dialog(onDismissRequest = onDismiss) {
        Card {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Become a runner", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                    IconButton(onClick = onDismiss, content = ComposableSingletons.ExtraScreensKt.closeIcon)
                }
                Image(
                    painterResource(R.drawable.img_runner_illustration),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(96.dp)
                )
                when (sent) {
                    null -> {
                        OutlinedTextField(name, { name = it }, label = { Text("Full name") }, singleLine = true)
                        OutlinedTextField(phone, { phone = it }, label = { Text("Phone") }, singleLine = true)
                        OutlinedTextField(city, { city = it }, label = { Text("City") }, singleLine = true)
                        OutlinedTextField(why, { why = it }, label = { Text("Why do you want to run errands?") })
                        Button(
                            onClick = {
                                sending = true
                                viewModel.submitRunnerApplication(name, phone, city, why) { sent = it }
                            },
                            enabled = !sending,
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Send application") }
                    }
                    true -> Text("Application sent. We will contact you soon.")
                    false -> Text("Your application could not be sent. Please try again later.")
                }
                if (sent != null) {
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                        content = ComposableSingletons.ExtraScreensKt.boldCloseText
                    )
                }
            }
        }
    }
}
