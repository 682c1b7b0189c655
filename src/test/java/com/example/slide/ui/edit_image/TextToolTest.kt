/*
 * Checks the text tool of EditImageActivity: typed text, colours, textures, fonts, background and
 * shadow, and what check, close and save do with them. openText starts the editor on a plain blue
 * 40x20 photo and stores the activity in a lateinit field that label and list read on every call.
 * Lists are clicked through pick, which lays them out first, and seek bars are moved through drag.
 * Results are read back from the label TextView's paint, typeface and background.
 */
package com.example.slide.ui.edit_image

import adapters.ColorAdapter
import adapters.ColorPairAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.editimage.fragments.StyleEditorFragment
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextToolTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val blue = Color.rgb(40, 80, 200)
    /**
     * Set only by openText, so each test calls it before touching label or list.
     */
    private lateinit var activity: EditImageActivity
    private val label get() = activity.findViewById<TextView>(R.id.label_text)

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The editor on a plain blue 40x20 photo, with the text tool opened from the tool row. */
    private fun openText() {
        val file = File(app.cacheDir, "photo.png")
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(blue) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val draft = Draft(7, "d", 0, ArrayList(), 0, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0)
        val intent = Intent(app, EditImageActivity::class.java).putExtra("images", file.path).putExtra("draft", draft)
        activity = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup().get()
        waitFor { activity.binding.toolbarPanel.panelView.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_text).performClick()
        idle()
    }

    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)

    private fun pick(listId: Int, position: Int, viewId: Int) {
        val list = list(listId)
        // No rows are bound without measure and layout; the 200-pixel height limits pick to
        // positions that fit in one 1080x200 strip.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(viewId).performClick()
    }

    private fun drag(id: Int, to: Int) {
        val bar = activity.findViewById<SeekBar>(id)
        // Setting progress alone reports fromUser false, so the captured listener is also called
        // with fromUser true, as a drag by hand would.
        bar.progress = to
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, to, true)
    }

    /**
     * Throws if the background is null, not a GradientDrawable, or has no colour, so call it only
     * once a background is set.
     */
    private fun background() = (label.background as GradientDrawable).color!!.defaultColor

    /**
     * Compares red, green and blue within 11 each and ignores alpha. Against blue (40, 80, 200),
     * (51, 80, 200) is near and (52, 80, 200) is not.
     */
    private fun near(a: Int, b: Int) =
        abs(Color.red(a) - Color.red(b)) < 12 && abs(Color.green(a) - Color.green(b)) < 12 && abs(Color.blue(a) - Color.blue(b)) < 12

    @Test
    fun styledTextGoesOverThePhotoAndSaveKeepsIt() {
        openText()
        activity.findViewById<EditText>(R.id.edt_text).setText("Hello world")
        assertEquals("Hello world", label.text.toString())
        pick(R.id.rv_text_color, 2, R.id.color_picker_view)
        assertEquals(Color.parseColor("#F44336"), label.currentTextColor)
        pick(R.id.rv_texture, 0, R.id.color_picker_view)
        assertTrue(label.paint.shader is BitmapShader)
        val typeface = label.typeface
        pick(R.id.rv_font, 1, R.id.tv_font)
        assertNotSame(typeface, label.typeface)
        pick(R.id.rv_background, 3, R.id.color_picker_view)
        // The alpha bar runs inverted: progress 55 gives alpha 255 - 55 = 200.
        drag(R.id.sb_background_alpha, 55)
        assertEquals(Color.argb(200, 0xE9, 0x1E, 0x63), background())
        pick(R.id.rv_shadow, 1, R.id.tv_font)
        // Shadow opacity is inverted too: 155 gives alpha 255 - 155 = 100.
        drag(R.id.sb_shadow_opacity, 155)
        assertEquals(8f, label.shadowRadius)
        assertEquals(Color.argb(100, 0xFF, 0x14, 0x93), label.shadowColor)
        drag(R.id.sb_text_size, 40)
        assertEquals(40f, label.textSize)
        // Letter spacing is progress divided by 100, so 20 gives 0.2, while text size 40 maps
        // straight to 40.
        drag(R.id.sb_letter_spacing, 20)
        assertEquals(0.2f, label.letterSpacing)
        idle()

        activity.findViewById<View>(R.id.btn_check).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(StyleEditorFragment::class.java.name))
        assertEquals(1, activity.binding.photoEditor.getFloatingItems().size)
        assertEquals(View.VISIBLE, activity.binding.toolbarPanel.panelView.visibility)

        activity.binding.footerView.performClick()
        // The footer click saves; the saved file's path returns as "new_url" in the activity's
        // result intent.
        val saved = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.getStringExtra("new_url"))
        // the text stands in the middle of the photo; the corners keep its blue
        assertFalse(near(blue, saved.getPixel(20, 10)))
        assertTrue(near(blue, saved.getPixel(1, 1)))
        assertTrue(near(blue, saved.getPixel(38, 18)))
    }

    @Test
    fun aTextColourAndATextureExcludeEachOther() {
        openText()
        pick(R.id.rv_texture, 1, R.id.color_picker_view)
        assertTrue(label.paint.shader is BitmapShader)
        // A texture resets the colour selection to -1. A colour then clears the shader and resets
        // the texture selection.
        assertEquals(-1, (list(R.id.rv_text_color).adapter as ColorPairAdapter).selectedPosition)
        pick(R.id.rv_text_color, 4, R.id.color_picker_view)
        assertNull(label.paint.shader)
        assertEquals(Color.parseColor("#9C27B0"), label.currentTextColor)
        assertEquals(-1, (list(R.id.rv_texture).adapter as ColorAdapter).selectedPosition)
    }

    @Test
    fun aBackgroundColourTurnsTheBackgroundOnAndTheAlphaAndOpacityBarsAreInverted() {
        openText()
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_background)
        // without a background, the alpha bar is only kept
        drag(R.id.sb_background_alpha, 0)
        assertNull(label.background)
        pick(R.id.rv_background, 2, R.id.color_picker_view)
        assertTrue(switch.isChecked)
        assertEquals(Color.parseColor("#F44336"), background())
        // off takes the background away; on brings the colour back
        switch.performClick()
        // Off sets the colour's alpha to 0; on restores F44336 at full alpha.
        assertEquals(0, Color.alpha(background()))
        switch.performClick()
        assertEquals(Color.parseColor("#F44336"), background())
        drag(R.id.sb_background_alpha, 255)
        assertEquals(0, Color.alpha(background()))

        pick(R.id.rv_shadow, 5, R.id.tv_font)
        drag(R.id.sb_shadow_opacity, 0)
        // Opacity 0 leaves the chosen shadow colour opaque, here white; 255 makes it fully
        // transparent.
        assertEquals(Color.WHITE, label.shadowColor)
        drag(R.id.sb_shadow_opacity, 255)
        assertEquals(0, Color.alpha(label.shadowColor))

        activity.findViewById<View>(R.id.switch_bold).performClick()
        assertTrue(label.typeface.isBold)
    }

    @Test
    fun closeLeavesThePhotoAsItWas() {
        openText()
        activity.findViewById<EditText>(R.id.edt_text).setText("Hello")
        activity.findViewById<View>(R.id.btn_close).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(StyleEditorFragment::class.java.name))
        // Close drops the typed text: no floating item remains and the tool panel is back.
        assertTrue(activity.binding.photoEditor.getFloatingItems().isEmpty())
        assertEquals(View.VISIBLE, activity.binding.toolbarPanel.panelView.visibility)
    }
}
