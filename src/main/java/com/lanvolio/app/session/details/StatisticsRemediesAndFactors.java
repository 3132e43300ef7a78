/*
 * Shows remedies and factors as a centred, wrapping row of badges, where tapping a badge opens an
 * info dialog for that item. setRemedies and setFactors only append badges, so a caller that
 * refreshes the content must remove the old views first. The dialog's three buttons call
 * notifyViewTrends, notifyEdit and notifyEditCustom with the tapped item. Each of these forwards
 * it to the listener the owner registered, or does nothing if none is set.
 */
package com.lanvolio.app.session.details;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.dialogs.SleepInfluenceInfoDialog;
import com.lanvolio.app.ui.views.SleepInfluenceBadge;
import com.lanvolio.model.Factor;
import com.lanvolio.model.Remedy;
import com.lanvolio.model.SleepInfluence;

import java.util.List;

public class StatisticsRemediesAndFactors extends FlexboxLayout {
    /**
     * One LayoutParams object is shared by every badge added, so a change to it would apply to all
     * of them. The value -2 equals WRAP_CONTENT, so each badge is sized to its content in both
     * directions.
     */
    private final FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(-2, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * All three listeners are optional and may stay null; the notify methods check before calling
     * them.
     */
    private StatisticsRemediesAndFactors.SleepInfluenceListener editListener;
    private StatisticsRemediesAndFactors.SleepInfluenceListener editCustomListener;
    private StatisticsRemediesAndFactors.SleepInfluenceListener viewTrendsListener;

    /**
     * Wrapping lets badges flow onto new lines, and centring keeps each line in the middle of the
     * view.
     */
    public StatisticsRemediesAndFactors(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.CENTER);
    }

    /**
     * Adds one badge per remedy, in list order. An empty list adds nothing, and the list must not
     * be null. Each remedy needs a non-null icon because its imageRes is read.
     */
    public void setRemedies(List<Remedy> remedies) {
        // The loop variable is final so each anonymous click listener captures its own remedy;
        // tapping the third badge opens the third remedy.
        for (final Remedy remedy : remedies) {
            SleepInfluenceBadge item = new SleepInfluenceBadge(getContext(), new SleepInfluenceBadge.SleepInfluenceBadgeClickListener() {
                @Override
                public void onClick(SleepInfluenceBadge holder) {
                    showRemedyInfo(remedy);
                }
            });

            item.setText(remedy.title);
            item.setImage(remedy.icon.imageRes);
            // The background drawable is the only visible difference between remedy and factor
            // badges; factors use badge_factor.
            item.setBadgeBackground(getResources().getDrawable(R.drawable.badge_remedy));

            addView(item, layoutParams);
        }
    }

    final void showRemedyInfo(Remedy remedy) {
        showInfoDialog(remedy);
    }

    /**
     * Works the same way as setRemedies, with factor fields and the factor badge background.
     */
    public void setFactors(List<Factor> factors) {
        for (final Factor factor : factors) {
            SleepInfluenceBadge item = new SleepInfluenceBadge(getContext(), new SleepInfluenceBadge.SleepInfluenceBadgeClickListener() {
                @Override
                public void onClick(SleepInfluenceBadge holder) {
                    showFactorInfo(factor);
                }
            });

            item.setText(factor.title);
            item.setImage(factor.icon.imageRes);
            item.setBadgeBackground(getResources().getDrawable(R.drawable.badge_factor));
            addView(item, layoutParams);
        }
    }

    final void showFactorInfo(final Factor factor) {
        showInfoDialog(factor);
    }

    public void setViewTrendsBySleepInfluenceListener(StatisticsRemediesAndFactors.SleepInfluenceListener viewTrendsListener) {
        this.viewTrendsListener = viewTrendsListener;
    }

    public void setEditSleepInfluenceListener(StatisticsRemediesAndFactors.SleepInfluenceListener listener) {
        editListener = listener;
    }

    public void setEditCustomSleepInfluenceListener(StatisticsRemediesAndFactors.SleepInfluenceListener listener) {
        editCustomListener = listener;
    }

    /**
     * Each button passes on the same influence that was tapped. The listener fields are read only
     * when a button is pressed, so a listener set after the dialog opened still receives the call.
     */
    private void showInfoDialog(final SleepInfluence influence) {
        SleepInfluenceInfoDialog.SleepInfluenceInfoDialogBuilder builder = new SleepInfluenceInfoDialog.SleepInfluenceInfoDialogBuilder(getContext())
                .setSleepInfluence(influence).setViewTrendsListener(new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyViewTrends(influence);
                    }
                })
                .setEditListener(new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyEdit(influence);
                    }
                })
                .setEditCustomListener(new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyEditCustom(influence);
                    }
                });

        // A new dialog is built and shown on every tap; nothing here keeps or dismisses an earlier
        // one.
        builder.build().show();
    }

    final void notifyEdit(SleepInfluence influence) {
        if (editListener != null) {
            editListener.onInfluence(influence);
        }
    }

    final void notifyViewTrends(SleepInfluence influence) {
        if (viewTrendsListener != null) {
            viewTrendsListener.onInfluence(influence);
        }
    }

    final void notifyEditCustom(SleepInfluence influence) {
        if (editCustomListener != null) {
            editCustomListener.onInfluence(influence);
        }
    }

    /**
     * Package-private, so only code in this package can implement it and register listeners.
     */
    interface SleepInfluenceListener {
        void onInfluence(SleepInfluence influence);
    }
}
