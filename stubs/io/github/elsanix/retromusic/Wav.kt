// A maker of small audio files for tests and the README's example: what a phone's music folder
// holds, made on the spot. Not app code.
package io.github.elsanix.retromusic

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/** Writes [file] as a 16-bit mono PCM WAV at 8 kHz: a sine tone of [hz] lasting [seconds]. */
fun writeWav(file: File, seconds: Double, hz: Int = 440) {
    val rate = 8000
    val samples = (seconds * rate).roundToInt()
    val data = samples * 2
    val out = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
    out.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
    // fmt: PCM (1), 1 channel, sample rate, byte rate, block align, bits per sample.
    out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
        .putShort(2).putShort(16)
    out.put("data".toByteArray()).putInt(data)
    for (i in 0 until samples) out.putShort((sin(2 * PI * hz * i / rate) * 8000).toInt().toShort())
    file.parentFile?.mkdirs()
    file.writeBytes(out.array())
}
