/*
 * Wraps a Provider so that its get runs at most once. The first caller takes the lock, stores the
 * result in a volatile field and drops the delegate. Later callers read the field without locking.
 */
package app.di;

/**
 * A {@link Provider} implementation that memoizes the result of another {@link Provider}
 * using double-checked locking.
 *
 * @param <T> the type of instance returned by this {@link Provider}
 */
public final class DoubleCheck<T> implements Provider<T> {

    /**
     * A private sentinel, so a null result still counts as cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    public static <D extends Provider<T>, T> Provider<T> provider(D delegate) {
        Preconditions2.requireInstance(delegate);
        // Avoids wrapping a provider that is already memoized.
        return (delegate instanceof DoubleCheck) ? delegate : new DoubleCheck<T>(delegate);
    }


    /**
     * Java locks are reentrant, so the delegate may call back into get and store a value first.
     * The outer result must then be the same object, or this throws.
     */
    private static Object resolve(Object a, Object b) {
        if (a == UNINITIALIZED) return b;
        if (a == b) return b;
        throw new IllegalStateException("Scoped provider was invoked recursively "
                + "returning different results: " + a + " & " + b + ". "
                + "This is likely due to a circular dependency.");
    }

    @Override public T get() {
        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = resolve(instance, result);

                    // Clearing the delegate lets it be collected, because once instance is set it
                    // is never read again.
                    provider = null;
                }
            }
        }

        return (T) result;
    }
}
