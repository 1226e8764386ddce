/*
 * One of the driver's vehicles; only id is required. The expiry dates are ISO dates (yyyy-MM-dd):
 * regoExpiry for the road licence, ctpExpiry for the insurance, latraExpiry for the LATRA licence.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Vehicle(
    val id: String,
    val type: String = "gari",
    val make: String = "",
    val model: String = "",
    val colour: String = "",
    val plate: String = "",
    val regoExpiry: String = "",
    val ctpExpiry: String = "",
    val latraNo: String = "",
    val latraExpiry: String = "",
)
