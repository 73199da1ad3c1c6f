/*
 * Owns one GestureAnalyzer session and the TrackingPresenter that pairs it with a Renderer, and
 * rebuilds both on every start. start stops any previous session and presenter, creates new ones
 * and starts the presenter. It then routes the analyzer's results to the caller's ResultListener
 * and starts the analyzer on the given source only after that listener is set.
 */
package app.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.stream.ChunkSource;
import config.TrackingConfig;
import detection.ResultListener;
import gesture.sampling.GestureAnalyzer;
import tracker.Renderer;
import tracker.TrackingPresenter;

public class TrackingController {

    private GestureAnalyzer session;
    private TrackingPresenter presenter;


    @UiThread
    public void stop() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    @UiThread
    public void start(@NonNull Context context, @NonNull ChunkSource source, @NonNull TrackingConfig config,
                      @NonNull ResultListener listener, @NonNull Renderer renderer) {
        // The old session and the old presenter are stopped before being replaced.
        if (session != null) {
            session.stop();
        }
        if (presenter != null) {
            presenter.stop();
        }

        session = new GestureAnalyzer();
        presenter = new TrackingPresenter(config, new Pair2<>(session, renderer));
        presenter.start();

        session.setListener(outputResult -> {
            if (listener != null) {
                listener.onResult(outputResult);
            }
        });

        session.start(context, source);
    }

    @UiThread
    public void release() {
        if (session != null) {
            session.stop();
        }
    }
}
