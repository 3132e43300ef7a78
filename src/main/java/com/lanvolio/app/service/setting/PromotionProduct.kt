/*
 * Holds one promotion offer that kotlinx.serialization can decode and Android components can pass
 * around as a Parcelable. writeToParcel and the private creator must stay in step. Both handle the
 * fields in the same fixed order, and the override list is preceded by its count. Nested
 * CountryOverride entries go through that type's own parceling code.
 */
package com.lanvolio.app.service.setting

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PromotionProduct(
    val id: String? = null,
    val url: String? = null,
    val countries: String? = null,
    val price: String? = null,
    val discountPrice: String? = null,
    val discountCode: String? = null,
    val priority: Int = Int.MAX_VALUE,
    val countryOverrides: List<CountryOverride> = listOf(),
) : Parcelable {

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(countries)
        parcel.writeString(price)
        parcel.writeString(discountPrice)
        parcel.writeString(discountCode)
        parcel.writeInt(priority)
        // The count tells the creator how many CountryOverride records follow, so an empty list
        // writes 0 and reads back empty.
        parcel.writeInt(countryOverrides.size)
        countryOverrides.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionProduct> = PromotionProductCreator()
    }

    private class PromotionProductCreator : Parcelable.Creator<PromotionProduct> {
        override fun createFromParcel(parcel: Parcel): PromotionProduct {
            val id = parcel.readString()
            val url = parcel.readString()
            val countries = parcel.readString()
            val price = parcel.readString()
            val discountPrice = parcel.readString()
            val discountCode = parcel.readString()
            // Reads must mirror writeToParcel's order exactly, or every later field comes from the
            // wrong position.
            val priority = parcel.readInt()
            val countryOverridesSize = parcel.readInt()
            // Calls CountryOverride's creator once per counted entry, so a count of 2 reads two
            // records.
            val countryOverrides = buildList {
                repeat(countryOverridesSize) {
                    add(
                        CountryOverride.CREATOR.createFromParcel(parcel),
                    )
                }
            }
            return PromotionProduct(
                id,
                url,
                countries,
                price,
                discountPrice,
                discountCode,
                priority,
                countryOverrides,
            )
        }

        override fun newArray(size: Int): Array<PromotionProduct?> {
            return arrayOfNulls(size)
        }
    }
}
