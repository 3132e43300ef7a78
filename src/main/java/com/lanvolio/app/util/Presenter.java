package com.lanvolio.app.util;

/**
 * Base presenter interface
 *
 */
public interface Presenter<V> {
  /**
   * Pairs with attachView; the view set there is released here.
   */
  void detachView();
  void attachView(V v);
}
