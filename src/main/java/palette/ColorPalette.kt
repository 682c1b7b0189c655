package palette

/**
 * The colours offered by the colour pickers, as #RRGGBB.
 */
object ColorPalette {
    fun getColors(): List<String> = listOf(
        "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
        "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800",
    )
}
