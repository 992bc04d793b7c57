package com.example

import android.app.Application
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.AppDatabase
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun clearBookingsAndWelcome() {
        runBlocking { AppDatabase.getDatabase(app).bookingDao().clearAllBookings() }
        app.getSharedPreferences("workmotion_prefs", 0).edit().clear().commit()
        // The ViewModel factory keeps the first test's Application in a static; let it take this test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    @After
    fun closeActivities() = scenarios.forEach { it.close() }

    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }

    private fun start() = launch().also { rule.onNodeWithText("Get started").performClick() }

    private fun waitFor(text: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun collection(name: String) = FirebaseFirestore.getInstance().documents.getValue(name).values

    /** Draws the window into target/NAME.png and returns the picture. */
    private fun screenshot(scenario: ActivityScenario<MainActivity>, name: String): Bitmap {
        rule.waitForIdle()
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val view = it.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
        }
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: ${file.absolutePath}")
        return bitmap
    }

    /** Books an errand through the form and returns the task code that the success dialog shows. */
    private fun book(description: String): String {
        rule.onNodeWithText("Your name").performTextInput("Ann")
        rule.onNodeWithText("Phone or email").performTextInput("0977")
        rule.onNodeWithText("Description").performTextInput(description)
        rule.onNodeWithText("Submit booking").performScrollTo().performClick()
        waitFor("Booking received")
        val code = shownTaskCode()
        rule.onNodeWithText("Close").performClick()
        return code
    }

    private fun shownTaskCode() =
        rule.onNodeWithText("WM-", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].single().text

    @Test
    fun welcomeOnceThenMainScreenWithDarkMode() {
        val first = launch()
        rule.onNodeWithContentDescription("Welcome").assertIsDisplayed()
        screenshot(first, "welcome")
        rule.onNodeWithText("Get started").performClick()
        rule.onNodeWithText("History").assertIsDisplayed()
        val light = screenshot(first, "main")
        rule.onNodeWithContentDescription("Dark mode").performClick()
        val dark = screenshot(first, "main-dark")
        val x = light.width / 2
        val y = light.height - 10
        assertNotEquals(light.getPixel(x, y), dark.getPixel(x, y))
        first.close()

        launch()
        rule.onNodeWithText("Book").assertIsDisplayed()
        assertTrue(rule.onAllNodesWithText("Get started").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun bookingFormShowsErrorsThenSuccessDialogWithCopyShareAndClose() {
        start()
        rule.onNodeWithText("Submit booking").performScrollTo().performClick()
        listOf("Enter your name", "Enter how we can reach you", "Describe the errand").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        rule.onNodeWithText("Shopping ideas").performScrollTo()
        rule.onNodeWithText("Groceries").performClick()
        rule.onNodeWithText("Category: Pick-up/Delivery").assertExists()
        rule.onNodeWithText("Please purchase Groceries from the supermarket", substring = true).assertExists()
        assertTrue(runBlocking { AppDatabase.getDatabase(app).bookingDao().getAllBookings().first() }.isEmpty())

        rule.onNodeWithText("Your name").performTextInput("Ann")
        rule.onNodeWithText("Phone or email").performTextInput("0977")
        rule.onNodeWithText("Submit booking").performScrollTo().performClick()
        waitFor("Booking received")
        val code = shownTaskCode()
        assertTrue(code.matches(Regex("WM-[A-Z0-9]{6}")))
        rule.onNodeWithText("Saved. History shows whether it was sent to our team.").assertExists()
        assertEquals("Ann", collection("errands").single { it["task_id"] == code }["client_name"])

        rule.onNodeWithText("Copy Code").performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        rule.onNodeWithText("Share via WhatsApp").performClick()
        val shared = shadowOf(app).nextStartedActivity.data!!.getQueryParameter("text")!!
        assertTrue(shared.contains("Task ID: $code\nName: Ann"))
        rule.onNodeWithText("Close").performClick()
        assertTrue(rule.onAllNodesWithText("Booking received").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("Ann").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun historyListsNewestFirstCompletesWithReviewAndClears() {
        start()
        book("first errand")
        val second = book("second errand")
        rule.onNodeWithText("History").performClick()
        waitFor("second errand")
        assertTrue(
            rule.onNodeWithText("second errand").getUnclippedBoundsInRoot().top <
                rule.onNodeWithText("first errand").getUnclippedBoundsInRoot().top
        )

        rule.onAllNodesWithText("Mark complete").onFirst().performClick()
        waitFor("Status: Completed")
        rule.onNodeWithText("Rate your errand").assertIsDisplayed()
        rule.onNodeWithContentDescription("4 of 5 stars").performClick()
        rule.onNodeWithText("Anything we could improve? (Optional)").performTextInput("Quick")
        rule.onNodeWithText("Submit").performClick()
        waitFor("Thank you for your review.")
        val review = collection("reviews").single { it["booking_id"] == second }
        assertEquals(listOf(4, "Quick"), listOf(review["stars"], review["comment"]))

        rule.onNodeWithText("Clear history").performClick()
        waitFor("No bookings yet.")
        assertTrue(rule.onAllNodesWithText("first errand").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun runnerApplicationIsSentAndClosed() {
        start()
        rule.onNodeWithContentDescription("Become a runner").performClick()
        rule.onNodeWithText("Full name").performTextInput("Ben")
        rule.onNodeWithText("Phone").performTextInput("0966")
        rule.onNodeWithText("City").performTextInput("Ndola")
        rule.onNodeWithText("Why do you want to run errands?").performTextInput("I know the town")
        rule.onNodeWithText("Send application").performClick()
        waitFor("Application sent.")
        val application = collection("runners").single { it["name"] == "Ben" }
        assertEquals(
            listOf("0966", "Ndola", "I know the town", "Pending Review"),
            listOf(application["phone"], application["city"], application["why"], application["status"])
        )
        rule.onNodeWithText("Close").performClick()
        assertTrue(rule.onAllNodesWithText("Become a runner").fetchSemanticsNodes().isEmpty())
    }
}
