package app.model2

import app.studio.StyleEditorFragment

/**
 * Holds a read-only reference to a StyleEditorFragment; the fragment itself stays mutable.
 */
class ConfigHolder(val config: StyleEditorFragment)
