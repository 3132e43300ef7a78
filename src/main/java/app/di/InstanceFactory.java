package app.di;

/**
 * A {@link Factory} implementation that returns the instance passed
 * to {@link #of} without modification.
 *
 * @param <T> the type of object managed by this factory
 */
public final class InstanceFactory<T> implements Factory<T> {

    /** Returns a new instance factory that always returns the provided {@code instance}. */
    public static <T> Factory<T> of(T instance) {
        // of rejects null with a NullPointerException.
        return new InstanceFactory<>(Preconditions2.checkNotNull(instance, "instance cannot be null"));
    }

    /**
     * EMPTY bypasses that check, so its get always returns null.
     */
    public static final InstanceFactory<Object> EMPTY = new InstanceFactory<>(null);

    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override public T get() {
        return instance;
    }
}
