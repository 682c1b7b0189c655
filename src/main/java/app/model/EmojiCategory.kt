/*
 * Holds one emoji category's label, path, tag array and enabled flag.
 */
package app.model

class EmojiCategory(
    val label: String,
    val path: String,
    val tags: Array<String>,
    val enabled: Boolean
)
