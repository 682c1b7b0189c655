/*
 * Holds a fixed default text style and a list of preset styles that begins with that default.
 */
package app.editor.callbacks

import android.graphics.Color
import java.util.ArrayList
import textstyle.TextStyleSettings

/**
 * As a singleton, presetStyles is one mutable list for the whole process, so changes to it are
 * seen by every user.
 */
object TextStylePresets {
    /**
     * All three leading arguments are zero here, whereas every later preset has 8 as its first
     * argument.
     */
    val defaultStyle: TextStyleSettings.Style =
        TextStyleSettings.Style(0, 0, 0, -16711681)

    /**
     * Twenty-five entries: the default, then four blocks of six that share their two middle
     * arguments, in the order (4,4), (-4,-4), (-4,4), (4,-4); the first five last arguments repeat
     * in every block.
     */
    val presetStyles: ArrayList<TextStyleSettings.Style> =
        arrayListOf(
            defaultStyle,
            TextStyleSettings.Style(8, 4, 4, Color.parseColor("#FF1493")),
            TextStyleSettings.Style(8, 4, 4, -65281),
            TextStyleSettings.Style(8, 4, 4, Color.parseColor("#24ffff")),
            TextStyleSettings.Style(8, 4, 4, -256),
            TextStyleSettings.Style(8, 4, 4, -1),
            TextStyleSettings.Style(8, 4, 4, -7829368),
            TextStyleSettings.Style(8, -4, -4, Color.parseColor("#FF1493")),
            TextStyleSettings.Style(8, -4, -4, -65281),
            TextStyleSettings.Style(8, -4, -4, Color.parseColor("#24ffff")),
            TextStyleSettings.Style(8, -4, -4, -256),
            TextStyleSettings.Style(8, -4, -4, -1),
            TextStyleSettings.Style(8, -4, -4, Color.parseColor("#696969")),
            TextStyleSettings.Style(8, -4, 4, Color.parseColor("#FF1493")),
            TextStyleSettings.Style(8, -4, 4, -65281),
            TextStyleSettings.Style(8, -4, 4, Color.parseColor("#24ffff")),
            TextStyleSettings.Style(8, -4, 4, -256),
            TextStyleSettings.Style(8, -4, 4, -1),
            TextStyleSettings.Style(8, -4, 4, Color.parseColor("#696969")),
            TextStyleSettings.Style(8, 4, -4, Color.parseColor("#FF1493")),
            TextStyleSettings.Style(8, 4, -4, -65281),
            TextStyleSettings.Style(8, 4, -4, Color.parseColor("#24ffff")),
            TextStyleSettings.Style(8, 4, -4, -256),
            TextStyleSettings.Style(8, 4, -4, -1),
            TextStyleSettings.Style(8, 4, -4, Color.parseColor("#696969")),
        )
}
