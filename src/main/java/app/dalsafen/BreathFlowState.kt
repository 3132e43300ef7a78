/*
 * Holds a breath flow's mutable screen state: the list of sections, the current section index, and
 * three flags for intro, outro and animation. Only the sections and the index live in Compose
 * state, so writing them recomposes any composable that read them. The flags are plain fields
 * whose changes Compose does not observe.
 */
package app.dalsafen

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.lanvolio.app.ui.breahflowalert.BreathFlowSection

class BreathFlowState {
    private val sections = mutableStateOf<List<BreathFlowSection>>(emptyList())
    private val currentIndex = mutableIntStateOf(0)
    /**
     * These flags start true until the matching setter clears them.
     */
    private var showIntro: Boolean = true
    private var showOutro: Boolean = true
    private var animating: Boolean = true

    fun getCurrentIndex(): Int {
        return currentIndex.intValue
    }

    fun getSections(): List<BreathFlowSection> {
        return sections.value
    }

    fun isShowIntro(): Boolean {
        return showIntro
    }

    fun isShowOutro(): Boolean {
        return showOutro
    }

    fun isAnimating(): Boolean {
        return animating
    }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    /**
     * The index is stored as given, with no check against the size of sections.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex.intValue = index
    }

    fun setSections(sections: List<BreathFlowSection>) {
        this.sections.value = sections
    }

    fun setShowIntro(showIntro: Boolean) {
        this.showIntro = showIntro
    }

    fun setShowOutro(showOutro: Boolean) {
        this.showOutro = showOutro
    }
}
