package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/** Комиссии и лимиты на стороне водителя. */
@Serializable
data class DriverFees(
    val enabled: Boolean = false,
    val percent: Double = 0.0,
    val min: Double = 0.0,
    val paidBy: String = "driver",
    val govLabel: String = "",
    val balance: Double = 0.0,
    val creditLimit: Double = 0.0,
    val blocked: Boolean = false,
    val payout: Payout = Payout(),
    val entries: List<FeeEntry> = emptyList(),
)
