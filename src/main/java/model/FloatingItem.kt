package model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Base of the items placed over the video. It carries no state of its own: subclasses decide what
 * they write in writeToParcel and supply their own CREATOR.
 */
@Keep
open class FloatingItem : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
    }
}
