/*
 * Shows a banner that slides down from the top over 1000 ms and slides back up when hidden, either
 * by a scheduled auto-hide, an upward fling or a single tap. For type 2, show works out an expiry
 * time as a start time plus dayCount days. The start time is read from UserSettings, or is now if
 * none is saved. show does nothing if that time has passed; otherwise it refreshes a countdown
 * label every second. hide writes the start time back and stops the countdown, so later displays
 * count down to the same expiry. The expanded flag keeps show and hide from running twice in a
 * row.
 */
package com.lanvolio.app.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.DimensionUtils;
import com.lanvolio.service.Logger;
import com.lanvolio.service.UserSettings;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class TopDrawer extends ConstraintLayout {

    @BindView(R.id.top_drawer_container) ConstraintLayout container;
    @BindView(R.id.top_drawer_image) ImageView drawerImage;
    @BindView(R.id.top_drawer_title) TextView title;
    @BindView(R.id.top_drawer_text) TextView text;

    private Handler handler;
    /**
     * A separate handler for the auto-hide, so removeCallbacks(autoHide) cancels only that post
     * and not the countdown posts on handler.
     */
    private final Handler hideHandler = new Handler();
    /**
     * Kept in a field so hide can remove the exact instance that show posted.
     */
    private final Runnable autoHide = () -> hide();
    private long expiryTime;
    private long startTime;

    public TopDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected enum Direction {
        UP, DOWN, LEFT, RIGHT;

        /**
         * angle is in degrees with 90 pointing up, and the ranges are half-open: 45 gives UP, 135
         * gives LEFT, 225 gives DOWN and 315 gives RIGHT. Any value outside [0, 360) falls through
         * to LEFT.
         */
        public static Direction fromAngle(double angle) {
            if (isAngleInRange(angle, 45, 135)) {
                return UP;
            } else if (isAngleInRange(angle, 0, 45) || isAngleInRange(angle, 315, 360)) {
                return RIGHT;
            } else if (isAngleInRange(angle, 225, 315)) {
                return DOWN;
            } else {
                return LEFT;
            }

        }

        private static boolean isAngleInRange(double angle, float init, float end) {
            return (angle >= init) && (angle < end);
        }
    }

    public interface TapListener {
        public void onTap();
    }

    private TapListener listener;


    private boolean expanded = false;
    private int type;
    private int dayCount;

    private GestureDetectorCompat gestureDetector;
    private UserSettings prefs;

    public TopDrawer(Context context, UserSettings prefs, TapListener listener) {
        super(context);
        this.prefs = prefs;
        this.listener = listener;

        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.top_drawer, this);
        ButterKnife.bind(this, rootView);

        String originalFont = getContext().getString(R.string.font_semibold);
        Typeface font = TypefaceUtils.load(getContext().getAssets(), originalFont);
        title.setTypeface(font);

        container.setPadding(0, DimensionUtils.getStatusBarHeight(context), 0, 0);
        // The drawer starts hidden; show makes it visible just before sliding it in.
        setVisibility(INVISIBLE);

        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());

        handler = new Handler();

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setIconId(int imageId) {
        drawerImage.setImageResource(imageId);
    }

    public void show(final int displayTime) {
        if (!expanded) {

            if (type == 2) {

                // A stored value of 0 means no start has been saved, so the countdown begins now.
                // For example, with dayCount 3 the expiry becomes start + 259,200,000 ms.
                if (prefs.getTopDrawerStartTime() == 0) {
                    startTime = new Date().getTime();
                } else {
                    startTime = prefs.getTopDrawerStartTime();
                }

                expiryTime = startTime + TimeUnit.DAYS.toMillis(dayCount);

                if (expiryTime < new Date().getTime()) {
                    // An expired drawer returns before becoming visible, and expanded stays false.
                    return;
                }

                startCountdown();
            }

            setVisibility(VISIBLE);
            // The slide covers one full height. Before layout getHeight is 0, so the drawer
            // appears in place without movement.
            ObjectAnimator translation = ObjectAnimator.ofFloat(this, "translationY", -getHeight(), 0f);
            translation.setDuration(1000);
            translation.start();
            expanded = true;
            // displayTime is in milliseconds; zero or a negative value leaves the drawer shown
            // until hide is called.
            if (displayTime > 0) {
                hideHandler.postDelayed(autoHide, displayTime);
            }
        }
    }

    private void startCountdown() {
        if (handler == null) {
            handler = new Handler();
        }

        // The first post has no delay, so the text fills in at once. The runnable then reposts
        // itself every 1000 ms until stopCountdown clears the handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                updateCountdownText();
                handler.postDelayed(this, 1000);
            }
        }, 0);
    }

    private void stopCountdown() {
        if (handler != null) {
            // Passing null removes every pending post, which ends the self-reposting countdown
            // runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void updateCountdownText() {
        long currentTime = new Date().getTime();
        long delta = expiryTime - currentTime;

        float millisInDay = 1000 * 60 * 60 * 24.0f;
        // Dividing by a float day length and rounding means up to 1.5 days still shows hours: 36 h
        // gives 1.5, which rounds to 2 and shows "2 days", while 30 h gives 1.25, which rounds to
        // 1 and shows 30 h 0 min.
        int daysLeft = Math.round(delta / millisInDay);

        String formattedText;

        if (daysLeft > 1) {
            formattedText = getContext().getString(R.string.expires_in_days, daysLeft);
        } else {
            // Integer division truncates toward zero, so a delta of 12.5 h gives 12 hours and 30
            // minutes, and a negative delta gives negative values.
            int hours = (int) (delta / (1000 * 60 * 60));
            int minutes = (int) (delta % (1000 * 60 * 60) / (1000 * 60));
            formattedText = getContext().getString(R.string.expires_in_hr_min, hours, minutes);
        }
        text.setText(formattedText);
    }

    public void hide() {
        if (expanded) {
            hideHandler.removeCallbacks(autoHide);
            ObjectAnimator translation = ObjectAnimator.ofFloat(this, "translationY", 0f, -getHeight());
            translation.setDuration(1000);
            translation.start();
            expanded = false;

            // A drawer that never ran the type 2 branch still has startTime 0, which show treats
            // as not yet started.
            prefs.setTopDrawerStartTime(startTime);

            stopCountdown();
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every touch, so the detector sees whole gestures, and touches do
        // not reach views beneath the drawer.
        return true;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Direction direction = directionBetween(e1.getX(), e1.getY(), e2.getX(), e2.getY());
            Logger.log("TopDrawerGestureListener", "direction: " + direction);

            // Only an upward fling hides the drawer; flings in other directions are just logged.
            if (Direction.UP == direction) {
                hide();
            }

            return true;
        }

        private Direction directionBetween(float lastX, float lastY, float newX, float newY) {
            return Direction.fromAngle(angleBetween(lastX, lastY, newX, newY));
        }

        // Angle of the movement in degrees in [0, 360), 90 pointing up the screen
        private double angleBetween(float lastX, float lastY, float newX, float newY) {
            // Screen y grows downward, so lastY - newY is positive for upward motion. The two
            // added 180s make a full turn that the modulo removes: a straight swipe up gives 90 +
            // 360 = 450, which becomes 90, and a swipe left gives 180 + 360 = 540, which becomes
            // 180.
            double angle = Math.atan2(lastY - newY, newX - lastX) + Math.PI;
            return (((angle * 180 / Math.PI) + 180) % 360);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            hide();

            // A tap hides any drawer, but only a type 2 drawer notifies the listener.
            if (type == 2) {
                listener.onTap();
            }

            return true;
        }
    }
}
