/*
 * Adds start and end times and a full-time flag to a floating item. It writes those three values
 * to a Parcel after a marker, and its CREATOR reads them back in the same order.
 */
package com.example.slide.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import model.FloatingItem

@Keep
open class FloatingAddedEntity : FloatingItem() {
    var startTime = 0
    var endTime = 0
    var isFullTime: Boolean = true

    // A marker, then the timing fields.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeInt(startTime)
        out.writeInt(endTime)
        // Stored as 1 or 0, and createFromParcel counts only 1 as true.
        out.writeInt(if (isFullTime) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FloatingAddedEntity> = object : Parcelable.Creator<FloatingAddedEntity> {
            override fun createFromParcel(parcel: Parcel): FloatingAddedEntity {
                // Created with the no-argument constructor, so any field not read below keeps its
                // default.
                val floatingAdded = FloatingAddedEntity()
                // Reading the marker keeps the parcel position in step with writeToParcel.
                parcel.readInt()
                floatingAdded.startTime = parcel.readInt()
                floatingAdded.endTime = parcel.readInt()
                floatingAdded.isFullTime = parcel.readInt() == 1
                return floatingAdded
            }

            override fun newArray(size: Int): Array<FloatingAddedEntity?> {
                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // expects.
                return arrayOfNulls(size)
            }
        }
    }
}
