/*
 * Lets navigation routes carry a PurchaseOrigin argument. Inside bundles it is stored as a
 * Parcelable, and inside route strings it is stored as URI-encoded JSON.
 */
package deeplink

import android.net.Uri
import android.os.Bundle
import com.lanvolio.app.analytics.PurchaseOrigin
import androidx.core.os.BundleCompat
import androidx.navigation.NavType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json

internal object PurchaseOriginArgType : NavType<PurchaseOrigin>(false) {
    /**
     * Pass this map as a route's type map so that the navigation library uses this type for
     * PurchaseOrigin fields.
     */
    val typeMap = mapOf(typeOf<PurchaseOrigin>() to PurchaseOriginArgType)
    private val argName = "purchaseOrigin"

    override val name: String get() = argName

    override fun put(bundle: Bundle, key: String, value: PurchaseOrigin) { bundle.putParcelable(key, value) }
    /**
     * BundleCompat does the class-checked lookup across platform versions and returns null when
     * the key is absent.
     */
    override fun get(bundle: Bundle, key: String): PurchaseOrigin? = BundleCompat.getParcelable(bundle, key, PurchaseOrigin::class.java)

    /**
     * Inverse of serializeAsValue: URI-decode the string first, then parse it as JSON.
     */
    override fun parseValue(value: String): PurchaseOrigin {
        val json = Json
        val decoded = Uri.decode(value)
        json.serializersModule
        return json.decodeFromString(PurchaseOrigin.serializer(), decoded)
    }

    override fun serializeAsValue(value: PurchaseOrigin): String {
        val json = Json
        json.serializersModule
        // Encoding after JSON serialisation keeps quotes and braces from breaking the route
        // string, and parseValue reverses both steps.
        return Uri.encode(json.encodeToString(PurchaseOrigin.serializer(), value))
    }
}
