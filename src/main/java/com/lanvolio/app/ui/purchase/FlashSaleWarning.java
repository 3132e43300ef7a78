/*
 * Checked exception with no fields or message of its own; only its type matters.
 */
package com.lanvolio.app.ui.purchase;

public class FlashSaleWarning extends Exception {}
