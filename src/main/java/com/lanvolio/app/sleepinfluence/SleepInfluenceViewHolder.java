/*
 * Holds one RecyclerView row for a sleep influence, with an icon, a badge, a label and an action
 * button, and offers setters that the binding code calls to fill them. A tap on the row view goes
 * to ViewHolderListener.onItemClick and a long press to onActionSelected, each passing the value
 * of e() as the position argument. bindIcon changes several properties together inside one delayed
 * transition on the row container.
 */
package com.lanvolio.app.sleepinfluence;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.animation.IconTransition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.b_2;
import com.transitionseverywhere.g_2;

public class SleepInfluenceViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnLongClickListener {

	private Context context;
	/**
	 * Both handlers call it without a null check, so the constructor needs a non-null listener.
	 */
	private ViewHolderListener listener;

	@BindView(R.id.sleep_influence_icon_container)
	ViewGroup sleepInfluenceIconContainer;

	@BindView(R.id.sleep_influence_icon)
	ImageView sleepInfluenceIcon;

	@BindView(R.id.badge_icon_text)
	TextView badgeIconText;

	@BindView(R.id.action_button)
	ImageView actionButton;

	@BindView(R.id.badge_text)
	TextView sleepInfluenceLabel;

	@BindView(R.id.sleep_influence_container)
	ConstraintLayout sleepInfluenceContainer;

	public interface ViewHolderListener {
		void onItemClick(View view, int position);

		void onActionSelected(int position);
	}

	public SleepInfluenceViewHolder(Context context, View view, ViewHolderListener listener) {
		super(view);
		this.context = context;
		// Binding has to come before the color filter call below, which uses a bound field.
		ButterKnife.bind(this, view);
		this.listener = listener;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
		// The white tint is set once here and kept while the holder is reused for other rows.
		sleepInfluenceIcon.setColorFilter(Color.WHITE);
	}

	public void setIconResource(int iconResource) {
		sleepInfluenceIcon.setImageResource(iconResource);
	}

	// Longer badge texts use the smaller text size
	public void setBadgeText(SpannableString spannedBadgeText) {
		badgeIconText.setText(spannedBadgeText);
		float textSizeLarge = context.getResources().getDimension(R.dimen.text_size_large);
		// With more than four characters, for example "10:30" (five), the medium size is used,
		// while "8h" keeps the large size.
		if (spannedBadgeText.length() > 4) {
			float textSizeMedium = context.getResources().getDimension(R.dimen.text_size_medium);
			badgeIconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMedium);
		} else {
			badgeIconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
		}
	}

	public void setBadgeBackground(Drawable drawable) {
		badgeIconText.setBackgroundDrawable(drawable);
	}

	/**
	 * INVISIBLE keeps the badge's space in the layout, so the row does not shift.
	 */
	public void hideBadge() {
		badgeIconText.setVisibility(View.INVISIBLE);
	}

	public void showBadge() {
		badgeIconText.setVisibility(View.VISIBLE);
	}

	public void setLabel(String label) {
		sleepInfluenceLabel.setText(label);
	}

	@Override
	public void onClick(View v) {
		listener.onItemClick(v, e());
	}

	public void setActionButtonVisible(boolean visible) {
		if (visible) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		listener.onActionSelected(e());
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	// Animates the rotation, alpha, background and size changes below
	public void bindIcon(int rotation, int width, Drawable drawable, float alpha) {
		TransitionSet transitionSet = new TransitionSet()
				.b(new g_2())
				.b(new IconTransition())
				.b(new b_2())
				.c(200L);
		// Must run before the property changes below; changes made before this call would apply
		// without animation.
		TransitionManager.beginDelayedTransition(sleepInfluenceContainer, transitionSet);
		actionButton.setRotation(rotation);
		sleepInfluenceLabel.setAlpha(alpha);
		sleepInfluenceIcon.setBackgroundDrawable(drawable);
		sleepInfluenceIcon.setAlpha(alpha);
		ViewGroup.LayoutParams iconParams = sleepInfluenceIcon.getLayoutParams();
		// The same value sets both height and width, so the icon stays square.
		iconParams.height = width;
		iconParams.width = width;
		sleepInfluenceIcon.setLayoutParams(iconParams);
	}

	public void hideIcon() {
		sleepInfluenceIcon.setVisibility(View.INVISIBLE);
	}

	public void showIcon() {
		sleepInfluenceIcon.setVisibility(View.VISIBLE);
	}

	public void setIconMargin(int margin) {
		// The cast throws unless the container's parent gives it margin-capable params; only left
		// and right margins change.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
				sleepInfluenceIconContainer.getLayoutParams();
		layoutParams.leftMargin = margin;
		layoutParams.rightMargin = margin;
		// Setting the params again makes the container lay out with the new margins.
		sleepInfluenceIconContainer.setLayoutParams(layoutParams);
	}
}
