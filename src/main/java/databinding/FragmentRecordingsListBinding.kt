/*
 * Inflates the recordings list layout, optionally adds it to a parent, and binds the list and its
 * two empty-state views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.R

/** Views of the recordings list screen (layout fragment_recordings_list): the list and its two empty states. */
class FragmentRecordingsListBinding(
    val root: View,
    val recordingsList: RecyclerView,
    val emptyListPinned: View,
    val emptyListRecordings: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRecordingsListBinding {
            // Always inflates with attachToRoot false, so the returned view is the layout's own
            // root with layout params built from parent.
            val root = inflater.inflate(R.layout.fragment_recordings_list, parent, false)
            // attachToParent true with a null parent throws NullPointerException at the !!.
            if (attachToParent) parent!!.addView(root)
            return FragmentRecordingsListBinding(
                root,
                root.findViewById(R.id.recordings_list)!!,
                root.findViewById(R.id.empty_list_pinned)!!,
                root.findViewById(R.id.empty_list_recordings)!!,
            )
        }
    }
}
