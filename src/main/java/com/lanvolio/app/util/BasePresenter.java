/*
 * Holds one attached view reference for a presenter: attachView replaces it, detachView clears it
 * to null, and getView returns whatever is currently held.
 */
package com.lanvolio.app.util;

/**
 * Base presenter for MVP pattern
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    public V view;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(V v) {
        view = v;
    }

    public V getView() {
        return view;
    }

}
