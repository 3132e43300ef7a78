/*
 * Drives the storage settings screen. attachView and then load set up the sheets and start the
 * first measurement, and later calls change the limit or the storage, or delete audio. Slow work
 * runs one task at a time on a single background thread. Results come back through a main-thread
 * Handler, and each view call first checks that a view is still attached.
 */
package storagesettings;

import android.os.Handler;
import android.os.Looper;

import com.lanvolio.app.service.setting.AudioStorage;
import com.lanvolio.app.service.setting.StorageLimit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter of the audio storage settings screen. Sizes are measured and audio removed on a
 * background thread; the results reach the attached StorageView on the main thread.
 */
public class DataSource2 {
    private final ImportAudioUseCase useCase;
    /**
     * A single thread runs the tasks in order, so a storage change or deletion finishes before the
     * measurement its refresh queues.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StorageView view;
    /**
     * Holds the last measured usage for isOverLimit. It is 0 until a measurement succeeds, and it
     * keeps its old value when one fails.
     */
    private long usedBytes;

    public DataSource2(ImportAudioUseCase useCase) {
        this.useCase = useCase;
    }

    public void attachView(StorageView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void load() {
        if (view != null) {
            view.setupSheets();
        }
        // With no view attached, refresh returns at once, so calling load before attachView
        // measures nothing.
        refresh();
    }

    /** Measures the selected storage again and shows its usage and limit. */
    public void refresh() {
        if (view == null) {
            return;
        }
        view.hideRetryBanner();
        view.showLoading();
        executor.execute(() -> {
            try {
                long used = useCase.getUsedBytes();
                long total = useCase.getTotalBytes();
                mainHandler.post(() -> showUsage(used, total));
            } catch (RuntimeException e) {
                mainHandler.post(() -> {
                    if (view != null) {
                        view.showRetryBanner();
                    }
                });
            }
        });
    }

    private void showUsage(long used, long total) {
        // This is stored before the view check, so isOverLimit sees the new figure even after
        // detachView.
        usedBytes = used;
        if (view == null) {
            return;
        }
        view.updateUsage(used, total);
        StorageLimit limit = useCase.getStorageLimit();
        if (limit == StorageLimit.UNLIMITED) {
            view.hideLimitText();
        } else {
            view.showLimit(limit.valuesInBytes);
        }
    }

    public boolean isSdCardAvailable() {
        return useCase.isSdCardAvailable();
    }

    /** True when the last measured usage exceeds the current limit. */
    public boolean isOverLimit() {
        StorageLimit limit = useCase.getStorageLimit();
        // For example, with a limit of 500,000,000 bytes, 500,000,000 used is not over the limit
        // but 500,000,001 is; UNLIMITED is never over.
        return limit != StorageLimit.UNLIMITED && usedBytes > limit.valuesInBytes;
    }

    public void setStorageLimit(StorageLimit limit) {
        useCase.setStorageLimit(limit);
    }

    /** A storage other than the current one is confirmed by the user before it is used. */
    public void selectStorage(AudioStorage storage) {
        if (view != null && storage != useCase.getAudioStorage()) {
            view.showStorageTypeDialog(storage);
        }
    }

    public void useInternalStorage() {
        useStorage(AudioStorage.INTERNAL);
    }

    public void useExternalStorage() {
        useStorage(AudioStorage.EXTERNAL);
    }

    public void useSdCardStorage() {
        // The card is checked at call time. When it is missing, only the error dialog shows, the
        // storage stays as it was and nothing is refreshed.
        if (!useCase.isSdCardAvailable()) {
            if (view != null) {
                view.showErrorDialog();
            }
            return;
        }
        useStorage(AudioStorage.SD_CARD);
    }

    private void useStorage(AudioStorage storage) {
        runThenRefresh(() -> useCase.setAudioStorage(storage));
    }

    public void clear() {
        runThenRefresh(useCase::clear);
    }

    public void clearAll() {
        runThenRefresh(useCase::clearAll);
    }

    /**
     * Runs the change on the background thread, then posts refresh to the main thread, where
     * refresh reads and updates the view. A failure shows the error dialog instead and skips the
     * refresh.
     */
    private void runThenRefresh(Runnable action) {
        executor.execute(() -> {
            try {
                action.run();
                mainHandler.post(this::refresh);
            } catch (RuntimeException e) {
                mainHandler.post(() -> {
                    if (view != null) {
                        view.showErrorDialog();
                    }
                });
            }
        });
    }
}
