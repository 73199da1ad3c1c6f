/*
 * Completion callback for one package's mould request. It completes that package's Flowable, so
 * the outer merge can finish once every package is done.
 */
package app.gesture;

import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.core.FlowableEmitter;

import app.error.AbstractErrorConsumer;
import app.gesture2.GesturePackage;

class PracticeCompleteAction extends AbstractErrorConsumer {
    final GesturePracticeModel model;
    final FlowableEmitter<GesturePackage> emitter;

    PracticeCompleteAction(GesturePracticeModel model, FlowableEmitter<GesturePackage> emitter) {
        this.model = model;
        this.emitter = emitter;
    }

    @Override
    public void run() throws Exception {
        UMULog.d("getPracticeData", "complete");
        emitter.onComplete();
    }
}
