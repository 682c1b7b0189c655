package audio

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * An audio file read as a run of frames, so that a part of it can be written out without decoding:
 * WAV by PCM sample frames, MP3 by MPEG audio frames and AAC (ADTS) by AAC frames. durationMs is the
 * length of the whole file in milliseconds.
 */
abstract class AudioTrimmer {
    abstract val frames: Int
    abstract val durationMs: Int

    /** Writes numFrames frames from startFrame on (both cut to the file) as a file of the same format. */
    abstract fun writeSegment(file: File, startFrame: Int, numFrames: Int)

    companion object {
        /** Reads the file at path; null when it can't be read or is not WAV, MP3 or ADTS AAC. */
        @JvmStatic
        fun open(path: String): AudioTrimmer? {
            val data = try {
                File(path).readBytes()
            } catch (e: IOException) {
                return null
            }
            if (data.size >= 12 && data.ascii(0, 4) == "RIFF" && data.ascii(8, 4) == "WAVE") {
                return WavTrimmer.parse(data)
            }
            return FrameTrimmer.parse(data)
        }
    }
}

private fun ByteArray.ascii(offset: Int, length: Int) =
    if (offset + length > size) "" else String(this, offset, length, Charsets.US_ASCII)

private fun ByteArray.u8(offset: Int) = this[offset].toInt() and 0xFF

private fun ByteArray.le16(offset: Int) = u8(offset) or (u8(offset + 1) shl 8)

private fun ByteArray.le32(offset: Int) = le16(offset).toLong() or (le16(offset + 2).toLong() shl 16)

private fun OutputStream.writeLe32(value: Long) {
    for (i in 0 until 4) write(((value shr (8 * i)) and 0xFF).toInt())
}

/** PCM WAV: one frame is one sample of every channel (blockAlign bytes). */
private class WavTrimmer(
    private val data: ByteArray,
    private val fmtChunk: ByteArray,
    private val dataOffset: Int,
    private val blockAlign: Int,
    sampleRate: Int,
    override val frames: Int,
) : AudioTrimmer() {
    override val durationMs = (frames.toLong() * 1000 / sampleRate).toInt()

    override fun writeSegment(file: File, startFrame: Int, numFrames: Int) {
        val start = startFrame.coerceIn(0, frames)
        val count = numFrames.coerceIn(0, frames - start)
        val dataSize = count.toLong() * blockAlign
        FileOutputStream(file).use { out ->
            out.write("RIFF".toByteArray(Charsets.US_ASCII))
            out.writeLe32(4 + fmtChunk.size + 8 + dataSize + (dataSize and 1))
            out.write("WAVE".toByteArray(Charsets.US_ASCII))
            out.write(fmtChunk)
            out.write("data".toByteArray(Charsets.US_ASCII))
            out.writeLe32(dataSize)
            out.write(data, dataOffset + start * blockAlign, dataSize.toInt())
            if (dataSize and 1 == 1L) out.write(0)
        }
    }

    companion object {
        fun parse(data: ByteArray): WavTrimmer? {
            var fmt: ByteArray? = null
            var offset = 12
            while (offset + 8 <= data.size) {
                val id = data.ascii(offset, 4)
                val size = data.le32(offset + 4)
                val body = offset + 8
                if (id == "fmt " && size >= 16 && body + size <= data.size) {
                    // Only PCM (integer, float or extensible) has one sample of every channel per block.
                    val format = data.le16(body)
                    if (format != 1 && format != 3 && format != 0xFFFE) return null
                    // Kept whole (header and padding), so the written file has the same format.
                    fmt = data.copyOfRange(offset, minOf(data.size.toLong(), body + size + (size and 1)).toInt())
                } else if (id == "data" && fmt != null) {
                    val blockAlign = fmt.le16(8 + 12)
                    val sampleRate = fmt.le32(8 + 4).toInt()
                    if (blockAlign <= 0 || sampleRate <= 0) return null
                    // A streamed file may give no size or more than is there: the rest of the file counts.
                    val available = (data.size - body).toLong()
                    val length = if (size in 1..available) size else available
                    return WavTrimmer(data, fmt, body, blockAlign, sampleRate, (length / blockAlign).toInt())
                }
                offset = body + size.toInt() + (size and 1).toInt()
                if (size > data.size) break
            }
            return null
        }
    }
}

