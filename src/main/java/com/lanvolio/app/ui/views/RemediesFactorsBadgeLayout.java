/*
 * Fills a horizontal row with badges for a set of sleep influences, each badge being either a
 * tinted square icon or a square auto-sized text label. The children share one weighted
 * LayoutParams built by initDimensions, so they split the row width. setBadges clears the row and
 * then picks a layout. A null or empty set gets one plain default icon, with no background or
 * padding. One to three influences get one badge each. More than three get two badges plus a "+N"
 * counter. An influence shows its icon when it has one, otherwise its abbreviation, or "?" when
 * that is null.
 */
package com.lanvolio.app.ui.views;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import resources.ColorIds;
import resources.DimenIds;
import resources.DrawableRes;
import resources.FontIds;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.lanvolio.app.data.SleepInfluence;

import java.util.Set;

/**
 * The layout that contains up to three icons for the remedies and factors.
 */
public class RemediesFactorsBadgeLayout extends LinearLayout {
    public int iconPadding;
    public LayoutParams itemParams;

    public RemediesFactorsBadgeLayout(final Context context) {
        super(context);
        initDimensions();
    }

    public RemediesFactorsBadgeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public RemediesFactorsBadgeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    public final void initDimensions() {
        this.iconPadding = getResources().getDimensionPixelSize(DimenIds.badgeIconPadding);
        final int margin = getResources().getDimensionPixelSize(DimenIds.badgeMargin);

        // Weight 1 with MATCH_PARENT lets each child take an equal share of the row, and the
        // margins are horizontal only. This one object is reused for every child, so changing it
        // affects them all.
        this.itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        this.itemParams.setMargins(margin, 0, margin, 0);
    }

    /**
     * Uses the primary image when its id is positive, otherwise the fallback when that is
     * positive, otherwise no image. Every icon is tinted with the badge foreground color and
     * capped at the badgeMaxSize dimension.
     */
    public final void addIconView(final int primaryImageResId, final int fallbackImageResId, final boolean withBackground, final boolean withPadding) {
        final SquareImageView imageView = new SquareImageView(getContext());

        if (primaryImageResId > 0) {
            imageView.setImageResource(primaryImageResId);
        } else if (fallbackImageResId > 0) {
            imageView.setImageResource(fallbackImageResId);
        }

        if (withBackground) {
            imageView.setBackgroundResource(DrawableRes.badgeBackground);
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);

        if (withPadding) {
            imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        }

        imageView.setLayoutParams(itemParams);
        imageView.setMaxSize(getResources().getDimensionPixelSize(DimenIds.badgeMaxSize));
        imageView.setColorFilter(ContextCompat.getColor(getContext(), ColorIds.badgeForeground));

        this.addView(imageView);
    }

    public final void addIconResource(final int resId, final boolean withBackground, final boolean withPadding) {
        addIconView(resId, 0, withBackground, withPadding);
    }

    private void setBadgeCounter(final Spannable text) {
        final SquareTextView tvBadge = new SquareTextView(getContext());

        tvBadge.setGravity(Gravity.CENTER);
        tvBadge.setText(text);
        tvBadge.setMaxSize(getResources().getDimensionPixelSize(DimenIds.badgeMaxSize));

        final int padding = getResources().getDimensionPixelOffset(DimenIds.badgeTextPadding);
        // Lets the text shrink or grow between 10 and 32 in steps of 1, where unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP, so short labels such as "+3" fill the square.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvBadge, 10, 32, 1, 1);
        tvBadge.setPadding(padding, padding, padding, padding);

        tvBadge.setTextColor(ContextCompat.getColor(getContext(), ColorIds.badgeForeground));

        tvBadge.setTypeface(ResourcesCompat.getFont(getContext(), FontIds.badgeFont));

        tvBadge.setBackgroundResource(DrawableRes.badgeBackground);
        tvBadge.setLayoutParams(itemParams);

        this.addView(tvBadge);
    }

    public final void addInfluenceBadge(final SleepInfluence sleepInfluence, final int defaultIconResId) {
        // The icon is shown only when the influence has one and no icon abbreviation. Otherwise
        // the text abbreviation wins even if an icon exists.
        if (sleepInfluence.getIcon() != null && sleepInfluence.getIconAbbreviation() == null) {
            // display icon
            addIconView(sleepInfluence.getIcon().imageResId, defaultIconResId, true, true);
        } else {
            // display abbreviation / counter
            final String abb = sleepInfluence.getAbbreviation() != null ? sleepInfluence.getAbbreviation() : "?";
            final SpannableString spannable = new SpannableString(abb);

            setBadgeCounter(spannable);
        }
    }

    public final void addSummaryBadges(final Set<? extends SleepInfluence> sleepInfluenceSet, final int defaultIconResId) {
        // The array follows the set's iteration order, so which two influences appear depends on
        // the set implementation.
        final SleepInfluence[] sleepInfluenceIconsOrAbbreviations =
            sleepInfluenceSet.toArray(new SleepInfluence[sleepInfluenceSet.size()]);

        // Reads indices 0 and 1 without checking the length, which relies on setBadges calling
        // this only for sets of more than three. Unlike addInfluenceBadge, this path ignores the
        // icon abbreviation.
        for (int i = 0; i < 2; i++) {
            // display only two influence icons or abbreviations
            final SleepInfluence sleepInfluence = sleepInfluenceIconsOrAbbreviations[i];

            if (sleepInfluence.getIcon() != null) {
                addIconView(sleepInfluence.getIcon().imageResId, defaultIconResId, true, true);
            } else {
                final String abb = sleepInfluence.getAbbreviation() != null ? sleepInfluence.getAbbreviation() : "?";
                final SpannableString spannable = new SpannableString(abb);

                setBadgeCounter(spannable);
            }
        }
        // display the number of hidden items
        final int hidden = sleepInfluenceIconsOrAbbreviations.length - 2;
        // Counts the influences not drawn, e.g. 5 influences give 5 - 2 = 3 and the label "+3".
        final SpannableString counterSpannable = new SpannableString("+" + hidden);

        setBadgeCounter(counterSpannable);
    }

    public void setBadges(final Set<? extends SleepInfluence> influenceSet, final int defaultIconResId, final int moreIconResId) {
        // Clearing first makes each call replace the previous badges instead of appending to them.
        removeAllViews();

        if (influenceSet == null || influenceSet.size() <= 0) {
            addIconResource(defaultIconResId, false, false);
        } else {
            // more than three influences are being attached
            if (influenceSet.size() > 3) {
                addSummaryBadges(influenceSet, moreIconResId);
            } else {
                // display up to three influences
                for (final SleepInfluence influence : influenceSet) {
                    // moreIconResId is passed as the fallback image, so an influence whose icon
                    // has no positive image id shows that image.
                    addInfluenceBadge(influence, moreIconResId);
                }
            }
        }
    }
}
