package com.example.slide.ui.select_image

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences file, where the picker keeps its image counter ("image_id").
 */
class SelectPrefs(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
}
