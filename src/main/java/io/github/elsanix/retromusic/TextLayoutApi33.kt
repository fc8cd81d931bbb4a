/*
 * Wraps Android 13 (API 33) text-layout calls: boring-text metrics, a BoringLayout that takes
 * fallback line spacing, and a LineBreakConfig for a StaticLayout builder. Each wrapper is marked
 * @DoNotInline so these newer framework references stay inside their own methods, and callers
 * invoke them only after checking the SDK level.
 */
package io.github.elsanix.retromusic

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * Callers must check SDK_INT >= 33 first. Returns null when the text is not boring; null metrics
 * makes a fresh object.
 */
@RequiresApi(33) @DoNotInline internal fun android.text.TextDirectionHeuristic.boringMetrics(text: CharSequence, paint: android.text.TextPaint): android.text.BoringLayout.Metrics? =
    android.text.BoringLayout.isBoring(text, paint, this, true, null)

/**
 * The constructor takes useFallbackLineSpacing last, after ellipsize and ellipsizedWidth.
 */
@RequiresApi(33) @DoNotInline internal fun newBoringLayout(text: CharSequence, paint: android.text.TextPaint, outerWidth: Int, alignment: android.text.Layout.Alignment, spacingMult: Float, spacingAdd: Float, metrics: android.text.BoringLayout.Metrics, includePad: Boolean, useFallbackLineSpacing: Boolean, ellipsize: android.text.TextUtils.TruncateAt?, ellipsizedWidth: Int): android.text.BoringLayout = android.text.BoringLayout(text, paint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing)

/**
 * Each call returns a new, empty builder, which the caller configures and builds before passing
 * the result to setLineBreakConfig.
 */
@RequiresApi(33) @DoNotInline internal fun newLineBreakConfigBuilder(): android.graphics.text.LineBreakConfig.Builder = android.graphics.text.LineBreakConfig.Builder()

/**
 * Kotlin picks a member function over an extension with the same signature, so this body calls
 * StaticLayout.Builder's own setLineBreakConfig rather than recursing.
 */
@RequiresApi(33) @DoNotInline internal fun android.text.StaticLayout.Builder.setLineBreakConfig(lineBreakConfig: android.graphics.text.LineBreakConfig?): android.text.StaticLayout.Builder = setLineBreakConfig(lineBreakConfig)
