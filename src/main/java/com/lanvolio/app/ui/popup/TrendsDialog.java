/*
 * Shows an explanation text, an optional picture and a button that leads to trends. The Builder
 * gathers the text, the bitmap and an optional click action, and create or createAndShow builds
 * the dialog. The private constructor fills the bound views and wires the button to run the
 * action, if any, and then dismiss.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class TrendsDialog extends BaseDialog {

    @BindView(R.id.dialog_trends_explanation) TextView explanationText;
    @BindView(R.id.dialog_trends_button) TextView viewTrendsButton;
    @BindView(R.id.dialog_trends_picture) ImageView trendsPicture;

    public static class Builder extends BaseDialog.BaseDialogBuilder<TrendsDialog.Builder> {

        private DialogAction onViewTrendsClick;

        private String explanation;
        private Bitmap picture;

        @Override
        public BaseDialog build() {
            return create();
        }

        public Builder(Context context) {
            super(context);
        }

        public TrendsDialog.Builder setExplanation(String explanation) {
            this.explanation = explanation;
            return this;
        }

        public TrendsDialog.Builder setPicture(Bitmap picture) {
            this.picture = picture;
            return this;
        }

        public TrendsDialog.Builder setOnViewTrendsClick(DialogAction action) {
            onViewTrendsClick = action;
            return this;
        }

        public TrendsDialog create() {
            return new TrendsDialog(this);
        }

        /**
         * Convenience for create followed by show; the shown dialog is returned so the caller can
         * dismiss it later.
         */
        public TrendsDialog createAndShow() {
            TrendsDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

    private TrendsDialog(TrendsDialog.Builder params) {
        super(params);

        explanationText.setText(params.explanation);
        // The explanation uses the regular italic font path from the string resources, loaded from
        // the app's assets.
        String fontPath = params.context.getString(R.string.font_regular_italic);
        Typeface typeface = TypefaceUtils.load(params.context.getAssets(), fontPath);
        explanationText.setTypeface(typeface);

        viewTrendsButton.setOnClickListener((v) -> {
            if (params.onViewTrendsClick != null) {
                params.onViewTrendsClick.onClick();
            }
            dialog.dismiss();
        });

        // A null picture also hides the image view, so no empty space is left for it; any non-null
        // bitmap keeps the view's layout visibility.
        trendsPicture.setImageBitmap(params.picture);
        if (params.picture == null) {
            trendsPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates directly into parent and binds the three fields the constructor uses after super
     * returns.
     */
    @Override
    protected void inflateContent(Context context, ViewGroup parent) {
        View ui = LayoutInflater.from(context).inflate(R.layout.dialog_trends, parent);
        ButterKnife.bind(this, ui);
    }

    @Override
    public void show() {
        dialog.show();
    }

}
