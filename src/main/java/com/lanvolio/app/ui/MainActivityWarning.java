/*
 * Declares a checked exception type with no fields or behavior.
 */
package com.lanvolio.app.ui;

public class MainActivityWarning extends Exception {

}
