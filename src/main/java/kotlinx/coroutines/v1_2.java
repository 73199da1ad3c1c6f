/*
 * Static facade over job and cancellation helpers. Every method except j forwards to x1_2, and j
 * forwards to w1_2.a. Arguments, results and exceptions pass through unchanged. From k on, the
 * local name is one letter ahead of the target: k calls x1_2.j, l calls x1_2.k, m calls x1_2.l, n
 * calls x1_2.m and o calls x1_2.n. Renaming either side needs care.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class v1_2 {
    public static final z_2 a(Job job) {
        return x1_2.a(job);
    }

    /**
     * The extra int and Object are handed to x1_2.b as given; a does the same call without them.
     */
    public static z_2 b(Job job, int i, Object obj) {
        return x1_2.b(job, i, obj);
    }

    public static final void c(CoroutineContext context, CancellationException cancellationException) {
        x1_2.c(context, cancellationException);
    }

    public static final void d(Job job, String str, Throwable th) {
        x1_2.d(job, str, th);
    }

    /**
     * e and i both take a context, a CancellationException, an int and an Object, but go to
     * different targets, x1_2.e and x1_2.i.
     */
    public static void e(CoroutineContext context, CancellationException cancellationException, int i, Object obj) {
        x1_2.e(context, cancellationException, i, obj);
    }

    public static void f(Job job, String str, Throwable th, int i, Object obj) {
        x1_2.f(job, str, th, i, obj);
    }

    public static final Object g(Job job, Continuation<? super Unit> continuation) {
        return x1_2.g(job, continuation);
    }

    public static final void h(CoroutineContext context, CancellationException cancellationException) {
        x1_2.h(context, cancellationException);
    }

    public static void i(CoroutineContext context, CancellationException cancellationException, int i, Object obj) {
        x1_2.i(context, cancellationException, i, obj);
    }

    /**
     * The only method here that takes a CancellableContinuation and a Future, and the only one not
     * routed through x1_2.
     */
    public static final void j(CancellableContinuation<?> cancellableContinuation, Future<?> future) {
        w1_2.a(cancellableContinuation, future);
    }

    /**
     * Returns whatever handle x1_2.j produces for the given job and handle.
     */
    public static final z0_2 k(Job job, z0_2 handle) {
        return x1_2.j(job, handle);
    }

    public static final void l(CoroutineContext context) {
        x1_2.k(context);
    }

    public static final void m(Job job) {
        x1_2.l(job);
    }

    public static final Job n(CoroutineContext context) {
        return x1_2.m(context);
    }

    /**
     * The boolean comes straight from x1_2.n for the given context.
     */
    public static final boolean o(CoroutineContext context) {
        return x1_2.n(context);
    }
}
