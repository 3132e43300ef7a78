/*
 * Sets up bottom-sheet dialogs in one place. The dialog uses the fragment's theme, opens fully
 * expanded, and can be dragged only when isDraggable() allows it. Once the content view exists,
 * its parent sheet container gets rounded top corners in two ways: on its Material shape
 * background and through an outline clip. Both take their radius from cornerRadius(), and
 * subclasses override these two hooks.
 */
package app.ui.base

import android.app.Dialog
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvolio.app.util.DensityConverter
import com.google.android.material.shape.MaterialShapeDrawable

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), DensityConverter {
  private val draggable: Boolean = true

  override fun dpToPx(dp: Number) = super<DensityConverter>.dpToPx(dp)

  open fun isDraggable() = draggable

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return BottomSheetDialog(requireActivity(), theme).apply {
      this.behavior.apply {
        isDraggable = this@BaseBottomSheetFragment.isDraggable()
        // Starting expanded shows the whole sheet at once instead of stopping at the peek height.
        state = BottomSheetBehavior.STATE_EXPANDED
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // round the corners of the sheet container
    val parentView = view.parent as View
    val background = parentView.background
    if (background is MaterialShapeDrawable) {
      background.setShapeAppearanceModel(
        background.getShapeAppearanceModel().toBuilder().setTopLeftCornerSize(cornerRadius()).setTopRightCornerSize(cornerRadius()).build()
      )
    }

    parentView.clipToOutline = true
    parentView.outlineProvider = object : ViewOutlineProvider() {
      // Reused on every getOutline call, so no Rect is allocated for each outline pass.
      private val rect = Rect()
      override fun getOutline(view: View, outline: Outline) {
        view.getDrawingRect(rect)
        // The outline extends past the bottom edge by the radius, so only the top corners are rounded.
        outline.setRoundRect(rect.left, rect.top, rect.right, rect.bottom + cornerRadius().toInt(), cornerRadius())
      }
    }
  }

  /**
   * Sizes both the shape background and the outline clip so the two stay in step. At density 2.0
   * this is 32px.
   */
  open fun cornerRadius() = dpToPx(16)
}
