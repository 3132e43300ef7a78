/*
 * A banner layout that inflates its content into itself, fades in over one second as soon as it is
 * built, and fades out when the action button or the demo-data view is clicked. When the fade-out
 * ends it detaches its children and notifies the OnEndFadeListener. The public setters pass string
 * or drawable resource ids through to the bound views. Calling setButtonClickListener replaces the
 * dismiss handler, so the button stops fading the banner unless the new listener calls
 * startFadeOut.
 */
package app.ui.views2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GuidedPhotoBinding

class FadeBannerView(context: Context, private val onEndFadeListener: OnEndFadeListener) :
    ConstraintLayout(context) {
    private lateinit var binding: GuidedPhotoBinding
    private var fadeInAnimation: AlphaAnimation? = null
    private var fadeOutAnimation: AlphaAnimation? = null

    /**
     * Shortens the fade-out to 250 ms on every call and registers a fresh listener, replacing the
     * previous one. The let block always runs after construction because initViews assigns
     * fadeOutAnimation.
     */
    fun startFadeOut() {
        this.fadeOutAnimation?.let { animation ->
            animation.duration = 250
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The fade-out's fillAfter already holds alpha at 0, and this call then
                    // removes the children without requesting a new layout.
                    detachAllViewsFromParent()
                    onEndFadeListener.onEndFade()
                }
            })
        }
        startAnimation(this.fadeOutAnimation)
    }

    /**
     * Writes to subtitleText, while setDescription writes to titleText.
     */
    fun setTitle(title: Int) {
        this.binding.subtitleText.setText(title)
    }

    fun setDescription(description: Int) {
        this.binding.titleText.setText(description)
    }

    fun setButtonText(text: Int) {
        this.binding.actionButton.setText(text)
    }

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Attaching to this view must come first, because the listeners and the fade-in below use
        // the inflated views.
        this.binding = GuidedPhotoBinding.inflate(LayoutInflater.from(context), this, true)

        this.fadeInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            interpolator = DecelerateInterpolator()
            fillAfter = true
            duration = 1000
        }

        this.fadeOutAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            interpolator = DecelerateInterpolator()
            fillAfter = true
            duration = 1000
        }

        binding.actionButton.setOnClickListener(this::onDismissClick)
        binding.viewDemoData.setOnClickListener(this::onDemoDataClick)

        startAnimation(fadeInAnimation)
    }

    private fun onDismissClick(view: View) {
        startFadeOut()
    }

    private fun onDemoDataClick(view: View) {
        startFadeOut()
    }

    /**
     * Shows or hides the demo data view.
     */
    fun setViewDemoDataVisible(visible: Boolean) {
        binding.run {
            this.viewDemoData.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * This replaces onDismissClick, so a click on the button no longer starts the fade-out by
     * itself.
     */
    fun setButtonClickListener(onClick: OnClickListener) {
        binding.run {
            actionButton.setOnClickListener(onClick)
        }
    }

    fun setButtonBackgroundResource(resourceId: Int) {
        binding.run {
            actionButton.setBackgroundResource(resourceId)
        }
    }
}
