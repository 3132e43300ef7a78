/*
 * Builds a weight editor as a platform alert with a number field, a kg or lbs radio group and an
 * on/off switch stacked vertically. The Builder collects the starting weight, the flags and the
 * listener. build() creates the views and binds OK, and show() displays the wrapped dialog. The
 * private constructor means only the builder can make one. Cancel closes the dialog without
 * calling the listener.
 */
package dialogs

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.lanvolio.app.service.setting.Weight

/**
 * Asks for a weight: its value, optionally its unit (kg or lbs) and whether weight tracking is on.
 * OK reports the weight and the switch's state to the listener; an empty or unreadable value keeps
 * the weight given.
 */
class EditWeightDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    class Builder(private val context: Context, private val title: String) {
        private var listener: ((Weight, Boolean) -> Unit)? = null
        private var enabled = true
        private var showEnabledSwitch = false
        private var enabledSwitchText: String? = null
        private var showUnitSelection = false
        // The starting weight sets the prefilled text, the unit that starts checked, and the
        // fallback value used on OK.
        private var weight: Weight = Weight.KG.zero

        fun weightListener(listener: (Weight, Boolean) -> Unit) = apply { this.listener = listener }
        fun weightEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun showEnabledSwitch(show: Boolean) = apply { showEnabledSwitch = show }
        fun enabledSwitchText(text: String) = apply { enabledSwitchText = text }
        fun showUnitSelection(show: Boolean) = apply { showUnitSelection = show }
        fun weight(weight: Weight) = apply { this.weight = weight }

        fun build(): EditWeightDialog {
            val input = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Only the whole-number form is prefilled, and when valueAsInt is null the field
                // starts empty.
                setText(weight.valueAsInt?.toString() ?: "")
            }
            // Generated ids let OK compare the group's checked id with lbs.id.
            val kg = RadioButton(context).apply { setText(Weight.KG.zero.labelRes); id = View.generateViewId() }
            val lbs = RadioButton(context).apply { setText(Weight.LBS(0f).labelRes); id = View.generateViewId() }
            val units = RadioGroup(context).apply {
                orientation = RadioGroup.HORIZONTAL
                addView(kg)
                addView(lbs)
                check(if (weight is Weight.LBS) lbs.id else kg.id)
                // A hidden group keeps its check, so with units hidden OK returns the starting
                // weight's unit.
                visibility = if (showUnitSelection) View.VISIBLE else View.GONE
            }
            val enabledSwitch = SwitchCompat(context).apply {
                text = enabledSwitchText
                isChecked = enabled
                // A hidden switch still reports its starting state, which is the weightEnabled
                // value.
                visibility = if (showEnabledSwitch) View.VISIBLE else View.GONE
            }
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(input)
                addView(units)
                addView(enabledSwitch)
            }
            val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val value = input.text.toString().toFloatOrNull() ?: weight.value
                    // The number is not converted between units, so typing 70 with lbs picked
                    // gives Weight.LBS(70f).
                    val picked = if (units.checkedRadioButtonId == lbs.id) Weight.LBS(value) else Weight.KG(value)
                    // If no listener is set, OK only closes the dialog.
                    listener?.invoke(picked, enabledSwitch.isChecked)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
            return EditWeightDialog(dialog)
        }
    }
}
