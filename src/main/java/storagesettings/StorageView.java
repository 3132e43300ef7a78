package storagesettings;

import com.lanvolio.app.service.setting.AudioStorage;

/** The audio storage settings screen as its presenter (DataSource2) drives it. */
public interface StorageView {
    void setupSheets();

    void updateUsage(long used, long total);

    void showLimit(long limitBytes);

    void hideLimitText();

    void onUsedPercent(int percent);

    void showLoading();

    void showLimitSheet();

    void showStorageSheet();

    void showStorageTypeDialog(AudioStorage selectedLocation);

    void showRetryBanner();

    void hideRetryBanner();

    void showErrorDialog();
}
