/*
 * Renders two numbered lists as Column content: one from POINTS_SW and one from POINTS_EN. Each
 * line sits in a top-aligned row, with its 1-based index in front. The second list uses muted
 * colors, bodySmall text and gaps of 10 instead of 12. Both lambdas need a ColumnScope receiver,
 * so they must be placed in a column-style content slot.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.VSpace
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

// Numbered term lists shown on the terms screen.
internal object ComposableSingletonsTermsScreen {

    /**
     * VSpace runs only for i > 0, so gaps fall between items and not above the first. Three lines
     * show 1, 2, 3 with two gaps, and an empty list draws nothing.
     */
    internal val swahiliPoints: @Composable ColumnScope.() -> Unit = {
        POINTS_SW.forEachIndexed { i, line ->
            if (i > 0) VSpace(12)
            // Top alignment keeps the number level with the first line of a term that wraps.
            Row(verticalAlignment = Alignment.Top) {
                // The index is shifted by one so the first element shows 1. The 12 dp end padding
                // sets the gap before the term.
                Text(
                    text = (i + 1).toString(),
                    color = Izz.brand,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(end = 12.dp),
                )
                Text(text = line, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    /**
     * Same layout as the list above, but over POINTS_EN with gaps of 10.
     */
    internal val englishPoints: @Composable ColumnScope.() -> Unit = {
        POINTS_EN.forEachIndexed { i, line ->
            if (i > 0) VSpace(10)
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = (i + 1).toString(),
                    color = Izz.muted,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(end = 12.dp),
                )
                // The muted color and bodySmall style set this text apart from the bodyMedium text
                // of the other list.
                Text(
                    text = line,
                    color = Izz.muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
