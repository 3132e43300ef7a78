/*
 * Static guards that return their argument or throw at once.
 */
package app.di;

public final class Preconditions2 {

    /**
     * On null, throws IllegalStateException with the class's canonical name followed by "must be
     * set".
     */
    public static <T> void checkSet(T item, Class<T> clazz) {
        if (item == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }

    }

    public static <T> T requireInstance(T instance) {
        // Throws a NullPointerException when the instance is null.
        instance.getClass();
        return instance;
    }

    public static <T> T checkNotNull(T obj, String objName) {
        if (obj == null) {
            throw new NullPointerException(objName);
        }
        return obj;
    }

    /**
     * Checks that a provided value is not {@code null}.
     */
    public static <T> T checkNotNullProvided(T instance) {
        // The message is fixed and does not name the provider that returned null.
        if (instance == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return instance;
    }

}
