/*
 * Links the pair's first member, a pose source, to its second, a Renderer: start subscribes and
 * forwards poses, and stop calls cancelStop on the source.
 */
package tracker;

import androidx.annotation.NonNull;

import app.request.BaseRequest;
import app.tracking.Pair2;
import config.TrackingConfig;

/**
 * Draws the poses of a gesture analyzer with a renderer while started.
 */
public class TrackingPresenter extends BaseRequest<Renderer> {

    private final TrackingConfig config;

    public TrackingPresenter(@NonNull TrackingConfig config, @NonNull Pair2<Renderer> dataSource) {
        super(dataSource);
        this.config = config;
    }

    public void start() {
        dataSource.first.subscribe(pose -> {
            // With validOnly off every pose is drawn; with it on, only poses whose valid flag is
            // set are drawn.
            if (pose.valid || !config.validOnly) {
                dataSource.second.render(pose);
            }
        });
    }

    public void stop() {
        dataSource.first.cancelStop();
    }
}
