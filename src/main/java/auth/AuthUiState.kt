package auth

import app.widget.BooleanState
import app.widget.ValueHolder

/**
 * The screen reads value from this and hands the whole object to ProgressBox.
 */
class AuthUiState :
    ValueHolder by ValueHolder.create(),
    BooleanState by BooleanState.createState()
