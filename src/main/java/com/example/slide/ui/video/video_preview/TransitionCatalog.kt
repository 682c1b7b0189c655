/*
 * Builds a fixed, in-memory catalog of slideshow transitions that the video preview offers. Each
 * Transition pairs an id, icon and name resources, a default music track, a variant number and a
 * repeatable flag with a provider object listing the TransitionEffect values it plays. The
 * constructor calls that provider once and keeps the list in animations. Providers are
 * Serializable singleton objects, which lets the animationCreator field take part in Java
 * serialization of a Transition. ALL_EFFECTS holds every entry in display order (67 entries, ids 0
 * to 66, each once), and byId scans it linearly, so lookups go by id and never by array index.
 */
package com.example.slide.ui.video.video_preview

import com.example.slide.music_engine.DefaultMusic
import com.slideshow.photomusic.videomaker.R
import music.MusicDefaults
import transition.TransitionModel
import java.io.Serializable

/**
 * Every transition effect the app offers, each with its icon, name,
 * default music and the effects it plays.
 */
object TransitionCatalog {

    /** A selectable transition; [animations] is built once from [animationCreator]. */
    class Transition(
        val id: Int,
        val iconRes: Int,
        val nameRes: Int,
        val defaultMusic: DefaultMusic,
        val variant: Int = 0,
        val repeatable: Boolean = false,
        val animationCreator: () -> ArrayList<TransitionModel.TransitionEffect>
    ) : Serializable {
        /**
         * Runs during construction, after the constructor properties are set, and is the one place
         * in this file that calls animationCreator. Java deserialization of a Serializable class
         * restores this field from the stream without running the constructor, so the provider is
         * not called again. The list is a mutable ArrayList held by a catalog object that lives
         * for the process, so any change made to it sticks to that entry everywhere.
         */
        val animations: ArrayList<TransitionModel.TransitionEffect> = animationCreator()
    }

