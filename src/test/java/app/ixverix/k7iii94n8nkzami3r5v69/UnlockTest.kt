/*
 * Robolectric tests of the unlock and locked screens. Each test seeds SharedPreferences through
 * start and launches MainActivity. A local AccessServer on a free loopback port refuses every code
 * and sends billing back. Network answers arrive off the main thread while the spinner keeps
 * Compose busy, so awaitToast steps the looper and frames by hand. Links are checked through the
 * intents that Robolectric records instead of opening them.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.AccessServer
import java.time.Duration

/** Puts the stored state into SharedPreferences, then starts MainActivity as the launcher would. */
fun start(vararg state: Pair<String, String>): ActivityScenario<MainActivity> {
    // Mode 0 is MODE_PRIVATE, the same mode the activity uses. commit rather than apply makes sure
    // the values are written before the activity reads them.
    val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(MainActivity.PREFS, 0).edit()
    state.forEach { (k, v) -> prefs.putString(k, v) }
    prefs.commit()
    return ActivityScenario.launch(MainActivity::class.java)
}

/**
 * Reads a key from the file MainActivity writes, so tests can check what was saved or cleared.
 */
fun stored(key: String): String? =
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(MainActivity.PREFS, 0).getString(key, null)

@RunWith(AndroidJUnit4::class)
class UnlockTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    // JUnit makes a new instance for each test, so each test gets its own server. Port 0 lets the
    // system choose a free port, and stop in @After releases it.
    private val server: HttpServer = AccessServer.start(0, "TSh 15,000", "https://pay.example/mpesa", 7)
    private val address = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    // Robolectric records started activities rather than running them. nextStartedActivity takes
    // the most recent intent off that record.
    private fun started(): Intent {
        rule.waitForIdle()
        return shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
    }

    /**
     * Waits for the answer of the access server. The spinner runs while it waits, so Compose is
     * never idle then: the frames are stepped by hand until the toast shows and the spinner is gone.
     */
    private fun awaitToast(text: String) {
        val looper = shadowOf(Looper.getMainLooper())
        // Auto-advance is turned off so that each loop step moves the Compose clock by exactly one
        // frame.
        rule.mainClock.autoAdvance = false
        // A ten-second wall-clock limit stops the loop if the toast never appears. The assert
        // below then fails with the last toast text.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() != text && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(20))
            rule.mainClock.advanceTimeByFrame()
        }
        // A few more frames let the recomposition with busy set back to false finish before the
        // test reads the screen.
        repeat(5) { looper.idleFor(Duration.ofMillis(20)); rule.mainClock.advanceTimeByFrame() }
        rule.mainClock.autoAdvance = true
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun firstRunShowsTheFirstUseScreen() {
        start()
        rule.onNodeWithText("Izziii Driver").assertExists()
        rule.onNodeWithText("Weka msimbo wa kufungua uliopewa ili kufungua programu.").assertExists()
        rule.onNodeWithText("Ufikiaji wako umeisha").assertDoesNotExist()
    }

    @Test
    fun typedCodeIsNormalisedAndNeedsThreeCharacters() {
        start()
        val field = rule.onNode(hasSetTextAction())
        field.performTextInput("ab")
        rule.onNodeWithText("Fungua").assertIsNotEnabled()
        field.performTextClearance()
        field.performTextInput("ab 12-x!")
        field.assertTextEquals("AB12-X")
        rule.onNodeWithText("Fungua").assertIsEnabled()
    }

    @Test
    fun unlockReachesTheServerAndItsRefusalKeepsTheLock() {
        // The server setting points at the refusing server. Its error text becomes the toast, and
        // until is never written.
        start("server" to address)
        rule.onNode(hasSetTextAction()).performTextInput("AB12")
        rule.onNodeWithText("Fungua").performScrollTo().performClick()
        awaitToast("Msimbo huu haukubaliwi.")
        rule.onNodeWithText("Izziii Driver").assertExists()
        assertNull(stored("until"))
    }

    @Test
    fun requestCodeOpensTheRequestPage() {
        // With no server setting, the request link opens at its fixed address.
        start()
        rule.onNodeWithText("Omba msimbo").performScrollTo().performClick()
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://driverapp.example/tz/#request-access", intent.dataString)
    }

    @Test
    fun endedAccessShowsThePayCardChecksAgainAndSignsOut() {
        val billing = """{"feeText":"TSh 15,000","payLink":"https://pay.example/mpesa","referralDays":7}"""
        // Stored access ended in the past, so the locked screen shows with the stored billing and
        // sends the stored code when checking again.
        start("server" to address, "code" to "OLD-1", "until" to "2020-01-31", "billing" to billing)
        rule.onNodeWithText("Ufikiaji wako umeisha").assertExists()
        // The end date appears twice, once in the Swahili text and once in the English.
        rule.onAllNodesWithText("31 Jan 2020", substring = true).assertCountEquals(2)
        rule.onNodeWithText("Your access finished on", substring = true).assertExists()
        rule.onNodeWithText(" / mwezi").assertExists()
        rule.onNodeWithText("siku 7 za bure", substring = true).assertExists()
        // The pay button's intent carries payLink exactly as it was stored.
        rule.onNodeWithText("Lipa TSh 15,000 kwa M-Pesa").performScrollTo().performClick()
        assertEquals("https://pay.example/mpesa", started().dataString)

        // The stored code goes back to the server. The refusal keeps the lock, while the returned
        // billing replaces the stored billing.
        rule.onNodeWithText("Angalia tena hali ya ufikiaji").performScrollTo().performClick()
        awaitToast("Msimbo huu haukubaliwi.")
        rule.onNodeWithText("Ufikiaji wako umeisha").assertExists()

        // Sign-out clears every key except server, so until is gone and the first-use screen
        // returns.
        rule.onNodeWithText("Badilisha akaunti / Toka nje").performScrollTo().performClick()
        rule.onNodeWithText("Izziii Driver").assertExists()
        assertNull(stored("until"))
    }

    @Test
    fun payCardWithoutPayLinkShowsTheContactNoticeAndNoTip() {
        // A payLink holding only a space is treated as no link, so the contact notice shows
        // instead. referralDays of zero hides the tip.
        start("until" to "2020-01-31", "billing" to """{"feeText":"TSh 15,000","payLink":" ","referralDays":0}""")
        rule.onNodeWithText("Wasiliana na hello@driverapp.example", substring = true).assertExists()
        rule.onNodeWithText("kwa M-Pesa", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Kidokezo", substring = true).assertDoesNotExist()
    }
}
