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

    // Only a marker is parcelled; the timing fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FloatingAddedEntity> = object : Parcelable.Creator<FloatingAddedEntity> {
            override fun createFromParcel(parcel: Parcel): FloatingAddedEntity {
                val floatingAdded = FloatingAddedEntity()
                // Reading the marker keeps the parcel position in step with writeToParcel. The
                // result always has startTime 0, endTime 0 and isFullTime true.
                parcel.readInt()
                return floatingAdded
            }

            override fun newArray(size: Int): Array<FloatingAddedEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
