/*
 * Draws a row of round badges: an optional mood badge, one per remedy, one per factor and a final
 * add button. Each badge is a colored disc inside a ring of the background color, with an icon on
 * top. The remedy and factor lists must be set before the view is drawn or touched, because both
 * the layout in onDraw and the hit test read their sizes. An ACTION_UP x position is mapped to a
 * badge slot: the add slot calls the listener directly, and a remedy or factor slot opens an info
 * dialog whose actions are forwarded to the listener.
 */
package com.lanvolio.app.ui.views.reports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvolio.app.R;
import com.lanvolio.app.model.Badge;
import com.lanvolio.app.model.Factor;
import com.lanvolio.app.model.Remedy;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.ui.dialogs.DialogActions;
import com.lanvolio.app.ui.dialogs.SleepInfluenceInfoDialog;

import java.util.List;

/**
 * Row of round badges (mood, remedies, factors and an ADD button) that reacts to clicks.
 */

public class RemediesFactorsBadgeListClickable extends View {

    /**
     * While this is null, taps select nothing, and the dialog callbacks check it again when they
     * fire.
     */
    private ClickListener clickListener;

    private Bitmap moodIcon;
    /**
     * Holds a color resource id, not a color value; onDraw resolves it on each draw.
     */
    private int moodColor = R.color.rest_rating_green;
    private Paint moodPaint, quietPaint, mildPaint, backgroundPaint, buttonPaint;
    private List<Remedy> remedies;
    private List<Factor> factors;
    private Drawable addIcon;
    /**
     * Gap in pixels between the outer background disc and the inner colored disc. It is set to 6
     * in initPaints and is not scaled for density.
     */
    private float ringStrokeWidth;
    private static final String logTag = "RemediesFactorsBadgeListClickable";

    public RemediesFactorsBadgeListClickable(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    /**
     * Set mood icon to be 1st in a list
     * <b>call always before {@link #setRemedies(List)}  and  {@link #setFactors(List)}</b>
     */
    public void setMoodIcon(Bitmap moodIcon) {
        // Does not redraw; the following setRemedies call does.
        this.moodIcon = moodIcon;
    }

    /**
     * Set color of the mood badge
     * @param moodColor color resource id
     */
    public void setMoodColor(int moodColor) {
        // Does not redraw; the next onDraw turns this id into moodPaint's color.
        this.moodColor = moodColor;
    }

    /**
     * Set remedies to display their icons
     * <b>call always after {@link #setMoodIcon(Bitmap)} </b>
     */
    public void setRemedies(List<Remedy> remedies) {
        // Must not be null, since getTotalBadgesCount calls size() on it while drawing and on each
        // tap.
        this.remedies = remedies;
        invalidate();
    }

    /**
     * Set factors to display their icons
     */
    public void setFactors(List<Factor> factors) {
        // Must not be null either. There is no invalidate here, so new factors show only once
        // something else triggers a redraw.
        this.factors = factors;
    }

    private void initPaints() {
        moodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        quietPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        quietPaint.setColor(ContextCompat.getColor(getContext(), R.color.quiet));

        mildPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mildPaint.setColor(ContextCompat.getColor(getContext(), R.color.mild));

        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(ContextCompat.getColor(getContext(), R.color.silver_button));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.lighterBackground));

        ringStrokeWidth = 6;

