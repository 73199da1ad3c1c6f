package practice.timer;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.request.BaseRequest;
import app.tracking.Pair2;
import com.melsanor.gesture.practice.analyzer.UnifyHelper;

import kl.PoseTemplate;

/**
 * Reports frame progress to the view and signals completion when the threshold
 * is reached, or a timeout when the configured time has passed.
 */
public class TimerPresenter extends BaseRequest<ResultView> {

    private final @NonNull PoseTemplate config;
    private long startTime;
    private TimerCallback callback;
    private boolean finished;

    public TimerPresenter(@NonNull Pair2 camera,
                                 @NonNull PoseTemplate config) {
        super(camera);
        this.config = config;
    }

    /**
     * Restarting replaces the frame listener and resets the timeout base to the current time.
     */
    private void startMonitoring() {
        startTime = SystemClock.elapsedRealtime();
        finished = false;
        dataSource.first.setListener(data -> {
            float progress = UnifyHelper.computeDisparity(data, config);
            dataSource.second.showProgress(new ProgressInfo(progress, config.threshold));
            // Completion is checked first, so a frame that both meets the threshold and passes the
            // timeout counts as complete.
            if (finished) {
                return;
            }
            if (progress >= config.threshold) {
                // Fires once; later frames are ignored until monitoring restarts.
                finished = true;
                callback.onComplete();
            } else if (data.timestamp >= startTime + config.timeout) {
                finished = true;
                callback.onTimeout();
            }
        });
    }

    /**
     * @param callback callback when completed or timeout
     */
    public void start(TimerCallback callback) {
        // Must be set before monitoring starts, because the frame listener calls it without a null
        // check.
        this.callback = callback;
        startMonitoring();
    }

}
