/*
 * Serializable fee breakdown whose fields all have defaults, so decoding tolerates absent fields
 * and yields disabled, zero fees paid by "driver".
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Fees(
    val enabled: Boolean = false,
    val service: Double = 0.0,
    val gov: Double = 0.0,
    val govLabel: String = "",
    val paidBy: String = "driver",
    val riderTotal: Double = 0.0,
    val driverKeeps: Double = 0.0,
)
