package app.debug.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import d4.h_2
import d4.v_2
import r2.r1_2
import w3.m_2

object DebugDefaults {
    val overlayColor = r1_2.b.a().n(0.7f)

    val itemSpacing = h_2.j(16)

    val TextStyle: TextStyle
        /**
         * A getter rather than a stored value, so it reads LocalTextStyle from the current
         * composition.
         */
        @Composable get() = LocalTextStyle.current.copy(
            fontSize = v_2.i(12),
            fontFamily = m_2.b.c(),
        )
}
