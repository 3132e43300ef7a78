/*
 * Inflates the test-data layout and binds its views: a file area with a no-files view and list,
 * import and cancel buttons, a spinner, the current file's name and a percentage text.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.R

/** Views of the test-data import screen (layout test_data): the file list, the import and cancel buttons, the progress. */
class TestDataBinding(
    val root: View,
    val fileView: View,
    val noFilesFound: View,
    val recyclerView: RecyclerView,
    val importButton: View,
    val progressSpinner: ProgressBar,
    val processingFile: TextView,
    val percentage: TextView,
    val cancelButton: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): TestDataBinding {
            // Inflated with no parent, so the caller attaches the root and its XML layout params
            // apply only then.
            val root = inflater.inflate(R.layout.test_data, null, false)
            // Each findViewById's type is inferred from the matching constructor parameter, so
            // order must follow the parameter list; a missing id throws at the !!.
            return TestDataBinding(
                root,
                root.findViewById(R.id.file_view)!!,
                root.findViewById(R.id.no_files_found)!!,
                root.findViewById(R.id.recycler_view)!!,
                root.findViewById(R.id.import_button)!!,
                root.findViewById(R.id.progress_spinner)!!,
                root.findViewById(R.id.processing_file)!!,
                root.findViewById(R.id.percentage)!!,
                root.findViewById(R.id.cancel_button)!!,
            )
        }
    }
}