        // The add icon is loaded once and reused, while drawBadge loads remedy and factor icons on
        // every draw.
        addIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_plus);

        // click
        setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
    }

    /**
     * Returns true, so every event is consumed. Only ACTION_UP with a listener set runs the hit
     * test, but performClick runs for each event.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP &&
            clickListener != null) {
            // check which badge was clicked
            selectBadgeAt(motionEvent.getX());
        }
        view.performClick();
        return true;
    }

    private void selectBadgeAt(float x) {
        int badgesCount = getTotalBadgesCount(); // included ADD button icon

        int width = getWidth();
        // Hit slots are equal slices of the full width. Example: width 600 with a mood badge, two
        // remedies and one factor gives 5 slots of 120 px. x = 250 gives i = 2, which is
        // remedies[1] after the mood shift; x = 500 gives i = 4, the add button.
        int badgeSize = width / badgesCount;
        int i = (int) (x / badgeSize);

        if (i == badgesCount - 1) {
            // clicked ADD button
            clickListener.onAddClick();
            return;
        }

        // The first slot is the mood badge when a mood icon is set.
        if (moodIcon != null) {
            // Taps on the mood badge do nothing.
            if (i == 0) {
                return;
            }
            // Shifts the index so that 0 now means the first remedy.
            i--;
        }

        if (i < remedies.size()) {
            // clicked one of the remedies
            Remedy remedy = remedies.get(i);
            showInfoDialog(remedy);

        } else {
            // clicked one of the factors
            int clickedFactorIndex = i - remedies.size();

            // An index beyond the factor list is logged and ignored instead of thrown.
            try {
                Factor factor = factors.get(clickedFactorIndex);
                showInfoDialog(factor);
            } catch (IndexOutOfBoundsException e) {
                AppLogger.d(logTag, "clickedFactorIndex = " + clickedFactorIndex + " factors.size() = " + factors.size());
            }
        }
    }

    /**
     * Mood + Remedies + Factors + Add button.
     */
    private int getTotalBadgesCount() {
        // The count is at least 1 because the add button is always included, so the division by it
        // in selectBadgeAt never divides by zero.
        int badgesCount = remedies.size() + factors.size();
        if (moodIcon != null) {
            badgesCount += 1;
        }
        badgesCount += 1; // +1 for "plus" button
        return badgesCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int badgesCount = getTotalBadgesCount(); // included ADD button icon

        // half of the view height, also the vertical center of the badges
        float realRadius = getHeight() / 2.f;
        // Centers are at most three radii apart, which leaves one radius of gap between
        // neighbours.
        float maxRadius = realRadius * 3;

        // amount of pixels between badges, limited by maxRadius
        float spaceBetweenBadges, radius;

        // set the space between badges
        if (badgesCount > 1) {
            // This is the center spacing when the end badges touch the edges, since width minus
            // height leaves room for two half-height radii. A single badge has no gap to share, so
            // the cap is used instead.
            spaceBetweenBadges = (float) (getWidth() - getHeight()) / (float)(badgesCount - 1);
        } else {
            spaceBetweenBadges = maxRadius;
        }

        // limit the space
        if (spaceBetweenBadges > maxRadius) {
            radius = maxRadius;
        } else {
            radius = spaceBetweenBadges;
        }

        // radius of the drawn badges and distance between their centers
        float badgeRadius, step;
        // If the spacing is below half the height, badges shrink to that spacing and spread across
        // the full width. Example: height 60, 5 badges. Width 600 gives spacing 135, capped to 90,
        // so radius 30 and step 90. Width 120 gives spacing 15, so radius 15 and step (120 - 30) /
        // 4 = 22.5.
        if (radius < realRadius) {
            step = (getWidth() - radius * 2) / (float)(badgesCount - 1);
            badgeRadius = radius;
        } else {
            badgeRadius = realRadius;
            step = radius;
        }

        // x of the 1st badge, centered but not outside the width
        float leftX = getWidth() / 2f - (badgesCount - 1) * 1.5f * badgeRadius;
        // Centering assumes a step of three radii: width 600 gives 300 - 4 × 1.5 × 30 = 120 and
        // centers from 120 to 480. If the first badge would cross the left edge it starts one
        // radius in, and the badges may then overlap.
        if (leftX < badgeRadius) leftX = badgeRadius;

        float moodX, remedyX, factorX, addButtonX;
        // Running slot index shared by all badge kinds, so each badge takes the next position.
        int shouldBeBadgeIndex = 0;

        if (moodIcon != null) {
            moodX = leftX + (shouldBeBadgeIndex++) * step;
            canvas.drawCircle(moodX, realRadius, badgeRadius, backgroundPaint);
            moodPaint.setColor(ContextCompat.getColor(getContext(), moodColor));
            canvas.drawCircle(moodX, realRadius, badgeRadius - ringStrokeWidth, moodPaint);
            float moodSpacer = .7f * badgeRadius;
            canvas.drawBitmap(moodIcon, null, new RectF(moodX - moodSpacer, realRadius - moodSpacer,
                    moodX + moodSpacer, realRadius + moodSpacer), null);
        }

        for (Remedy remedy : remedies) {
            if (shouldBeBadgeIndex >= badgesCount) {
                break;
            }
            remedyX = leftX + (shouldBeBadgeIndex++) * step;

            canvas.drawCircle(remedyX, realRadius, badgeRadius, backgroundPaint);

            // visually distinguish remedy from factor
            canvas.drawCircle(remedyX, realRadius, badgeRadius - ringStrokeWidth, quietPaint);

            // draw the badge
            drawBadge(canvas, remedyX, realRadius, badgeRadius, remedy);
        }

        for (Factor factor : factors) {
            if (shouldBeBadgeIndex >= badgesCount) {
                break;
            }
            factorX = leftX + (shouldBeBadgeIndex++) * step;

            canvas.drawCircle(factorX, realRadius, badgeRadius, backgroundPaint);

            // visually distinguish remedy from factor
            canvas.drawCircle(factorX, realRadius, badgeRadius - ringStrokeWidth, mildPaint);

            // draw the badge
            drawBadge(canvas, factorX, realRadius, badgeRadius, factor);
        }

        // The add button takes the slot after the last factor.
        addButtonX = leftX + step * shouldBeBadgeIndex;

        canvas.drawCircle(addButtonX, realRadius, badgeRadius, backgroundPaint);

        canvas.drawCircle(addButtonX, realRadius, badgeRadius - ringStrokeWidth, buttonPaint);

        drawBadgeIcon(canvas, addButtonX, realRadius, badgeRadius, addIcon);
    }

    private void drawBadge(Canvas canvas, float x, float radius, float badgeRadius, Badge badge) {
        // Loads the drawable from the badge type's icon resource on every draw.
        Drawable icon = ContextCompat.getDrawable(getContext(), badge.type.iconRes);
        drawBadgeIcon(canvas, x, radius, badgeRadius, icon);
    }

    private void drawBadgeIcon(Canvas canvas, float x, float radius, float badgeRadius, Drawable icon) {

        // The icon fills a square of half-side 0.7 × badgeRadius, so it stays inside the disc; a
        // radius of 30 gives a 42 px square.
        int spacerPx = (int) (.7f * badgeRadius);
        icon.setBounds(((int) x) - spacerPx,
                ((int) radius) - spacerPx,
                ((int) x) + spacerPx,
                ((int) radius) + spacerPx);
        icon.draw(canvas);
    }

    /**
     * Each dialog action goes through a notify method, which reads the listener when the action
     * fires, not when the dialog is built.
     */
    private void showInfoDialog(final Badge badge) {
        SleepInfluenceInfoDialog dialog = new SleepInfluenceInfoDialog.Builder(getContext())
                .setBadge(badge)
                .setOnLearnMore(() -> notifyLearnMore(badge))
                .setOnRemove((DialogActions.ActionCallback) () -> notifyRemove(badge))
                .setOnDismiss(() -> notifyDismiss(badge))
                .build();
        dialog.display();
    }

    private void notifyLearnMore(Badge badge) {
        // Copied to a local so the null check and the call use the same listener.
        ClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onLearnMore(badge);
        }
    }

    private void notifyRemove(Badge badge) {
        ClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onRemove(badge);
        }
    }

    private void notifyDismiss(Badge badge) {
        ClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onDismiss(badge);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onAddClick comes straight from a tap; the other three come from the info dialog of the
     * tapped remedy or factor.
     */
    public interface ClickListener {
        void onAddClick();
        void onLearnMore(Badge badge);
        void onRemove(Badge badge);
        void onDismiss(Badge badge);
    }
}