/** MP3 or ADTS AAC: the file is a run of self-contained frames, each of a fixed number of samples. */
private class FrameTrimmer(
    private val data: ByteArray,
    private val offsets: IntArray,
    private val sizes: IntArray,
    totalSamples: Long,
    sampleRate: Int,
) : AudioTrimmer() {
    override val frames = offsets.size
    override val durationMs = (totalSamples * 1000 / sampleRate).toInt()

    override fun writeSegment(file: File, startFrame: Int, numFrames: Int) {
        val start = startFrame.coerceIn(0, frames)
        val count = numFrames.coerceIn(0, frames - start)
        FileOutputStream(file).use { out ->
            for (i in start until start + count) out.write(data, offsets[i], sizes[i])
        }
    }

    /** One frame header: its length in bytes, its samples and its sample rate; null if none starts here. */
    private class Header(val length: Int, val samples: Int, val sampleRate: Int, val adts: Boolean)

    companion object {
        private val MPEG1_RATES = intArrayOf(44100, 48000, 32000)
        private val BITRATES_V1 = arrayOf(
            intArrayOf(0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448),
            intArrayOf(0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384),
            intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320),
        )
        private val BITRATES_V2 = arrayOf(
            intArrayOf(0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256),
            intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160),
            intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160),
        )
        private val ADTS_RATES =
            intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        private fun header(data: ByteArray, at: Int): Header? {
            if (at + 7 > data.size || data.u8(at) != 0xFF) return null
            val b1 = data.u8(at + 1)
            val b2 = data.u8(at + 2)
            if (b1 and 0xF6 == 0xF0) {
                // ADTS: 12 sync bits, layer 00; the frame length (header included) is 13 bits.
                val rateIndex = (b2 shr 2) and 0xF
                val length = ((data.u8(at + 3) and 3) shl 11) or (data.u8(at + 4) shl 3) or (data.u8(at + 5) shr 5)
                if (rateIndex >= ADTS_RATES.size || length < 7) return null
                return Header(length, 1024 * ((data.u8(at + 6) and 3) + 1), ADTS_RATES[rateIndex], true)
            }
            if (b1 and 0xE0 != 0xE0) return null
            val version = (b1 shr 3) and 3 // 0 MPEG 2.5, 2 MPEG 2, 3 MPEG 1
            val layer = (b1 shr 1) and 3 // 1 layer III, 2 layer II, 3 layer I
            val bitrateIndex = b2 shr 4
            val rateIndex = (b2 shr 2) and 3
            if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) return null
            val sampleRate = MPEG1_RATES[rateIndex] shr (if (version == 3) 0 else if (version == 2) 1 else 2)
            val table = if (version == 3) BITRATES_V1 else BITRATES_V2
            val bitrate = table[3 - layer][bitrateIndex] * 1000
            val padding = (b2 shr 1) and 1
            return when {
                layer == 3 -> Header((12 * bitrate / sampleRate + padding) * 4, 384, sampleRate, false)
                layer == 1 && version != 3 -> Header(72 * bitrate / sampleRate + padding, 576, sampleRate, false)
                else -> Header(144 * bitrate / sampleRate + padding, 1152, sampleRate, false)
            }
        }

        /** A first MP3 frame that only describes the file (Xing, Info or VBRI) holds no sound. */
        private fun isInfoFrame(data: ByteArray, at: Int, length: Int) =
            intArrayOf(13, 21, 36).any { val tag = data.ascii(at + it, 4); it + 4 <= length && (tag == "Xing" || tag == "Info" || tag == "VBRI") }

        fun parse(data: ByteArray): FrameTrimmer? {
            var at = 0
            if (data.ascii(0, 3) == "ID3" && data.size >= 10) {
                // ID3v2 tag: its size is four 7-bit bytes, after a 10-byte header (and a footer if flagged).
                val size = (data.u8(6) shl 21) or (data.u8(7) shl 14) or (data.u8(8) shl 7) or data.u8(9)
                at = 10 + size + if (data.u8(5) and 0x10 != 0) 10 else 0
            }
            val offsets = ArrayList<Int>()
            val sizes = ArrayList<Int>()
            var samples = 0L
            var sampleRate = 0
            var adts: Boolean? = null
            while (at < data.size) {
                val h = header(data, at)
                // A frame counts when it fits the file and the next one (if any) follows it directly;
                // anything else is skipped byte by byte until frames are found again.
                val fits = h != null && (adts == null || h.adts == adts) && at + h.length <= data.size &&
                    (at + h.length == data.size || header(data, at + h.length)?.adts == h.adts ||
                        data.ascii(at + h.length, 3) == "TAG")
                if (!fits || h == null) {
                    at++
                    continue
                }
                if (adts == null) {
                    adts = h.adts
                    sampleRate = h.sampleRate
                    if (!h.adts && isInfoFrame(data, at, h.length)) {
                        at += h.length
                        continue
                    }
                }
                offsets.add(at)
                sizes.add(h.length)
                samples += h.samples
                at += h.length
            }
            if (offsets.isEmpty() || sampleRate == 0) return null
            return FrameTrimmer(data, offsets.toIntArray(), sizes.toIntArray(), samples, sampleRate)
        }
    }
}
