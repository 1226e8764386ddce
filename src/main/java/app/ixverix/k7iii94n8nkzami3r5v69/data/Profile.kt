/*
 * The driver's profile and compliance details, stored as JSON. abn holds the TRA TIN and the
 * accreditation fields hold the driving licence; vehicleId names the vehicle in use.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Profile(
    val name: String = "",
    val mobile: String = "",
    val email: String = "",
    val abn: String = "",
    val accreditationNo: String = "",
    val accreditationExpiry: String = "",
    val declarationAccepted: Boolean = false,
    val vehicles: List<Vehicle> = emptyList(),
    val vehicleId: String = "",
)
