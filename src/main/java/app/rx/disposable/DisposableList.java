/*
 * Collects RxJava disposables in a lazily created LinkedList and disposes them together; each
 * mutation rechecks the volatile disposed flag inside a lock, and once disposed the list is
 * dropped for good.
 */
package app.rx.disposable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class DisposableList implements Disposable, DisposableContainer {
    List<Disposable> disposables;
    volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        // The unlocked check comes first and is rechecked under the lock, because dispose may flip
        // the flag in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached once disposed: the incoming item is disposed at once instead of being stored,
        // and false is returned.
        d.dispose();
        return false;
    }

    /**
     * Unlinks without disposing; returns false when already disposed, when no item was ever added,
     * or when the item is absent. Duplicates are allowed, so only the first equal entry is
     * removed.
     */
    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Keeps disposing after a failure; throwIfFatal rethrows fatal errors at once, a single
        // collected error is rethrown alone, and two or more become a CompositeException.
        for (Disposable d : set) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Detaching the list under the lock and disposing outside it means later add calls see
            // disposed and dispose their own argument instead.
            disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
