package music

import com.example.slide.music_engine.DefaultMusic
import com.slideshow.photomusic.videomaker.R

/**
 * The music bundled with the app, one track per theme (assets/music/, 2016 ms each). defaultMusic lists them in
 * order; nameFor gives a track's name by its id when its string resource can't be used.
 */
object MusicDefaults {
    private fun theme(id: Int, nameRes: Int) = DefaultMusic(id, nameRes, "music/theme_music_$id.mp3", 2016)

    val track1 = theme(1, R.string.theme_music_1)
    val track2 = theme(2, R.string.theme_music_2)
    val track3 = theme(3, R.string.theme_music_3)
    val track4 = theme(4, R.string.theme_music_4)
    val track5 = theme(5, R.string.theme_music_5)
    val track6 = theme(6, R.string.theme_music_6)
    val track7 = theme(7, R.string.theme_music_7)
    val track8 = theme(8, R.string.theme_music_8)
    val track9 = theme(9, R.string.theme_music_9)
    val track10 = theme(10, R.string.theme_music_10)
    val track11 = theme(11, R.string.theme_music_11)
    val track12 = theme(12, R.string.theme_music_12)
    val track13 = theme(13, R.string.theme_music_13)
    val track14 = theme(14, R.string.theme_music_14)
    val track15 = theme(15, R.string.theme_music_15)
    val track16 = theme(16, R.string.theme_music_16)
    val track17 = theme(17, R.string.theme_music_17)
    val track18 = theme(18, R.string.theme_music_18)
    val track19 = theme(19, R.string.theme_music_19)
    val track20 = theme(20, R.string.theme_music_20)
    val track21 = theme(21, R.string.theme_music_21)
    val track22 = theme(22, R.string.theme_music_22)
    val track23 = theme(23, R.string.theme_music_23)

    val defaultMusic: ArrayList<DefaultMusic> = arrayListOf(
        track1, track2, track3, track4, track5, track6, track7, track8, track9, track10, track11, track12,
        track13, track14, track15, track16, track17, track18, track19, track20, track21, track22, track23,
    )

    /** The same name as the track's string resource; empty for an id that is not bundled. */
    fun nameFor(id: Int): String = if (id in 1..defaultMusic.size) "Theme music $id" else ""
}
