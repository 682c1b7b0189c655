package app.model3

/**
 * The apps the Settings and More apps screens promote, shipped with the app: title, package name (the
 * subtitle) and icon.
 */
object IconItems {
    val defaults: ArrayList<IconItem> = arrayListOf(
        IconItem("Photo Editor", "com.slideshow.photomusic.photoeditor", "file:///android_asset/more_apps/photo_editor.png"),
        IconItem("Video Cutter", "com.slideshow.photomusic.videocutter", "file:///android_asset/more_apps/video_cutter.png"),
        IconItem("Music Player", "com.slideshow.photomusic.musicplayer", "file:///android_asset/more_apps/music_player.png")
    )
}
