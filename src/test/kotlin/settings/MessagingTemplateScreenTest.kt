/*
 * Hosts MessagingTemplateScreen in a bare ComponentActivity, finds the Compose view root under the
 * window's decor view, and clicks nodes of its semantics tree by their text through the recursive
 * click and has helpers. Each handler appends a word to one shared list, so the final assertion
 * checks both that each button reached its own handler and the order of the two clicks.
 */
package settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.messaging.MessagingTemplateScreen
import app.resources4.DrawableIds
import bm.Destination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingTemplateScreenTest {

    @Test
    fun primaryButtonAndSecondaryButtonCallTheirHandlers() {
        val clicks = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MessagingTemplateScreen(
                title = "Title",
                subtitle = "Body",
                onPrimaryButtonClick = { clicks += "primary" },
                onCloseClick = { clicks += "close" },
                image = Destination.Resource(DrawableIds.popup_nutracheck_deficiencies),
                logo = Destination.Resource(DrawableIds.popup_nutracheck_deficiencies2),
                primaryButtonText = "Go",
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        // In the unmerged tree a button's text can sit on a child node, which is why click also
        // looks into descendants through has.
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        click(root, "Go")
        click(root, "Messaging secondary")
        assertEquals(listOf("primary", "close"), clicks)
    }

    /**
     * Depth first from the decor view: the first view that is a ViewRootForTest is returned, or
     * null if there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /** Clicks the nearest clickable node holding [text]. */
    private fun click(node: SemanticsNode, text: String): Boolean {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)
        // A clickable node matches when it or any descendant holds the text, and it is tested
        // before its children, so the outermost clickable ancestor of the text is the one clicked.
        if (onClick != null && (text in texts || node.children.any { has(it, text) })) {
            onClick.action!!.invoke()
            return true
        }
        // False when nothing matches; the test ignores the result, so a missed button shows only
        // in the final assertion.
        return node.children.any { click(it, text) }
    }

    private fun has(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.children.any { has(it, text) }
}
