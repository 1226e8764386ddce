/*
 * Compose tests of the profile form, driven through MainActivity. Stored access that is still open
 * sends the start screen past unlock. With no stored profile the form opens as onboarding; with
 * one, it opens in edit mode. The tests fill fields by label, set dates through the platform
 * picker under Robolectric, and then decode the saved profile from SharedPreferences.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ixverix.k7iii94n8nkzami3r5v69.AccessClient.Companion.json
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.DECLARATION
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class ProfileTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * An access date far in the future, so the date < now branch never shows the unlock screen.
     */
    private val access = "until" to "2099-12-31"

    /**
     * Matches only editable nodes whose text includes the label. It scrolls first because the form
     * scrolls, then replaces the whole value rather than appending.
     */
    private fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)

    /** Taps the DateField and sets the date in Android's picker. */
    private fun pick(label: String, year: Int, month: Int, day: Int) {
        rule.onNodeWithText(label).performScrollTo().performClick()
        rule.waitForIdle()
        // ShadowDialog hands back the last dialog shown, here the picker that DateField opened.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's months start at zero, so month 1 is passed as 0. DateField adds the one
        // back before writing the ISO value.
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitForIdle()
    }

    /**
     * The save button is found by its onboarding title. The edit screen is checked through other
     * texts.
     */
    private fun save() = rule.onNodeWithText("Anza kuendesha na Izziii")

    /** Onboarding with everything but the insurance expiry and the declaration. */
    private fun fillOnboarding() {
        // Only access is seeded, with no profile, so MainActivity opens ProfileScreen in
        // onboarding mode.
        start(access)
        rule.onNodeWithText("Anzisha biashara yako").assertExists()
        type("Jina kamili", "Juma Mussa")
        type("Simu", "0754 123 456")
        type("TIN (TRA)", "123-456-789")
        type("Namba ya leseni", "4001234567")
        pick("Leseni inaisha", 2027, 1, 31)
        // The chips scroll sideways inside the form, so the tap goes through the chip's click action.
        rule.onNodeWithText("Bajaji").performSemanticsAction(SemanticsActions.OnClick)
        // The plate is typed in lower case. The saved vehicle is checked for the upper-case form
        // below.
        type("Namba ya usajili", "t 123 abc")
        pick("Leseni ya gari inaisha", 2027, 2, 28)
    }

    @Test
    fun onboardingSavesTheProfileWithItsVehicle() {
        fillOnboarding()
        // The expiry field for that licence number exists only once a number has been typed.
        rule.onNodeWithText("Leseni ya LATRA inaisha").assertDoesNotExist()
        type("Namba ya leseni ya LATRA (ikiwa una)", "L-77")
        rule.onNodeWithText("Leseni ya LATRA inaisha").assertExists()
        pick("Bima ya gari inaisha", 2027, 3, 15)
        rule.onNodeWithText(DECLARATION).performScrollTo().performClick()
        save().assertIsEnabled().performClick()

        // The saved JSON is read back. The plate is upper-cased, the type is saved as its key
        // rather than its label, and vehicleId points at the only vehicle.
        val p = json.decodeFromString<Profile>(stored("profile")!!)
        val v = p.vehicles.single()
        assertEquals("T 123 ABC", v.plate)
        assertEquals("bajaji", v.type)
        assertEquals("2027-03-15", v.ctpExpiry)
        assertEquals(v.id, p.vehicleId)
        assertEquals("2027-01-31", p.accreditationExpiry)
        // Saving set profile in MainActivity, so the same activity now shows the edit screen.
        rule.onNodeWithText("Wasifu na kufuata sheria").assertExists()
    }

    @Test
    fun saveStaysDisabledUntilEveryRuleHolds() {
        // Here the declaration is accepted but the insurance expiry is still empty, which alone
        // keeps save disabled.
        fillOnboarding()
        rule.onNodeWithText(DECLARATION).performScrollTo().performClick()
        save().assertIsNotEnabled()
        pick("Bima ya gari inaisha", 2027, 3, 15)
        save().assertIsEnabled()

        // One phone form is refused and the other accepted, so the phone rule goes beyond the
        // field being non-empty.
        type("Simu", "+255 7541")
        save().assertIsNotEnabled()
        type("Simu", "0754 1234")
        save().assertIsEnabled()

        // Eight digits show the hint and block save. Nine digits clear both. The dashes typed
        // during onboarding were accepted too.
        type("TIN (TRA)", "12345678")
        rule.onNodeWithText("TIN ina tarakimu 9").assertExists()
        save().assertIsNotEnabled()
        type("TIN (TRA)", "123456789")
        rule.onNodeWithText("TIN ina tarakimu 9").assertDoesNotExist()
        save().assertIsEnabled()

        // A second tap on the declaration clears it, and save is disabled again.
        rule.onNodeWithText(DECLARATION).performScrollTo().performClick()
        save().assertIsNotEnabled()
    }

    @Test
    fun editSavesAndKeepsTheProfileAndBackCloses() {
        // A profile with no vehicles. The edit screen below shows no vehicle section for it.
        val profile = Profile("Juma", "0754123456", "", "123456789", "4001234567", "2027-01-31", true)
        // The first launch only seeds the preferences and is closed. start adds keys without
        // clearing any, so the later launches see the same stored state.
        start(access, "profile" to json.encodeToString(profile)).close()
        val scenario = start()
        rule.onNodeWithText("Wasifu na kufuata sheria").assertExists()
        rule.onNodeWithText("Gari lako").assertDoesNotExist()
        type("Jina kamili", "Juma Mussa")
        rule.onNodeWithText("Hifadhi").performClick()
        // The whole decoded profile is compared, which proves that saving changed only the name.
        assertEquals(profile.copy(name = "Juma Mussa"), json.decodeFromString<Profile>(stored("profile")!!))
        scenario.close()

        val again = start()
        rule.onNode(hasSetTextAction() and hasText("Juma Mussa")).assertExists()
        // "Rudi" is BackTopBar's content description. Its onBack here is finish(), which
        // isFinishing then reports.
        rule.onNodeWithContentDescription("Rudi").performClick()
        again.onActivity { assertTrue(it.isFinishing) }
    }
}
