/*
 * Keeps one process-wide set of LibraryVersion entries and hands out a read-only view of it. The
 * single instance is created lazily with double-checked locking on the class and a volatile field.
 */
package libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {

    public static volatile LibraryRegistry instance;

    public final Set<LibraryVersion> libraries = new HashSet<>();

    public static LibraryRegistry getInstance() {
        // Reading the volatile field once into a local means the common path does a single
        // volatile read.
        LibraryRegistry localInstance = instance;
        if (localInstance == null) {
            synchronized (LibraryRegistry.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LibraryRegistry();
                }
            }
        }

        return localInstance;
    }

    public Set<LibraryVersion> getLibraries() {
        synchronized (libraries) {
            // The unmodifiable view is backed by the live set, so entries added later show through
            // it. The lock covers only the creation of the view.
            return Collections.unmodifiableSet(libraries);
        }
    }
}
