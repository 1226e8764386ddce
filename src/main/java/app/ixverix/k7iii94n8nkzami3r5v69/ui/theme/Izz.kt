/*
 * The app's colours, read by every screen: a dark background and surfaces, light text that reads
 * on them, a bright brand colour, and red and green for their plain meanings.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.theme

import androidx.compose.ui.graphics.Color

object Izz {
    val bg = Color(0xFF0F1217)
    val surface = Color(0xFF1B2029)
    val outline = Color(0xFF343C49)
    val text = Color(0xFFF3F5F8)
    val muted = Color(0xFFA3ADBB)
    val brand = Color(0xFFFFC72C)
    val red = Color(0xFFFF5D5D)
    val green = Color(0xFF42D392)
}
