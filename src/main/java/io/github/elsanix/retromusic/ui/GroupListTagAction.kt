/*
 * A click action with two modes, set by which public constructor is used. One mode calls onOpen
 * with a name and a song list. The other applies name as the app language tag. The untyped fields
 * are reread per mode, so the private constructor keeps classId consistent with what each field
 * holds.
 */
package io.github.elsanix.retromusic.ui

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import io.github.elsanix.retromusic.AppLanguage

@Suppress("UNCHECKED_CAST")
class GroupListTagAction private constructor(
    private val classId: Int,
    private val name: String,
    private val onOpen: Any?,
    private val songs: Any?,
) : () -> Unit {
    /**
     * In mode 1, name is the chosen tag, onOpen holds the current tag and songs holds the
     * Activity.
     */
    constructor(tag: String, currentTag: String, activity: Activity) : this(1, tag, currentTag, activity)

    constructor(onOpen: (String, List<*>) -> Any?, name: String, songs: List<*>) : this(0, name, onOpen, songs)

    override fun invoke() {
        when (classId) {
            0 -> {
                (onOpen as (String, List<*>) -> Any?).invoke(name, songs as List<*>)
            }
            else -> {
                // Switch the app language unless it is already selected.
                if (name != onOpen as String) {
                    val ctx = songs as Activity
                    // From API 33, the system LocaleManager stores the per-app locale. Below that,
                    // the tag is saved in private preferences, AppLanguage.apply runs on the
                    // application context and the activity is recreated.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ctx.getSystemService(LocaleManager::class.java)!!
                            .applicationLocales = LocaleList.forLanguageTags(name)
                    } else {
                        ctx.getSharedPreferences("language", Context.MODE_PRIVATE)
                            .edit()
                            .putString("tag", name)
                            .apply()
                        AppLanguage.apply(ctx.applicationContext)
                        ctx.recreate()
                    }
                }
            }
        }
    }
}
