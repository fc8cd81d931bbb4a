/*
 * Hosts the whole Compose UI in one activity. It applies a saved language before the context
 * attaches and themes the content from the view model's lightTheme flow. It also rescans the audio
 * library on each resume when read access is held. App then asks for the permission and picks the
 * library, Now Playing or Cover Flow from two saved flags and the screen orientation. The
 * activity-scoped PlayerViewModel supplies tracks and playback state to every screen and takes
 * their actions.
 */
package io.github.elsanix.retromusic

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.github.elsanix.retromusic.ui.CoverFlow
import io.github.elsanix.retromusic.ui.DarkPalette
import io.github.elsanix.retromusic.ui.LightPalette
import io.github.elsanix.retromusic.ui.LibraryUi
import io.github.elsanix.retromusic.ui.LocalPalette
import io.github.elsanix.retromusic.ui.NowPlaying
import io.github.elsanix.retromusic.ui.c
import java.util.Locale

/** The permission that reads the phone's audio: READ_MEDIA_AUDIO from Android 13, else READ_EXTERNAL_STORAGE. */
val audioPermission =
    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE

class MainActivity : ComponentActivity() {

    /**
     * viewModels() scopes vm to the activity, so the same instance survives rotation and serves
     * both onResume and App.
     */
    private val vm: PlayerViewModel by viewModels()

    // Below Android 13, the saved language tag is applied to this activity's own context.
    override fun attachBaseContext(base: Context) {
        // On Android 13 and above, takeIf yields null and tag ends up empty; below it, a missing
        // stored value also becomes empty through orEmpty.
        val tag = AppLanguage.choices
            .takeIf { Build.VERSION.SDK_INT < 33 }
            ?.let { base.getSharedPreferences("language", Context.MODE_PRIVATE).getString("tag", "") }
            .orEmpty()
        if (tag.isEmpty()) { super.attachBaseContext(base); return }

        // The configuration is copied so setLocale does not alter base's own resources, and
        // createConfigurationContext wraps base with the copy.
        val config = Configuration(base.resources.configuration)
        config.setLocale(Locale.forLanguageTag(tag))
        super.attachBaseContext(base.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the saved language before the first composition.
        AppLanguage.apply(applicationContext)
        setContent {
            // Collection pauses while the activity is below STARTED, and each new lightTheme value
            // recomposes with the other palette.
            val light by vm.lightTheme.collectAsStateWithLifecycle()
            CompositionLocalProvider(
                LocalPalette provides if (light) LightPalette else DarkPalette
            ) {
                val safe = WindowInsets.safeDrawing
                // The outer box marks the safe-drawing insets as consumed, so inset modifiers
                // inside treat them as already used; the inner box paints c.Bg over the black
                // fill.
                Box(Modifier.fillMaxSize().background(Color.Black).consumeWindowInsets(safe), Alignment.TopStart) {
                    Box(Modifier.fillMaxSize().background(c.Bg)) { App(vm) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume with the permission held rescans, so a grant made in system settings is
        // picked up on return; otherwise the request in App triggers the scan.
        if (ContextCompat.checkSelfPermission(this, audioPermission)
            == PackageManager.PERMISSION_GRANTED
        ) vm.refresh()
    }
}

/**
 * The app's root: asks for the audio permission when it is missing and scans on grant, then shows
 * the library, Now Playing or Cover Flow. Landscape always shows Cover Flow, without a back button.
 */
@Composable
fun App(vm: PlayerViewModel) {
    val tracks by vm.tracks.collectAsStateWithLifecycle()
    val state by vm.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The launcher is registered on every composition; its callback rescans only on grant, and a
    // refusal leaves the track list unchanged.
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) vm.refresh()
    }
    // Runs each time App enters composition, including after the activity is recreated, so a
    // permission that is still missing is asked for again.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, audioPermission) != PackageManager.PERMISSION_GRANTED) {
            ask.launch(audioPermission)
        }
    }
    // Both flags survive rotation and recreation through rememberSaveable; the library's callbacks
    // set them and back clears both.
    var nowPlaying by rememberSaveable { mutableStateOf(false) }
    var coverFlow by rememberSaveable { mutableStateOf(false) }
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Turning back to portrait returns to the library.
    LaunchedEffect(landscape) { if (landscape) { nowPlaying = false; coverFlow = false } }
    // Enabled only while a screen sits above the library; in landscape the effect has cleared both
    // flags, so back goes to the system.
    BackHandler(nowPlaying || coverFlow) { nowPlaying = false; coverFlow = false }
    // The library keeps its saved state, such as its tab, while another screen shows.
    val saved = rememberSaveableStateHolder()
    // Landscape is tested first, so Cover Flow shows even in the frame before the effect clears
    // the flags, and its null argument drops the back button. Example: rotate with nowPlaying
    // true, Cover Flow appears, the flag clears, and turning to portrait shows the library.
    when {
        landscape -> CoverFlow(vm, tracks, state, null)
        nowPlaying -> NowPlaying(vm, state) { nowPlaying = false }
        coverFlow -> CoverFlow(vm, tracks, state) { coverFlow = false }
        else -> saved.SaveableStateProvider("library") { LibraryUi(vm, tracks, state, { nowPlaying = true }, { coverFlow = true }) }
    }
}
