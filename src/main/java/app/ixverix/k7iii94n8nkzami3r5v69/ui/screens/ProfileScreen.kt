/*
 * Renders a profile and compliance form that edits a copy of a Profile and, while onboarding, one
 * Vehicle, then passes the result to onSave. ProfileScreen keeps both as local Compose state,
 * seeded once from initial. Each field's callback replaces that state with a modified copy, after
 * filtering the input through digits, tin or a length limit. canSave decides whether the bottom
 * button is enabled, and the save lambda builds the final Profile, attaching the edited vehicle
 * only during onboarding. VehicleFields holds no state and reports every change through onChange,
 * so its caller owns the Vehicle.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.data.Vehicle
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.BackTopBar
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.DateField
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Field
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Pill
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.PrimaryButton
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SectionLabel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.VSpace
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

import java.util.UUID

/**
 * Swahili declaration text shown as the main line beside the declaration checkbox; DECLARATION_EN
 * is shown beneath it in muted type.
 */
const val DECLARATION =
    "Ninaendesha biashara yangu mwenyewe huru ya usafiri wa abiria nchini Tanzania. Nashikilia, " +
    "na nitaboa sasisho, leseni yangu ya udereva, usajili wa gari, leseni ya gari, bima ya gari, " +
    "TIN na leseni yoyote ya LATRA au nyingine inayohitajika na sheria. Naweka nauli zangu " +
    "mwenyewe, ninalipwa moja kwa moja na abiria wangu na ninalipa kodi zangu mwenyewe. Izziii " +
    "inatoa programu tu na si mwajiri wangu wala mwendeshaji wa usafiri."

const val DECLARATION_EN =
    "I operate my own independent passenger transport business in Tanzania. I hold, and will " +
    "keep current, my own driving licence, vehicle registration, road licence, motor insurance, " +
    "TIN and any LATRA or other licence the law requires. I set my own fares, am paid directly " +
    "by my riders and pay my own taxes. Izziii supplies software only and is not my employer or " +
    "transport operator."

/**
 * The chip takes weight(1f) inside the given RowScope, so chips in one row split the width evenly,
 * and the label is centered across the chip.
 */
@Composable
private fun StateChip(scope: RowScope, s: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(s, Modifier.fillMaxWidth(), textAlign = TextAlign.Center) },
        modifier = with(scope) { Modifier.weight(1f) },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = Izz.brand,
            selectedLabelColor = Izz.bg,
        ),
    )
}

val STATES = listOf("TZ")

/**
 * Keeps digits, spaces and '+' and cuts the result to max characters, dropping other characters
 * rather than rejecting the input; for example "+255 754-123" with max 16 becomes "+255 754123".
 */
private fun digits(s: String, max: Int): String =
    s.filter { it.isDigit() || it == ' ' || it == '+' }.take(max)

/**
 * Keeps digits and dashes up to 11 characters, which fits a dashed nine-digit value such as
 * "123-456-789"; validation counts digits only, so the plain and dashed forms both pass.
 */
private fun tin(s: String): String =
    s.filter { it.isDigit() || it == '-' }.take(11)

