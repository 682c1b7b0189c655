package db

import android.content.Context
import app.model.EmojiCategory

/**
 * The photo editor's emoji stickers: one category per folder under assets/emoji. A category's
 * path is the asset URL its file names are appended to; enabled marks the VIP-only categories.
 */
object EmojiStore {

    /** Folder name and whether the category is for VIP members only. */
    private val categories = listOf("smile" to false, "animal" to false, "vip" to true)

    fun getEmojiStickers(context: Context): List<EmojiCategory> = categories.map { (name, vipOnly) ->
        val folder = "emoji/$name"
        val files = context.assets.list(folder).orEmpty().sorted().toTypedArray()
        EmojiCategory(name, "file:///android_asset/$folder/", files, vipOnly)
    }
}
