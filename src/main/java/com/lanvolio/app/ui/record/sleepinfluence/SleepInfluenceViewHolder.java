/*
 * Holds one tag cell's TagRippleBinding and forwards taps and long presses, with the holder's
 * adapter position, to a ViewHolderListener. Most show/hide and setter methods change a single
 * child view. bindIconLayout instead applies rotation, alpha, colour, action-image visibility and
 * size together inside one 200ms transition.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TagRippleBinding;

import com.lanvolio.app.util.RotateAlphaTransition;

import app.resources4.DimenIds;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import androidx.core.content.ContextCompat;

import com.transitionseverywhere.Recolor;

public class SleepInfluenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TagRippleBinding binding;
    public final Context context;
    public final ViewHolderListener listener;

    public interface ViewHolderListener {
        void onInfluenceClick(View view, int i2);

        void onInfluenceLongClick(int i2);
    }

    public SleepInfluenceViewHolder(Context context, TagRippleBinding tagRippleBinding, ViewHolderListener viewHolderListener) {
        super(tagRippleBinding.getRootLayout());
        this.context = context;
        this.binding = tagRippleBinding;
        this.listener = viewHolderListener;
        // The holder is both the click and the long-click listener of the root view.
        tagRippleBinding.getRootLayout().setOnClickListener(this);
        this.binding.getRootLayout().setOnLongClickListener(this);
    }

    /**
     * i2 is the icon rotation in degrees, i3 the side length in pixels of the square tag, i4 a
     * colour resource, f the alpha for label and tag, and z the action image's visibility.
     */
    public void bindIconLayout(int i2, int i3, int i4, float f, boolean z) {
        TransitionSet transition = new TransitionSet().addTransition(new Recolor()).addTransition(new RotateAlphaTransition()).addTransition(new ChangeBounds()).setDuration(200L);
        // The transition has to begin before the property changes below, so they animate instead
        // of jumping.
        TransitionManager.beginDelayedTransition(this.binding.contentLayout, transition);
        this.binding.iconImage.setRotation(i2);
        this.binding.labelText.setAlpha(f);
        this.binding.tagView.setBackgroundColor(ContextCompat.getColor(this.context, i4));
        this.binding.tagView.setAlpha(f);
        this.binding.actionImage.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = this.binding.tagView.getLayoutParams();
        layoutParams.height = i3;
        layoutParams.width = i3;
        this.binding.tagView.setLayoutParams(layoutParams);
    }

    public void hideIcon() {
        this.binding.tagView.setVisibility(View.INVISIBLE);
    }

    public void hideSubtitle() {
        this.binding.actionText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps while the holder has no position (-1), as happens while it is being
        // removed.
        if (getBindingAdapterPosition() != -1) {
            this.listener.onInfluenceClick(view, getBindingAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // There is no position check here; returning true consumes the long press so no click
        // follows it.
        this.listener.onInfluenceLongClick(getBindingAdapterPosition());
        return true;
    }

    public void setAbbreviation(String str) {
        this.binding.tagView.setAbbreviation(str);
    }

    public void setIconResource(int i2) {
        this.binding.tagView.setIconDrawable(i2);
    }

    /**
     * Hiding uses INVISIBLE, so the icon's space stays reserved and the cell does not shift.
     */
    public void setIconVisible(boolean z) {
        if (z) {
            this.binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            this.binding.iconImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setMargins(int i2) {
        // Assumes the frame layout's params support margins; only the left and right margins
        // change.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.binding.frameLayout.getLayoutParams();
        marginLayoutParams.leftMargin = i2;
        marginLayoutParams.rightMargin = i2;
        this.binding.frameLayout.setLayoutParams(marginLayoutParams);
    }

    public void setSubtitle(SpannableString spannableString) {
        this.binding.actionText.setText(spannableString);
        float dimension = this.context.getResources().getDimension(DimenIds.subtitleTextSize);
        // Longer subtitles use the smaller text size
        if (spannableString.length() > 4) {
            dimension = this.context.getResources().getDimension(DimenIds.subtitleTextSizeSmall);
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension's pixel result. For example,
        // "72kg" (4 chars) keeps the normal size, while "72.5kg" (6 chars) gets the small one.
        this.binding.actionText.setTextSize(0, dimension);
    }

    public void setSubtitleBackground(int i2) {
        this.binding.actionText.setBackgroundColor(ContextCompat.getColor(this.context, i2));
    }

    public void setTitle(String str) {
        this.binding.labelText.setText(str);
    }

    public void showIcon() {
        this.binding.tagView.setVisibility(View.VISIBLE);
    }

    public void showSubtitle() {
        this.binding.actionText.setVisibility(View.VISIBLE);
    }
}
