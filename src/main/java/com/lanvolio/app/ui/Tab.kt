package com.lanvolio.app.ui

import androidx.compose.ui.graphics.Color
import app.text.ref.TextRef
import app.theme4.AppTheme
import app.text.ref.ofResource
import com.lanvolio.app.R
import com.lanvolio.app.navigation.AppNavToken
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

/**
 * The main screen's tabs in tab bar order, each with the token of its graph destination.
 */
enum class Tab(val navToken: AppNavToken, val iconResId: Int, val title: TextRef) {
    RECORD(AppNavToken.Home, R.drawable.tab_record, ofResource(R.string.tab_record)),
    RESULTS(AppNavToken.ResultsTab(), R.drawable.tab_results, ofResource(R.string.tab_results)),
    TRENDS(AppNavToken.TrendsTab(), R.drawable.tab_trends, ofResource(R.string.tab_trends)),
    DISCOVER(AppNavToken.Discover, R.drawable.tab_discover, ofResource(R.string.tab_discover)),
    SETTINGS(AppNavToken.Settings, R.drawable.tab_settings, ofResource(R.string.settings));

    /** The tab bar's colour while this tab is selected: dark, so the tab labels (white, unselected at half alpha) read. */
    val backgroundColor: Color get() = AppTheme.Colors.panelBackground

    companion object {
        val byTokenClass: Map<KClass<out AppNavToken>, Tab> = entries.associateBy { it.navToken::class }

        /** The graph's destination id of each tab: Navigation derives it from the token's serializer. */
        @OptIn(InternalSerializationApi::class)
        val idByTab: Map<Tab, Int> = entries.associateWith { tab ->
            val d = tab.navToken::class.serializer().descriptor
            (0 until d.elementsCount).fold(d.serialName.hashCode()) { h, i -> 31 * h + d.getElementName(i).hashCode() }
        }

        val byId: Map<Int, Tab> = idByTab.entries.associate { (tab, id) -> id to tab }

        fun byDestinationId(): Map<Int, Tab> = byId
    }
}
