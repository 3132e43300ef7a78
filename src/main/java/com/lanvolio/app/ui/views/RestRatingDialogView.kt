/*
 * Inflates the rest-rating layout into this ConstraintLayout, fades the title in, and then fades
 * in the content and the "don't ask me" button. Each rating button sends a numeric rating to the
 * listener, shows a matching message and calls dismiss. "Don't ask me" and "skip" dismiss and then
 * disable every button. dismiss fades the whole view out; when the fade ends it detaches this
 * layout's children and calls onDismissed. A listener must be set through setRestRatingListener
 * before that fade ends, because the final call uses !!.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.RestRatingDialogBinding
import listeners.RestRatingListener
import resources.StringRes

class RestRatingDialogView : ConstraintLayout {

    /**
     * All three lateinit fields are assigned in setupViews, which every constructor calls, so they
     * are ready before any click or dismiss.
     */
    lateinit var binding: RestRatingDialogBinding
    lateinit var fadeIn: AlphaAnimation
    lateinit var fadeOut: AlphaAnimation

    /**
     * Stays null until setRestRatingListener is called; rating clicks then skip the callback
     * through ?., but dismiss does not.
     */
    private var ratingListener: RestRatingListener? = null

    constructor(context: Context) : super(context) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated views as children of this layout, which is why
        // detaching this layout's children later clears the dialog.
        binding = RestRatingDialogBinding.inflate(inflater, this, true)

        fadeIn = AlphaAnimation(0.0f, 1.0f).apply {
            interpolator = DecelerateInterpolator()
            // fillAfter keeps the end alpha after the animation finishes instead of snapping back.
            fillAfter = true
            duration = 1000L
        }
        fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
            interpolator = DecelerateInterpolator()
            fillAfter = true
            duration = 1000L
        }
        // After fading in the title, show the rest
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) { }

            override fun onAnimationEnd(p0: Animation?) {
                // One animation instance drives both views below, so they fade in together over
                // one second.
                val contentAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 1000L
                }

                binding.content.startAnimation(contentAnimation)
                binding.dontAskMeButton.startAnimation(contentAnimation)
                binding.dontAskMeButton.visibility = View.VISIBLE
                binding.content.visibility = View.VISIBLE
            }

            override fun onAnimationStart(p0: Animation?) { }
        })

        // Starts on construction, so the fade-in runs as soon as the view is built, whether or not
        // a listener is set yet.
        binding.title.startAnimation(fadeIn)

        setupClickListeners()
    }

    private fun onDontAskMeClicked(view: View) {
        ratingListener?.onDontAskMeSelected()
        // Buttons are disabled with ID 0, which dims none of them, after the fade-out has been
        // scheduled.
        dismiss()
        disableRatingButtons(0)
    }

    private fun onSkipClicked(view: View) {
        dismiss()
        disableRatingButtons(0)
    }

    private fun onExhaustedClicked(view: View) {
        // Rating codes: energised 1, refreshed 2, tired 3, exhausted 4, neutral 5. They match the
        // IDs in disableRatingButtons, but rating clicks do not call it, so those buttons stay
        // enabled during the fade-out.
        ratingListener?.onRatingSelected(4)
        binding.messageText.text = resources.getString(StringRes.restRatingExhaustedMessage)
        dismiss()
    }

    private fun onTiredClicked(view: View) {
        ratingListener?.onRatingSelected(3)
        binding.messageText.text = resources.getString(StringRes.restRatingTiredMessage)
        dismiss()
    }

    private fun onNeutralClicked(view: View) {
        ratingListener?.onRatingSelected(5)
        binding.messageText.text = resources.getString(StringRes.restRatingNeutralMessage)
        dismiss()
    }

    private fun onRefreshedClicked(view: View) {
        ratingListener?.onRatingSelected(2)
        binding.messageText.text = resources.getString(StringRes.restRatingRefreshedMessage)
        dismiss()
    }

    private fun onEnergisedClicked(view: View) {
        ratingListener?.onRatingSelected(1)
        binding.messageText.text = resources.getString(StringRes.restRatingEnergisedMessage)
        dismiss()
    }

    private fun setDontAskMeOnClickListener(listener: View.OnClickListener) = binding.dontAskMeButton.setOnClickListener(listener)

    private fun setSkipOnClickListener(listener: View.OnClickListener) = binding.skipButton.setOnClickListener(listener)

    private fun setUpEnergisedOnClickListener(listener: View.OnClickListener) = binding.energisedButton.setOnClickListener(listener)

    private fun setUpExhaustedOnClickListener(listener: View.OnClickListener) = binding.exhaustedButton.setOnClickListener(listener)

    private fun setUpNeutralOnClickListener(listener: View.OnClickListener) = binding.neutralButton.setOnClickListener(listener)

    private fun setUpRefreshedOnClickListener(listener: View.OnClickListener) = binding.refreshedButton.setOnClickListener(listener)

    private fun setUpTiredOnClickListener(listener: View.OnClickListener) = binding.tiredButton.setOnClickListener(listener)

    /**
     * Whatever the ID, the seven buttons below are always disabled. IDs 0 and 5 dim nothing.
     */
    fun disableRatingButtons(ratingId: Int) {
        // dim three other rating buttons besides the current selected option, then disable the buttons
        // ratingId: 1 = energised, 2 = refreshed, 3 = tired, 4 = exhausted, 5 = neutral
        when (ratingId) {
            0 -> { // ratingId = 0 is "don't ask me" or "skip" option
            }
            4 -> {
                binding.refreshedButton.alpha = 0.3f
                binding.tiredButton.alpha = 0.3f
                binding.energisedButton.alpha = 0.3f
            }
            3 -> {
                binding.refreshedButton.alpha = 0.3f
                binding.energisedButton.alpha = 0.3f
                binding.exhaustedButton.alpha = 0.3f
            }
            // Neutral dims no buttons, the same as ID 0.
            5 -> {
            }
            2 -> {
                binding.energisedButton.alpha = 0.3f
                binding.tiredButton.alpha = 0.3f
                binding.exhaustedButton.alpha = 0.3f
            }
            1 -> {
                binding.refreshedButton.alpha = 0.3f
                binding.tiredButton.alpha = 0.3f
                binding.exhaustedButton.alpha = 0.3f
            }
        }
        // Disabling runs after the when for every ID, including ones not listed, such as 6.
        binding.refreshedButton.isEnabled = false
        binding.tiredButton.isEnabled = false
        binding.exhaustedButton.isEnabled = false
        binding.energisedButton.isEnabled = false
        binding.dontAskMeButton.isEnabled = false
        binding.skipButton.isEnabled = false
        binding.neutralButton.isEnabled = false
    }

    fun dismiss() {
        // This replaces fadeOut's 1000 ms duration. With the 500 ms offset, the view is fully
        // faded 750 ms after the call.
        fadeOut.duration = 250L
        fadeOut.startOffset = 500L
        // The listener is replaced on each call, so a second dismiss before the first ends still
        // leads to one end callback for the restarted animation.
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) { }

            override fun onAnimationEnd(animation: Animation) {
                // This detaches this layout's own children, not this view from its parent.
                detachAllViewsFromParent()
                // Throws NullPointerException if no listener was set.
                ratingListener!!.onDismissed()
            }

            override fun onAnimationStart(animation: Animation) { }
        })
        this.startAnimation(fadeOut)
    }

    private fun setupClickListeners() {
        // The lambdas route each button to its handler; the passed view is not used by any
        // handler.
        setDontAskMeOnClickListener { onDontAskMeClicked(it) }
        setSkipOnClickListener { onSkipClicked(it) }
        setUpExhaustedOnClickListener { onExhaustedClicked(it) }
        setUpTiredOnClickListener { onTiredClicked(it) }
        setUpNeutralOnClickListener { onNeutralClicked(it) }
        setUpRefreshedOnClickListener { onRefreshedClicked(it) }
        setUpEnergisedOnClickListener { onEnergisedClicked(it) }
    }

    fun setRestRatingListener(ratingListener: RestRatingListener) {
        this.ratingListener = ratingListener
    }
}
