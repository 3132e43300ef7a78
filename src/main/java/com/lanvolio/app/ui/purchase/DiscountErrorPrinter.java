/*
 * Singleton Kotlin function reference to Throwable::printStackTrace. invoke casts its one argument
 * to Throwable, prints the stack trace and returns Unit.INSTANCE. queryDiscountPrices passes
 * INSTANCE to U as the discount-price subscription's error handler.
 */
package com.lanvolio.app.ui.purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class DiscountErrorPrinter extends FunctionReferenceImpl implements Function1 {
    public static final DiscountErrorPrinter INSTANCE = new DiscountErrorPrinter();

    DiscountErrorPrinter() {
        super(1, Throwable.class, "printStackTrace", "printStackTrace()V", 0);
    }

    @Override
    public Object invoke(Object value) {
        printError((Throwable) value);
        return Unit.INSTANCE;
    }

    public final void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
