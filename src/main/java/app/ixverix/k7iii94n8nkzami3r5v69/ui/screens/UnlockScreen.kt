/*
 * Shows the screen that asks for an access code, either on first use or after access has ended,
 * and hands the typed code to the caller through onUnlock. The caller owns everything else: busy
 * drives the button's loading state, a non-null lockedUntil switches to the expired wording, and
 * billing adds the payment card. The only state kept here is the typed code, held in composition.
 * PayCard renders the fee, the payment link or a fallback notice, an optional re-check button and
 * an optional referral tip, all from the Billing it is given.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ixverix.k7iii94n8nkzami3r5v69.data.Billing
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.PrimaryButton
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.VSpace
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * Unlock screen: access-code entry, a link to request a code and, when access
 * has ended and billing is known, the payment card.
 */
@Composable
fun UnlockScreen(
    busy: Boolean,
    lockedUntil: String?,
    onUnlock: (String) -> Unit,
    onSignOut: (() -> Unit)? = null,
    billing: Billing? = null,
    onCheckAgain: (() -> Unit)? = null,
) {
    // Any non-null lockedUntil counts as locked, so the caller chooses the mode by passing null or
    // a timestamp string.
    val locked = lockedUntil != null
    // Each edit is normalised before it is stored: it is uppercased, stripped of everything except
    // letters, digits and '-', then cut to 24 characters. For example, "ab 12-x!" becomes
    // "AB12-X", so onUnlock never receives spaces or punctuation.
    var code by remember { mutableStateOf("") }
    // Read during composition because the click lambdas below run outside composable scope and
    // cannot read LocalContext themselves.
    val context = LocalContext.current

    // imePadding shrinks the box above the on-screen keyboard, and the scrollable column inside
    // lets the field and button still be reached on short screens.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Izz.bg)
            .systemBarsPadding()
            .imePadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VSpace(40)

            // Lock badge.
            Box(
                modifier = Modifier
                    .size(84.dp)
                    .clip(RoundedCornerShape(26.dp))
                    .background(Izz.brand.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                // The closed lock appears only in the expired state, and the open lock on a first
                // unlock.
                Icon(
                    imageVector = if (locked) Icons.Filled.Lock else Icons.Filled.LockOpen,
                    contentDescription = null,
                    tint = Izz.brand,
                    modifier = Modifier.size(42.dp),
                )
            }

            VSpace(24)
            Text(
                text = if (locked) "Ufikiaji wako umeisha" else "Izziii Driver",
                style = MaterialTheme.typography.headlineLarge,
                textAlign = TextAlign.Center,
            )
            VSpace(8)
            Text(
                text = if (locked) {
                    // The elvis is needed for the type checker: locked is a separate val, so
                    // Kotlin does not smart-cast lockedUntil to non-null inside this branch.
                    val until = Dates.pretty(Dates.parseIso(lockedUntil ?: ""))
                    "Ufikiaji wako uliisha $until. Lipia ada ya mwezi au weka msimbo mpya wa kufungua ili uendelee kuendesha. Maelezo yako na safari zako ziko salama."
                } else {
                    "Weka msimbo wa kufungua uliopewa ili kufungua programu."
                },
                color = Izz.muted,
                textAlign = TextAlign.Center,
            )
            // The English copy of the expired message is shown only when locked, under the Swahili
            // text and in a smaller style.
            if (locked) {
                VSpace(6)
                Text(
                    text = "Your access finished on ${Dates.pretty(Dates.parseIso(lockedUntil ?: ""))}. Pay the monthly fee or enter a new access code to keep driving. Your details and trips are safe.",
                    style = MaterialTheme.typography.bodySmall,
                    color = Izz.muted,
                    textAlign = TextAlign.Center,
                )
            }

            // The card needs both an expired state and billing data. Otherwise a single 32dp gap
            // replaces the 24dp, card, 20dp, label and 12dp block, so the code field moves up.
            if (locked && billing != null) {
                VSpace(24)
                PayCard(billing = billing, onCheckAgain = onCheckAgain)
                VSpace(20)
                Text("Au weka msimbo wa kufungua", style = MaterialTheme.typography.labelLarge, color = Izz.muted)
                VSpace(12)
            } else {
                VSpace(32)
            }

            // Access code field.
            BasicTextField(
                value = code,
                onValueChange = { input ->
                    code = input.uppercase()
                        .filter { it.isLetterOrDigit() || it == '-' }
                        .take(24)
                },
                singleLine = true,
                textStyle = TextStyle(
                    color = Izz.text,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                    letterSpacing = 4.sp,
                    textAlign = TextAlign.Center,
                ),
                cursorBrush = SolidColor(Izz.brand),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Izz.surface)
                    .border(
                        1.5.dp,
                        if (code.isNotEmpty()) Izz.brand else Izz.outline,
                        RoundedCornerShape(20.dp),
                    )
                    .padding(horizontal = 16.dp, vertical = 22.dp),
                decorationBox = { inner ->
                    Box(contentAlignment = Alignment.Center) {
                        // The placeholder is drawn only while the field is empty. inner() is still
                        // called every time, because it draws the typed text and the cursor.
                        if (code.isEmpty()) {
                            Text(
                                "MSIMBO",
                                color = Izz.muted.copy(alpha = 0.5f),
                                fontSize = 24.sp,
                                fontFamily = FontFamily.Monospace,
                                letterSpacing = 4.sp,
                            )
                        }
                        inner()
                    }
                },
            )

            VSpace(20)
            // Enabled from three characters up. After normalisation "AB" keeps it disabled and
            // "AB1" enables it. The click sends the stored, already filtered code.
            PrimaryButton(
                title = "Fungua",
                onClick = { onUnlock(code) },
                enabled = code.length >= 3,
                loading = busy,
            )

            VSpace(28)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                Text("Hakuna msimbo bado?", color = Izz.muted)
                // Opens the request-access page in whatever app handles ACTION_VIEW for a web URI,
                // using the context captured above.
                TextButton(onClick = {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://driverapp.example/tz/#request-access")),
                    )
                }) { Text("Omba msimbo") }
            }

            // The sign-out button exists only when the caller passes a callback. With the default
            // null it is left out.
            if (onSignOut != null) {
                TextButton(onClick = onSignOut) {
                    Text("Badilisha akaunti / Toka nje", color = Izz.muted.copy(alpha = 0.8f))
                }
            }

            // Two closing notes follow, Swahili first and then English at lower opacity, matching
            // the order used in the expired message.
            VSpace(24)
            Text(
                text = "Izziii ni programu tu. Unaendesha gari kama mfanyabiashara huru, na leseni yako ya udereva, leseni za gari na bima yako mwenyewe.",
                style = MaterialTheme.typography.bodySmall,
                color = Izz.muted.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
            )
            VSpace(4)
            Text(
                text = "Izziii is software only. You drive as an independent operator with your own driving licence, vehicle licences and insurance.",
                style = MaterialTheme.typography.bodySmall,
                color = Izz.muted.copy(alpha = 0.5f),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** The payment block shown on the unlock screen: monthly fee and pay button. */
@Composable
fun PayCard(billing: Billing, onCheckAgain: (() -> Unit)?) {
    val context = LocalContext.current
    // Used both in the price row and in the pay button's title, so both show the same string.
    val fee = billing.feeText
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Izz.surface)
            .border(1.5.dp, Izz.brand.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
            .padding(18.dp),
    ) {
        // Bottom alignment lets the small per-month suffix sit on the baseline area of the large
        // price. Its 6dp bottom padding lifts it slightly.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(fee, style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.Bold)
            Text(" / mwezi", color = Izz.muted, modifier = Modifier.padding(bottom = 6.dp))
        }
        VSpace(4)
        Text("Weka kila nauli. Kodi programu, uwe bwana wako mwenyewe.", style = MaterialTheme.typography.bodySmall, color = Izz.muted)

        VSpace(14)
        // isNotBlank treats an empty or whitespace-only payLink as missing. In that case the
        // button and payment instructions are replaced by a single contact notice.
        if (billing.payLink.isNotBlank()) {
            PrimaryButton(
                title = "Lipa $fee kwa M-Pesa",
                onClick = {
                    runCatching {
                        // Any exception from parsing the link or starting the activity, such as no
                        // app being able to handle the URI, is caught by runCatching and dropped,
                        // so the tap does nothing instead of crashing.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(billing.payLink)))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                icon = Icons.Filled.CreditCard,
            )
            VSpace(8)
            Text("Lipa kwa jina na namba ya simu ulizotumia kwenye Izziii. Ufikiaji wako unaongezwa mara malipo yanapothibitishwa, mara nyingi siku hiyo hiyo.", style = MaterialTheme.typography.bodySmall, color = Izz.muted)
            VSpace(4)
            Text("Pay with the same name and mobile you use in Izziii. Your access is extended as soon as the payment is confirmed, usually the same day.", style = MaterialTheme.typography.bodySmall, color = Izz.muted)
        } else {
            Text("Malipo yatafunguliwa hivi karibuni. Wasiliana na hello@driverapp.example ili uendelee kuendesha.", style = MaterialTheme.typography.bodySmall, color = Izz.muted)
        }

        // Shown whether or not a pay link exists, so the driver can ask the caller to re-check
        // access after paying by other means.
        if (onCheckAgain != null) {
            TextButton(onClick = onCheckAgain, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text("Angalia tena hali ya ufikiaji")
            }
        }
        // The referral tip appears only for a positive day count, so zero or negative values hide
        // it. The count is inserted into the text as given.
        if (billing.referralDays > 0) {
            VSpace(4)
            Text(
                "Kidokezo: kila dereva unayemwalika aakijiunga na kwamtandaoni, hupata siku ${billing.referralDays} za bure.",
                style = MaterialTheme.typography.bodySmall,
                color = Izz.green,
            )
        }
    }
}
