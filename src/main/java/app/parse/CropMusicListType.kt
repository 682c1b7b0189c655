/*
 * Gson type token that keeps the generic CropMusic list type at runtime.
 */
package app.parse

import com.example.slide.music_engine.CropMusic

class CropMusicListType : com.google.gson.reflect.TypeToken<ArrayList<CropMusic>>()
