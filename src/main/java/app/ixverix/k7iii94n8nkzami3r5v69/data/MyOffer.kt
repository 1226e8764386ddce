/*
 * Serializable offer amount with nullable rider counter; turn defaults to "rider".
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class MyOffer(
    val amount: Double = 0.0,
    val riderCounter: Double? = null,
    val turn: String = "rider",
)
