/*
 * Holds the login form's observable fields (email, password, loading, submit-enabled, password
 * visibility), each backed by a Compose mutableStateOf, so composables reading a getter recompose
 * when the matching setter changes it. Getters are read-only and changes go only through the set
 * methods, which store the value without validation. isSubmitEnabled is not derived from email or
 * password and stays false until setSubmitEnabled(true) is called. BooleanState and ValueHolder
 * members are delegated to instances from their factories.
 */
package app.auth.login

import androidx.compose.runtime.mutableStateOf
import app.widget.BooleanState
import app.widget.ValueHolder

class LoginState :
    BooleanState by BooleanState.createState(),
    ValueHolder by ValueHolder.create() {
    val email: String
        get() = _email.value
    private val _email = mutableStateOf("")

    val isLoading: Boolean
        get() = _isLoading.value
    private val _isLoading = mutableStateOf(false)

    val password: String
        get() = _password.value
    private val _password = mutableStateOf("")

    val isSubmitEnabled: Boolean
        get() = _isSubmitEnabled.value
    private val _isSubmitEnabled = mutableStateOf(false)

    val isPasswordVisible: Boolean
        get() = _isPasswordVisible.value
    private val _isPasswordVisible = mutableStateOf(false)

    fun setEmail(value: String) {
        _email.value = value
    }

    fun setLoading(value: Boolean) {
        _isLoading.value = value
    }

    fun setPasswordVisible(value: Boolean) {
        _isPasswordVisible.value = value
    }

    fun setPassword(value: String) {
        _password.value = value
    }

    fun setSubmitEnabled(value: Boolean) {
        _isSubmitEnabled.value = value
    }
}
