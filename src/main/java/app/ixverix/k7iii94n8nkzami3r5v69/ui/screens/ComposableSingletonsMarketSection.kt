/*
 * Holds one reusable RowScope label composable in the Izz.muted color, unlike the red removal
 * labels used for the business screens.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

internal val removeMyOfferLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Ondoa ofa yangu", color = Izz.muted)
}
