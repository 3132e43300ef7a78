/*
 * Hosts a FAQ screen whose toolbar title and fragment stack are driven by states from
 * FaqViewModel. States arrive through the subscription made in onStart and reach onNewState, which
 * sets the title and then applies any pending navigation. The toolbar's back arrow and the system
 * back press are both forwarded to the view model, which decides whether to close, pop or push.
 * Once a navigation is carried out, the view model is told it was handled.
 */
package com.lanvolio.app.ui.more.faq

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lanvolio.app.ui.base.BaseActivity
import databinding.FaqBinding
import app.more.faq.FaqAnswerFragment as HelpFragment
import insets.applyInsets
import res.AnimIds
import res.ColorIds
import res.IconIds
import res.IdIds
import res.StringIds
import analytics.ScreenName
import io.reactivex.rxjava3.kotlin.addTo

class FaqActivity : BaseActivity() {

  val viewModel: FaqViewModel by lazy {
    ViewModelProvider(this)[FaqViewModel::class.java]
  }


  lateinit var binding: FaqBinding

  private var activityHost: ScreenName? = null

  override fun getActivityHost(): ScreenName? {
    return activityHost
  }

  override fun onBackPressed() {
    viewModel.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = FaqBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setStatusBarColor(ColorIds.statusBar)

    binding.toolbar.setNavigationIcon(IconIds.backArrow)
    binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

    binding.contentView.applyInsets()
  }

  override fun onStart() {
    super.onStart()
    // Ties the state subscription to the activity's disposables
    viewModel.getStates()
      .subscribe(::onNewState, Throwable::printStackTrace)
      .addTo(compositeDisposable)
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onNavigationClick(view: View) {
    logNavigation()
    onBackPressed()
  }

  private fun showFaqFragment(answer: Boolean) {
    // The tag carries the current back stack depth, so with two entries already stacked the new
    // fragment is tagged "faqFragment2", giving each pushed level its own tag.
    val faqFragmentTag = "faqFragment" + supportFragmentManager.backStackEntryCount

    // An answer always uses HelpFragment; otherwise the factory builds the list fragment for the
    // current depth.
    val faqFragment = when {
      answer -> HelpFragment()
      else -> FaqFragmentFactory.create(supportFragmentManager.backStackEntryCount)
    }

    supportFragmentManager.beginTransaction()
      .addToBackStack(faqFragmentTag)
      .setCustomAnimations(
        AnimIds.enter,
        AnimIds.exit,
        AnimIds.popEnter,
        AnimIds.popExit
      )
      .replace(IdIds.fragmentContainer, faqFragment, faqFragmentTag)
      .commit()
  }

  private fun handleNavigation(newState: FaqState) {
    // States with no pending navigation only update the title and do not report back.
    if (newState.navigation() != FaqState.Navigation.Idle) {
      when (newState.navigation()) {
        FaqState.Navigation.Close -> finish()
        FaqState.Navigation.Back -> supportFragmentManager.popBackStack()
        FaqState.Navigation.ShowAnswer -> showFaqFragment(true)
        FaqState.Navigation.ShowFaq -> showFaqFragment(false)
        FaqState.Navigation.Idle -> { /* nothing to do */ }
      }
      viewModel.onNavigationHandled()
    }
  }

  private fun updateTitle(faqState: FaqState) {
    // A null title resource falls back to the generic FAQ title.
    binding.toolbar.setTitle(faqState.titleRes() ?: StringIds.faqTitle)
  }

  private fun onNewState(faqState: FaqState) {
    updateTitle(faqState)
    handleNavigation(faqState)
  }
}
