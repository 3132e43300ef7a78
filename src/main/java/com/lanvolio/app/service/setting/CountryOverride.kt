/*
 * Holds per-country values for a link, a price and a discounted price, and can be stored with
 * kotlinx.serialization or passed through an Android Parcel. writeToParcel and
 * CountryOverrideCreator must handle the four strings in the same order: country, url, price, then
 * discountPrice.
 */
package com.lanvolio.app.service.setting

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CountryOverride(
    val country: String,
    val url: String? = null,
    val price: String? = null,
    val discountPrice: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryOverride> = CountryOverrideCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        with(dest) {
            writeString(country)
            writeString(url)
            writeString(price)
            writeString(discountPrice)
        }
    }

    class CountryOverrideCreator : Parcelable.Creator<CountryOverride> {
        override fun createFromParcel(parcel: Parcel): CountryOverride =
            with(parcel) {
               // country is read with !!, so a parcel holding null in that slot throws a
               // NullPointerException. The other three fields may come back null.
               CountryOverride(
                    country = readString()!!,
                    url = readString(),
                    price = readString(),
                    discountPrice = readString()
                )
            }

        override fun newArray(size: Int): Array<CountryOverride?> {
            return arrayOfNulls<CountryOverride?>(size)
        }
    }
}
