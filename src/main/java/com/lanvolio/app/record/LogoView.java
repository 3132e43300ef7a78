/*
 * A compound view that inflates its own logo layout into itself, binds a frame, an image and an
 * app-name label, and makes the label's text shrink to fit. Heights are unknown until layout, so
 * after inflation it waits for the next global layout pass. It then reads the frame's height and
 * sizes the image and the label from it. The listener removes itself on its first call, so each
 * adjustLogoSize call resizes once.
 */
package com.lanvolio.app.record;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

import me.grantland.widget.AutofitHelper;

public class LogoView extends LinearLayout {

    @BindView(R.id.logoLayout)
    FrameLayout logoLayout;

    @BindView(R.id.logoImageView)
    ImageView logoImageView;


    @BindView(R.id.appNameTextView)
    TextView appNameTextView;

    public LogoView(Context context) {
        super(context);
        bindViews(context);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    private void bindViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // ids bound on the next line can be found under it.
        View view = inflater.inflate(R.layout.layout_logo, this);
        ButterKnife.bind(this, view);
        // Runs after binding because it needs appNameTextView to be non-null.
        AutofitHelper.create(appNameTextView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sizing is deferred to a layout listener because logoLayout.getHeight() is 0 before the
        // first layout.
        adjustLogoSize();
    }

    public void adjustLogoSize() {
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before changing any params, because the setLayoutParams
                // calls below trigger another layout. removeOnGlobalLayoutListener exists only
                // from API 16, so older devices use the older name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    LogoView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    LogoView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                final long layoutHeight = logoLayout.getHeight();

                // Full width, with a height of 65% of the frame: a 200px frame gives (int)(0.65f *
                // 200) = 130px.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.65f * layoutHeight));
                imageParams.gravity = Gravity.CENTER;
                logoImageView.setLayoutParams(imageParams);

                // The label's width is the same 65% of the frame height (130px for a 200px frame),
                // and its height wraps the text.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int) (0.65f * layoutHeight), ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.gravity = Gravity.CENTER;
                appNameTextView.setLayoutParams(textParams);

                logoLayout.invalidate();
            }
        });
    }
}
