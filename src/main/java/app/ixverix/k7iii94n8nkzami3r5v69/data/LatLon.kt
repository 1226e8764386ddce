/*
 * A point on the map, as rides and market requests carry it.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class LatLon(
    val lat: Double,
    val lon: Double,
)