    /**
     * Backs SHUFFLE (id 6) and is the widest list here at 13 effects. Every one of them also backs
     * its own single-effect entry (ids 28, 29, 34 to 38, 50, 51, 55 to 57 and 60), so renaming or
     * removing one of these constants touches both places.
     */
    private object MiscEffectsProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        /**
         * Implementing invoke from the function type lets the object be passed directly as
         * animationCreator, and being an object keeps a single instance for every use.
         */
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> {
            // arrayListOf creates a new list on every call, so separate callers never share one
            // list. The order written here is the order that animations receives.
            return arrayListOf(
                TransitionModel.TransitionEffect.RECT_RANDOM,
                TransitionModel.TransitionEffect.CLOCK,
                TransitionModel.TransitionEffect.LEAF,
                TransitionModel.TransitionEffect.PIN_WHEL,
                TransitionModel.TransitionEffect.OPEN_DOOR,
                TransitionModel.TransitionEffect.FOUR_TRIANGLE,
                TransitionModel.TransitionEffect.VERTICAL_RECT,
                TransitionModel.TransitionEffect.HORIZONTAL_RECT,
                TransitionModel.TransitionEffect.Flip_Page_Right,
                TransitionModel.TransitionEffect.Tilt_Drift,
                TransitionModel.TransitionEffect.HORIZONTAL_COLUMN_DOWNMASK,
                TransitionModel.TransitionEffect.DIAMOND_ZOOM_IN,
                TransitionModel.TransitionEffect.DIAMOND_ZOOM_OUT,
            )
        }
    }

    /**
     * Used by id 1 with variant 2. It lists the four Roll2D directions (ids 30 to 33), then the
     * two diamond zooms, which also appear in MiscEffectsProvider and DiamondSkewGroupProvider.
     * ROLL_2D_TB and Roll2D_BT are both spelled as the referenced constants and must stay as
     * written.
     */
    private object Roll2DDiamondProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.ROLL_2D_TB,
            TransitionModel.TransitionEffect.Roll2D_BT,
            TransitionModel.TransitionEffect.Roll2D_LR,
            TransitionModel.TransitionEffect.Roll2D_RL,
            TransitionModel.TransitionEffect.DIAMOND_ZOOM_IN,
            TransitionModel.TransitionEffect.DIAMOND_ZOOM_OUT,
        )
    }

    /**
     * Used by id 66. Erase, Crossfade and Pixel_effect are shared with EraseSlideGroupProvider,
     * which has Erase_Slide at the front where this list has Flip_Page_Right at the end.
     */
    private object ErasePixelGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Erase,
            TransitionModel.TransitionEffect.Crossfade,
            TransitionModel.TransitionEffect.Pixel_effect,
            TransitionModel.TransitionEffect.Flip_Page_Right,
        )
    }

    /**
     * Used by id 0, one of three entries built with repeatable = true. It holds all four Whole3D
     * directions, then all four SepartConbine directions, and each of the eight also backs a
     * single-effect entry (ids 17 to 24).
     */
    private object Whole3DSeparGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Whole3D_TB,
            TransitionModel.TransitionEffect.Whole3D_BT,
            TransitionModel.TransitionEffect.Whole3D_LR,
            TransitionModel.TransitionEffect.Whole3D_RL,
            TransitionModel.TransitionEffect.SepartConbine_TB,
            TransitionModel.TransitionEffect.SepartConbine_BT,
            TransitionModel.TransitionEffect.SepartConbine_LR,
            TransitionModel.TransitionEffect.SepartConbine_RL,
        )
    }

    /**
     * Used by id 7 (repeatable = true) and holds ten effects. These are the four RollInTurn
     * directions, the two Jalousie constants this file references (BT and LR), and the same four
     * SepartConbine directions that close Whole3DSeparGroupProvider.
     */
    private object RollJalousieSepartGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.RollInTurn_TB,
            TransitionModel.TransitionEffect.RollInTurn_BT,
            TransitionModel.TransitionEffect.RollInTurn_LR,
            TransitionModel.TransitionEffect.RollInTurn_RL,
            TransitionModel.TransitionEffect.Jalousie_BT,
            TransitionModel.TransitionEffect.Jalousie_LR,
            TransitionModel.TransitionEffect.SepartConbine_TB,
            TransitionModel.TransitionEffect.SepartConbine_BT,
            TransitionModel.TransitionEffect.SepartConbine_LR,
            TransitionModel.TransitionEffect.SepartConbine_RL,
        )
    }

    /**
     * Single-effect provider for id 17. Whole3D_TB is also the first entry of
     * Whole3DSeparGroupProvider.
     */
    private object Whole3DTbProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        /**
         * With the return type left to inference, arrayListOf with one TransitionEffect is typed
         * ArrayList<TransitionEffect>, which matches the invoke signature of the implemented
         * function type.
         */
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Whole3D_TB)
    }

    /**
     * Backs id 18. Whole3D_BT is the second entry of Whole3DSeparGroupProvider.
     */
    private object Whole3DBtProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Whole3D_BT)
    }

    /**
     * Backs id 19. Whole3D_LR sits third in Whole3DSeparGroupProvider.
     */
    private object Whole3DLrProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Whole3D_LR)
    }

    /**
     * Backs id 20. Whole3D_RL closes the Whole3D half of Whole3DSeparGroupProvider.
     */
    private object Whole3DRlProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Whole3D_RL)
    }

    /**
     * Backs id 21. SepartConbine_TB also appears in both Whole3DSeparGroupProvider and
     * RollJalousieSepartGroupProvider.
     */
    private object SeparTbProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.SepartConbine_TB)
    }

    /**
     * Backs id 22. SepartConbine_BT is shared with the same two group lists as its TB sibling.
     */
    private object SeparBtProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.SepartConbine_BT)
    }

    /**
     * Backs id 23, whose entry passes variant 1 like the other SepartConbine singles.
     */
    private object SeparLrProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.SepartConbine_LR)
    }

    /**
     * Backs id 24. It is the last of the four SepartConbine directions, each of which has its own
     * entry.
     */
    private object SeparRlProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.SepartConbine_RL)
    }

    /**
     * Backs id 25. Jalousie_BT appears in more group lists than any other effect here:
     * RollJalousieSepart, PinWheelMix, MergeSplit and DiamondSkew.
     */
    private object JalousieBtProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Jalousie_BT)
    }

    /**
     * Backs id 26, the first single-effect entry after id 8 that relies on the default variant 0.
     * Jalousie_LR is also in three group lists: RollJalousieSepart, PinWheelMix and MergeSplit.
     */
    private object JalousieLrProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Jalousie_LR)
    }

    /**
     * Used by id 5 with variant 2. Erase_Slide comes first, followed by the three effects it
     * shares with ErasePixelGroupProvider.
     */
    private object EraseSlideGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Erase_Slide,
            TransitionModel.TransitionEffect.Erase,
            TransitionModel.TransitionEffect.Crossfade,
            TransitionModel.TransitionEffect.Pixel_effect,
        )
    }

    /**
     * Backs id 11. Pixel_effect is also listed in ErasePixelGroupProvider and
     * EraseSlideGroupProvider.
     */
    private object PixelEffectProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Pixel_effect
        )
    }

    /**
     * Backs id 27. Crossfade appears in the same two erase group lists as Pixel_effect.
     */
    private object CrossfadeProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Crossfade
        )
    }

    /**
     * Backs id 9. Outside this provider, CROSS_IN appears only in SquareCrossRowColProvider.
     */
    private object CrossInProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CROSS_IN
        )
    }

    /**
     * Backs id 10. CROSS_OUT likewise appears otherwise only in SquareCrossRowColProvider.
     */
    private object CrossOutProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CROSS_OUT
        )
    }

    /**
     * Backs id 35. PIN_WHEL also opens PinWheelMixGroupProvider and sits fourth in
     * MiscEffectsProvider.
     */
    private object PinWheelProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.PIN_WHEL
        )
    }

    /**
     * Backs id 12. That entry is the only RollInTurn single passing variant 2, while ids 13 to 15
     * pass 1.
     */
    private object RollInTurnTbProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.RollInTurn_TB)
    }

    /**
     * Backs id 13. RollInTurn_BT is otherwise used only in RollJalousieSepartGroupProvider.
     */
    private object RollInTurnBtProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.RollInTurn_BT)
    }

    /**
     * Backs id 14. It shares that one group list with the other RollInTurn directions.
     */
    private object RollInTurnLrProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.RollInTurn_LR)
    }

    /**
     * Backs id 15, the last RollInTurn direction. All four appear together only in
     * RollJalousieSepartGroupProvider.
     */
    private object RollInTurnRlProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.RollInTurn_RL)
    }

    /**
     * Backs id 16 (variant 1). Erase_Slide otherwise appears only at the head of
     * EraseSlideGroupProvider.
     */
    private object EraseSlideProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Erase_Slide
        )
    }

    /**
     * Backs id 34. RECT_RANDOM is also the first effect of MiscEffectsProvider.
     */
    private object RectRandomProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.RECT_RANDOM
        )
    }

    /**
     * Backs id 58. ROW_SPLIT is also the last effect of PinWheelMixGroupProvider and of
     * SquareCrossRowColProvider.
     */
    private object RowSplitProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.ROW_SPLIT
        )
    }

    /**
     * Backs id 59. COL_SPLIT appears in only one group list, SquareCrossRowColProvider.
     */
    private object ColSplitProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.COL_SPLIT
        )
    }

    /**
     * Backs id 28. LEAF is otherwise used only by MiscEffectsProvider.
     */
    private object LeafProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.LEAF
        )
    }

    /**
     * Backs id 29. Flip_Page_Right is shared by MiscEffectsProvider and ErasePixelGroupProvider.
     */
    private object FlipPageRightProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Flip_Page_Right
        )
    }

    /**
     * Backs id 30. Its group counterpart is the first entry of Roll2DDiamondProvider.
     */
    private object Roll2DTbProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.ROLL_2D_TB)
    }

    /**
     * Backs id 31, which uses the Roll2D_ spelling of the constant.
     */
    private object Roll2DBtProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Roll2D_BT)
    }

    /**
     * Backs id 32. Roll2D_LR is otherwise found only in Roll2DDiamondProvider.
     */
    private object Roll2DLrProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Roll2D_LR)
    }

    /**
     * Backs id 33, the last of the four Roll2D single entries.
     */
    private object Roll2DRlProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke() = arrayListOf(TransitionModel.TransitionEffect.Roll2D_RL)
    }

    /**
     * Used by id 65 and holds seven effects. CROSS_SHUTTER_1 appears in no other group list, and
     * the rest (PIN_WHEL, both Jalousie variants, the two rect effects and ROW_SPLIT) are each
     * shared with at least one other group.
     */
    private object PinWheelMixGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.PIN_WHEL,
            TransitionModel.TransitionEffect.Jalousie_BT,
            TransitionModel.TransitionEffect.Jalousie_LR,
            TransitionModel.TransitionEffect.CROSS_SHUTTER_1,
            TransitionModel.TransitionEffect.VERTICAL_RECT,
            TransitionModel.TransitionEffect.HORIZONTAL_RECT,
            TransitionModel.TransitionEffect.ROW_SPLIT,
        )
    }

    /**
     * Backs id 50. CLOCK also appears in MiscEffectsProvider.
     */
    private object ClockProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CLOCK
        )
    }

    /**
     * Backs id 43. ECLIPSE_IN is the last entry of CircleGroupProvider.
     */
    private object EclipseInProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.ECLIPSE_IN
        )
    }

    /**
     * Backs id 44, the first of six circle singles (ids 44 to 49) in the same order as
     * CircleGroupProvider.
     */
    private object CircleLeftTopProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_LEFT_TOP
        )
    }

    /**
     * Backs id 45. CIRCLE_RIGHT_TOP is second in CircleGroupProvider.
     */
    private object CircleRightTopProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_RIGHT_TOP
        )
    }

    /**
     * Backs id 46, the third of the circle singles.
     */
    private object CircleLeftBottomProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_LEFT_BOTTOM
        )
    }

    /**
     * Backs id 47, whose entry uses track19.
     */
    private object CircleRightBottomProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_RIGHT_BOTTOM
        )
    }

    /**
     * Backs id 48. CIRCLE_IN sits fifth in CircleGroupProvider.
     */
    private object CircleInProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_IN
        )
    }

    /**
     * Backs id 49, the last circle single.
     */
    private object CircleOutProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_OUT
        )
    }

    /**
     * Used by id 2 with variant 2. It holds the six circle effects followed by ECLIPSE_IN, so
     * every effect in this list also has its own single-effect entry (ids 43 to 49).
     */
    private object CircleGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CIRCLE_LEFT_TOP,
            TransitionModel.TransitionEffect.CIRCLE_RIGHT_TOP,
            TransitionModel.TransitionEffect.CIRCLE_LEFT_BOTTOM,
            TransitionModel.TransitionEffect.CIRCLE_RIGHT_BOTTOM,
            TransitionModel.TransitionEffect.CIRCLE_IN,
            TransitionModel.TransitionEffect.CIRCLE_OUT,
            TransitionModel.TransitionEffect.ECLIPSE_IN,
        )
    }

    /**
     * Backs id 53. SQUARE_IN opens SquareCrossRowColProvider.
     */
    private object SquareInProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SQUARE_IN
        )
    }

    /**
     * Backs id 54. SQUARE_OUT appears in that same one group list.
     */
    private object SquareOutProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SQUARE_OUT
        )
    }

    /**
     * Used by id 3 with variant 2. It chains the square, cross and split effects in pairs, and
     * each one also backs a single entry: ids 53, 54, 9, 10, 58 and 59 in list order.
     */
    private object SquareCrossRowColProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SQUARE_IN,
            TransitionModel.TransitionEffect.SQUARE_OUT,
            TransitionModel.TransitionEffect.CROSS_IN,
            TransitionModel.TransitionEffect.CROSS_OUT,
            TransitionModel.TransitionEffect.ROW_SPLIT,
            TransitionModel.TransitionEffect.COL_SPLIT,
        )
    }

    /**
     * Used by id 64. It holds both Jalousie variants, the four skew effects in merge then split
     * order, and HORIZONTAL_COLUMN_DOWNMASK.
     */
    private object MergeSplitGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Jalousie_BT,
            TransitionModel.TransitionEffect.Jalousie_LR,
            TransitionModel.TransitionEffect.SKEW_LEFT_MERGE,
            TransitionModel.TransitionEffect.SKEW_RIGHT_MERGE,
            TransitionModel.TransitionEffect.SKEW_LEFT_SPLIT,
            TransitionModel.TransitionEffect.SKEW_RIGHT_SPLIT,
            TransitionModel.TransitionEffect.HORIZONTAL_COLUMN_DOWNMASK,
        )
    }

    /**
     * Used by id 4 (repeatable = true) and holds nine effects. All four skew effects here repeat
     * the set in MergeSplitGroupProvider, and the two diamond zooms repeat those in
     * Roll2DDiamondProvider.
     */
    private object DiamondSkewGroupProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.VERTICAL_RECT,
            TransitionModel.TransitionEffect.HORIZONTAL_RECT,
            TransitionModel.TransitionEffect.Jalousie_BT,
            TransitionModel.TransitionEffect.DIAMOND_ZOOM_IN,
            TransitionModel.TransitionEffect.DIAMOND_ZOOM_OUT,
            TransitionModel.TransitionEffect.SKEW_LEFT_MERGE,
            TransitionModel.TransitionEffect.SKEW_RIGHT_MERGE,
            TransitionModel.TransitionEffect.SKEW_LEFT_SPLIT,
            TransitionModel.TransitionEffect.SKEW_RIGHT_SPLIT,
        )
    }

    /**
     * Backs id 39. SKEW_LEFT_MERGE also appears in MergeSplitGroupProvider and
     * DiamondSkewGroupProvider.
     */
    private object SkewLeftMergeProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SKEW_LEFT_MERGE
        )
    }

    /**
     * Backs id 40, sharing the same two group lists as the left merge.
     */
    private object SkewRightMergeProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SKEW_RIGHT_MERGE
        )
    }

    /**
     * Backs id 55. HORIZONTAL_COLUMN_DOWNMASK also closes MergeSplitGroupProvider and appears in
     * MiscEffectsProvider.
     */
    private object HorizontalColumnDownmaskProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.HORIZONTAL_COLUMN_DOWNMASK
        )
    }

    /**
     * Backs id 57. HORIZONTAL_RECT appears in MiscEffectsProvider, PinWheelMixGroupProvider and
     * DiamondSkewGroupProvider.
     */
    private object HorizontalRectProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.HORIZONTAL_RECT
        )
    }

    /**
     * Backs id 41. SKEW_LEFT_SPLIT follows the two merges in both skew group lists.
     */
    private object SkewLeftSplitProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SKEW_LEFT_SPLIT
        )
    }

    /**
     * Backs id 42, the last skew single.
     */
    private object SkewRightSplitProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.SKEW_RIGHT_SPLIT
        )
    }

    /**
     * Backs id 36. FOUR_TRIANGLE otherwise appears only in MiscEffectsProvider.
     */
    private object FourTriangleProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.FOUR_TRIANGLE
        )
    }

    /**
     * Backs id 56. VERTICAL_RECT is in the same three group lists as HORIZONTAL_RECT.
     */
    private object VerticalRectProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.VERTICAL_RECT
        )
    }

    /**
     * Backs id 37. DIAMOND_ZOOM_IN is in MiscEffectsProvider, Roll2DDiamondProvider and
     * DiamondSkewGroupProvider.
     */
    private object DiamondZoomInProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.DIAMOND_ZOOM_IN
        )
    }

    /**
     * Backs id 38 and mirrors the zoom-in provider's group membership.
     */
    private object DiamondZoomOutProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.DIAMOND_ZOOM_OUT
        )
    }

    /**
     * Backs id 51. OPEN_DOOR is otherwise used only by MiscEffectsProvider.
     */
    private object OpenDoorProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.OPEN_DOOR
        )
    }


    /**
     * Backs id 52, whose name resource is cross_shutter while the constant is CROSS_SHUTTER_1.
     */
    private object CrossShutterProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.CROSS_SHUTTER_1
        )
    }

    /**
     * Backs id 8. Erase is also listed in ErasePixelGroupProvider and EraseSlideGroupProvider.
     */
    private object EraseProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Erase
        )
    }

    /**
     * Backs id 62. ZOOM_IN_CROSS_FADE is in no group list, so this entry is the only way to select
     * it.
     */
    private object ZoomInCrossFadeProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.ZOOM_IN_CROSS_FADE
        )
    }

    /**
     * Backs id 61, which is first in display order. NONE appears in no group list.
     */
    private object NoneProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.NONE
        )
    }

    /**
     * Backs id 60 (variant 1). Tilt_Drift is otherwise used only by MiscEffectsProvider.
     */
    private object TiltDriftProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.Tilt_Drift
        )
    }

    /**
     * Backs id 63. OPEN_WINDOW appears in no group list and is shown under the roll_down_curtain
     * name.
     */
    private object OpenWindowProvider : () -> ArrayList<TransitionModel.TransitionEffect>, Serializable {
        override fun invoke(): ArrayList<TransitionModel.TransitionEffect> = arrayListOf(
            TransitionModel.TransitionEffect.OPEN_WINDOW
        )
    }

    /**
     * Declared before ALL_EFFECTS because object properties initialize top to bottom; placed after
     * it, the array would pick up a not-yet-assigned value. The same instance sits in the array,
     * so byId(6) returns this exact object with the same animations list. The 2 is the positional
     * variant argument, and track1 is also used by ids 5, 8, 28 and 48.
     */
    val SHUFFLE = Transition(6, R.drawable.ic_effect_shufle, R.string.shuffle, MusicDefaults.track1, 2, animationCreator = MiscEffectsProvider)

    // All transitions in display order.
    val ALL_EFFECTS = arrayOf(
        Transition(61, R.drawable.ic_effect_tilt_drift, R.string.none, MusicDefaults.track12, animationCreator = NoneProvider),
        Transition(66, R.drawable.ic_effect_dissolve, R.string.dissolve, MusicDefaults.track23, animationCreator = ErasePixelGroupProvider),
        Transition(65, R.drawable.ic_effect_screen, R.string.screen, MusicDefaults.track22, animationCreator = PinWheelMixGroupProvider),
        Transition(64, R.drawable.ic_effect_planks, R.string.planks, MusicDefaults.track21, animationCreator = MergeSplitGroupProvider),
        SHUFFLE,
        Transition(1, R.drawable.ic_effect_push, R.string.push, MusicDefaults.track2, 2, animationCreator = Roll2DDiamondProvider),
        Transition(2, R.drawable.ic_effect_circle, R.string.circle, MusicDefaults.track18, 2, animationCreator = CircleGroupProvider),
        Transition(0, R.drawable.ic_effect_shine, R.string.shine, MusicDefaults.track16, 2, true, animationCreator = Whole3DSeparGroupProvider),
        Transition(3, R.drawable.ic_effect_square, R.string.square, MusicDefaults.track3, 2, animationCreator = SquareCrossRowColProvider),
        Transition(4, R.drawable.ic_effect_fence, R.string.fence, MusicDefaults.track19, 2, true, animationCreator = DiamondSkewGroupProvider),
        Transition(5, R.drawable.ic_effect_fade, R.string.fade, MusicDefaults.track1, 2, animationCreator = EraseSlideGroupProvider),
        Transition(7, R.drawable.ic_effect_divided, R.string.divided, MusicDefaults.track5, 2, true, animationCreator = RollJalousieSepartGroupProvider),
        Transition(62, R.drawable.ic_effect_62_zoom_in, R.string.zoom_and_fade, MusicDefaults.track12, animationCreator = ZoomInCrossFadeProvider),
        Transition(63, R.drawable.ic_effect_63_roll_down_curtain, R.string.roll_down_curtain, MusicDefaults.track12, animationCreator = OpenWindowProvider),

        // ── Single-effect transitions ─────────────────────────────────────────
        Transition(8, R.drawable.ic_effect_erase, R.string.erase, MusicDefaults.track1, animationCreator = EraseProvider),
        Transition(9, R.drawable.ic_effect_cross_in, R.string.cross_in, MusicDefaults.track2, animationCreator = CrossInProvider),
        Transition(10, R.drawable.ic_effect_cross_out, R.string.cross_out, MusicDefaults.track3, animationCreator = CrossOutProvider),
        Transition(11, R.drawable.ic_effect_pixel_effect, R.string.pixel_effect, MusicDefaults.track4, animationCreator = PixelEffectProvider),
        Transition(12, R.drawable.ic_effect_rollinturn_tb, R.string.rollinturn_tb, MusicDefaults.track5, 2, animationCreator = RollInTurnTbProvider),
        Transition(13, R.drawable.ic_effect_rollinturn_bt, R.string.rollinturn_bt, MusicDefaults.track6, 1, animationCreator = RollInTurnBtProvider),
        Transition(14, R.drawable.ic_effect_rollinturn_lr, R.string.rollinturn_lr, MusicDefaults.track7, 1, animationCreator = RollInTurnLrProvider),
        Transition(15, R.drawable.ic_effect_rollinturn_rl, R.string.rollinturn_rl, MusicDefaults.track8, 1, animationCreator = RollInTurnRlProvider),
        Transition(16, R.drawable.ic_effect_erase_slide, R.string.erase_slide, MusicDefaults.track20, 1, animationCreator = EraseSlideProvider),
        Transition(17, R.drawable.ic_effect_whole3d_tb, R.string.whole3d_tb, MusicDefaults.track9, 1, animationCreator = Whole3DTbProvider),
        Transition(18, R.drawable.ic_effect_whole3d_bt, R.string.whole3d_bt, MusicDefaults.track10, 1, animationCreator = Whole3DBtProvider),
        Transition(19, R.drawable.ic_effect_whole3d_lr, R.string.whole3d_lr, MusicDefaults.track11, 1, animationCreator = Whole3DLrProvider),
        Transition(20, R.drawable.ic_effect_whole3d_rl, R.string.whole3d_rl, MusicDefaults.track12, 1, animationCreator = Whole3DRlProvider),
        Transition(21, R.drawable.ic_effect_separtconbine_tb, R.string.separtconbine_tb, MusicDefaults.track13, 1, animationCreator = SeparTbProvider),
        Transition(22, R.drawable.ic_effect_separtconbine_bt, R.string.separtconbine_bt, MusicDefaults.track14, 1, animationCreator = SeparBtProvider),
        Transition(23, R.drawable.ic_effect_separtconbine_lr, R.string.separtconbine_lr, MusicDefaults.track15, 1, animationCreator = SeparLrProvider),
        Transition(24, R.drawable.ic_effect_separtconbine_rl, R.string.separtconbine_rl, MusicDefaults.track16, 1, animationCreator = SeparRlProvider),
        Transition(25, R.drawable.ic_effect_jalousie_bt, R.string.jalousie_bt, MusicDefaults.track17, 1, animationCreator = JalousieBtProvider),
        Transition(26, R.drawable.ic_effect_jalousie_lr, R.string.jalousie_lr, MusicDefaults.track18, animationCreator = JalousieLrProvider),
        Transition(27, R.drawable.ic_effect_crossfade, R.string.crossfade, MusicDefaults.track19, animationCreator = CrossfadeProvider),
        Transition(28, R.drawable.ic_effect_leaf, R.string.leaf, MusicDefaults.track1, animationCreator = LeafProvider),
        Transition(29, R.drawable.ic_effect_flip_page_right, R.string.flip_page_right, MusicDefaults.track2, animationCreator = FlipPageRightProvider),
        Transition(30, R.drawable.ic_effect_roll_2d_tb, R.string.roll_2d_tb, MusicDefaults.track3, animationCreator = Roll2DTbProvider),
        Transition(31, R.drawable.ic_effect_roll2d_bt, R.string.roll_2d_bt, MusicDefaults.track4, animationCreator = Roll2DBtProvider),
        Transition(32, R.drawable.ic_effect_roll2d_lr, R.string.roll_2d_lr, MusicDefaults.track5, animationCreator = Roll2DLrProvider),
        Transition(33, R.drawable.ic_effect_roll2d_rl, R.string.roll_2d_rl, MusicDefaults.track6, animationCreator = Roll2DRlProvider),
        Transition(34, R.drawable.ic_effect_rect_random, R.string.rect_random, MusicDefaults.track7, animationCreator = RectRandomProvider),
        Transition(35, R.drawable.ic_effect_pin_whel, R.string.pin_whel, MusicDefaults.track8, animationCreator = PinWheelProvider),
        Transition(36, R.drawable.ic_effect_four_triangle, R.string.four_triangle, MusicDefaults.track20, animationCreator = FourTriangleProvider),
        Transition(37, R.drawable.ic_effect_diamond_zoom_in, R.string.diamond_zoom_in, MusicDefaults.track9, animationCreator = DiamondZoomInProvider),
        Transition(38, R.drawable.ic_effect_diamond_zoom_out, R.string.diamond_zoom_out, MusicDefaults.track10, animationCreator = DiamondZoomOutProvider),
        Transition(39, R.drawable.ic_effect_skew_left_merge, R.string.skew_left_merge, MusicDefaults.track11, animationCreator = SkewLeftMergeProvider),
        Transition(40, R.drawable.ic_effect_skew_right_merge, R.string.skew_right_merge, MusicDefaults.track12, animationCreator = SkewRightMergeProvider),
        Transition(41, R.drawable.ic_effect_skew_left_split, R.string.skew_left_split, MusicDefaults.track13, animationCreator = SkewLeftSplitProvider),
        Transition(42, R.drawable.ic_effect_skew_right_split, R.string.skew_right_split, MusicDefaults.track14, animationCreator = SkewRightSplitProvider),
        Transition(43, R.drawable.ic_effect_eclipse_in, R.string.eclipse_in, MusicDefaults.track15, animationCreator = EclipseInProvider),
        Transition(44, R.drawable.ic_effect_circle_left_top, R.string.circle_left_top, MusicDefaults.track16, animationCreator = CircleLeftTopProvider),
        Transition(45, R.drawable.ic_effect_circle_right_top, R.string.circle_right_top, MusicDefaults.track17, animationCreator = CircleRightTopProvider),
        Transition(46, R.drawable.ic_effect_circle_left_bottom, R.string.circle_left_bottom, MusicDefaults.track18, animationCreator = CircleLeftBottomProvider),
        Transition(47, R.drawable.ic_effect_circle_right_bottom, R.string.circle_right_bottom, MusicDefaults.track19, animationCreator = CircleRightBottomProvider),
        Transition(48, R.drawable.ic_effect_circle_in, R.string.circle_in, MusicDefaults.track1, animationCreator = CircleInProvider),
        Transition(49, R.drawable.ic_effect_circle_out, R.string.circle_out, MusicDefaults.track2, animationCreator = CircleOutProvider),
        Transition(50, R.drawable.ic_effect_clock, R.string.clock, MusicDefaults.track3, animationCreator = ClockProvider),
        Transition(51, R.drawable.ic_effect_open_door, R.string.open_door, MusicDefaults.track4, animationCreator = OpenDoorProvider),
        Transition(52, R.drawable.ic_effect_cross_shutter_1, R.string.cross_shutter, MusicDefaults.track5, animationCreator = CrossShutterProvider),
        Transition(53, R.drawable.ic_effect_square_in, R.string.square_in, MusicDefaults.track6, animationCreator = SquareInProvider),
        Transition(54, R.drawable.ic_effect_square_out, R.string.square_out, MusicDefaults.track7, animationCreator = SquareOutProvider),
        Transition(55, R.drawable.ic_effect_horizontal_column_downmask, R.string.horizontal_column_downmask, MusicDefaults.track8, animationCreator = HorizontalColumnDownmaskProvider),
        Transition(56, R.drawable.ic_effect_vertical_rect, R.string.vertical_rect, MusicDefaults.track20, animationCreator = VerticalRectProvider),
        Transition(57, R.drawable.ic_effect_horuzontal_rect, R.string.horizontal_rect, MusicDefaults.track9, animationCreator = HorizontalRectProvider),
        Transition(58, R.drawable.ic_effect_row_split, R.string.row_split, MusicDefaults.track10, animationCreator = RowSplitProvider),
        Transition(59, R.drawable.ic_effect_col_split, R.string.col_split, MusicDefaults.track11, animationCreator = ColSplitProvider),
        Transition(60, R.drawable.ic_effect_tilt_drift, R.string.tilt_drift, MusicDefaults.track12, 1, animationCreator = TiltDriftProvider),
    )

    /**
     * The transition with this id (a draft stores the id). Throws NoSuchElementException for an
     * id the catalog does not have.
     */
    fun byId(id: Int): Transition = ALL_EFFECTS.first { it.id == id }
}
