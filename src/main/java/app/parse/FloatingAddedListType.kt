/*
 * Gson type token that keeps the generic FloatingAddedEntity list type at runtime.
 */
package app.parse

import com.example.slide.database.entities.FloatingAddedEntity

class FloatingAddedListType : com.google.gson.reflect.TypeToken<ArrayList<FloatingAddedEntity>>()
