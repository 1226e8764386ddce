/*
 * Holds one reusable ColumnScope composable that shows a hint in the Izz.brand color, created once
 * as a top-level value.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

internal val addVehicleHint: @Composable ColumnScope.() -> Unit = @Composable {
    Text("Ongeza gari ili uanze", color = Izz.brand)
}
