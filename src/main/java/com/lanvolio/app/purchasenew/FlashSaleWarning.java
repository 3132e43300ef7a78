/*
 * A checked exception holding just a message string, with no extra fields.
 */
package com.lanvolio.app.purchasenew;

public class FlashSaleWarning extends Exception {

    public FlashSaleWarning(String message) {
        super(message);
    }
}
