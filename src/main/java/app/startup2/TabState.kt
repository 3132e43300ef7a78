/*
 * Holds the selected tab and tab bar visibility as Compose state, so reads during composition
 * recompose on change; starts on Tab.RECORD with the bar visible.
 */
package app.startup2

import androidx.compose.runtime.mutableStateOf
import com.lanvolio.app.ui.Tab

class TabState {

    private val selectedTab = mutableStateOf(Tab.RECORD)
    private val tabBarVisible = mutableStateOf(true)

    val isTabBarVisible: Boolean
        get() = tabBarVisible.value

    fun getSelectedTab(): Tab = selectedTab.value

    fun setTabBarVisible(isVisible: Boolean) {
        tabBarVisible.value = isVisible
    }

    fun setSelectedTab(tab: Tab) {
        selectedTab.value = tab
    }
}
