/*
 * A ride's payment check as the server sends it; nothing in this part reads its contents.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
class PayCheck
