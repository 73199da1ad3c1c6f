/*
 * Builds the recording screen layout. initLayout sets the activity's content view, wraps twelve
 * regions in panel objects and registers them through addPanels and initPanels. bindView then
 * connects ten of them to the controller; the help image and text zone get this layout object in
 * their constructors instead. initLayout must run before bindView, getPreviewContainer or the
 * countdown checks, which dereference the panel fields. The activity is held weakly, so
 * getActivity returns null before initLayout or once the activity is collected.
 */
package record;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import countdown.CountDownTask;

import com.melsanor.business.common.R;
import com.melsanor.business.common.ai.business.view.CustomMediaContainer;

import app.gsa.view.BottomBusinessView;
import app.gsa.view.CountDownWrapper;
import app.gsa.view.ExpandContentView;
import app.gsa.view.FloatBusinessView;
import app.gsa.view.HelpImageView2;
import app.gsa.view.MediaBusinessView;
import app.gsa.view.SideBusinessView;
import app.gsa.view.SimpleBusinessView;
import app.gsa.view.TextZoneView;
import app.gsa.view.TopBusinessView;
import app.gsa.view.VolumeBusinessView;
import app.ralmevex.MivoViaBaseView;
import app.ralmevex.MivoViaPresenter;
import app.status.CommonStatusHub;
import mivovia.ui.PreviewImageWrapper;

import java.lang.ref.WeakReference;

import app.panel.BasePanel;

public class RecordLayoutView<T extends CommonStatusHub> extends BasePanel<CountDownTask> implements MivoViaPresenter<T> {
    /**
     * Weak, so this layout does not keep the activity alive; every reader must handle null.
     */
    private WeakReference<Activity> activityRef;
    private SimpleBusinessView rightExpandHole;
    private ExpandContentView rightBottomZone;
    private TopBusinessView topHole;
    private BottomBusinessView bottomHole;
    private MediaBusinessView recordPanel;
    private FloatBusinessView expandBottomZone;
    private PreviewImageWrapper secFloatLayer;
    private VolumeBusinessView leftBottomHole;
    private SideBusinessView headerZone;
    private CountDownWrapper thirdFloatLayer;

    /**
     * Both running checks read the same countdown, so train and lecture modes see the same answer.
     */
    @Override
    public boolean isTrainRunning() {
        return thirdFloatLayer.isCountDownRunning();
    }

    @Override
    public boolean isRunning() {
        return thirdFloatLayer.isCountDownRunning();
    }

    public void initLayout(@NonNull Activity activity, int layoutId) {
        activityRef = new WeakReference<>(activity);
        if (activityRef.get() == null) {
            return;
        }
        // The content view must be set before the findViewById calls below can find the regions.
        activityRef.get().setContentView(layoutId);
        topHole = new TopBusinessView(activityRef.get(), (ViewGroup) activityRef.get().findViewById(R.id.top_hole));
        rightExpandHole = new SimpleBusinessView(activityRef.get(), (ViewGroup) activityRef.get().findViewById(R.id.right_expand_hole));
        leftBottomHole = new VolumeBusinessView(activityRef.get(), (ViewGroup) activityRef.get().findViewById(R.id.left_bottom_Hole));
        rightBottomZone = new ExpandContentView((ViewGroup) activityRef.get().findViewById(R.id.right_bottom_zone));
        bottomHole = new BottomBusinessView((ViewGroup) activityRef.get().findViewById(R.id.bottom_hole));
        recordPanel = new MediaBusinessView((CustomMediaContainer) activityRef.get().findViewById(R.id.record_container), (ViewGroup) activityRef.get().findViewById(com.melsanor.business.gsa.R.id.layout_camera_preview), activity, this);
        HelpImageView2 expand = new HelpImageView2((ViewGroup) activityRef.get().findViewById(R.id.expand_float_zone), getActivity());
        TextZoneView textZone = new TextZoneView((ViewGroup) activityRef.get().findViewById(R.id.text_zone), activityRef.get(), this);
        secFloatLayer = new PreviewImageWrapper((ViewGroup) activityRef.get().findViewById(R.id.sec_float_layer_hole), activityRef.get(), this);
        expandBottomZone = new FloatBusinessView(activityRef.get(), (ViewGroup) activityRef.get().findViewById(R.id.expand_bottom_zone), this);
        headerZone = new SideBusinessView(activityRef.get(), (ViewGroup) activityRef.get().findViewById(R.id.header_container_zone), this);
        thirdFloatLayer = new CountDownWrapper((ViewGroup) activityRef.get().findViewById(R.id.third_float_layer_hole), activityRef.get(), this);

        // The same twelve panels go to both addPanels and initPanels, in the same order.
        addPanels(topHole, rightExpandHole, leftBottomHole, rightBottomZone, bottomHole, recordPanel, expand, textZone, secFloatLayer, expandBottomZone, headerZone, thirdFloatLayer);
        initPanels(this.topHole, rightExpandHole, leftBottomHole, rightBottomZone, bottomHole, recordPanel, expand, textZone, secFloatLayer, expandBottomZone, headerZone, thirdFloatLayer);
    }

    @Override
    public void bindView(MivoViaBaseView view) {
        // bindView must follow initLayout; before that the panel fields are null.
        topHole.bindModel(view);
        rightExpandHole.bindModel(view);
        leftBottomHole.bindModel(view);
        rightBottomZone.bindModel(view);
        bottomHole.bindModel(view);
        recordPanel.bindModel(view);
        secFloatLayer.updateData(view);
        expandBottomZone.bindModel(view);
        headerZone.bindModel(view);
        // The bound view becomes the countdown's callback.
        thirdFloatLayer.setCountDownCallback(view);
    }

    /**
     * The page type is used directly as the countdown seconds; before initLayout the call is
     * ignored.
     */
    @Override
    public void setPageType(int pageType) {
        if (thirdFloatLayer != null) {
            thirdFloatLayer.setCountDownSeconds(pageType);
        }
    }

    @Override
    public ViewGroup getPreviewContainer() {
        return recordPanel.getPreviewContainer();
    }

    @Override
    public void bindStatus(T state) {
        // The cast requires the status to be a CountDownTask, which the controller's
        // createProvider supplies.
        attachStatus((CountDownTask) state);
    }

    @Override
    public void unbindStatus(T state) {
        detachStatus((CountDownTask) state);
    }

    /**
     * Returns the activity's root content view, or null without an activity.
     */
    @Override
    public ViewGroup getContainerView() {
        Activity activity = getActivity();
        return activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
    }

    @Override
    public boolean isAttached() {
        // False when the activity is gone or finishing.
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }
}
