package auth

import app.widget.AlertDialog2
import app.widget.BooleanState
import app.widget.ValueHolder

/**
 * The screen reads currentDialog from this and hands the whole object to ProgressBox.
 */
class AuthUiState :
    ValueHolder<AlertDialog2?> by ValueHolder.create<AlertDialog2?>(),
    BooleanState by BooleanState.factory.create()
