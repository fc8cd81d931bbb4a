/*
 * Applies one cover's precomputed slide, angle and offset to its graphics layer.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/** 3D transform of a cover in the flow, from its distance to the centre. */
class CoverFlowGraphicsLayer(
    val slideX: Float,
    val centered: Boolean,
    val slideY: Float,
    val angle: Float,
    val tilt: Float,
    val offset: Float,
) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? {
        val scope = receiver as GraphicsLayerScope
        scope.translationX = slideX
        if (!centered) {
            // Centred covers keep their vertical position. Others move down by 22% of slideY.
            scope.translationY = slideY * 0.22f
        }
        scope.rotationY = -angle * 1.15f - tilt
        // Scale shrinks as offset grows: offset 0 gives 1.0, and offset 1 gives 1/1.55, about
        // 0.65.
        val scale = 1.0f / (offset * 0.55f + 1.0f)
        scope.scaleX = scale
        scope.scaleY = scale
        val baseDistance = scope.density * 9
        // Distance stays at 9·density until the width passes 300·density. A width of 600·density
        // doubles it to 18·density.
        scope.cameraDistance = (scope.size.width / (scope.density * 300)).coerceAtLeast(1.0f) * baseDistance
        scope.transformOrigin = TransformOrigin(0.5f, 0.33333334f)
        return Unit
    }
}
