/*
 * Plain JVM tests of the data layer. They decode JSON with AccessClient's shared Json, which
 * ignores unknown keys, and they check how Dates reads and formats days.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import app.ixverix.k7iii94n8nkzami3r5v69.AccessClient.Companion.json
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverRide
import app.ixverix.k7iii94n8nkzami3r5v69.data.MarketDriverAction
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.data.Vehicle
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.time.LocalDate

class DataTest {
    @Test
    fun decodingKeepsRequiredKeysDefaultsAndNullableAmounts() {
        // A missing required key throws rather than taking a default. A ride needs more than its
        // id, since adding status below is enough to decode it. A vehicle needs its id.
        assertThrows(SerializationException::class.java) { json.decodeFromString<DriverRide>("""{"id":"r1"}""") }
        assertThrows(SerializationException::class.java) { json.decodeFromString<Vehicle>("""{"plate":"T 1"}""") }

        // The unknown key "extra" is skipped under ignoreUnknownKeys. The fare takes its default
        // of zero, and fees stay null.
        val ride = json.decodeFromString<DriverRide>("""{"id":"r1","status":"offered","extra":1}""")
        assertEquals(0.0, ride.fare, 0.0)
        assertNull(ride.fees)
        // A nested vehicle that carries only its id decodes equal to Vehicle("v1") with every
        // other field at its default.
        assertEquals(Vehicle("v1"), json.decodeFromString<Profile>("""{"vehicles":[{"id":"v1"}]}""").vehicles.single())

        assertNull(json.decodeFromString<MarketDriverAction>("""{"id":"m1","action":"pass"}""").amount)
    }

    @Test
    fun datesReadDaysAndTimestampsAndRefuseTheRest() {
        assertNull(Dates.parseIso(" "))
        assertNull(Dates.parseIso("31/01/2020"))
        // An impossible day of February fails LocalDate.parse, then also fails the timestamp
        // fallback, so the result is null.
        assertNull(Dates.parseIso("2020-02-30"))
        assertEquals(LocalDate.of(2020, 1, 31), Dates.parseIso("2020-01-31"))
        // The date part of the timestamp is taken as written. The zone is not applied, so the day
        // does not shift.
        assertEquals(LocalDate.of(2025, 3, 1), Dates.parseIso("2025-03-01T08:30:00Z"))
        assertEquals("1 Mar 2025", Dates.pretty(LocalDate.of(2025, 3, 1)))
        assertEquals("", Dates.pretty(null))
    }
}
