/*
 * Holds fixed composable lambdas that other screens pass in as slot content for buttons and
 * dialogs. Because each one is a top-level val, it is built once and reused instead of being
 * allocated again on every recomposition. The RowScope lambdas fill button rows, and the
 * no-receiver ones fill dialog title and text slots.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * Red marks the confirm action. By contrast, eraseLabel keeps the default content color.
 */
internal val signOutConfirmLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Toka", color = Izz.red)
}

internal val eraseLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Futa")
}

internal val signOutTitle: @Composable () -> Unit = @Composable {
    Text("Toka?")
}

internal val signOutMessage: @Composable () -> Unit = @Composable {
    Text("Utahitaji msimbo wa kufungua kuingia tena kwenye simu hii.")
}

// Intentionally empty content slot.
internal val emptyContent: @Composable () -> Unit = @Composable {
}

internal val removeLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Ondoa", color = Izz.red)
}

/**
 * Text and icon are laid out side by side in the row, and the 6 dp start padding separates them.
 * The null content description leaves the text as the only accessible label.
 */
internal val openLatraLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Fungua LATRA", color = Izz.brand)
    Icon(Icons.AutoMirrored.Filled.OpenInNew, null, Modifier.padding(start = 6.dp), tint = Izz.brand)
}

internal val openTraLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Fungua TRA", color = Izz.brand)
    Icon(Icons.AutoMirrored.Filled.OpenInNew, null, Modifier.padding(start = 6.dp), tint = Izz.brand)
}
