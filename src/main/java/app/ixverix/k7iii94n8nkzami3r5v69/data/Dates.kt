/*
 * Reads the dates the server and the forms use and writes them for a person.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

object Dates {
    /** Reads "yyyy-MM-dd" or an ISO timestamp such as "2025-03-01T08:30:00Z"; null for blank or bad input. */
    fun parseIso(s: String): LocalDate? {
        val t = s.trim()
        if (t.isEmpty()) return null
        return runCatching { LocalDate.parse(t) }
            .recoverCatching { DateTimeFormatter.ISO_DATE_TIME.parse(t, LocalDate::from) }
            .getOrNull()
    }

    /** Day, month and year, e.g. "1 Mar 2025"; empty for null. */
    fun pretty(d: LocalDate?): String =
        d?.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)) ?: ""
}
