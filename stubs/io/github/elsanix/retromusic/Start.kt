// The host that starts the app as a phone would, under Robolectric: `mvn -q test -Dtest=Start
// -Dmusic=/path/to/folder [-Dshot=/path/out.png]` prints the texts on screen and writes a
// screenshot. Not app code and not a test of it.
package io.github.elsanix.retromusic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Starts MainActivity over the music folder `-Dmusic`, then prints its texts and a screenshot. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val music = File(System.getProperty("music") ?: error("Give the music folder: -Dmusic=/path/to/folder"))
        val shot = File(System.getProperty("shot") ?: "target/start.png")
        val service = startPhone(music)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val vm = ViewModelProvider(activity.get())[PlayerViewModel::class.java]

        // The scan runs on an IO thread and the controller connects on the main looper: idle it
        // until the library is loaded (at most 20 s), then a little more for the frames to follow.
        val deadline = System.currentTimeMillis() + 20_000
        while (!vm.loaded.value && System.currentTimeMillis() < deadline) idle()
        if (!vm.loaded.value) println("The library did not load in 20 s.")
        repeat(10) { idle() }

        screenTexts(activity.get()).forEach(::println)
        screenshot(activity.get(), shot)
        println(shot.absolutePath)

        activity.pause().stop().destroy()
        service.destroy()
    }

    /** Runs what the main looper has due in the next 100 ms, and lets other threads work. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /** The texts of the Compose semantics tree of [activity]'s window, in tree order. */
    private fun screenTexts(activity: Activity): List<String> {
        val root = composeRoot(activity.window.decorView) ?: return emptyList()
        val out = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun composeRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
        }

    /** Draws [activity]'s window into a PNG at [file]. */
    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
