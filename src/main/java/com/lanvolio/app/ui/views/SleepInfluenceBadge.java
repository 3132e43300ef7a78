/*
 * Shows a badge made of an image view and a text view; callers set the image resource, the
 * background of the image view and the text, and the text size shrinks for longer strings.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lanvolio.app.R;

/**
 * Layout for displaying a sleep influence badge: an image with a short icon text.
 */
public class SleepInfluenceBadge extends ConstraintLayout {

    @BindView(R.id.badge_image)
    ImageView badgeImage;

    @BindView(R.id.badge_icon_text)
    TextView badgeIconText;

    protected SleepInfluenceBadge() {
        super(null);
    }

    public SleepInfluenceBadge(Context context) {
        super(context);
    }

    public SleepInfluenceBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        badgeImage.setImageResource(resId);
    }

    /**
     * Sets the text, then picks its size: strings of up to four characters use the large dimension
     * and longer ones the medium dimension, so a five-character string gets medium.
     */
    public void setIconText(SpannableString string) {
        badgeIconText.setText(string);

        // Does this fit comfortable in the badge?
        float size = getResources().getDimension(R.dimen.text_size_large);
        // If not, use a smaller text size.
        if (string.length() > 4) {
            size = getResources().getDimension(R.dimen.text_size_medium);
        }
        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels, and the default
        // scaled unit would scale the value a second time.
        badgeIconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setBadgeBackground(Drawable aDrawable) {
        badgeImage.setBackgroundDrawable(aDrawable);
    }
}
