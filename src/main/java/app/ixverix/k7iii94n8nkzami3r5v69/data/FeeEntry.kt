/*
 * Holds one serializable money entry, such as a fee, with its amount, status, ride link and
 * payment details.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * When decoding, absent keys take these defaults, so an empty object becomes a done fee of 0.0.
 */
@Serializable
data class FeeEntry(
    val id: String = "",
    val kind: String = "fee",
    val amount: Double = 0.0,
    val status: String = "done",
    val rideId: String = "",
    val method: String = "",
    val reference: String = "",
    val note: String = "",
    val createdAt: String = ""
)
