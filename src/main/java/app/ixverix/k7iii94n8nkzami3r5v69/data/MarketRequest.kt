/*
 * Describes one request (its rider, route, timing, pricing and offers) as a serializable data
 * class.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * Because every property except id has a default, decoding with kotlinx.serialization accepts
 * input that lacks them, but input without id fails to decode.
 */
@Serializable
data class MarketRequest(
    val id: String,
    val vehicleType: String = "gari",
    val riderName: String = "",
    val pickup: String = "",
    val dropoff: String = "",
    val km: Double = 0.0,
    val minutes: Double = 0.0,
    val notes: String = "",
    val recommended: Double = 0.0,
    val riderOffer: Double = 0.0,
    val priceForMe: Double = 0.0,
    val myOffer: MyOffer? = null,
    val offersCount: Int = 0,
    val createdAt: String = "",
    val expiresAt: String = "",
    val fees: Fees? = null,
    val pickupAt: LatLon? = null,
    val dropoffAt: LatLon? = null,
)
