/*
 * A product record with eleven String fields, written to and read from a Parcel by hand.
 * writeToParcel and Creator handle the fields in the same order, so adding a field needs a
 * matching write and read at the same position. CREATOR is exposed as a static field so Android
 * can rebuild the product from an Intent extra.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * 商品，字段名即服务返回的 json 键
 */
data class Product(
        var tao_id: String,
        var pict_url: String,
        var title: String,
        var user_type: String,
        var quanhou_jiage: String,
        var size: String,
        var coupon_id: String,
        var coupon_info: String,
        var volume: String,
        var shop_title: String,
        var yunfeixian: String
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a public static field of Product, which is where the Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }

    class Creator : Parcelable.Creator<Product> {
        /**
         * Every field is non-null when written, so each readString()!! holds for a Parcel that
         * writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel): Product {
            // Same order as writeToParcel.
            return Product(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tao_id)
        parcel.writeString(pict_url)
        parcel.writeString(title)
        parcel.writeString(user_type)
        parcel.writeString(quanhou_jiage)
        parcel.writeString(size)
        parcel.writeString(coupon_id)
        parcel.writeString(coupon_info)
        parcel.writeString(volume)
        parcel.writeString(shop_title)
        parcel.writeString(yunfeixian)
    }

}
