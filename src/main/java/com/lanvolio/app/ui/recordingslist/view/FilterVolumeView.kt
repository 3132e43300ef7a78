/*
 * A checkable row view that inflates a label, a divider and a check box into itself, and takes the
 * label text and divider color from XML attributes. Every Checkable call and the change listener
 * are passed to the inner check box, so that box holds the only checked state. A click anywhere on
 * the row container toggles it.
 */
package com.lanvolio.app.ui.recordingslist.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.ui.binding.CheckBoxRowBinding2 as CheckBoxRowBinding
import resources.StyleableIds

class FilterVolumeView : LinearLayout, Checkable {
  /**
   * This is assigned only in initialize, which every constructor calls. Any use before that
   * throws.
   */
  lateinit var binding: CheckBoxRowBinding

  constructor(context: Context) : super(context) {
    initialize(null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initialize(attrs)
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
  ) : super(context, attrs, defStyleAttr) {
    initialize(attrs)
  }

  private fun initialize(attrs: AttributeSet?) {
    // With attachToRoot set to true, the row layout is added as a child of this view instead of
    // being returned unattached.
    binding = CheckBoxRowBinding.inflate(LayoutInflater.from(context), this, true)
    val attributes: TypedArray =
      getContext().theme.obtainStyledAttributes(
        attrs,
        StyleableIds.FilterVolumeView,
        0,
        0,
      )
    // getString returns null when chkLabel is not set, which leaves the label empty. When
    // chkDivider is not set, the divider is white.
    binding.label.text = attributes.getString(StyleableIds.FilterVolumeView_chkLabel)
    binding.divider.setBackgroundColor(
      attributes.getColor(
        StyleableIds.FilterVolumeView_chkDivider,
        Color.WHITE,
      ),
    )
    // The TypedArray has to be recycled after the last read from it, and no value is read from it
    // afterwards.
    attributes.recycle()

    // Make the whole row toggle the checked state
    binding.container.setOnClickListener { toggle() }
  }

  override fun isChecked(): Boolean = binding.checkBox.isChecked

  override fun setChecked(checked: Boolean) {
    binding.checkBox.isChecked = checked
  }

  override fun toggle() {
    binding.checkBox.apply { isChecked = !isChecked }
  }

  fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
    binding.checkBox.setOnCheckedChangeListener(listener)
  }
}
