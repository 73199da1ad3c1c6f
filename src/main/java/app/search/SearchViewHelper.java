/*
 * Exposes a search view's text-change callback as an RxJava Observable and debounces it. Each
 * subscription creates a disposable that installs a listener forwarding text while not disposed. A
 * static weak map records which subscription installed the current listener, so disposing an older
 * subscription leaves a newer one's listener in place.
 */
package app.search;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.widget.UMUSearchView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * @Description: Rx 封装 搜索框
 */
public class SearchViewHelper {

    public Observable<CharSequence> debouncedTextChanges(UMUSearchView searchView) {
        // Text is emitted only after 1000 ms pass with no further change; typing "a" then "ab"
        // within one second emits just "ab", on RxJava's computation scheduler.
        return new TextChangeObservable(searchView)
                .debounce(1000L, TimeUnit.MILLISECONDS);
    }

    static final class TextChangeObservable extends Observable<CharSequence> {

        private final UMUSearchView searchView;

        TextChangeObservable(UMUSearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        protected void subscribeActual(Observer<? super CharSequence> observer) {
            TextChangeDisposable disposable = new TextChangeDisposable(searchView, observer);
            observer.onSubscribe(disposable);
            UMULog.e("RxSearchHelper", "subscribeActual");
        }

        static final class TextChangeDisposable extends MainThreadDisposable {
            /**
             * Weak keys let a search view be garbage-collected even while it is still in the map.
             */
            private static final Map<UMUSearchView, Object> OWNERS = new WeakHashMap<>();
            private final Object owner = new Object();
            private final UMUSearchView searchView;

            TextChangeDisposable(UMUSearchView searchView, Observer<? super CharSequence> sptr) {
                this.searchView = searchView;
                // Overwrites any earlier owner, which makes this subscription the current one.
                OWNERS.put(searchView, owner);

                searchView.setOnTextChangedListener(text -> {
                    // isDisposed turns true at once, so the listener stops emitting even before
                    // onDispose runs on the main thread.
                    if (!this.isDisposed()) {
                        UMULog.e("RxSearchHelper", "TextChanged : " + text);
                        sptr.onNext(text);
                    }
                });
            }

            @Override
            protected void onDispose() {
                UMULog.e("RxSearchHelper", "onDispose");
                // Clearing the listener releases the observer so the view no longer holds it after
                // disposal; only the subscription that set the current listener clears it.
                if (OWNERS.get(searchView) == owner) {
                    OWNERS.remove(searchView);
                    searchView.setOnTextChangedListener(null);
                }
            }
        }
    }
}
