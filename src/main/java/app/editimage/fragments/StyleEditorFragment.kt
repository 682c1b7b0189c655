/*
 * Builds the text tool's view by hand, puts the five option lists and the bars in place, then
 * wires each control to restyle the preview label as the user works. The state shared between
 * controls sits in settings and shader, and each listener object is built with this fragment so
 * that it can reach them and the public methods that restyle the preview. initViews sets the lists
 * and bar ranges before initListeners attaches handlers. Nothing reaches the photo until addText
 * draws the finished label into a bitmap and hands it to the editor.
 */
package app.editimage.fragments

import adapters.ColorAdapter
import adapters.ColorPairAdapter
import adapters.FontAdapter
import adapters.ShadowAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.dialog.StyleEditorDialog
import app.editor.DrawableSticker
import app.ui.binding.SettingsBinding
import app.utils.DimensionUtils
import com.applovin.exoplayer2.a.y_2
import com.example.slide.ui.edit_image.EditImageActivity
import com.example.slide.ui.edit_image.framework.PhotoEditorView
import com.slideshow.photomusic.videomaker.R
import textstyle.TextStyleSettings

/**
 * The photo editor's text tool: the text typed, styled in the preview (labelText) by the lists of
 * colours, textures, fonts, background colours and shadows and by the bars and switches. Check
 * puts the preview over the photo as a sticker; close leaves the photo as it was.
 */
class StyleEditorFragment : BindingFragment<SettingsBinding>() {

    /**
     * Read by applySettings and applyColor, and handed to the shadow list's listener, so every
     * control works on this one object.
     */
    val settings = TextStyleSettings()

    /** The texture that paints the text, once one is picked. */
    var shader: BitmapShader? = null

    /**
     * Held as a property rather than a local; its colors list is filled from the assets folder in
     * initViews.
     */
    val textureAdapter = ColorAdapter(TextureSelectedAction(this))

    val colorTextAdapter = ColorPairAdapter(TextColorAction(this))

    /**
     * A getter, so it is looked up on each use; the cast fails if the fragment sits in any other
     * activity, and requireActivity throws once the fragment is detached.
     */
    private val editActivity get() = requireActivity() as EditImageActivity

    override val config = ScreenConfig({ R.layout.fragment_text_style })

    override fun createBinding(): SettingsBinding {
        // Inflated with no parent and not attached, so the root is returned as the binding's own
        // view.
        val view = layoutInflater.inflate(R.layout.fragment_text_style, null, false)
        // Any id missing from the layout stops creation with an exception that names the id's
        // resource.
        fun <T : View> child(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments are positional, so their order must match SettingsBinding's parameters one for
        // one.
        return SettingsBinding(
            view as ConstraintLayout, child(R.id.toolbar_panel),
            child(R.id.btn_close), child(R.id.btn_check), child(R.id.separator_input), child(R.id.separator_font),
            child(R.id.separator_background), child(R.id.separator_shadow), child(R.id.separator_size),
            child(R.id.separator_bold), child(R.id.edt_text),
            child(R.id.frame_text_color), child(R.id.frame_texture), child(R.id.frame_font),
            child(R.id.frame_background), child(R.id.frame_shadow),
            child(R.id.row_background), child(R.id.row_shadow), child(R.id.footer_layout), child(R.id.row_size),
            child(R.id.rv_text_color), child(R.id.rv_texture), child(R.id.rv_font), child(R.id.rv_background),
            child(R.id.rv_shadow),
            child(R.id.sb_text_size), child(R.id.sb_letter_spacing), child(R.id.sb_background_alpha),
            child(R.id.sb_shadow_opacity), child(R.id.switch_background), child(R.id.switch_bold),
            child(R.id.bottom_panel), child(R.id.label_text), child(R.id.value_text),
        )
    }

    override fun initViews() {
        val context = requireContext()
        // When the folder is missing, list returns null and orEmpty leaves no textures; each
        // stream is closed by use after decoding.
        for (name in context.assets.list(TEXTURES).orEmpty()) {
            context.assets.open("$TEXTURES/$name").use { textureAdapter.colors.add(BitmapFactory.decodeStream(it)) }
        }
        val shadowAdapter = ShadowAdapter()
        shadowAdapter.listener = y_2(this, settings)
        val adapters = listOf(
            colorTextAdapter,
            textureAdapter,
            FontAdapter(StyleEditorDialog.FONTS, context, FontSelectedAction(this)),
            ColorPairAdapter(ColorSelectedAction(this)).apply { selectedPosition = -1 },
            shadowAdapter,
        )
        binding.run {
            // zip pairs lists and adapters by position, so reordering either list attaches an
            // adapter to the wrong row.
            for ((list, adapter) in listOf(listOne, listTwo, listThree, listFour, listFive).zip(adapters)) {
                list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                list.adapter = adapter
            }
            seekBarOne.max = StyleEditorDialog.MAX_TEXT_SIZE
            seekBarOne.progress = StyleEditorDialog.DEFAULT_TEXT_SIZE
            // Sets the preview to the same default as the bar, so the two agree before the first
            // drag.
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, StyleEditorDialog.DEFAULT_TEXT_SIZE.toFloat())
            seekBarTwo.max = MAX_LETTER_SPACING
            // 0 to 255 is the alpha range that Color.argb takes in applyColor and applySettings.
            seekBarThree.max = 255
            seekBarFour.max = 255
        }
    }

