/*
 * Holds preview composables and small UI pieces for the session list. Two previews render
 * SessionListContent, one with a loaded list of two months and one with a default-constructed
 * state, and both take their callbacks from createStub. ButtonContent and IconContent draw the
 * button label and the icon, styled from the theme's typography and spacing locals.
 */
package app.ui.sessionlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.fixtures.ListScope
import fixtures.sessionList
import app.resources4.StringRes
import stubs.createStub
import theme.spacingLocal
import theme.typographyLocal

object SessionListComposables {

    @Preview
    @Composable
    fun SessionListPreviewContent() {
        // remember keeps one state instance across recompositions, so the preview does not rebuild
        // the list each time.
        val state = remember {
            SessionListUiState(
                sessionListUiState = SessionListState.Loaded(
                    items = listOf(
                        ListScope.sessionList("November 2026", 4, 0L),
                        ListScope.sessionList("October 2026", 6, 1L),
                    ),
                ),
            )
        }
        SessionListContent(state = state, callbacks = createStub(SessionListCallbacks::class))
    }

    @Preview
    @Composable
    fun EmptyStateContent() {
        // Passes SessionListUiState with its default values instead of a Loaded list.
        SessionListContent(state = SessionListUiState(), callbacks = createStub(SessionListCallbacks::class))
    }

    @Composable
    fun RowScope.ButtonContent() {
        Text(
            text = stringResource(StringRes.session_list_button),
            style = typographyLocal.current.buttonText,
        )
    }

    @Composable
    fun IconContent() {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(l1.a_2.a(Icons.Filled), contentDescription = null, tint = spacingLocal.current.iconTint)
    }
}
