/*
 * Launches MainActivity with native graphics on a fixed 360x640 dp xhdpi screen. It checks that
 * navigation moves from the splash to the onboarding destination within five seconds of looper
 * time, writing a PNG of the decor view at each step.
 */
package velralin.map.swl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The README start command: a first run goes from the splash to the onboarding, saved as PNGs in target/screenshots. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreenshotTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun splashThenOnboarding() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findNavController(R.id.container)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.splash, nav.currentDestination?.id)
        save(activity, "splash")
        // idleFor advances the main looper clock by five seconds, running any posted work due in
        // that span without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(R.id.onboard, nav.currentDestination?.id)
        save(activity, "onboarding")
    }

    private fun save(activity: MainActivity, name: String) {
        val view = activity.window.decorView
        // Uses ARGB_8888 at the decor view's laid-out size; the xhdpi qualifiers make that
        // 720x1280 pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and parent folders are created first.
        val file = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
