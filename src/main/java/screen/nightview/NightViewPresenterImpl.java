/*
 * Connects a CountdownTimer to the attached NightModeView: a night-mode toggle takes effect only
 * once the countdown has expired, and until then the view is shown the time left.
 */
package screen.nightview;

import com.lanvolio.app.util.BasePresenter;

public class NightViewPresenterImpl extends BasePresenter<NightModeView> implements NightViewPresenter {

    public final CountdownTimer timer;

    public NightViewPresenterImpl(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
        NightModeView view = getView();
        if (view == null) return;

        if (timer.isExpired()) {
            view.setNightModeEnabled(enabled);
        } else {
            view.showCountdown(timer.elapsedMillis());
        }
    }

    @Override
    public void dismiss() {
        // A view must be attached here and in startCountdown, as getView() is used without a null
        // check.
        getView().dismiss();
    }


    @Override
    public void startCountdown() {
        timer.start();
        // Shows the full 300000 ms that ClockCountdownTimer counts down, right after start.
        getView().showCountdown(300000L);
    }
}
