/*
 * A FrameLayout subclass with no added behaviour, offering only the three-argument constructor,
 * which passes everything to FrameLayout.
 */
package com.lanvolio.app.sleepinfluence;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdBannerView extends FrameLayout {
    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
