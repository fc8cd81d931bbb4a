// The host's part of starting the app as a phone would, under Robolectric: the media store, the
// audio permission the user grants, and PlaybackService bound as Android binds it. Not app code.
package io.github.elsanix.retromusic

import android.Manifest
import android.content.Intent
import android.content.pm.ProviderInfo
import androidx.media3.session.MediaSessionService
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/**
 * Readies the phone for MainActivity: a [MediaStoreStub] over [music] as the `media` provider, the
 * audio permission granted, and PlaybackService created, its binder handed to the bindService
 * that MediaController makes. Call it before MainActivity starts; destroy the returned service
 * at the end.
 */
fun startPhone(music: File): ServiceController<PlaybackService> {
    val app = RuntimeEnvironment.getApplication()
    val store = MediaStoreStub(music)
    store.attachInfo(app, ProviderInfo().apply { authority = "media"; exported = true })
    ShadowContentResolver.registerProviderInternal("media", store)
    shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    val service = Robolectric.buildService(PlaybackService::class.java).create()
    // The intent MediaController binds with: the session service action and the token's component.
    val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService::class.java.name)
    val binder = service.get().onBind(intent)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
    return service
}

/**
 * [startPhone] as a rule, for tests whose rule launches MainActivity: give it the lower order,
 * e.g. `@get:Rule(order = 0) val phone = PhoneRule(folder)`.
 */
class PhoneRule(private val music: File) : ExternalResource() {
    var service: ServiceController<PlaybackService>? = null
        private set

    override fun before() { service = startPhone(music) }

    override fun after() { service?.destroy() }
}
