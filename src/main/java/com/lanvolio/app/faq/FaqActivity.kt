/*
 * Hosts a FAQ screen whose toolbar title and fragment navigation follow the states emitted by
 * FaqViewModel. Back presses go to the view model as actions. Each state sets the title, and when
 * its navigation is not None it pushes a page fragment, pops the back stack or finishes, then
 * calls onCloseClick. Page fragments are stacked with replace transactions.
 */
package com.lanvolio.app.faq

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.lanvolio.app.R
import com.lanvolio.app.util.ui.GradientUtils
import com.lanvolio.app.ui.base.BaseActivity2
import com.lanvolio.app.ui.base.BaseFragment
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_faq.*

class FaqActivity : BaseActivity2() {

    private val layoutId = R.layout.activity_faq

    override val getLayoutId: Int
        get() = layoutId

    private val faqViewModel by lazy { ViewModelProviders.of(this).get(FaqViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColorResource(R.color.gradient_day_background_start)

        faqToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        faqToolbar.setNavigationOnClickListener {
            navigateUp()
            onBackPressed()
        }

        GradientUtils.applyGradient(faqRootContainer, ContextCompat.getColor(this, R.color.gradient_day_background_start),
                ContextCompat.getColor(this, R.color.gradient_night_background_start),
                ContextCompat.getColor(this, R.color.gradient_background_end))
    }

    // The back press only dispatches Back. Any fragment pop or finish happens later, when an
    // emitted state carries that navigation.
    override fun onBackPressed() {
        faqViewModel.onBackClick()
    }

    override fun onStart() {
        super.onStart()

        // The state stream replays its latest state on subscribe, so every onStart renders the
        // current title and navigation at once.
        faqViewModel.states
                .subscribe({ state -> onNewState(state) }, { throwable -> throwable.printStackTrace() })
                .addTo(disposables())
    }

    private fun onNewState(state: FaqState) {
        updateTitle(state)
        handleNavigation(state)
    }

    private fun updateTitle(state: FaqState) {
        // A null title falls back to the HELP string.
        faqToolbar.setTitle(state.title ?: R.string.HELP)
    }

    private fun handleNavigation(state: FaqState) {
        if (state.navigation != FaqState.Navigation.None) {
            when (state.navigation) {
                FaqState.Navigation.None -> Unit
                FaqState.Navigation.ShowSleepQuality -> showFragment(true)
                FaqState.Navigation.ShowPage -> showFragment(false)
                FaqState.Navigation.Back -> supportFragmentManager.popBackStack()
                FaqState.Navigation.Close -> finish()
            }

            // After acting on a navigation, the view model is sent a Close action.
            faqViewModel.onCloseClick()
        }
    }

    private fun showFragment(isSleepQuality: Boolean) {
        // Fragments are tagged by their depth in the back stack
        val fragmentManager = supportFragmentManager
        // Depth is read before the commit. With an empty back stack the tag is faqFragment0 and
        // FaqPages gets 0; with one entry it is faqFragment1.
        val fragmentNumber = fragmentManager.backStackEntryCount
        val fragment: BaseFragment = if (isSleepQuality) SleepQuality() else FaqPages.newInstance(fragmentNumber)
        fragmentManager.beginTransaction()
                .addToBackStack("faqFragment" + fragmentNumber)
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.faqFragment, fragment, "faqFragment" + fragmentNumber)
                .commit()
    }
}
