package app.widget

import app.text.ref.TextRef
import app.text.ref.ofResource as textRef
import app.resources4.StringRes

data class Dialog(val title: TextRef?, val message: TextRef, val buttons: List<DialogButton>) {

    /**
     * One-button form, labelled with the default dialog button string unless another label is
     * given.
     */
    constructor(
        title: TextRef?,
        message: TextRef,
        button: TextRef = textRef(StringRes.dialogDefaultButton)
    ) : this(title, message, listOf(DialogButton(Unit, button)))
}

/** The names screens and view models use for this dialog. */
typealias AlertDialog2 = Dialog
typealias AlertDialog = Dialog
