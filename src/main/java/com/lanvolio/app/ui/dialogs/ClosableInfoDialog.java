/*
 * Shows a dialog whose only action is an OK button, which calls an optional listener and then
 * closes the dialog. The constructor attaches the button's handler after the base dialog has
 * inflated and bound the layout. The builder can also set whether the dialog is cancelable or
 * closes on an outside touch, and createAndShow builds and shows it in one call.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

/**
 * A dialog with a single option to confirm (ok)
 * and no option to cancel
 */
public class ClosableInfoDialog extends BaseDialog {

    @BindView(R.id.dialog_info_ok_button)
    TextView okButton;


    private ClosableInfoDialog(ClosableInfoBuilder builder) {
        super(builder);

        // The lambda captures the builder, so each click reads okListener at click time, not at
        // construction.
        okButton.setOnClickListener(v -> onOkClick(builder, v));
    }

    private void dismissWithCallback(ClosableInfoBuilder builder, View view) {
        // The OK listener may be left unset. In that case OK only closes the dialog.
        if (builder.okListener != null)
            builder.okListener.onClick();

        // The dialog closes after the listener returns, even if the listener has no callback to
        // run.
        dialog.dismiss();
    }

    //region BaseDialog overrides

    @Override
    protected void inflateContent(Context context, ViewGroup view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_info, view);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void show() {
        dialog.show();
    }
    //endregion

    public void onOkClick(ClosableInfoBuilder builder, View view) {
        dismissWithCallback(builder, view);
    }

    /**
     * Builds the ClosableInfoDialog
     */
    public static class ClosableInfoBuilder extends BaseDialogBuilder<ClosableInfoBuilder> {
        private ClickListener okListener;

        public ClosableInfoBuilder(Context context) {
            super(context);
        }

        public ClosableInfoDialog create() {
            ClosableInfoDialog dialog = new ClosableInfoDialog(this);
            return dialog;
        }

        /**
         * This writes a field inherited from the base builder, so the dialog reads the setting
         * when it is created.
         */
        public ClosableInfoBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ClosableInfoBuilder setOkListener(ClickListener listener) {
            this.okListener = listener;
            return this;
        }

        public ClosableInfoBuilder setCanceledOnTouchOutside(boolean value) {
            canceledOnTouchOutside = value;
            return this;
        }

        /**
         * create() runs before show(), so the OK handler is already attached when the dialog
         * appears.
         */
        public ClosableInfoDialog createAndShow() {
            ClosableInfoDialog dialog = create();
            dialog.show();

            return dialog;
        }
    }
}
