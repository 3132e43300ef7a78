/*
 * Forwards the tracking-client interface's three logging calls: debug messages go to a Logger2 for
 * the given tag, info messages become AppLogger breadcrumbs, and exceptions go to
 * AppLogger.logThrowable.
 */
package app.detector;

import com.lanvolio.app.service.AppLogger;

import logging.Logger2;
import logging.AdsTrackingClient;

public class LoggerAdapter implements AdsTrackingClient {
    @Override
    public void logDebug(String tag, String message) {
        Logger2.forTag(tag).debug(message);
    }

    @Override
    public void logInfo(String tag, String message) {
        AppLogger.logBreadcrumb(tag, message);
    }

    @Override
    public void logException(Throwable ex) {
        AppLogger.logThrowable(ex);
    }
}
