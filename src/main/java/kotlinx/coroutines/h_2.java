/*
 * Static entry points that forward each coroutine-launch call unchanged: a, b, c, d and g go to j,
 * while e and f go to i_2. a and b return a Deferred, c and d return a Job, and g returns a plain
 * Object given a Continuation. b, d and f carry an extra int and Object, and each is passed
 * through as is. No method adds logic, so behaviour, exceptions and the InterruptedException
 * declared on e and f come from the targets.
 */
package kotlinx.coroutines;

import function.DialogClickAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class h_2 {
    public static final <T> Deferred<T> a(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart coroutineStart, DialogClickAction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> dialogClickAction) {
        return j.a(coroutineScope, context, coroutineStart, dialogClickAction);
    }

    /**
     * Non-final and raw-typed, unlike a; the int and Object reach j.b untouched.
     */
    public static Deferred b(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart coroutineStart, DialogClickAction dialogClickAction, int i, Object obj) {
        return j.b(coroutineScope, context, coroutineStart, dialogClickAction, i, obj);
    }

    public static final Job c(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart coroutineStart, DialogClickAction<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> dialogClickAction) {
        return j.c(coroutineScope, context, coroutineStart, dialogClickAction);
    }

    public static Job d(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart coroutineStart, DialogClickAction dialogClickAction, int i, Object obj) {
        return j.d(coroutineScope, context, coroutineStart, dialogClickAction, i, obj);
    }

    /**
     * Runs in the caller's thread up to whatever i_2.a does, and may throw InterruptedException
     * from it.
     */
    public static final <T> T e(CoroutineContext context, DialogClickAction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> dialogClickAction) throws InterruptedException {
        return i_2.a(context, dialogClickAction);
    }

    public static Object f(CoroutineContext context, DialogClickAction dialogClickAction, int i, Object obj) throws InterruptedException {
        return i_2.b(context, dialogClickAction, i, obj);
    }

    /**
     * Forwards to j.e rather than a j.g, so names here do not match the target's method names.
     */
    public static final <T> Object g(CoroutineContext context, DialogClickAction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> dialogClickAction, Continuation<? super T> continuation) {
        return j.e(context, dialogClickAction, continuation);
    }
}
