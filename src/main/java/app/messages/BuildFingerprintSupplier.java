/*
 * Supplies the device build fingerprint, passed through Checks.nonNull before returning.
 */
package app.messages;

import android.os.Build;

public final class BuildFingerprintSupplier implements Supplier2 {
    @Override
    public final Object get() {
        return (String) Checks.nonNull(Build.FINGERPRINT);
    }
}
