/*
 * Draft is both the Room row type and a Parcelable: writeToParcel writes the fields in constructor
 * order, and readDraft, reached through CREATOR, reads them back in exactly that order. Lists and
 * the video frame travel as Java serialized objects. Floating items are written one by one as a
 * count and then, per item, a kind tag, a kind-specific string and its timing.
 */
package com.example.slide.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.floating.IconFloatingEntity
import app.floating.TextFloatingEntity
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.video.video_preview.model.VideoFrame

/**
 * One saved project (row of table `draft`). The constructor order is the one DraftDaoImpl uses
 * when it reads a row; id 0 means "not stored yet" (the insert binds it as NULL).
 * createdAt and modifiedAt are epoch milliseconds; modifiedAt orders the drafts list.
 *
 * Parcelable, so a draft can be handed to another screen ("draft", "DRAFT"). The parcel keeps
 * every field, including the kind and timing of each floating item.
 */
@Keep
@Entity(tableName = "draft")
class Draft(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String?,
    val totalDuration: Int,
    val images: ArrayList<Image>,
    var totalImage: Int,
    val texts: ArrayList<VideoTextExport>,
    val videoFrame: VideoFrame?,
    val themeId: Int,
    val floatingItemsAdded: ArrayList<FloatingAddedEntity>,
    val cropMusic: ArrayList<CropMusic>,
    var createdAt: Long,
    var modifiedAt: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeInt(totalDuration)
        out.writeSerializable(images)
        out.writeInt(totalImage)
        out.writeSerializable(texts)
        out.writeSerializable(videoFrame)
        out.writeInt(themeId)
        // The count comes first so that readDraft knows how many items follow; for an empty list
        // it is 0 and no item data is written.
        out.writeInt(floatingItemsAdded.size)
        for (item in floatingItemsAdded) {
            // IconFloatingEntity is tested before TextFloatingEntity. An item of any other type
            // gets KIND_PLAIN and no string, and is read back as a plain FloatingAddedEntity.
            when (item) {
                is IconFloatingEntity -> {
                    out.writeInt(KIND_ICON)
                    out.writeString(item.iconPath)
                }
                is TextFloatingEntity -> {
                    out.writeInt(KIND_TEXT)
                    out.writeString(item.text)
                }
                else -> out.writeInt(KIND_PLAIN)
            }
            out.writeInt(item.startTime)
            out.writeInt(item.endTime)
            // Stored as 1 or 0; readDraft treats only 1 as true.
            out.writeInt(if (item.isFullTime) 1 else 0)
        }
        out.writeSerializable(cropMusic)
        out.writeLong(createdAt)
        out.writeLong(modifiedAt)
    }

    companion object {
        private const val KIND_PLAIN = 0
        private const val KIND_ICON = 1
        private const val KIND_TEXT = 2

        /**
         * Must read exactly what writeToParcel wrote: one field out of order or of another width
         * shifts every later read.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        private fun readDraft(parcel: Parcel): Draft {
            val id = parcel.readLong()
            val title = parcel.readString()
            val totalDuration = parcel.readInt()
            // Unchecked casts: a list holding the wrong element type only fails later, when an
            // element is used, while a null videoFrame comes back as null.
            val images = parcel.readSerializable() as ArrayList<Image>
            val totalImage = parcel.readInt()
            val texts = parcel.readSerializable() as ArrayList<VideoTextExport>
            val videoFrame = parcel.readSerializable() as VideoFrame?
            val themeId = parcel.readInt()
            val floatingCount = parcel.readInt()
            val floatingItems = ArrayList<FloatingAddedEntity>(floatingCount)
            repeat(floatingCount) {
                // Example: an icon item written as 1, its path, 0, 3000, 0 comes back as an
                // IconFloatingEntity with that path, startTime 0, endTime 3000 and isFullTime
                // false.
                val item = when (parcel.readInt()) {
                    KIND_ICON -> IconFloatingEntity().apply { iconPath = parcel.readString() }
                    KIND_TEXT -> TextFloatingEntity().apply { text = parcel.readString() }
                    else -> FloatingAddedEntity()
                }
                item.startTime = parcel.readInt()
                item.endTime = parcel.readInt()
                item.isFullTime = parcel.readInt() == 1
                floatingItems.add(item)
            }
            val cropMusic = parcel.readSerializable() as ArrayList<CropMusic>
            val createdAt = parcel.readLong()
            val modifiedAt = parcel.readLong()
            return Draft(
                id, title, totalDuration, images, totalImage, texts, videoFrame, themeId,
                floatingItems, cropMusic, createdAt, modifiedAt,
            )
        }

        /**
         * JvmField makes CREATOR a static field of Draft, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Draft> = object : Parcelable.Creator<Draft> {
            override fun createFromParcel(parcel: Parcel): Draft = readDraft(parcel)

            override fun newArray(size: Int): Array<Draft?> = arrayOfNulls(size)
        }
    }
}
