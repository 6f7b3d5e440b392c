/*
 * An article entry with title, subtitle, image URL and article URL, written to a Parcel by hand so
 * it can pass between Android components. writeToParcel and Creator.createFromParcel must keep the
 * same field order, since the strings are read back by position.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

data class PetBaiKe(
        var title: String,
        var subTitle: String,
        var imgUrl: String,
        var artUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PetBaiKe> = Creator()
    }

    class Creator : Parcelable.Creator<PetBaiKe> {
        override fun createFromParcel(parcel: Parcel): PetBaiKe {
            return PetBaiKe(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PetBaiKe?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(imgUrl)
        parcel.writeString(artUrl)
    }

}
