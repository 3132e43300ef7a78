package app.di;

/**
 * A dependency injection provider.
 */
public interface Provider<T> extends javax.inject.Provider<T> {}
