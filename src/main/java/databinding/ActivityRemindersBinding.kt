/*
 * Inflates the reminders layout and looks up its toolbar, list and three buttons once, so callers
 * hold typed views instead of repeating findViewById.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.R

/** Views of the reminders screen (layout activity_reminders). */
class ActivityRemindersBinding(
    val root: View,
    val toolbar: Toolbar,
    val remindersRecyclerView: RecyclerView,
    val addButton: Button,
    val saveButton: Button,
    val deleteImageButton: ImageButton,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityRemindersBinding {
            // Inflated with no parent, so the root's XML layout params are ignored until the
            // caller attaches it.
            val root = inflater.inflate(R.layout.activity_reminders, null, false)
            // Each !! throws NullPointerException if an id is missing from the layout, so a
            // mismatch fails here at inflation.
            return ActivityRemindersBinding(
                root,
                root.findViewById<Toolbar>(R.id.reminders_toolbar)!!,
                root.findViewById<RecyclerView>(R.id.reminders_recycler_view)!!,
                root.findViewById<Button>(R.id.reminders_add_button)!!,
                root.findViewById<Button>(R.id.reminders_save_button)!!,
                root.findViewById<ImageButton>(R.id.reminders_delete_button)!!,
            )
        }
    }
}
