/*
 * Flips and grows a cover by reading the current value of flipAngle each time the layer block
 * runs. Scale moves linearly with progress.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Flips a cover around its Y axis while scaling it from cover size up to the target size. */
class CoverFlowGraphicsRotation(
    val coverSize: Float,
    val targetWidth: Float,
    val progress: Float,
    val targetHeight: Float,
    val flipAngle: State<*>,
) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? {
        val scope = receiver as GraphicsLayerScope
        // Angle 0 gives 180°, and angle 180 gives 0°.
        scope.rotationY = 180.0f - (flipAngle.value as Number).toFloat()
        val baseDistance = scope.density * 12
        scope.cameraDistance = (scope.size.width / (scope.density * 700)).coerceAtLeast(1.0f) * baseDistance
        val width = targetWidth
        val size = coverSize
        val startScaleX = size / width
        val amount = progress
        // Scale runs from size/width at progress 0 to 1 at progress 1. With cover 100, target 400
        // and progress 0.5, the scale is 0.75 × 0.5 + 0.25 = 0.625.
        scope.scaleX = (1.0f - startScaleX) * amount + startScaleX
        // Height has its own start ratio, so a non-square target scales each axis differently.
        val startScaleY = size / targetHeight
        scope.scaleY = (1.0f - startScaleY) * amount + startScaleY
        return Unit
    }
}
