/*
 * Immutable state for the FAQ screen: selectedFaqs is the path of clicked FAQs, deepest last, and
 * effect is the page change still awaiting the screen. reduce returns a new copy for each event,
 * pushing on click and popping on back. navigation() turns the effect into a page change, and
 * NavigationHandledEvent resets it to Idle.
 */
package com.lanvolio.app.ui.more.faq

import com.lanvolio.app.ui.more.faq.FaqState.FaqEffect.BackEffect
import com.lanvolio.app.ui.more.faq.FaqState.FaqEffect.CloseEffect
import com.lanvolio.app.ui.more.faq.FaqState.FaqEffect.OpenMenuEffect
import com.lanvolio.app.ui.more.faq.FaqState.FaqEffect.ShowAnswerEffect
import com.lanvolio.app.ui.more.faq.FaqState.FaqEffect.ShowMainMenuEffect
import com.lanvolio.app.ui.more.faq.FaqState.FaqEvent.BackPressedEvent
import com.lanvolio.app.ui.more.faq.FaqState.FaqEvent.FaqClickedEvent
import com.lanvolio.app.ui.more.faq.FaqState.FaqEvent.HomeClickedEvent

data class FaqState(
    val selectedFaqs: List<Faq> = emptyList(),
    val effect: FaqEffect = OpenMenuEffect,
) {

  /**
   * At depth 0 or with an empty path this lists the main menu. Otherwise the FAQ at depth - 1 must
   * open a menu. For example, with path [A] where A opens menu M, depth 1 lists faqsFor(M).
   */
  fun getVisibleFaqs(depth: Int) = Faq.faqsFor(
      if (selectedFaqs.isNotEmpty() && depth != 0) {
        selectedFaqs[depth - 1].openMenu!!
      } else {
        Menu.Main
      }
  )

  fun getLastFaq(): Faq? = selectedFaqs.lastOrNull()

  /**
   * Gives the deepest FAQ that opens a menu. Path [A, B] with B an answer gives A's text; [B]
   * alone gives null.
   */
  fun getLastTextRes(): Int? {
    return (selectedFaqs.lastOrNull()?.takeIf { it.answerHtml == null } ?: selectedFaqs.getOrNull(
        selectedFaqs.lastIndex - 1
    ))?.textRes
  }

  /** The page change a state asks the screen for; Idle once the screen has made it. */
  enum class Navigation { Idle, Close, Back, ShowAnswer, ShowFaq }

  fun navigation(): Navigation = when (effect) {
    CloseEffect -> Navigation.Close
    BackEffect -> Navigation.Back
    ShowAnswerEffect -> Navigation.ShowAnswer
    OpenMenuEffect, ShowMainMenuEffect -> Navigation.ShowFaq
    FaqEffect.IdleEffect -> Navigation.Idle
  }

  /** The title of the menu being viewed; null on the main menu. */
  fun titleRes(): Int? = getLastTextRes()

  sealed class FaqEffect {
    object CloseEffect : FaqEffect()
    object BackEffect : FaqEffect()
    object ShowMainMenuEffect : FaqEffect()
    object ShowAnswerEffect : FaqEffect()
    object OpenMenuEffect : FaqEffect()
    object IdleEffect : FaqEffect()
  }

  /**
   * Home only swaps the effect and keeps selectedFaqs unchanged.
   */
  fun reduce(event: FaqEvent): FaqState = when (event) {
    HomeClickedEvent -> copy(effect = ShowMainMenuEffect)
    is FaqClickedEvent -> openFaq(event)
    BackPressedEvent -> goBack()
    FaqEvent.NavigationHandledEvent -> copy(effect = FaqEffect.IdleEffect)
  }

  /**
   * Back on an empty path closes the screen instead of popping.
   */
  private fun goBack(): FaqState {
    if (selectedFaqs.isEmpty()) {
      return copy(effect = CloseEffect)
    }
    return copy(
        selectedFaqs = selectedFaqs.dropLast(1),
        effect = BackEffect,
    )
  }

  /**
   * The clicked FAQ is pushed either way, so a later back pops an answer just like a menu.
   */
  private fun openFaq(event: FaqClickedEvent) = copy(
      selectedFaqs = selectedFaqs + event.clickedFaq,
      effect = if (event.clickedFaq.openMenu != null) OpenMenuEffect else ShowAnswerEffect,
  )

  sealed class FaqEvent {
    object HomeClickedEvent : FaqEvent()
    object BackPressedEvent : FaqEvent()
    object NavigationHandledEvent : FaqEvent()
    class FaqClickedEvent(
        val clickedFaq: Faq,
    ) : FaqEvent()
  }
}
