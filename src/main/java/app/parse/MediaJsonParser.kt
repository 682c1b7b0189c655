/*
 * Turns JSON strings into media model objects and lists, using org.json for field-by-field reads
 * and Gson for floating entities. Four of the five parsers try the descriptive keys first and,
 * when any read throws, retry the same constructor arguments from single-letter keys. The three
 * list parsers with that fallback catch their exceptions, print them, and return whatever was
 * collected. parseFloatingAddedList has no catch and lets errors reach the caller, and
 * parseVideoFrame returns null when both layouts fail. The object keeps no state, so calls can
 * come in any order.
 */
package app.parse

import app.floating.IconFloatingEntity
import app.floating.TextFloatingEntity
import com.example.slide.database.entities.FloatingAddedEntity
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.music_engine.DefaultMusic
import com.example.slide.ui.select_music.model.Track
import com.example.slide.ui.video.video_preview.model.VideoFrame
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object MediaJsonParser {

    /**
     * Each element needs a defaultMusic object, a track object, or both; the entry is built from
     * long keys first and, on any failure, rebuilt from short keys.
     */
    fun parseCropMusicList(value: String?): ArrayList<CropMusic> {
        val list = arrayListOf<CropMusic>()
        try {
            // A string that isn't a JSON array lands in the outer catch and yields an empty list.
            val arr = JSONArray(value)
            for (i in 0 until arr.length()) {
                // This cast sits outside the per-element try, so a non-object element ends the
                // loop via the outer catch and only the items collected before it are returned.
                val obj = arr.get(i) as JSONObject
                try {
                    try {
                        var music = null as DefaultMusic?
                        var track = null as Track?
                        var jsonObject: JSONObject?
                        try {
                            // getJSONObject throws for a missing or non-object key; the catch
                            // turns that into null so the other part can still be used.
                            jsonObject = obj.getJSONObject("defaultMusic")
                        } catch (e: Exception) {
                            jsonObject = null
                        }

                        var jsonObject2: JSONObject?
                        try {
                            jsonObject2 = obj.getJSONObject("track")
                        } catch (e2: Exception) {
                            jsonObject2 = null
                        }
                        // With neither part present, the long-key attempt is abandoned and the
                        // short-key branch runs.
                        if (jsonObject == null && jsonObject2 == null) throw Exception()
                        if (jsonObject2 != null)
                            // Track needs id and url; title falls back to null and duration to 0
                            // when absent, e.g. {"id":3,"url":"u"} gives duration 0.
                            track = Track(jsonObject2.getInt("id"), jsonObject2.getString("url")).apply {
                                title = jsonObject2.optString("title", null)
                                duration = jsonObject2.optInt("duration")
                            }

                        if (jsonObject != null) {
                            // All four DefaultMusic fields are required; if one is missing, the
                            // track built above is dropped and the whole element is retried with
                            // short keys.
                            music = DefaultMusic(
                                jsonObject.getInt("id"),
                                jsonObject.getInt("nameRes"),
                                jsonObject.getString("url"),
                                jsonObject.getInt("duration"),
                            )
                        }
                        // At least one of music and track is non-null here; never both null.
                        list.add(CropMusic(music, track))
                    } catch (e: Exception) {
                        // Retry with the alternate short keys
                        var jsonObject: JSONObject?
                        try {
                            // In the short-key layout, key e holds the music object and key f
                            // holds the track object.
                            jsonObject = obj.getJSONObject("e")
                        } catch (e: Exception) {
                            jsonObject = null
                        }

                        var jsonObject2: JSONObject?
                        try {
                            jsonObject2 = obj.getJSONObject("f")
                        } catch (e: Exception) {
                            jsonObject2 = null
                        }
                        // With neither short-key part present, the exception reaches the
                        // per-element catch and the element is skipped.
                        if (jsonObject == null && jsonObject2 == null) throw Exception()
                        var music = null as DefaultMusic?
                        var track = null as Track?
                        if (jsonObject != null) {
                            // Keys e, f, g and h fill the same id, name resource, url and duration
                            // positions as the long-key branch.
                            music = DefaultMusic(
                                jsonObject.getInt("e"),
                                jsonObject.getInt("f"),
                                jsonObject.getString("g"),
                                jsonObject.getInt("h"),
                            )
                        }
                        if (jsonObject2 != null)
                            // The short-key track is built from id and url only; title and
                            // duration are not set here.
                            track = Track(jsonObject2.getInt("f"), jsonObject2.getString("g"))
                        list.add(CropMusic(music, track))
                    }
                } catch (e: Exception) {
                    // An element failing both layouts is logged and skipped; later elements still
                    // parse.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Unlike the other parsers, this one catches nothing: malformed JSON or a non-object element
     * throws to the caller.
     */
    fun parseFloatingAddedList(value: String?): ArrayList<FloatingAddedEntity> {
        val list = arrayListOf<FloatingAddedEntity>()
        val arr = JSONArray(value)
        for (i in 0 until arr.length()) {
            val gson = Gson()
            // The subtype is chosen by key presence. iconPath is checked before text, so an object
            // with both becomes an IconFloatingEntity; an object with neither gives the base type.
            if (arr.getJSONObject(i).has("iconPath")) {
                list.add(
                    gson.fromJson(
                        arr.getJSONObject(i).toString(),
                        object : TypeToken<IconFloatingEntity>() {}.type
                    ) as IconFloatingEntity
                )
            } else if (arr.getJSONObject(i).has("text")) {
                list.add(
                    gson.fromJson(
                        arr.getJSONObject(i).toString(),
                        object : TypeToken<TextFloatingEntity>() {}.type
                    ) as TextFloatingEntity
                )
            } else {
                list.add(
                    gson.fromJson(
                        arr.getJSONObject(i).toString(),
                        object : TypeToken<FloatingAddedEntity>() {}.type
                    ) as FloatingAddedEntity
                )
            }
        }
        return list
    }

    /**
     * Each element must supply all seven fields under one layout; a field missing in both layouts
     * drops that element.
     */
    fun parseImageList(value: String?): ArrayList<Image> {
        val list = arrayListOf<Image>()
        try {
            val arr = JSONArray(value)
            for (i in 0 until arr.length()) {
                val obj = arr.get(i) as JSONObject
                try {
                    // uniqueId is read as a double and narrowed to Float, so it keeps only float
                    // precision.
                    val item = Image(
                        obj.getLong("id"),
                        obj.getString("albumId"),
                        obj.getString("albumName"),
                        obj.getString("url"),
                        obj.getString("name"),
                        obj.getInt("countNumber"),
                        obj.getDouble("uniqueId").toFloat(),
                    )
                    list.add(item)
                } catch (e: Exception) {
                    try {
                        // Fallback keys e to k map in order onto the same seven constructor
                        // arguments.
                        val item = Image(
                            obj.getLong("e"),
                            obj.getString("f"),
                            obj.getString("g"),
                            obj.getString("h"),
                            obj.getString("i"),
                            obj.getInt("j"),
                            obj.getDouble("k").toFloat(),
                        )
                        list.add(item)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Returns null rather than throwing when neither layout parses, including when the string
     * isn't a JSON object.
     */
    fun parseVideoFrame(value: String?): VideoFrame? {
        return try {
            val obj = JSONObject(value)
            VideoFrame(
                obj.getInt("id"),
                obj.getString("url"),
                obj.getInt("nameRes"),
            )
        } catch (e: Exception) {
            try {
                // The string is parsed again because the first obj is scoped to the failed try
                // block.
                val obj = JSONObject(value)
                VideoFrame(
                    obj.getInt("e"),
                    obj.getString("f"),
                    obj.getInt("g"),
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Uses the same two-layout rule per element: url, x, y, isFullTime, start and end, or the
     * short keys e to j in that order. An element failing both is logged and skipped.
     */
    fun parseVideoTextExportList(value: String?): ArrayList<VideoTextExport> {
        val list = arrayListOf<VideoTextExport>()
        try {
            val arr = JSONArray(value)
            for (i in 0 until arr.length()) {
                // As in parseCropMusicList, a non-object element ends the loop through the outer
                // catch.
                val cur = arr.get(i) as JSONObject
                try {
                    list.add(
                        VideoTextExport(
                            cur.getString("url"),
                            cur.getInt("x"),
                            cur.getInt("y"),
                            cur.getBoolean("isFullTime"),
                            cur.getInt("start"),
                            cur.getInt("end"),
                        )
                    )
                } catch (e: Exception) {
                    try {
                        list.add(
                            VideoTextExport(
                                cur.getString("e"),
                                cur.getInt("f"),
                                cur.getInt("g"),
                                cur.getBoolean("h"),
                                cur.getInt("i"),
                                cur.getInt("j"),
                            )
                        )
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
