/*
 * Holds fixed composable lambdas as vals on one internal object, so every reader of a property
 * gets the same lambda instance. Four take a RowScope receiver and can only be placed in a
 * row-scoped content slot, such as a button's content. The other two take no receiver and fit
 * plain composable slots.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

// Shared composable lambdas used by the rides section.
internal object ComposableSingletonsRidesSection {

    /**
     * A brand-colored, semi-bold text label for row content.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Futa", color = Izz.brand, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Has only an icon and no visible text, so contentDescription is the label that accessibility
     * services announce.
     */
    internal val callRiderIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Call, contentDescription = "Piga simu abiria", tint = Izz.bg)
    }

    /**
     * The same kind of text label, drawn in Izz.red.
     */
    internal val cancelRideLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Futa safari", color = Izz.red)
    }

    /**
     * The icon's contentDescription is null because the Text beside it carries the meaning. The 6
     * dp Spacer keeps the 16 dp icon apart from the text.
     */
    internal val reportRiderLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Flag, contentDescription = null, modifier = Modifier.size(16.dp), tint = Izz.muted)
        Spacer(Modifier.width(6.dp))
        Text(text = "Ripoti abiria huyu", color = Izz.muted)
    }

    /**
     * Same text as the lambda at the top of the object, but in the muted color and not bold.
     */
    internal val mutedCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Futa", color = Izz.muted)
    }

    /**
     * Has no receiver, so it fits a plain composable slot such as a field label.
     */
    internal val reportReasonLabel: @Composable () -> Unit = {
        Text(text = "Kilichotokea? (lazima)")
    }
}
