package push

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Parsed push notification payload with the data needed to show the notification,
 * navigate from it and track its Customer.io delivery.
 */
data class ValvoNorParsedPushPayload(
    /**
     * Raw extras of the push notification.
     */
    val extras: Bundle,
    /**
     * Deep link of the notification; null if none was given.
     */
    val deepLink: String?,
    /**
     * Customer.io delivery id of the notification.
     */
    val cioDeliveryId: String,
    /**
     * Customer.io delivery token of the notification.
     */
    val cioDeliveryToken: String,
    /**
     * The title text of the push notification.
     */
    val title: String,
    /**
     * The body text of the push notification.
     */
    val body: String,
) : Parcelable {
    /**
     * Must be named CREATOR, because Parcelable lookup finds the creator by that name.
     */
    companion object CREATOR : Parcelable.Creator<ValvoNorParsedPushPayload> {
        override fun createFromParcel(parcel: Parcel) = ValvoNorParsedPushPayload(parcel)
        override fun newArray(size: Int): Array<ValvoNorParsedPushPayload?> = arrayOfNulls(size)
    }

    /**
     * Reads in the same order writeToParcel writes. A missing bundle becomes an empty Bundle and
     * missing strings become "", except deepLink, which stays null.
     */
    constructor(parcel: Parcel) : this(
        extras = parcel.readBundle(Bundle::class.java.classLoader) ?: Bundle(),
        deepLink = parcel.readString(),
        cioDeliveryId = parcel.readString() ?: "",
        cioDeliveryToken = parcel.readString() ?: "",
        title = parcel.readString() ?: "",
        body = parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Write order must match the Parcel constructor's read order, or fields shift into the
        // wrong properties.
        parcel.writeBundle(extras)
        parcel.writeString(deepLink)
        parcel.writeString(cioDeliveryId)
        parcel.writeString(cioDeliveryToken)
        parcel.writeString(title)
        parcel.writeString(body)
    }
}
