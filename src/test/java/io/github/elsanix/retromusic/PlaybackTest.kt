package io.github.elsanix.retromusic

import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class PlaybackTest : AppTest() {
    override fun files(dir: File) {
        writeWav(File(dir, "Alpha.wav"), 6.0)
        writeWav(File(dir, "Beta.wav"), 60.0)
        writeWav(File(dir, "Gamma.wav"), 6.0)
    }

    @Test fun progressAdvancesWhilePlaying() {
        loaded()
        rule.onNodeWithText("Songs").performClick()
        rule.onNodeWithText("Beta").performClick()
        until { vm.state.value.current?.title == "Beta" }
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            println("STEP " + vm.state.value.current?.title + " " + vm.state.value.isPlaying + " " + vm.state.value.positionMs + " " + vm.state.value.durationMs + " " + android.os.SystemClock.uptimeMillis())
        }
        println("STATE " + vm.state.value.isPlaying + " " + vm.state.value.positionMs + " " + vm.state.value.durationMs)
        assertTrue(vm.state.value.positionMs > 0)
    }
}
