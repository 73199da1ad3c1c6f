/*
 * Success callback that stores a converted GestureStep on its practice package and emits that
 * package. This is the only place where loadPractices' per-package Flowables emit a value.
 */
package app.gesture;

import com.melsanor.support.media.UMULog;

import gesture2.GestureStep;

import app.error.NoOpConsumer;
import app.gesture2.GesturePackage;

import io.reactivex.rxjava3.core.FlowableEmitter;

class PracticeSuccessCallback extends NoOpConsumer<GestureStep> {
    final GesturePracticeModel model;
    final GesturePackage practice;
    final FlowableEmitter<GesturePackage> emitter;

    PracticeSuccessCallback(GesturePracticeModel model, GesturePackage practice, FlowableEmitter<GesturePackage> emitter) {
        this.model = model;
        this.practice = practice;
        this.emitter = emitter;
    }

    @Override
    public void accept(GestureStep gestureStep) throws Exception {
        UMULog.d("getPracticeData", "success : " + gestureStep.toString());
        // Key frames are set before onNext, so subscribers receive an already filled package.
        practice.setKeyFrames(gestureStep);
        emitter.onNext(practice);
    }
}
