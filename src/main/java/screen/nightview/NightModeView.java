/*
 * View callbacks to toggle night mode, close, and show remaining countdown milliseconds.
 */
package screen.nightview;

public interface NightModeView {

    void setNightModeEnabled(boolean enabled);

    void dismiss();

    void showCountdown(long millisRemaining);
}
