package dialogs;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.lanvolio.app.R;

/** A banner at the bottom of a screen that shows a message and a Retry action until hidden. */
public final class RetryBanner {
    private final int textRes;
    private final Activity activity;
    private final Runnable onRetry;
    private Snackbar snackbar;

    public RetryBanner(int textRes, Activity activity, Runnable onRetry) {
        this.textRes = textRes;
        this.activity = activity;
        this.onRetry = onRetry;
    }

    public void show() {
        hide();
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), textRes, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry, v -> onRetry.run());
        snackbar.show();
    }

    public void hide() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
