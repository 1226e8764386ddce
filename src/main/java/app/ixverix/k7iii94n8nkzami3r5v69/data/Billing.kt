/*
 * What the access server says about paying: the monthly fee as display text, the payment link
 * (blank when payment is not open yet) and the free days a referral earns.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Billing(
    val feeText: String = "",
    val payLink: String = "",
    val referralDays: Int = 0,
)
