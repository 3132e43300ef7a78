/*
 * Supplies string items to a spinner. getView inflates spinnerViewResourceId for the closed
 * selection, fills its text child and tints its icon, while getDropDownView inflates
 * spinnerViewItemResourceId for each list row. Both reuse convertView when one is passed.
 */
package app.trends2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.core.view.ViewCompat
import android.widget.TextView
import app.resources4.ViewIds

/**
 * String adapter whose selected view shows the text with an icon tinted to the text color,
 * and whose drop-down items are centered.
 */
open class SpinnerAdapter(context: Context, private val spinnerViewResourceId: Int, private val spinnerViewItemResourceId: Int) : ArrayAdapter<String>(context, 0) {

    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view = convertView ?: inflater.inflate(spinnerViewItemResourceId, parent, false)
        (view as TextView).apply {
            text = getItem(position)
            gravity = Gravity.CENTER
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(spinnerViewResourceId, parent, false)
        // Throws IllegalArgumentException if the inflated layout lacks this id, and the icon
        // lookup below does the same.
        val textView = ViewCompat.requireViewById<TextView>(view, ViewIds.text)
        textView.text = getItem(position)

        val imageView = ViewCompat.requireViewById<ImageView>(view, ViewIds.icon)
        imageView.setColorFilter(textView.currentTextColor)
        return view
    }
}