    override fun initListeners() {
        binding.run {
            // Leaves through the activity's back handling without adding anything.
            separatorOne.setOnClickListener { editActivity.onBackPressed() }
            separatorTwo.setOnClickListener { addText() }
            inputField.onFocusChangeListener = EditTextFocusListener(this@StyleEditorFragment)
            // Copies the whole field into the preview on each edit, so the preview always holds
            // what addText will draw.
            inputField.doAfterTextChanged { labelText.text = it }
            seekBarOne.setOnSeekBarChangeListener(TextSizeListener(this@StyleEditorFragment))
            seekBarTwo.setOnSeekBarChangeListener(LetterSpacingListener(this@StyleEditorFragment))
            seekBarThree.setOnSeekBarChangeListener(BackgroundAlphaListener(this@StyleEditorFragment))
            seekBarFour.setOnSeekBarChangeListener(ShadowOpacityListener(this@StyleEditorFragment))
            switchOne.setOnCheckedChangeListener(ToggleCheckedListener(this@StyleEditorFragment))
            switchTwo.setOnCheckedChangeListener(CheckedChangeRouter(this@StyleEditorFragment, 0))
        }
    }

    override fun releaseResources() {}

    /** Draws the preview's shadow as the settings hold it: the chosen preset at the chosen opacity. */
    fun applySettings() {
        val shadow = settings.shadow
        // The preset's own alpha is dropped and shadowOpacity replaces it: preset 0x80FF0000 with
        // opacity 200 gives 0xC8FF0000.
        val color = Color.argb(settings.shadowOpacity, Color.red(shadow.color), Color.green(shadow.color), Color.blue(shadow.color))
        binding.labelText.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, color)
    }

    /** Gives the preview a rounded background of this colour at the chosen alpha; 0 takes it away. */
    fun applyColor(color: Int) {
        binding.labelText.background = GradientDrawable().apply {
            // The colour's alpha is scaled by settings.alpha: alpha 255 with settings.alpha 128
            // gives 255*128/255 = 128. Multiplying before dividing keeps the integer result exact.
            setColor(Color.argb(Color.alpha(color) * settings.alpha / 255, Color.red(color), Color.green(color), Color.blue(color)))
            cornerRadius = DimensionUtils.dp(requireContext(), settings.cornerRadius).toFloat()
        }
    }

    /** Text size in sp. */
    fun onTextSizeChanged(size: Int) {
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    /** Letter spacing in hundredths of the text size. */
    fun onLetterSpacingChanged(spacing: Int) {
        // Progress 25 gives 0.25, a quarter of the text size.
        binding.labelText.letterSpacing = spacing / 100f
    }

    /** Bold on or off. */
    fun onStyleToggled(checked: Boolean) {
        // Builds from the current typeface, so the font picked from the list is kept and only the
        // weight changes.
        binding.labelText.typeface = Typeface.create(binding.labelText.typeface, if (checked) Typeface.BOLD else Typeface.NORMAL)
    }

    /** The text field got the focus: the keyboard comes up for it. */
    fun onInputFocused() {
        // When the service is not available, no keyboard is shown.
        requireContext().getSystemService(InputMethodManager::class.java)?.showSoftInput(binding.inputField, 0)
    }

    /** Draws the preview into a picture that goes over the photo as a sticker, then closes. */
    private fun addText() {
        val label = binding.labelText
        // Empty text adds no sticker, but the tool still closes.
        if (label.text.isNotEmpty()) {
            // Uses the label's laid-out size; createBitmap rejects a zero width or height.
            val bitmap = Bitmap.createBitmap(label.width, label.height, Bitmap.Config.ARGB_8888)
            // The background, shadow, spacing and font are baked into pixels here, so later
            // changes to the preview do not reach the sticker.
            label.draw(Canvas(bitmap))
            val sticker = DrawableSticker(BitmapDrawable(resources, bitmap))
            editActivity.binding.photoEditor.addFloatingItem(sticker, PhotoEditorView.CENTER)
        }
        editActivity.onBackPressed()
    }

    companion object {
        /** Assets folder of the textures offered. */
        const val TEXTURES = "textures"
        /**
         * Top of the letter spacing bar, which becomes 0.5 of the text size.
         */
        const val MAX_LETTER_SPACING = 50
    }
}
