/*
 * Texts and choices that the screens share. The terms points are the sentences of the
 * declaration, in Swahili and in English.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

/** Stored vehicle type to its label, in the order the chips show them. */
val VEHICLE_TYPES = listOf("gari" to "Gari", "bajaji" to "Bajaji", "bodaboda" to "Bodaboda")

private val SENTENCE_END = Regex("(?<=\\.) ")

val POINTS_SW: List<String> = DECLARATION.split(SENTENCE_END)

val POINTS_EN: List<String> = DECLARATION_EN.split(SENTENCE_END)

object t {
    const val busy = "Tafadhali subiri..."
}
