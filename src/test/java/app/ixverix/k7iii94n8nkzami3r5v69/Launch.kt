package app.ixverix.k7iii94n8nkzami3r5v69

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubs.AccessServer
import java.io.File

/**
 * The start command (not part of the test run):
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the access server's stand-in on 127.0.0.1, points the setting "server" at it, launches
 * MainActivity, prints the texts on screen and saves the screen as target/launch.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launch() {
        val server = AccessServer.start(0, "TSh 15,000", "https://pay.example/mpesa", 7)
        try {
            val scenario = start("server" to "http://127.0.0.1:${server.address.port}")
            rule.waitForIdle()
            val root = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            fun texts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)
            texts(root).forEach(::println)
            val png = File("target/launch.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(shot))
                png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screen saved to ${png.absolutePath}")
        } finally {
            server.stop(0)
        }
    }
}
