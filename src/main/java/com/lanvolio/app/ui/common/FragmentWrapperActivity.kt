/*
 * Activity that hosts exactly one fragment whose class comes from its launching intent. The
 * Launcher functions put the fragment Class in the "FRAGMENT_CLASS" extra, alongside any caller
 * arguments. onCreate reads that extra, or falls back to treating the intent action as a fully
 * qualified class name. It then adds the fragment into android.R.id.content, passing every intent
 * extra as the fragment's arguments.
 */
package com.lanvolio.app.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import base.BaseLayoutActivity
import kotlin.reflect.KClass

/** An [Activity] that hosts a single [Fragment] */
class FragmentWrapperActivity : BaseLayoutActivity() {

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.dark(0))

        // After recreation the fragment manager restores the previous fragment, so this check
        // keeps a second copy from being stacked on top of it.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().apply {
                // Lookup order is the serialized extra first, then Class.forName on the action; if
                // neither yields a class, error throws IllegalStateException and the activity
                // fails to start.
                val fragmentClazz =
                    (intent.getSerializableExtra("FRAGMENT_CLASS") as? Class<out Fragment>)
                        ?: intent.action?.let { Class.forName(it) as Class<out Fragment> }
                        ?: error("Unknown child fragment to open, use action with class name or intent() functions")
                // The arguments are the whole extras bundle, so they also contain the
                // "FRAGMENT_CLASS" entry next to the caller's args.
                add(android.R.id.content, fragmentClazz, intent.extras)
            }.commit()
        }
    }

    companion object Launcher {

        /**
         * For use within activity.startActivity(createIntent(...))
         */
        fun createIntent(
            context: Context,
            fragmentClazz: KClass<out Fragment>,
            args: Bundle? = null
        ): Intent {
            return createIntent(context, fragmentClazz.java, args)
        }

        /**
         * For use within activity.startActivity(createIntent(...))
         */
        fun createIntent(
            context: Context,
            fragmentClazz: Class<out Fragment>,
            args: Bundle?
        ) =
            Intent(context, FragmentWrapperActivity::class.java).apply {
                if (args != null) {
                    putExtras(args)
                }
                // Class implements Serializable, so this resolves to the Serializable overload; it
                // is written after putExtras, so a "FRAGMENT_CLASS" key inside args is
                // overwritten.
                putExtra("FRAGMENT_CLASS", fragmentClazz)
            }
    }
}
