/*
 * Gson type token that keeps the generic Image list type at runtime.
 */
package app.parse

import com.example.slide.model.Image

class ImageListType : com.google.gson.reflect.TypeToken<ArrayList<Image>>()
