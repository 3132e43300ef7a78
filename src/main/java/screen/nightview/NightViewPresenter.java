/*
 * Presenter actions on a NightModeView: toggle night mode, dismiss, start a countdown.
 */
package screen.nightview;

import com.lanvolio.app.util.Presenter;

public interface NightViewPresenter extends Presenter<NightModeView> {

    void setNightModeEnabled(boolean enabled);

    void dismiss();

    void startCountdown();
}
