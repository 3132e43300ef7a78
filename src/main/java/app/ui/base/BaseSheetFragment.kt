package app.ui.base

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import base.SheetHost

/**
 * A screen that shows one sheet. Going back closes it: a [SheetHost] hears of it first.
 */
abstract class BaseSheetFragment : AppCompatActivity() {

    /** Reports the screen; screens that track themselves override it. */
    open fun trackCurrentScreen() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this) {
            (this@BaseSheetFragment as? SheetHost)?.onSheetClosed()
            finish()
        }
    }
}
