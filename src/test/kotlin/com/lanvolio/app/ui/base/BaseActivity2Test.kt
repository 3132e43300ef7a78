/*
 * Builds a minimal BaseActivity2 subclass under Robolectric and checks what the base class
 * provides: the layout named by layoutId becomes the content, and disposables added to it end on
 * destroy.
 */
package com.lanvolio.app.ui.base

import android.widget.TextView
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivity2Test {

    class Screen : BaseActivity2() {
        override val layoutId = android.R.layout.simple_list_item_1
    }

    @Test
    fun setsContentFromLayoutIdAndEndsSubscriptionsWhenDestroyed() {
        val controller = Robolectric.buildActivity(Screen::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val screen = controller.setup().get()
        // That framework layout holds a TextView with id text1, so finding it shows layoutId was
        // inflated.
        assertNotNull(screen.findViewById<TextView>(android.R.id.text1))

        val subscription = PublishSubject.create<Int>().subscribe()
        screen.disposables.add(subscription)
        assertFalse(subscription.isDisposed)
        // The lifecycle is walked in Android's own order before destroy.
        controller.pause().stop().destroy()
        assertTrue(subscription.isDisposed)
    }
}
