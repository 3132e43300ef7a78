/*
 * Turns a TextView's edits into observer calls: each subscription makes one TextWatcher, hands it
 * to the observer through onSubscribe, registers it on the view, and passes the new text to onNext
 * from onTextChanged.
 */
package ui.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import h20.l_2

class TextViewChangesObservable(private val view: TextView) : wk.a_2<CharSequence>() {
    override fun L(observer: l_2<in CharSequence>) {
        val l = TextWatcherDisposable(view, observer)
        // Handing over the watcher before registering means the observer holds it before any text
        // arrives.
        observer.onSubscribe(l)
        view.addTextChangedListener(l)
    }

    override fun K(): CharSequence = view.text

    class TextWatcherDisposable(
        private val view: TextView,
        private val observer: l_2<in CharSequence>
    ) : i20.a_2(), TextWatcher {
        /**
         * Unregisters this watcher so the view stops calling it.
         */
        override fun b() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Skip delivery once the subscription has been disposed
            if (!a()) {
                observer.onNext(s)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
