/*
 * Draws a modal confirmation card centred over a dark full-screen scrim. The class is itself a
 * composable lambda, so callers pass the callbacks and texts once and then call the object to
 * render it. Dismissal is reached by a back press, a tap on the scrim, the cancel button, or after
 * confirming. Confirming runs onConfirm first and then onDismiss.
 */
package io.github.elsanix.retromusic.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.R

/// Centred confirm dialog over a dim scrim.
internal class ConfirmDialogContent(
    private val onDismiss: () -> Unit,
    private val title: String,
    private val message: String,
    private val confirm: String,
    private val onConfirm: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Runs whenever the object is called as a composable; every value it shows comes from the
     * constructor.
     */
    @Composable
    override fun invoke() {
        // A back press goes to the same onDismiss callback as a scrim tap, so the dialog closes
        // the same way from either route.
        BackHandler(onBack = onDismiss)
        // Remembered so that one interaction source survives recomposition; with indication =
        // null, a tap on the scrim shows no ripple.
        val src = remember { MutableInteractionSource() }
        Box(
            Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))
                .clickable(interactionSource = src, indication = null, onClick = onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            // The card's tap-swallowing click handler needs its own source, also kept across
            // recompositions and shown with no ripple.
            val boxSrc = remember { MutableInteractionSource() }
            Column(
                Modifier.padding(horizontal = 28.dp)
                    .background(
                        Brush.verticalGradient(listOf(Color(0xF22E2E2E), Color(0xF2111111))),
                        RoundedCornerShape(10.dp),
                    )
                    .border(1.5.dp, Color(0xFF555555), RoundedCornerShape(10.dp))
                    // Swallows taps so they don't reach the scrim and dismiss the dialog.
                    .clickable(interactionSource = boxSrc, indication = null, onClick = {})
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(title, color = c.Fg, fontSize = 17.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                // The top and bottom padding keep the message apart from the title above and the
                // button row below.
                Text(message, Modifier.padding(top = 6.dp, bottom = 14.dp),
                    color = c.Fg2, fontSize = 14.sp, textAlign = TextAlign.Center)
                // Both buttons take the same width (a weighted row).
                Row(
                    Modifier, horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Height of the button itself, sized to its text.
                    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        // Cancel only calls onDismiss, so onConfirm never runs on this path.
                        WideButton(stringResource(R.string.cancel), onDismiss)
                    }
                    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        // onConfirm runs before onDismiss, so the action fires while the dialog is
                        // still composed; if onConfirm throws, onDismiss is not reached.
                        WideButton(confirm, { onConfirm(); onDismiss() })
                    }
                }
            }
        }
    }
}