@Composable
fun ProfileScreen(
    initial: Profile,
    onboarding: Boolean,
    busy: Boolean,
    onSave: (Profile) -> Unit,
    onBack: (() -> Unit)?,
) {
    // The state is remembered without keys, so a later change to initial does not reset the form;
    // p holds every profile edit until save.
    var p by remember { mutableStateOf(initial) }
    // The form edits the first existing vehicle, or a new Vehicle with a random UUID id when the
    // list is empty, so the vehicle saved during onboarding always carries an id.
    var v by remember { mutableStateOf(initial.vehicles.firstOrNull() ?: Vehicle(id = UUID.randomUUID().toString())) }
    // This digits-only view of the TIN feeds both canSave and the hint below; dashes are ignored,
    // so "123-456-789" gives 9 digits.
    val abnDigits = p.abn.filter(Char::isDigit)
    // Outside onboarding no vehicle fields are shown and this check passes; during onboarding
    // plate, regoExpiry and ctpExpiry must each be non-blank.
    val vehicleReady = !onboarding ||
        (v.plate.isNotBlank() && v.regoExpiry.isNotBlank() && v.ctpExpiry.isNotBlank())
    // The mobile number needs at least 8 digits once spaces and '+' are ignored, e.g. "0754 123
    // 456" has 10, and the TIN needs exactly 9 digits; a blank email does not block saving.
    val canSave =
        p.name.isNotBlank() &&
            p.mobile.filter(Char::isDigit).length >= 8 &&
            abnDigits.length == 9 &&
            p.accreditationNo.isNotBlank() &&
            p.accreditationExpiry.isNotBlank() &&
            p.declarationAccepted &&
            vehicleReady

    Column(
        Modifier.fillMaxSize().background(Izz.bg).imePadding(),
    ) {
        // A back bar appears only when onBack is supplied; otherwise a zero-height spacer takes
        // its slot.
        if (onBack != null) BackTopBar("Wasifu na kufuata sheria", onBack) else VSpace(0)

        // weight(1f) gives this scrolling area the height left over after the button column, which
        // keeps the button pinned to the bottom; when there is no top bar, this area applies
        // status bar padding itself.
        Column(
            Modifier
                .weight(1f)
                .then(if (onBack == null) Modifier.statusBarsPadding() else Modifier)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (onboarding) {
                VSpace(20)
                Text("Anzisha biashara yako", style = MaterialTheme.typography.headlineMedium)
                Text(
                    "Abiria huona maelezo unayochagua kwenye Kadi yako ya QR. Tunakumbusha kabla ya chochote kuisha.",
                    color = Izz.muted,
                )
            }

            SectionLabel("Wewe")
            Field(p.name, { p = p.copy(name = it) }, "Jina kamili", placeholder = "Juma Mussa")
            Field(
                p.mobile, { p = p.copy(mobile = digits(it, 16)) }, "Simu",
                placeholder = "0754 123 456", keyboard = KeyboardType.Phone,
            )
            Field(p.email, { p = p.copy(email = it.trim()) }, "Barua pepe (si lazima)", keyboard = KeyboardType.Email)
            // The hint becomes an error message only when something has been typed and the digit
            // count is not 9, so an empty field shows the explanatory text instead.
            Field(
                p.abn, { p = p.copy(abn = tin(it)) }, "TIN (TRA)",
                placeholder = "123-456-789", keyboard = KeyboardType.Number,
                hint = if (p.abn.isNotEmpty() && abnDigits.length != 9) "TIN ina tarakimu 9"
                    else "Namba yako ya utambulisho wa mlipa kodi kutoka TRA",
            )

            SectionLabel("Leseni ya udereva")
            // The entry is upper-cased and capped at 20 characters before it is stored.
            Field(
                p.accreditationNo, { p = p.copy(accreditationNo = it.uppercase().take(20)) },
                "Namba ya leseni", placeholder = "4001234567",
            )
            DateField(p.accreditationExpiry, { p = p.copy(accreditationExpiry = it) }, "Leseni inaisha")

            // Jurisdiction is fixed to Tanzania.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Pill("Tanzania", Izz.brand)
            }

            // Vehicle details are only collected during onboarding; edits here change v, not p,
            // until save merges the two.
            if (onboarding) {
                SectionLabel("Gari lako")
                VehicleFields(v) { v = it }
                Text(
                    "Unaweza kuongeza gari la pili baadaye.",
                    color = Izz.muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            SectionLabel("Tamko")
            // Tapping anywhere on the card flips the declaration, while the checkbox sets it to
            // the value it reports, so either tap gives the same result.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(Izz.surface)
                    .clickable { p = p.copy(declarationAccepted = !p.declarationAccepted) }
                    .padding(14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Checkbox(
                    checked = p.declarationAccepted,
                    onCheckedChange = { p = p.copy(declarationAccepted = it) },
                    colors = CheckboxDefaults.colors(checkedColor = Izz.brand, checkmarkColor = Izz.bg),
                )
                Column(Modifier.weight(1f).padding(top = 12.dp)) {
                    Text(DECLARATION, color = Izz.text.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
                    Text(
                        DECLARATION_EN, color = Izz.muted.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
            }
            VSpace(8)
        }

        Column(Modifier.navigationBarsPadding().padding(20.dp)) {
            // The button stays disabled until canSave holds, and busy is passed through unchanged
            // from the caller.
            PrimaryButton(
                if (onboarding) "Anza kuendesha na Izziii" else "Hifadhi",
                {
                    // During onboarding the profile's vehicle list is replaced by the single
                    // edited vehicle, with its plate upper-cased, and vehicleId points at that
                    // vehicle; otherwise the list and vehicleId pass through unchanged and v is
                    // not used.
                    val vehicles = if (onboarding) listOf(v.copy(plate = v.plate.uppercase()))
                                   else p.vehicles
                    val vehicleId = if (onboarding) v.id else p.vehicleId
                    onSave(p.copy(vehicles = vehicles, vehicleId = vehicleId))
                },
                enabled = canSave,
                loading = busy,
            )
        }
    }
}

@Composable
fun VehicleFields(v: Vehicle, onChange: (Vehicle) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Aina ya chombo (Soko Huria)", color = Izz.muted, style = MaterialTheme.typography.bodySmall)
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // There is one chip per VEHICLE_TYPES entry, destructured into a stored value and its
            // label; a chip is selected when v.type equals that value, and the row scrolls
            // sideways when the chips overflow.
            for ((value, label) in VEHICLE_TYPES) {
                FilterChip(
                    selected = v.type == value,
                    onClick = { onChange(v.copy(type = value)) },
                    label = { Text(label) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = Izz.brand,
                        selectedLabelColor = Izz.bg,
                    ),
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Make and model are capped at 30 characters, colour at 20 and plate at 12, with the
            // plate upper-cased as it is typed.
            Field(v.make, { onChange(v.copy(make = it.take(30))) }, "Aina", Modifier.weight(1f), "Toyota")
            Field(v.model, { onChange(v.copy(model = it.take(30))) }, "Modeli", Modifier.weight(1f), "IST")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            Field(v.colour, { onChange(v.copy(colour = it.take(20))) }, "Rangi", Modifier.weight(1f), "Nyeupe")
            Field(v.plate, { onChange(v.copy(plate = it.uppercase().take(12))) }, "Namba ya usajili", Modifier.weight(1f), "T 123 ABC")
        }
        DateField(v.regoExpiry, { onChange(v.copy(regoExpiry = it)) }, "Leseni ya gari inaisha")
        DateField(v.ctpExpiry, { onChange(v.copy(ctpExpiry = it)) }, "Bima ya gari inaisha")
        Field(
            v.latraNo, { onChange(v.copy(latraNo = it.uppercase().take(24))) }, "Namba ya leseni ya LATRA (ikiwa una)",
        )
        // The LATRA expiry date is only asked for once a LATRA number has been entered.
        if (v.latraNo.isNotBlank()) {
            DateField(v.latraExpiry, { onChange(v.copy(latraExpiry = it)) }, "Leseni ya LATRA inaisha")
        }
        Text(
            "Tumia bima inayoruhusu kubeba abiria kwa malipo.",
            color = Izz.muted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
