/*
 * Tests AudioTrimmer on MP3 and ADTS AAC files built byte by byte in a temporary folder. open
 * parses the frames and reports their count, and a duration worked out from the samples per frame
 * and the sample rate. writeSegment then copies a run of whole frames, unchanged, from a start
 * frame index for a given count.
 */
package com.example.slide.ui.select_music

import audio.AudioTrimmer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AudioTrimmerTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Each call creates a new file under the rule's folder, so names must differ within one test.
     */
    private fun file(name: String, bytes: ByteArray) = dir.newFile(name).apply { writeBytes(bytes) }

    @Test
    fun mp3IsCutByFramesAfterItsTagAndInfoFrame() {
        // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 417-byte frames of 1152 samples
        fun frame(fill: Int, tag: String? = null) = ByteArray(417) { fill.toByte() }.also {
            byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x00).copyInto(it)
            tag?.toByteArray()?.copyInto(it, 36)
        }
        // An ID3v2 tag whose size field counts the five bytes that follow it, so the frame scan
        // has to step over it before it finds the first frame.
        val id3 = byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), 3, 0, 0, 0, 0, 0, 5) + ByteArray(5)
        val frames = (1..40).map { frame(it) }
        // Layout: tag, a frame carrying "Xing" at offset 36 (an info frame), 40 audio frames each
        // filled with its own number, then a 128-byte ID3v1 trailer. A count of 40 shows that
        // neither the info frame nor the trailer is counted.
        val mp3 = file("a.mp3", id3 + frame(0, "Xing") + frames.reduce { a, b -> a + b } + "TAG".toByteArray() + ByteArray(125))
        val trimmer = AudioTrimmer.open(mp3.path)!!
        assertEquals(40, trimmer.frames)
        // 40 × 1152 × 1000 / 44100 = 1044 ms after integer division.
        assertEquals(40 * 1152 * 1000 / 44100, trimmer.durationMs)

        val out = dir.newFile("out.mp3")
        // Frame indexes start at 0 with the first audio frame after the info frame, so (10, 3)
        // gives frames[10..12], the ones filled with 11 to 13.
        trimmer.writeSegment(out, 10, 3)
        assertArrayEquals(frames[10] + frames[11] + frames[12], out.readBytes())
    }

    @Test
    fun adtsAacIsCutByFrames() {
        // AAC LC, 44.1 kHz, stereo: 20-byte frames of 1024 samples
        fun frame(fill: Int) = ByteArray(20) { fill.toByte() }.also {
            byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, 0x80.toByte(), 0x02, 0x9F.toByte(), 0xFC.toByte()).copyInto(it)
        }
        val frames = (1..10).map { frame(it) }
        val trimmer = AudioTrimmer.open(file("a.aac", frames.reduce { a, b -> a + b }).path)!!
        assertEquals(10, trimmer.frames)
        // 10 × 1024 × 1000 / 44100 = 232 ms after integer division.
        assertEquals(10 * 1024 * 1000 / 44100, trimmer.durationMs)
        val out = dir.newFile("out.aac")
        // The test asks for 5 frames from index 8 when only 2 remain; it expects frames 8 and 9
        // and no error.
        trimmer.writeSegment(out, 8, 5)
        assertArrayEquals(frames[8] + frames[9], out.readBytes())
    }
}
