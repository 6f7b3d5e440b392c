/*
 * A pet breed with name, image URL and detail URL, parceled by hand.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

data class PetType(
        var name: String,
        var imgUrl: String,
        var detailUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PetType> = Creator()
    }

    class Creator : Parcelable.Creator<PetType> {
        override fun createFromParcel(parcel: Parcel): PetType {
            // Reads must follow writeToParcel's order of name, imgUrl, detailUrl; swapping either
            // side would silently swap fields.
            return PetType(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PetType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(detailUrl)
    }

}
