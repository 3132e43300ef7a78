// Stand-in for the Play store's billing service (com.android.vending, the service that answers the intent
// "com.android.vending.billing.InAppBillingService.BIND"), which this host does not have. The real Play Billing
// library binds to it and speaks its interface (com.android.vending.billing.IInAppBillingService) in Binder
// transactions; this Binder answers the ones the library makes here: billing is supported for subscriptions and
// one-time products, product details come from the store's catalogue (data/catalogue.json, read on each query:
// products, base plans, offers with their tags and pricing phases), the user owns nothing (only a test's own call,
// addPurchase, adds a purchase), and a purchase sheet, opened for an offer the catalogue holds, is left by the user
// without paying. Nothing is signed: the store holds no developer key.
package vending

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Collections
import java.util.Currency
import java.util.Locale

class InAppBillingService(private val context: Context, private val catalogue: File) : Binder() {

    /** The purchases that tests made, as the store keeps them (purchase data), in the order made. */
    private val owned = Collections.synchronizedList(mutableListOf<JSONObject>())

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in listOf(IS_BILLING_SUPPORTED, GET_PRODUCT_DETAILS, GET_PURCHASES, GET_BUY_INTENT)) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        data.readInt() // the interface version the library speaks
        data.readString() // the calling package
        // The product type, or for a buy intent the product's id (its type follows).
        val type = data.readString()
        reply!!.writeNoException()
        when (code) {
            IS_BILLING_SUPPORTED -> reply.writeInt(if (type == "subs" || type == "inapp") OK else BILLING_UNAVAILABLE)
            GET_PRODUCT_DETAILS -> {
                val ids = bundle(data).getStringArrayList("ITEM_ID_LIST").orEmpty()
                write(reply, Bundle().apply {
                    putInt(RESPONSE_CODE, OK)
                    putStringArrayList("DETAILS_LIST", ArrayList(products(type).filter { it.getString("productId") in ids }.map { details(it).toString() }))
                })
            }
            GET_PURCHASES -> write(reply, Bundle().apply {
                val ids = products(type).map { it.getString("productId") }
                val purchases = owned.toList().filter { it.getString("productId") in ids }
                putInt(RESPONSE_CODE, OK)
                putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(purchases.map { it.getString("productId") }))
                putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(purchases.map { it.toString() }))
                // Unsigned: the store holds no developer key to sign with.
                putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(purchases.map { "" }))
            })
            GET_BUY_INTENT -> {
                val productId = type
                val productType = data.readString()
                data.readString() // the developer payload
                val token = bundle(data).getStringArrayList("SKU_OFFER_ID_TOKEN_LIST")?.firstOrNull()
                val product = products(productType).firstOrNull { it.getString("productId") == productId }
                val offered = product != null && details(product).getJSONArray("subscriptionOfferDetails").let { offers ->
                    (0 until offers.length()).any { offers.getJSONObject(it).getString("offerIdToken") == token }
                }
                write(reply, Bundle().apply {
                    putInt(RESPONSE_CODE, if (offered) OK else ITEM_UNAVAILABLE)
                    if (offered) {
                        val sheet = Intent(ACTION_PURCHASE).setPackage(PACKAGE).putExtra("productId", productId).putExtra("offerIdToken", token)
                        putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                    }
                })
            }
        }
        return true
    }

    /** A purchase of [productId] that a test makes: the user owns it from now on. */
    fun addPurchase(productId: String) {
        val n = owned.size + 1
        owned.add(
            JSONObject()
                .put("orderId", "GPA.0000-0000-0000-$n")
                .put("packageName", context.packageName)
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "purchase:$productId:$n")
                .put("acknowledged", false)
                .put("autoRenewing", true)
                .put("quantity", 1)
        )
    }

    /** The purchase sheet's result when the user leaves it without paying: nothing bought. */
    fun leaveSheet(): Pair<Int, Intent> = Activity.RESULT_CANCELED to Intent().putExtra(RESPONSE_CODE, USER_CANCELED).putExtra("DEBUG_MESSAGE", "The user left the purchase sheet.")

    private fun bundle(data: Parcel): Bundle = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else Bundle()

    private fun write(reply: Parcel, bundle: Bundle) {
        reply.writeInt(1)
        bundle.writeToParcel(reply, 0)
    }

    private fun products(type: String?): List<JSONObject> {
        val all = JSONObject(catalogue.readText()).getJSONArray("products")
        return (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("type") == type }
    }

    /** A product as the library reads its details: each base plan, then each of its offers, with their pricing phases. */
    private fun details(product: JSONObject): JSONObject {
        val productId = product.getString("productId")
        val currency = product.getString("currency")
        val offers = JSONArray()
        val basePlans = product.getJSONArray("basePlans")
        for (i in 0 until basePlans.length()) {
            val plan = basePlans.getJSONObject(i)
            val planId = plan.getString("basePlanId")
            // The base plan renews at its price for as long as the subscription lasts.
            val renewal = phase(plan.getString("price"), currency, plan.getString("billingPeriod"), INFINITE_RECURRING, 0)
            offers.put(offer(productId, planId, null, JSONArray(), JSONArray().put(renewal)))
            val planOffers = plan.optJSONArray("offers") ?: JSONArray()
            for (j in 0 until planOffers.length()) {
                val o = planOffers.getJSONObject(j)
                val phases = JSONArray()
                val offerPhases = o.getJSONArray("phases")
                for (k in 0 until offerPhases.length()) {
                    val p = offerPhases.getJSONObject(k)
                    phases.put(phase(p.getString("price"), currency, p.getString("billingPeriod"), FINITE_RECURRING, p.getInt("cycles")))
                }
                offers.put(offer(productId, planId, o.getString("offerId"), o.optJSONArray("tags") ?: JSONArray(), phases.put(renewal)))
            }
        }
        return JSONObject()
            .put("productId", productId)
            .put("type", product.getString("type"))
            .put("title", product.getString("name"))
            .put("name", product.getString("name"))
            .put("description", product.optString("description"))
            .put("skuDetailsToken", "details:$productId")
            .put("subscriptionOfferDetails", offers)
    }

    private fun offer(productId: String, basePlanId: String, offerId: String?, tags: JSONArray, phases: JSONArray) = JSONObject()
        .put("basePlanId", basePlanId)
        .put("offerId", offerId)
        .put("offerIdToken", listOfNotNull(productId, basePlanId, offerId).joinToString(":"))
        .put("offerTags", tags)
        .put("pricingPhases", phases)

    private fun phase(price: String, currency: String, period: String, recurrence: Int, cycles: Int): JSONObject {
        val amount = BigDecimal(price)
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { this.currency = Currency.getInstance(currency) }
        return JSONObject()
            .put("formattedPrice", if (amount.signum() == 0) "Free" else format.format(amount))
            .put("priceAmountMicros", amount.movePointRight(6).toLong())
            .put("priceCurrencyCode", currency)
            .put("billingPeriod", period)
            .put("recurrenceMode", recurrence)
            .put("billingCycleCount", cycles)
    }

    companion object {
        const val PACKAGE = "com.android.vending"
        const val ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND"
        /** The store's purchase sheet, which the buy intent opens. */
        const val ACTION_PURCHASE = "com.android.vending.billing.PURCHASE"
        private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        // The interface's transactions that the library makes here.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BUY_INTENT = 8
        private const val GET_PURCHASES = 11
        private const val GET_PRODUCT_DETAILS = 901
        private const val RESPONSE_CODE = "RESPONSE_CODE"
        private const val OK = 0
        private const val USER_CANCELED = 1
        private const val BILLING_UNAVAILABLE = 3
        private const val ITEM_UNAVAILABLE = 4
        private const val INFINITE_RECURRING = 1
        private const val FINITE_RECURRING = 2
    }
}
