package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lanvolio.app.R

/** Views of the FAQ screen (layout faq): its toolbar and the content under it, which holds the FAQ pages. */
class FaqBinding(
    val root: View,
    val toolbar: Toolbar,
    val contentView: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FaqBinding {
            val root = inflater.inflate(R.layout.faq, null, false)
            return FaqBinding(
                root,
                root.findViewById<Toolbar>(R.id.faq_toolbar)!!,
                root.findViewById<View>(R.id.faq_content_view)!!,
            )
        }
    }
}
