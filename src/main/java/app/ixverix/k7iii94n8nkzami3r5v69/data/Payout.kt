/*
 * Holds payout details as plain strings, with every field defaulting to an empty string.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * The defaults make each property optional when decoding, so absent keys come back as empty
 * strings.
 */
@Serializable
data class Payout(
    val mpesaNumber: String = "",
    val mpesaName: String = "",
    val mixxNumber: String = "",
    val mixxName: String = "",
    val mpesaTill: String = "",
    val payLink: String = "",
    val note: String = "",
)
