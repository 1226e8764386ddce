/*
 * Serializable feed holding online status, vehicle type and requests, all with defaults.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class MarketFeed(
    val online: Boolean = false,
    val vehicleType: String = "gari",
    val requests: List<MarketRequest> = emptyList(),
)
