/*
 * Keeps one ComposeViewModelStoreOwner per call site in the composition, and that owner is cleared
 * when it leaves the composition.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStoreOwner

@Composable
fun rememberComposeViewModelStoreOwner(): ViewModelStoreOwner = remember { ComposeViewModelStoreOwner() }
