package com.lanvolio.app.ui.home

import app.widget.AdvertBannerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.debug.ui.DebugUiState
import kotlinx.coroutines.flow.MutableStateFlow
import app.torrator.MiniBannerEntity

/**
 * State used by the home screen.
 */
class HomeUiState : DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create() {
    enum class TopLeftButton {
        None, GalvoNia
    }

    /**
     * A button that can appear on the Home screen
     */
    class HomeButton(
        val tag: HomeButtonTag,
        val icons: List<Icon>,
        val title: String,
        val description: String,
    )

    /**
     * An icon that can be shown inside a [HomeButton]
     */
    sealed class Icon {
        open val visible: Boolean = true

        data class Image(val resId: Int, val background: Boolean = false) : Icon() {
            /**
             * An image icon counts as visible only when it has a background, while text icons keep
             * the default of true.
             */
            override val visible: Boolean
                get() = background
        }

        data class Text(val text: String) : Icon()
    }

    /* Tags used to identify a [HomeButton] so that a handler can switch on them */
    enum class HomeButtonTag {
        TimeToSleep, Results, Remedies, Factors
    }

    /* Whether the app is premium */
    internal val appPremium = MutableStateFlow(false)

    /* The alarm time, if any */
    var alarmTime by mutableStateOf<String?>(null)

    /** The title of the home screen's top: the alarm time. */
    var title by this::alarmTime

    /* The advert banner */
    var banner by mutableStateOf<AdvertBannerState>(AdvertBannerState.NoBanner)

    /* Main home buttons */
    var buttons by mutableStateOf<List<HomeButton>>(emptyList())

    /* Button shown in the top left corner */
    var topLeftButton by mutableStateOf(TopLeftButton.None)

    /** The data the screen starts with, before the view model's flows emit: the top-left button. */
    var screenData by this::topLeftButton

    var pill by mutableStateOf<MiniBannerEntity?>(null)

    /* Primary buttons */
    var primaryButtons by mutableStateOf<List<PrimaryButton>>(emptyList())

    /**
     * Uses float state, so readers recompose on change without boxing the value.
     */
    var layoutFraction by mutableFloatStateOf(0.63f)

    var pills by mutableStateOf<List<MiniBannerEntity>>(emptyList())

    /** The pills the debug overlay cycles through. */
    var debugMiniBanners by this::pills

    /**
     * Starts at -1, which lies outside every valid index of pills.
     */
    var selectedPillIndex by mutableIntStateOf(-1)

    enum class PrimaryButtonAction {
        Start, Resume, ViewAdForSession
    }

    data class PrimaryButton(val action: PrimaryButtonAction)

    /**
     * Debugging description.
     */
    override fun toString(): String {
        /**
         * appPremium is read through value because it is a flow, not Compose state. Buttons print
         * only their titles, and layoutFraction, pills and selectedPillIndex are not included.
         */
        return "HomeUiState(" +
            "appPremium=${appPremium.value}, " +
            "alarmTime=$alarmTime, " +
            "banner=$banner, " +
            "buttons=${buttons.joinToString(prefix = "[", postfix = "]") { it.title }}, " +
            "pill=$pill, " +
            "topLeftButton=$topLeftButton, " +
            "primaryButtons=$primaryButtons)"
    }
}
