/*
 * Turns gesture records into practice packages by downloading each gesture's mould and attaching
 * its converted key frames to the package. setGestureList must come first, since loadPractices
 * does nothing while that list is null or empty. loadPractices builds one Flowable per package,
 * whose mould request reports through PracticeSuccessCallback, PracticeErrorHandler and
 * PracticeCompleteAction, and merges them into one stream that ends in the caller's handlers. All
 * subscriptions share a CompositeDisposable that onDestroy disposes.
 */
package app.gesture;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.library.util.HostUtil;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.show.homework.bean.GestureMould;
import com.melsanor.support.framework.Destroyable;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import gesture.api.GestureApi;
import app.gesture2.GesturePackage;
import app.net.ApiClient;
import app.net.NetworkRxHelper;

import gesture.mould.GestureMouldApi;

import gesture2.GestureKeyFrame;
import gesture2.GestureStep;

import io.reactivex.rxjava3.core.Flowable;

public class GesturePracticeModel implements Destroyable {

    /**
     * Refilled on each loadPractices call; getPractices copies the list, but the packages in the
     * copy are the same ones the success callback fills.
     */
    private final List<GesturePackage> practiceList = new ArrayList<>();
    private List<GestureData> gestureList;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns null for a missing mould or a mould with no frames. Otherwise each point pair
     * becomes a PointF from its first two numbers. Each frame's duration in seconds becomes
     * milliseconds of at least 1000, so 0.4 gives 1000 and 2.5 gives 2500.
     */
    @Nullable
    private GestureStep convertMouldToGesture(GestureMould mould, String video) {
        if (mould == null) return null;
        List<GestureMould.FramesBean> frames = mould.getFrames();
        if (frames == null || frames.isEmpty()) return null;

        List<GestureKeyFrame> keyFrames = Lists.transform(frames, frame -> {
            List<List<Float>> points = frame.getPoints();
            List<PointF> pointFs = Lists.transform(points, item -> new PointF(item.get(0), item.get(1)));
            long time = (long) (frame.getDuring() * 1000.0F);
            return new GestureKeyFrame(pointFs, frame.getThreshold(), Math.max(time, 1000L));
        });
        return new GestureStep(video, keyFrames);
    }

    /**
     * Emits at most one step and then completes, which lets flatMap chain the conversion after the
     * mould request.
     */
    private Flowable<GestureStep> buildGestureObservable(GestureMould mould, String video) {
        return Flowable.<GestureStep>create(emitter -> {
            UMULog.d("convertGesture", Thread.currentThread().getName());
            // Emits convertMouldToGesture's result; nothing is emitted when the mould or
            // its frames are missing.
            GestureStep step = convertMouldToGesture(mould, video);
            if (step != null) emitter.onNext(step);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    public void setGestureList(List<GestureData> data) {
        this.gestureList = data;
    }

    public List<GesturePackage> getPractices() {
        return new ArrayList<>(practiceList);
    }

    public boolean hasGestures() {
        return gestureList != null && !gestureList.isEmpty();
    }

    /**
     * Fetches the element's gesture data from the new API host with the default schedulers
     * applied; the result is not kept in gestureList.
     */
    public Flowable<List<GestureData>> fetchGestureData(String elementId) {
        GestureApi api = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(GestureApi.class);
        return NetworkRxHelper.applyDefaultSchedulers(api.fetchElementDetail(elementId));
    }

    public void loadPractices(@NonNull FailureConsumer failureConsumer, @NonNull AbstractErrorConsumer completeAction) {
        if (gestureList == null || gestureList.isEmpty()) return;

        GestureMouldApi mouldApi = ApiClient.getInstance(HostUtil.HOST_TAPP).createService(GestureMouldApi.class);

        practiceList.clear();
        practiceList.addAll(Lists.transform(gestureList, GesturePackage::new));

        List<Flowable<GesturePackage>> observableList = new ArrayList<>();
        for (final GesturePackage practice : practiceList) {
            // Flowable.create is lazy, so a package's mould request starts only when merge
            // subscribes below.
            Flowable<GesturePackage> observable = Flowable.create(emitter -> {
                String url = practice.gesture.getGesturePracticeData();
                String video = practice.gesture.getGesturePracticeVideo();

                UMULog.d("getPracticeData", "name : " + practice.gesture.getName() + ", url : " + url);

                // A mould without frames yields no step, so that package completes without being
                // emitted.
                disposables.add(NetworkRxHelper.applyDefaultSchedulers(mouldApi.fetchGestureMould(url))
                        .flatMap(mould -> buildGestureObservable(mould, video))
                        .subscribe(
                                new PracticeSuccessCallback(this, practice, emitter),
                                new PracticeErrorHandler(this, emitter),
                                new PracticeCompleteAction(this, emitter)
                        ));

            }, BackpressureStrategy.BUFFER);
            observableList.add(observable);
        }

        // merge completes after every package Flowable completes, while the first error from any
        // of them ends the stream through failureConsumer instead of completeAction.
        disposables.add(Flowable.merge(observableList)
                .subscribe(new NoOpConsumer<GesturePackage>() {
                    @Override
                    public void accept(GesturePackage gesturePackage) throws Exception {
                        UMULog.d("loadPractices", "success : " + gesturePackage.gesture.getName() + " *** " + gesturePackage.keyFrames);
                    }
                }, failureConsumer, completeAction));
    }

    @Override
    public void onDestroy() {
        // Cancels the merge and any mould request still running.
        disposables.dispose();
    }
}
