/*
 * Picks and reports the app's UI language. From API 33 the system keeps per-app locales, read
 * through LocaleManager; below that, a tag is stored in the "language" preferences, and apply must
 * run on a context to swap its resources' locale. set passes the new tag and the current one to
 * GroupListTagAction.
 */
package io.github.elsanix.retromusic

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.content.res.Configuration
import io.github.elsanix.retromusic.ui.GroupListTagAction
import java.util.Locale

object AppLanguage {
    /**
     * Each language tag is paired with the language's own name; only the Chinese entries carry a
     * region.
     */
    val choices = listOf(
        "en" to "English",
        "ru" to "Русский",
        "uk" to "Українська",
        "fr" to "Français",
        "de" to "Deutsch",
        "es" to "Español",
        "pt" to "Português",
        "it" to "Italiano",
        "nl" to "Nederlands",
        "pl" to "Polski",
        "cs" to "Čeština",
        "tr" to "Türkçe",
        "sv" to "Svenska",
        "ja" to "日本語",
        "ko" to "한국어",
        "hi" to "हिन्दी",
        "id" to "Bahasa Indonesia",
        "vi" to "Tiếng Việt",
        "zh-CN" to "简体中文",
        "zh-TW" to "繁體中文"
    )

    // На API < 33 системного выбора языка нет — подменяем локаль по сохранённому тегу.
    fun apply(context: Context) {
        if (Build.VERSION.SDK_INT >= 33) return
        val prefs = context.getSharedPreferences("language", Context.MODE_PRIVATE)
        val tag = prefs.getString("tag", "") ?: ""
        // An empty tag means follow the system, so the first default locale is used.
        val locale = if (tag.isEmpty()) LocaleList.getDefault()[0] else Locale.forLanguageTag(tag)
        val config = Configuration(context.resources.configuration).apply { setLocale(locale) }
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /** Applies and keeps the language [tag]; the empty tag follows the system. */
    fun set(activity: Activity, tag: String) = GroupListTagAction(tag, current(activity), activity).invoke()

    /**
     * On API 33 and later the result is the tags joined by commas, and it is empty when no app
     * locale is set.
     */
    fun current(context: Context): String =
        if (Build.VERSION.SDK_INT >= 33)
            context.getSystemService(LocaleManager::class.java)!!
                .applicationLocales.toLanguageTags()
        else
            context.getSharedPreferences("language", Context.MODE_PRIVATE)
                .getString("tag", "") ?: ""
}
