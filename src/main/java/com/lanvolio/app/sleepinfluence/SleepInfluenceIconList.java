/*
 * Builds an icon picker inside a FlexboxLayout: callers add text headers, rows of InfluenceIcon
 * tiles and a delete button, and learn of taps through IconClickListener. setCurrentIcon must be
 * called before addIcons, because a tile's selected background is chosen only when the tile is
 * created. Tapping a tile reports its icon and marks that tile selected without clearing the
 * others; clearSelection resets every ImageView child to the plain background.
 */
package com.lanvolio.app.sleepinfluence;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.DimensionUtils;
import com.lanvolio.data.InfluenceIcon;

public class SleepInfluenceIconList extends FlexboxLayout {
	private InfluenceIcon currentIcon;
	/**
	 * May stay null; every tap handler checks it first.
	 */
	private IconClickListener listener;

	public interface IconClickListener {
		void onIconSelected(InfluenceIcon icon);
		void onDeleteClick();
	}

	public SleepInfluenceIconList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnIconListClickListener(IconClickListener iconClickListener){
		this.listener = iconClickListener;
	}

	public void addTextItem(String text) {
		TextView itemView = new TextView(getContext());
		itemView.setText(text);
		itemView.setTextColor(Color.WHITE);
		// getDimension returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid scaling it
		// a second time.
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
		int padding = com.lanvolio.app.ui.DimensionUtils.dpToPx(getContext(), 10);
		itemView.setPadding(padding, padding, padding, padding);
		// FlexboxLayout assigns its own LayoutParams on addView, so the cast below works only
		// after the view has been added.
		addView(itemView);
		FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) itemView.getLayoutParams();
		// Wrapping before makes each text item start its own line.
		layoutParams.setWrapBefore(true);
	}

	// The first icon starts a new line
	public void addIcons(InfluenceIcon[] icons) {
		int counter = 0;
		for (InfluenceIcon icon : icons) {
			if(counter ==0){
				addIconView(icon,true);
			} else {
				addIconView(icon,false);
			}
			counter++;
		}
	}

	private void addIconView(InfluenceIcon icon, boolean shouldWrap) {
		final ImageView iconView = new ImageView(getContext());
		iconView.setImageResource(icon.iconResId);
		iconView.setColorFilter(Color.WHITE);

		// Icons are matched by enum name, so the tile for the current icon starts with the
		// selected background.
		if(currentIcon!=null && icon.name().equals(currentIcon.name())){
			iconView.setBackgroundResource(R.drawable.sleep_influence_icon_bg_selected);
		} else {
			iconView.setBackgroundResource(R.drawable.sleep_influence_icon_bg_rectangle);
		}

		int padding = DimensionUtils.dpToPx(getContext(), 10);
		iconView.setPadding(padding, padding, padding, padding);
		// The click captures icon and iconView from this call, so each tile reports its own icon
		// and restyles only itself.
		iconView.setOnClickListener(view -> {
			if(listener!=null){
				listener.onIconSelected(icon);
			}
			iconView.setBackgroundResource(R.drawable.sleep_influence_icon_bg_selected);
		});
		addView(iconView);
		FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) iconView.getLayoutParams();
		// shouldWrap is true only for the first icon of an addIcons call, so later icons from the
		// same call flow after it.
		if (shouldWrap) {
			layoutParams.setWrapBefore(true);
		}
		// Both layout calls below receive the same 65dp value converted to pixels.
		int width = DimensionUtils.dpToPx(getContext(), 65);
		layoutParams.a(width);
		layoutParams.b(width);
		int margin = DimensionUtils.dpToPx(getContext(), 1);
		layoutParams.setMargins(margin, margin, margin, margin);
	}

	public void setCurrentIcon(InfluenceIcon selectedIcon) {
		currentIcon = selectedIcon;
	}

	public void clearSelection(){
		for(int i = 0; i < getChildCount(); i++){
			// Only ImageView children are reset; text headers and the delete button's container
			// keep their look.
			if(getChildAt(i) instanceof  ImageView){
				((ImageView)getChildAt(i)).setBackgroundResource(R.drawable.sleep_influence_icon_bg_rectangle);
			}
		}
	}

	public void addDeleteButton() {
		TextView deleteView = new TextView(getContext());
		deleteView.setBackgroundResource(R.drawable.background_red_round);
		deleteView.setText(R.string.delete);
		deleteView.setTextColor(ContextCompat.c(getContext(), R.color.almost_white));
		deleteView.setGravity(Gravity.CENTER);
		deleteView.setHeight(DimensionUtils.dpToPx(getContext(), 30));
		deleteView.setWidth(DimensionUtils.dpToPx(getContext(), 165));
		deleteView.setOnClickListener(view -> {
			if(listener!=null){
				listener.onDeleteClick();
			}
		});
		// The fixed 165 by 30dp button sits in a centered LinearLayout, and that container is the
		// flex item that starts its own line with 10dp margins.
		LinearLayout containerLayout = new LinearLayout(getContext());
		containerLayout.addView(deleteView);
		containerLayout.setGravity(Gravity.CENTER);
		addView(containerLayout);
		FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) containerLayout.getLayoutParams();
		layoutParams.setWrapBefore(true);
		layoutParams.a(1.0F);
		int margin = DimensionUtils.dpToPx(getContext(), 10);
		layoutParams.setMargins(margin, margin, margin, margin);
	}
}
