/*
 * Holds one ride as a driver sees it, as a serializable value where only id and status are
 * required.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * When decoding, each missing key takes its default (empty string, zero, false or null), but input
 * lacking id or status fails.
 */
@Serializable
data class DriverRide(
    val id: String,
    val status: String,
    val riderName: String = "",
    val riderMobile: String = "",
    val pickup: String = "",
    val dropoff: String = "",
    val km: Double = 0.0,
    val minutes: Double = 0.0,
    val scheduledAt: String = "",
    val fare: Double = 0.0,
    val notes: String = "",
    val overflow: Boolean = false,
    val offerExpiresAt: String = "",
    val createdAt: String = "",
    val flagged: Boolean = false,
    val riderPaid: String = "",
    val payCheck: PayCheck? = null,
    val vehicleType: String = "",
    val fees: Fees? = null,
    val market: Boolean = false,
    val pickupAt: LatLon? = null,
    val dropoffAt: LatLon? = null,
)
