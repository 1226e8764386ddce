/*
 * Serializable action record; id and action are required, and amount decodes to null when absent.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class MarketDriverAction(
    val id: String,
    val action: String,
    val amount: Double? = null,
)
