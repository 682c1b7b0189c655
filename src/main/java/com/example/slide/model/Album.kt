package com.example.slide.model

/**
 * A folder (MediaStore bucket) of device images, or the built-in "All images" album with id "-1".
 * cover is the path of the image shown for it, the newest one.
 */
class Album(val id: String, var name: String = "") {

    var images: ArrayList<Image> = ArrayList()

    var cover: String = ""
}
