/*
 * The start. Chooses the screen from the state kept in SharedPreferences: no access date shows the
 * unlock screen for a first use; an access date before today shows it locked, with the stored
 * billing; otherwise onboarding when no profile is stored, else the profile to edit. The access
 * server's address is the setting "server".
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.ixverix.k7iii94n8nkzami3r5v69.AccessClient.Companion.json
import app.ixverix.k7iii94n8nkzami3r5v69.data.Billing
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.ProfileScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.UnlockScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate

/**
 * Picks the screen from what SharedPreferences holds and writes back whatever the access server
 * answers. The Compose state in Start mirrors those keys, so each write also moves the UI to the
 * matching screen.
 */
class MainActivity : ComponentActivity() {

    /**
     * Lazy because getSharedPreferences needs the activity's context, which is attached only after
     * construction. The tests write and read this same file through PREFS.
     */
    private val prefs: SharedPreferences by lazy { getSharedPreferences(PREFS, MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheme = darkColorScheme(
            primary = Izz.brand, onPrimary = Izz.bg, secondary = Izz.brand, onSecondary = Izz.bg,
            background = Izz.bg, onBackground = Izz.text, surface = Izz.surface, onSurface = Izz.text,
            surfaceVariant = Izz.surface, onSurfaceVariant = Izz.muted, outline = Izz.outline, error = Izz.red,
        )
        setContent { MaterialTheme(colorScheme = scheme) { Start() } }
    }

    @Composable
    private fun Start() {
        // Each key is read once, when Start first composes. After that the lambdas below update
        // both the preference and this state, so the when at the end recomposes without reading
        // the preferences again.
        var until by remember { mutableStateOf(prefs.getString("until", null)) }
        var billing by remember { mutableStateOf(prefs.getString("billing", null)?.let { json.decodeFromString<Billing>(it) }) }
        var profile by remember { mutableStateOf(prefs.getString("profile", null)?.let { json.decodeFromString<Profile>(it) }) }
        var busy by remember { mutableStateOf(false) }

        // Runs on lifecycleScope, whose dispatcher is the main thread, so the state writes and
        // Toasts happen there. Only the blocking HTTP call moves to IO. An IOException from an
        // unreachable server becomes a failed Result instead of a crash.
        val unlock: (String) -> Unit = { code ->
            lifecycleScope.launch {
                busy = true
                // The "server" setting is read on every attempt, so a changed address takes effect
                // on the next tap.
                val client = AccessClient(prefs.getString("server", null) ?: "https://driverapp.example")
                val answer = withContext(Dispatchers.IO) { runCatching { client.unlock(code) } }
                busy = false
                answer.onSuccess { a ->
                    val edit = prefs.edit()
                    // Billing is saved whether the code is granted or refused, so a refusal still
                    // refreshes the locked screen's pay card.
                    a.billing?.let { edit.putString("billing", json.encodeToString(it)); billing = it }
                    if (a.granted) {
                        // The code is kept so onCheckAgain can send it again later. The until
                        // value is stored as the server's raw text and only parsed when the screen
                        // is chosen.
                        edit.putString("code", code).putString("until", a.until)
                        until = a.until
                    } else {
                        Toast.makeText(this@MainActivity, a.error.ifBlank { "Msimbo haukukubaliwa." }, Toast.LENGTH_LONG).show()
                    }
                    // A single apply saves the billing and access keys together.
                    edit.apply()
                }.onFailure {
                    Toast.makeText(this@MainActivity, "Hakuna mtandao. Jaribu tena.", Toast.LENGTH_LONG).show()
                }
            }
        }
        val save: (Profile) -> Unit = {
            prefs.edit().putString("profile", json.encodeToString(it)).apply()
            profile = it
        }

        // An until value that parseIso rejects becomes null, which shows the first-use screen as
        // if no access had ever been granted.
        val date = until?.let { Dates.parseIso(it) }
        val stored = profile
        when {
            date == null -> UnlockScreen(busy = busy, lockedUntil = null, onUnlock = unlock)
            // The comparison is strictly "before today": on the last day itself, date equals
            // today, so the branch is skipped and access stays open.
            date < LocalDate.now() -> UnlockScreen(
                busy = busy,
                lockedUntil = until,
                onUnlock = unlock,
                onSignOut = {
                    val server = prefs.getString("server", null)
                    prefs.edit().clear().putString("server", server).apply()
                    until = null
                    billing = null
                    profile = null
                },
                billing = billing,
                onCheckAgain = { unlock(prefs.getString("code", null).orEmpty()) },
            )
            // For onboarding, onBack is null and the profile is empty. save sets profile, which
            // moves the next composition to the else branch, where back finishes the activity.
            stored == null -> ProfileScreen(Profile(), onboarding = true, busy = false, onSave = save, onBack = null)
            else -> ProfileScreen(stored, onboarding = false, busy = false, onSave = save, onBack = { finish() })
        }
    }

    companion object {
        /**
         * The name of the preferences file. The test helpers start and stored open it by this
         * constant.
         */
        const val PREFS = "driver"
    }
}
