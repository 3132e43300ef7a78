/*
 * Suspend lambda of one argument that finishes at once with Unit and never returns the suspension
 * marker.
 */
package app.messages;

import coroutines.Continuation;
import internal.SuspendLambda;
import intrinsics.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContinuationWrapper extends SuspendLambda implements Function1 {
    public ContinuationWrapper(Continuation continuation) {
        super(1, continuation);
    }

    @Override // internal.SuspendLambda
    public final Continuation create(Continuation continuation) {
        return new ContinuationWrapper(continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        new ContinuationWrapper(continuation);
        Unit unit = Unit.INSTANCE;
        Intrinsics.getCoroutineSuspended();
        // Unit is not a failure value, so this check never throws and invoke returns Unit.
        ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override // internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Intrinsics.getCoroutineSuspended();
        // A failed result passed in is rethrown here; any other value makes the lambda return
        // Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
