/*
 * The small building blocks that the screens share: spacing, the main button, text and date
 * fields, a pill, a section label and the top bar with a back arrow. All colours come from Izz.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

import java.time.LocalDate

/** A vertical gap of dp. */
@Composable
fun VSpace(dp: Int) {
    Spacer(Modifier.height(dp.dp))
}

/** The main action: full width, brand coloured; while loading it shows a spinner and takes no taps. */
@Composable
fun PrimaryButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    icon: ImageVector? = null,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(54.dp),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Izz.brand,
            contentColor = Izz.bg,
            disabledContainerColor = Izz.outline,
            disabledContentColor = Izz.muted,
        ),
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(22.dp), color = Izz.brand, strokeWidth = 2.dp)
        } else {
            if (icon != null) Icon(icon, null, Modifier.padding(end = 8.dp))
            Text(title, fontWeight = FontWeight.Bold)
        }
    }
}

/** A labelled text field; hint, when given, is shown under it. */
@Composable
fun Field(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    keyboard: KeyboardType = KeyboardType.Text,
    hint: String? = null,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        supportingText = hint?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        singleLine = true,
    )
}

/** A field holding an ISO date (yyyy-MM-dd); a tap opens Android's date picker. */
@Composable
fun DateField(value: String, onChange: (String) -> Unit, label: String) {
    val context = LocalContext.current
    Box {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text(label) },
            placeholder = { Text("yyyy-MM-dd") },
            singleLine = true,
        )
        Box(
            Modifier.matchParentSize().clickable {
                val d = Dates.parseIso(value) ?: LocalDate.now()
                DatePickerDialog(
                    context,
                    { _, y, m, day -> onChange(LocalDate.of(y, m + 1, day).toString()) },
                    d.year, d.monthValue - 1, d.dayOfMonth,
                ).show()
            },
        )
    }
}

/** A small rounded tag in color. */
@Composable
fun Pill(text: String, color: Color) {
    Text(
        text,
        color = color,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.15f))
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/** The heading of a group of fields. */
@Composable
fun SectionLabel(text: String) {
    Text(
        text,
        color = Izz.muted,
        style = MaterialTheme.typography.labelLarge,
        modifier = Modifier.padding(top = 8.dp),
    )
}

/** A top bar with a back arrow that calls onBack, and the title. */
@Composable
fun BackTopBar(title: String, onBack: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(Izz.bg).statusBarsPadding().padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Rudi", tint = Izz.text)
        }
        Text(title, style = MaterialTheme.typography.titleLarge)
    }
}
