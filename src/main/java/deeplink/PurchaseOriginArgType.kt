package deeplink

import android.net.Uri
import android.os.Bundle
import com.lanvolio.app.analytics.PurchaseOrigin
import kotlin.reflect.typeOf
import v9.q1_2

/**
 * Navigation argument type for PurchaseOrigin; typeMap registers it under its Kotlin type.
 */
internal object PurchaseOriginArgType : q1_2<PurchaseOrigin>(false) {
    val typeMap = mapOf(typeOf<PurchaseOrigin>() to PurchaseOriginArgType)
    private val argName = "purchaseOrigin"

    override fun b(): String = argName

    override fun h(bundle: Bundle, key: String, value: PurchaseOrigin) { bundle.putParcelable(key, value) }
    override fun a(bundle: Bundle, key: String): PurchaseOrigin? = f5.c_2.a(bundle, key, PurchaseOrigin::class.java)

    /**
     * Inverse of i: URI-decode the string first, then parse it as JSON.
     */
    override fun f(value: String): PurchaseOrigin {
        val json = j50.a_2.d
        val decoded = Uri.decode(value)
        json.a()
        return json.b(PurchaseOrigin.serializer(), decoded)
    }

    /**
     * URI-encoding the JSON keeps its quotes and braces intact inside a route.
     */
    override fun i(value: PurchaseOrigin): String {
        val json = j50.a_2.d
        json.a()
        return Uri.encode(json.c(PurchaseOrigin.serializer(), value))
    }
}
