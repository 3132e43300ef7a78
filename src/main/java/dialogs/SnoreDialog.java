/*
 * Builds a two-button alert from stored fields. The setters only record the title, message, labels
 * and positive callback, and build() passes them to a new platform builder. Tapping positive runs
 * the callback, and negative has no listener, so it only closes the dialog.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's two-button dialog: the positive button runs its callback, the negative one closes it. */
public final class SnoreDialog {
    /**
     * The class is never instantiated, since it only holds the Builder.
     */
    private SnoreDialog() {
    }

    public static final class Builder {
        private final Context context;
        private int title;
        private String message;
        private int positiveText;
        private int negativeText;
        /**
         * Stays null until setOnPositiveClick is called. The click lambda reads this field when
         * tapped.
         */
        private DialogCallbacks.Callback onPositiveClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnPositiveClick(DialogCallbacks.Callback onPositiveClick) {
            this.onPositiveClick = onPositiveClick;
            return this;
        }

        /**
         * Each call builds a new dialog, so one builder can make several dialogs with the same
         * settings.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    // The callback is optional, and with none set the positive button only closes
                    // the dialog.
                    if (onPositiveClick != null) {
                        onPositiveClick.onClick();
                    }
                })
                .setNegativeButton(negativeText, null)
                .create();
        }
    }
}
