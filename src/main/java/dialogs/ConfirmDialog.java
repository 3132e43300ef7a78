/*
 * Builds and shows an alert with a title, a message and an OK button that only closes it. Each
 * setter returns the builder so calls chain.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A dialog that tells the user something; its OK button closes it. */
public final class ConfirmDialog {
    /**
     * The class is never instantiated, since it only holds the Builder.
     */
    private ConfirmDialog() {
    }

    public static final class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Creates the dialog, displays it and returns it in one call.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
