/*
 * Wraps one support AlertDialog whose layout shows a message and a cancel button. The constructor
 * builds it, binds the two views with ButterKnife and sets their font and text; after that, show
 * and dismiss only forward to that dialog. A click on cancel calls the supplied listener and then
 * closes the dialog.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ProgressDialog {


    public interface CancelListener {
        void onCancel();
    }

    @BindView(R.id.dialog_progress_text) TextView dialogText;
    @BindView(R.id.dialog_progress_cancel_button) TextView cancelButton;

    final android.support.v7.app.AlertDialog dialog;

    /**
     * textId is a string resource id passed to setText. cancelListener is called on every cancel
     * click without a null check, so it must not be null.
     */
    public ProgressDialog(int textId, Context ctx, CancelListener cancelListener) {

        //Build the dialog
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ctx, R.style.AlertDialog);
        View ui = LayoutInflater.from(ctx).inflate(R.layout.dialog_progress, null);
        builder.b(ui);
        dialog = builder.b();

        ButterKnife.bind(this, ui);

        //Setup all the views etc
        String fontPath = ctx.getString(R.string.font_regular);
        Typeface typeface = TypefaceUtils.load(ctx.getAssets(), fontPath);
        dialogText.setTypeface(typeface);
        dialogText.setText(textId);

        cancelButton.setClickable(true);
        cancelButton.setOnClickListener(v -> {
            cancelListener.onCancel();
            dialog.dismiss();
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
