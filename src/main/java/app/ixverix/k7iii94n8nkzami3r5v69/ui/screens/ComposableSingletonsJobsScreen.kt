/*
 * Holds one reusable ColumnScope composable showing t.busy in Izz.text color, reading both
 * whenever it is composed.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

internal val busyContent: @Composable ColumnScope.() -> Unit = @Composable {
    Text(t.busy, color = Izz.text)
}
