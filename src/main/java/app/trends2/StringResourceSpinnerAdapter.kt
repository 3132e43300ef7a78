/*
 * Feeds a spinner with labels from an array of string resource ids, one item per id, and resolves
 * each label through the context only when it is requested.
 */
package app.trends2

import android.content.Context
import java.util.Date

internal class StringResourceSpinnerAdapter(
    context: Context,
    spinnerViewResourceId: Int,
    spinnerViewItemResourceId: Int,
    private val stringResId: IntArray
) : SpinnerAdapter(context, spinnerViewResourceId, spinnerViewItemResourceId) {

    private val today = Date(0)

    override fun getItem(position: Int): String? = context.getString(stringResId[position])

    override fun getCount() = stringResId.size


}
