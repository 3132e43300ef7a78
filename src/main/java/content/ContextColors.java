package content;

import androidx.core.content.ContextCompat;

/**
 * The name the Java screens give AndroidX's ContextCompat: its static helpers (getColor, checkSelfPermission,
 * startForegroundService, ...) are called through this class.
 */
public class ContextColors extends ContextCompat {
    protected ContextColors() {
    }
}
