/*
 * Opens the purchase screen as an activity and hosts a PurchaseFragment in it. Callers use start
 * or startWithFeature, which put a Purchase token in the intent under "args". On creation, the
 * lazy purchaseArgs reads that token back through parseArgs, which can also rebuild it from loose
 * extras. onCreate sets up edge-to-edge bars, then adds the fragment only when the content
 * container is still empty.
 */
package com.lanvolio.app.ui.purchase2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseSheetFragment
import base.SheetHost
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.PurchaseFeature
import deeplink.PurchaseOriginArgType
import app.navigation.NavTokenResolver
import app.resources4.AttrIds

class PurchaseActivity : BaseSheetFragment(), SheetHost {

    override fun onSheetClosed() {
    }

    companion object {
        /**
         * Requires non-null intent extras and throws otherwise. When "args" is present, the cast
         * fails if it holds null or a value of another type.
         */
        private fun parseArgs(activity: PurchaseActivity): AppNavToken.Purchase {
            // Token passed whole under the "args" key
            val args = requireNotNull(activity.intent.extras) { "Intent extras are null!" }
            if (args.containsKey("args")) {
                // API 33 added the typed getParcelable, so older releases need the deprecated
                // untyped call.
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("args")
                } else {
                    args.getParcelable("args", AppNavToken.Purchase::class.java)
                }
                return parcelable as AppNavToken.Purchase
            }

            // Otherwise rebuild the token from the individual extras
            val argTypeMap = PurchaseOriginArgType.typeMap
            // Every extra is copied by key into a SavedStateHandle, so the resolver can read the
            // token's fields from it, with PurchaseOriginArgType.typeMap passed as the argument
            // type map.
            @Suppress("DEPRECATION")
            val savedStateHandle = SavedStateHandle(args.keySet().associateWith { key -> args.get(key) })
            return NavTokenResolver.resolve(savedStateHandle, AppNavToken.Purchase::class, argTypeMap)
        }

        fun start(parent: Activity, origin: PurchaseOrigin) {
            startWithFeature(parent, origin, null)
        }

        @JvmStatic
        fun startWithFeature(
            parent: Activity,
            origin: PurchaseOrigin,
            feature: PurchaseFeature?,
        ) {
            val args = AppNavToken.Purchase(origin, feature)
            Intent(parent, PurchaseActivity::class.java).apply {
                putExtra("args", args)
                parent.startActivity(this)
            }
            // Called after startActivity so these enter and exit animations replace the default
            // transition for this launch.
            parent.overridePendingTransition(
                AttrIds.enterAnim,
                AttrIds.exitAnim,
            )
        }
    }

    private val purchaseArgs by lazy { parseArgs(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )

        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on first creation.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PurchaseFragment.newInstance(purchaseArgs))
                .commit()
        }
    }
}
