package app.parse

import com.example.slide.music_engine.CropMusic

/**
 * Subclassing with a fixed argument keeps ArrayList<CropMusic> in this class's generic superclass
 * signature.
 */
class CropMusicListType : wb.a_2<ArrayList<CropMusic>>()
