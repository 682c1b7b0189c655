package app.parse

import com.example.slide.database.entities.FloatingAddedEntity

/**
 * Subclassing keeps ArrayList<FloatingAddedEntity> in this class's generic superclass signature.
 */
class FloatingAddedListType : wb.a_2<ArrayList<FloatingAddedEntity>>()
