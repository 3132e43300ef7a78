/*
 * Inflates the sleep-notes layout and binds its views: a toolbar, a notes input with an icon,
 * three lists (factors, remedies, rest), discover views for factors and remedies, and a weight
 * container with value and unit texts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.R

/** Views of the sleep notes screen (layout activity_sleep_influence_notes). */
class ActivitySleepInfluenceBinding(
    val root: View,
    val toolbar: Toolbar,
    val sleepInfluenceNotesInput: EditText,
    val sleepInfluenceIcon: ImageView,
    val sleepInfluenceFactorsRecycler: RecyclerView,
    val sleepInfluenceRemediesRecycler: RecyclerView,
    val sleepInfluenceRestRecycler: RecyclerView,
    val sleepInfluenceFactorsDiscover: View,
    val sleepInfluenceRemediesDiscover: View,
    val sleepInfluenceWeightContainer: View,
    val sleepInfluenceWeightValue: TextView,
    val sleepInfluenceWeightUnit: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySleepInfluenceBinding {
            // No parent is given, so the root comes back detached and its XML layout params stay
            // unapplied until it is attached.
            val root = inflater.inflate(R.layout.activity_sleep_influence_notes, null, false)
            // Arguments are positional and must follow the constructor's property order. Several
            // share a type (three RecyclerViews, three plain Views, two TextViews), so swapping
            // two ids of one type still compiles but binds the wrong view.
            return ActivitySleepInfluenceBinding(
                root,
                root.findViewById<Toolbar>(R.id.sleepInfluenceToolbar)!!,
                root.findViewById<EditText>(R.id.sleepInfluenceNotesInput)!!,
                root.findViewById<ImageView>(R.id.sleepInfluenceIcon)!!,
                root.findViewById<RecyclerView>(R.id.sleepInfluenceFactorsRecycler)!!,
                root.findViewById<RecyclerView>(R.id.sleepInfluenceRemediesRecycler)!!,
                root.findViewById<RecyclerView>(R.id.sleepInfluenceRestRecycler)!!,
                root.findViewById<View>(R.id.sleepInfluenceFactorsDiscover)!!,
                root.findViewById<View>(R.id.sleepInfluenceRemediesDiscover)!!,
                root.findViewById<View>(R.id.sleepInfluenceWeightContainer)!!,
                root.findViewById<TextView>(R.id.sleepInfluenceWeightValue)!!,
                root.findViewById<TextView>(R.id.sleepInfluenceWeightUnit)!!,
            )
        }
    }
}
