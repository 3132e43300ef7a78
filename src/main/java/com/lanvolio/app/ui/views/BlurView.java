/*
 * Overlays a blurred, tinted snapshot of another view with a title, description and button.
 * setSourceView waits until the source has a size, turns it into a bitmap, and blurs it through
 * BlurUtils with a RenderScript context. It then fades the overlay in and the source out. The
 * overlay button reverses both fades at 500 ms and detaches the overlay's children when its
 * fade-out ends. The RenderScript context is shared by init, setUpBlurredView and
 * onDetachedFromWindow: the last destroys it, and setUpBlurredView recreates it when it is null.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v8.renderscript.RenderScript;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.util.image.BlurUtils;

public class BlurView extends ConstraintLayout {


    @BindView(R.id.blurred_overlay) ImageView blurredImageView;
    @BindView(R.id.overlay_title) TextView titleTextView;
    @BindView(R.id.overlay_description) TextView descriptionTextView;
    @BindView(R.id.overlay_button) Button button;

    private RenderScript renderScript;

    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    private View sourceView;


    public BlurView(Context context) {
        super(context);
        init(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root adds blur_view's views as children of this layout, and
        // binding against it fills the four view fields.
        View rootView = LayoutInflater.from(context).inflate(R.layout.blur_view, this);
        ButterKnife.bind(this, rootView);

        // Context for the blur, created here (and again when needed after a detach) and destroyed
        // in onDetachedFromWindow.
        renderScript = RenderScript.create(getContext());

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        // fillAfter keeps the end alpha once the animation stops, so a faded view stays faded
        // instead of snapping back.
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(1000L);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(1000L);

        // SRC_ATOP draws the color only over the image's non-transparent pixels, tinting the
        // blurred snapshot without filling empty areas.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.transparent_black), PorterDuff.Mode.SRC_ATOP);
        blurredImageView.setColorFilter(colorFilter);
    }

    @OnClick(R.id.overlay_button) public void onViewDemoClick() {
        // The same animation objects are reused, so after one press every later fade, including
        // those in setUpBlurredView, also runs for 500 ms.
        fadeOutAnimation.setDuration(500L);
        fadeInAnimation.setDuration(500L);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                // This runs after the overlay has fully faded out and detaches every child view
                // from this layout.
                detachAllViewsFromParent();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(fadeOutAnimation);
        // sourceView is set only on API 23 and above, so on older devices only the overlay fades.
        if (sourceView != null) {
            sourceView.startAnimation(fadeInAnimation);
        }
    }

    public void setSourceView(View view) {
        // Below API 23 the call has no effect: nothing is blurred, no fades start and sourceView
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sourceView = view;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                // Wait until the view has been laid out so it can be drawn to a bitmap
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        setUpBlurredView(view);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself after its first callback, so later
                            // layout passes do not rebuild the blur or restart the fades.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            } else {
                setUpBlurredView(view);
            }
        }
    }

    private void setUpBlurredView(View view) {
        Bitmap bitmap = BlurUtils.getBitmapFromView(view);
        // The field is null after onDetachedFromWindow, so a view that is reattached and given a
        // new source gets a fresh context.
        if (renderScript == null) {
            renderScript = RenderScript.create(getContext());
        }
        blurredImageView.setImageBitmap(BlurUtils.blur(renderScript, bitmap));
        // The overlay fades in while the source fades out, both over the current duration (1000 ms
        // at first, 500 ms after a button press).
        startAnimation(fadeInAnimation);
        view.startAnimation(fadeOutAnimation);
    }

    public void setTitle(@StringRes int title) {
        titleTextView.setText(title);
    }

    public void setDescription(@StringRes int description) {
        descriptionTextView.setText(description);
    }

    public void setButtonText(@StringRes int buttonText) {
        button.setText(buttonText);
    }

    /**
     * This replaces the listener set during binding, so onViewDemoClick no longer runs for this
     * button after a call.
     */
    public void setButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderScript != null) {
            // destroy releases the context; setting the field to null tells setUpBlurredView to
            // create a new one.
            renderScript.destroy();
            renderScript = null;
        }
    }
}
