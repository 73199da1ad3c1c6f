/*
 * Error callback for one package's mould request. It logs the failure and passes its throwable to
 * that package's Flowable, which ends the merged stream.
 */
package app.gesture;

import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.core.FlowableEmitter;

import app.error.FailureConsumer;
import app.gesture2.GesturePackage;

class PracticeErrorHandler extends FailureConsumer {
    final GesturePracticeModel model;
    final FlowableEmitter<GesturePackage> emitter;

    PracticeErrorHandler(GesturePracticeModel model, FlowableEmitter<GesturePackage> emitter) {
        this.model = model;
        this.emitter = emitter;
    }

    @Override
    public boolean onInterceptHandleException(ErrorInfo errorInfo) {
        UMULog.e("getPracticeData", "error : " + errorInfo.toString());
        // Emitting is skipped once downstream has cancelled, for instance after onDestroy disposes
        // the merge.
        if (!emitter.isCancelled()) {
            emitter.onError(errorInfo.getThrowable());
        }
        return true;
    }
}
