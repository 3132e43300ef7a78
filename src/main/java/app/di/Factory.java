package app.di;

/**
 * A dependency injection factory.
 *
 * @param <T> the type produced by this factory
 */
public interface Factory<T> extends Provider<T> {}
