package io.github.elsanix.retromusic

import android.content.ContentProvider
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Lets [ms] of the phone's time pass on the main looper, in steps the player's threads can follow. */
fun passTime(ms: Long) {
    repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/**
 * Starts a test with no preferences, and with view models made for this test's application: the
 * sandbox keeps the factory of the first, and with it that application's preferences.
 */
fun clearPreferences() {
    val app = RuntimeEnvironment.getApplication()
    listOf("library", "language").forEach { app.getSharedPreferences(it, 0).edit().clear().commit() }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
}

/**
 * MainActivity started as a phone would over a music folder that [files] lays out (two songs
 * unless overridden), with PlaybackService bound; [store] may put another media store in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
abstract class AppTest {
    open fun files(dir: File) {
        writeWav(File(dir, "Alpha.wav"), 1.0)
        writeWav(File(dir, "Beta.wav"), 1.0)
    }

    open fun store(): ContentProvider? = null

    val music: File = Files.createTempDirectory("music").toFile().also { files(it) }

    @get:Rule(order = 0) val phone = PhoneRule(music)

    @get:Rule(order = 1) val other = object : ExternalResource() {
        override fun before() {
            store()?.let { ShadowContentResolver.registerProviderInternal("media", it) }
            clearPreferences()
        }
    }

    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    val vm: PlayerViewModel get() = ViewModelProvider(rule.activity)[PlayerViewModel::class.java]

    val state: PlaybackState get() = vm.state.value

    /** Waits until the scan has shown and the controller is connected. */
    fun loaded() {
        rule.waitUntil(10_000) { vm.loaded.value }
        advance(500)
    }

    /** Waits until [check] holds, letting the phone's time pass in between. */
    fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "Condition still not satisfied after 10 s" }
            advance(100)
        }
    }

    /** Lets [ms] of the phone's time pass, in steps the player's threads can follow. */
    fun advance(ms: Long) {
        passTime(ms)
        rule.waitForIdle()
    }
}
