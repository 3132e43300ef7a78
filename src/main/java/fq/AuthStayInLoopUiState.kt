/*
 * Compose-observable flag for whether the rationale sheet is visible.
 */
package fq

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AuthStayInLoopUiState {
    var rationaleShown by mutableStateOf(value = false)
}
