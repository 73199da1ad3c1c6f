/*
 * Turns each gesture data item into one positioning hint for the listener in the data source's
 * second slot, and calls the completion callback when the position is acceptable.
 */
package app.gesture.distance;

import androidx.annotation.NonNull;

import app.request.BaseRequest;
import app.request.CompleteCallback;
import app.tracking.Pair2;

import com.melsanor.gesture.practice.analyzer.UnifyHelper;
import com.melsanor.support.media.UMULog;

import java.util.Arrays;

public class DistanceAnalyzer extends BaseRequest<GuidanceListener> {
    public DistanceAnalyzer(@NonNull Pair2 dataSource) {
        super(dataSource);
    }

    public void analyze(@NonNull CompleteCallback callback){
        // Runs once per item the source delivers, so guidance and completion can repeat across
        // items.
        dataSource.first.subscribe(data -> {

                float[] scores = UnifyHelper.getScores(data.points);
                UMULog.d("DistanceAnalyzer","distance : " + Arrays.toString(scores));
                // The first matching check wins, in order: scores[0] values -1 and 1, then
                // scores[1] outside 0.16..0.25 or scores[2] outside 0.25..0.75, then scores[3]
                // more than 0.1 from 0.5. For example, [0, 0.2, 0.5, 0.65] gives LEFT and [0, 0.2,
                // 0.5, 0.55] gives READY.
                if (scores[0] == -1){
                    dataSource.second.onGuidance("SUITABLE_LOCATION");
                }else if (scores[0] == 1){
                    dataSource.second.onGuidance("BACKWARD");
                }else if (scores[1] < 0.16f || scores[2] < 0.25f){
                    dataSource.second.onGuidance("FORWARD");
                }else if (scores[1] > 0.25f || scores[2] > 0.75f){
                    dataSource.second.onGuidance("BACKWARD");
                }else if (scores[3] - 0.5f > 0.1f){
                    dataSource.second.onGuidance("LEFT");
                }else if (0.5f - scores[3] > 0.1f){
                    dataSource.second.onGuidance("RIGHT");
                }else {
                    // scores[0] of 2 is tested only after all range checks pass, and it blocks
                    // completion.
                    if (scores[0] == 2){
                        dataSource.second.onGuidance("DEFECT_HANDS");
                        return;
                    }

                    dataSource.second.onGuidance("READY");
                    callback.onComplete();
                }
        });
    }
}
