/*
 * Groups eighteen status objects for one media screen, each built with this hub as its shared data
 * and with the same CountDownCallback. Each status keeps a small piece of state, and its setters
 * signal listeners through the ObservableStatus base, either plainly or under a string key naming
 * what changed. Statuses can read one another through the hub, as MediaZoneStatus does with
 * helpImage. Most extend VisibilityStatusProvider and so also carry a visibility string and an
 * orientation string.
 */
package app.status;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.business.common.ai.business.homework.bean.ImageInfo;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;

import observable.CountDownCallback;
import observable.ObservableStatus;
import observable.SimpleStatus;

/**
 * The raw types are in AdapterStatus, which holds a RecyclerView.Adapter with no type argument.
 */
@SuppressWarnings("rawtypes")
public class CommonStatusHub {

    public CameraSwitchStatus cameraSwitch;
    public RecordTimeStatus recordTime;
    public EditPageStatus editPage;
    public TemplatePreviewStatus templatePreview;
    public ImageIndexStatus imageIndex;
    public EditStateStatus editState;
    public VisibleChangeStatus visibleChange;
    public OrientationStatus orientation;
    public FullscreenStatus fullscreen;
    public MediaZoneStatus mediaZone;
    /**
     * Named helpImage but typed TrainModelStatus; it holds both the train or lecture mode and the
     * help image visibility.
     */
    public TrainModelStatus helpImage;
    public AdapterStatus adapter;
    public PreviewImageStatus imagePreview;
    public ImagePageStatus imagePage;
    public PagePositionStatus pagePosition;
    public CancelImageStatus cancelImage;
    public BottomTextStatus bottomText;
    public ScaleSwitchStatus scaleSwitch;

    /**
     * Builds the statuses in field order and passes this before the hub is finished. A status that
     * read another hub field in its constructor would see null for any status built after it.
     */
    public CommonStatusHub(CountDownCallback<CommonStatusHub> callback) {
        cameraSwitch = new CameraSwitchStatus(this, callback);
        recordTime = new RecordTimeStatus(this, callback);
        editPage = new EditPageStatus(this, callback);
        templatePreview = new TemplatePreviewStatus(this, callback);
        imageIndex = new ImageIndexStatus(this, callback);
        editState = new EditStateStatus(this, callback);
        visibleChange = new VisibleChangeStatus(this, callback);
        orientation = new OrientationStatus(this, callback);
        fullscreen = new FullscreenStatus(this, callback);
        mediaZone = new MediaZoneStatus(this, callback);
        helpImage = new TrainModelStatus(this, callback);
        adapter = new AdapterStatus(this, callback);
        imagePreview = new PreviewImageStatus(this, callback);
        imagePage = new ImagePageStatus(this, callback);
        pagePosition = new PagePositionStatus(this, callback);
        cancelImage = new CancelImageStatus(this, callback);
        bottomText = new BottomTextStatus(this, callback);
        scaleSwitch = new ScaleSwitchStatus(this, callback);
    }


    /**
     * Swaps only the hub's reference; code that later reads data.mediaZone sees the new status.
     */
    public void setMediaZone(MediaZoneStatus mediaZone) {
        this.mediaZone = mediaZone;
    }

    /**
     * Holds the camera switch index, its visibility and a record state. Each setter sends its own
     * key, except the index setter, which sends an unkeyed change.
     */
    public static class CameraSwitchStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private int cameraSwitchIndex;
        /** -1 stopped, 0 idle, 1 recording. */
        private int recordState;

        public CameraSwitchStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public int getCameraSwitchIndex() {
            return cameraSwitchIndex;
        }

        /**
         * Writes visibility directly rather than through setVisibility, so only
         * "camera_switch_visible_tag" is sent, not the plain change.
         */
        public void setCameraSwitchVisible(String visible) {
            this.visibility = visible;
            notifyKeyChanged("camera_switch_visible_tag");
        }

        public int getRecordState() {
            return recordState;
        }

        public void setRecordState(int recordState) {
            this.recordState = recordState;
            notifyKeyChanged("record_state_key");
        }

        public void setCameraSwitchIndex(int cameraSwitchIndex) {
            this.cameraSwitchIndex = cameraSwitchIndex;
            notifyChanged();
        }
    }

    /**
     * Two independent flags, each sent under its own key so listeners can tell them apart.
     */
    public static class RecordTimeStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private boolean recordTimeFlag;
        private boolean recording;

        public RecordTimeStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isRecordTimeFlag() {
            return recordTimeFlag;
        }

        public boolean isRecording() {
            return recording;
        }

        public void setRecording(boolean recording) {
            this.recording = recording;
            notifyKeyChanged("recording_key");
        }

        public void setRecordTimeFlag(boolean recordTimeFlag) {
            this.recordTimeFlag = recordTimeFlag;
            notifyKeyChanged("record_time_flag");
        }
    }

    public static class EditPageStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private boolean editPageVisible;

        public EditPageStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isEditPageVisible() {
            return editPageVisible;
        }

        /**
         * Stores the flag, then sets visibility to "visible" for either value, which sends
         * setVisibility's plain change; setEditPageVisible(false) still leaves isVisible() true.
         */
        public void setEditPageVisible(boolean editPageVisible) {
            this.editPageVisible = editPageVisible;
            setVisibility("visible");
        }
    }

    public static class TemplatePreviewStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private boolean templatePreviewVisible;

        public TemplatePreviewStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isTemplatePreviewVisible() {
            return templatePreviewVisible;
        }

        /**
         * Same steps as EditPageStatus: the flag is stored and visibility becomes "visible"
         * whether the argument is true or false.
         */
        public void setTemplatePreviewVisible(boolean templatePreviewVisible) {
            this.templatePreviewVisible = templatePreviewVisible;
            setVisibility("visible");
        }
    }

    public static class ImageIndexStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private int imageIndex;

        public ImageIndexStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public int getImageIndex() {
            return imageIndex;
        }

        /**
         * Makes the status visible first if it is not, which sends setVisibility's plain change,
         * then calls dispatchChanged. When the status is already visible, only dispatchChanged
         * runs.
         */
        public void setImageIndex(int imageIndex) {
            this.imageIndex = imageIndex;
            if (!isVisible()) {
                setVisibility("visible");
            }
            dispatchChanged();
        }
    }

    public static class EditStateStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private boolean editStateActive;

        public EditStateStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isEditStateActive() {
            return editStateActive;
        }

        /**
         * Sends an unkeyed change, so listeners get no key saying which value moved.
         */
        public void setEditStateActive(boolean editStateActive) {
            this.editStateActive = editStateActive;
            notifyChanged();
        }
    }

    public static class VisibleChangeStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private boolean visibleChanged;

        public VisibleChangeStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isVisibleChanged() {
            return visibleChanged;
        }

        public void setVisibleChanged(boolean visibleChanged) {
            this.visibleChanged = visibleChanged;
            notifyKeyChanged("visible_change_key");
        }
    }

    /**
     * Keeps the orientation string inherited from VisibilityStatusProvider plus a separate public
     * tag. Only the orientation setter sends a key.
     */
    public static class OrientationStatus extends VisibilityStatusProvider<CommonStatusHub> {

        public OrientationStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        /**
         * True only for the exact string "portrait_orientation"; null, the start value, counts as
         * not portrait.
         */
        public boolean isPortraitOrientation() {
            return "portrait_orientation".equals(orientation);
        }

        public String orientationTag;

        public void setOrientationTag(String tag) {
            this.orientationTag = tag;
            notifyChanged();
        }

        /**
         * Writes the inherited field that isPortraitOrientation reads.
         */
        public void setOrientation(String orientation) {
            this.orientation = orientation;
            notifyKeyChanged("orientation");
        }
    }

    /**
     * The only status built on SimpleStatus, so its setter reports through notifyUpdated rather
     * than through the keyed or plain changes the others use.
     */
    public static class FullscreenStatus extends SimpleStatus<CommonStatusHub> {

        private boolean fullscreen;

        public FullscreenStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isFullscreen() {
            return fullscreen;
        }

        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            notifyUpdated();
        }
    }

    /**
     * Tracks two separate modes for the media zone: scale type (normal or small, sent under
     * "scale_anim_key") and media height (default or scaled, sent under "scale_media_height_tag").
     * A height change and a scale change therefore reach listeners separately.
     */
    public static class MediaZoneStatus extends ObservableStatus<CommonStatusHub> {

        /**
         * With these start values, before any setter runs isScaleToNormal is true and
         * isScaleMediaHeight is false.
         */
        private String scaleType = "scale_to_normal";
        public String mediaHeightType = "default_media_height";

        public MediaZoneStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            // Field initializers have already run here, so the log line shows "scale_to_normal".
            super(data, callback);
            UMULog.d("CommonStatusProvider", "MediaZoneStatus create scaleType: " + scaleType);
        }

        public boolean isScaleMediaHeight() {
            return "scale_media_height".equals(mediaHeightType);
        }

        /** The lecture help is shown over a media zone scaled to media height. */
        public boolean isPortraitLectureShown() {
            // Reads helpImage through the hub. The hub constructor creates helpImage after
            // mediaZone, so calling this during MediaZoneStatus construction would find helpImage
            // null.
            return isScaleMediaHeight() && data.helpImage.isLectureModel();
        }

        public boolean isScaleToNormal() {
            // The hashCode in each log line tells apart different MediaZoneStatus objects, for
            // example one installed through setMediaZone.
            UMULog.d("CommonStatusProvider", " isScaleToNormal this.scaleType: " + scaleType + "  HASHCODE: " + hashCode());
            return "scale_to_normal".equals(scaleType);
        }

        public boolean isScaleToSmall() {
            UMULog.d("CommonStatusProvider", "isScaleToSmall this.scaleType: " + scaleType + "   HASHCODE: " + hashCode());
            return "scale_to_small".equals(scaleType);
        }

        /**
         * Both height setters send the key even when the value is unchanged, so listeners read
         * isScaleMediaHeight to learn the current mode.
         */
        public void setDefaultMediaHeight() {
            this.mediaHeightType = "default_media_height";
            notifyKeyChanged("scale_media_height_tag");
        }

        public void setScaleMediaHeight() {
            this.mediaHeightType = "scale_media_height";
            notifyKeyChanged("scale_media_height_tag");
        }

        public void setScaleToNormal() {
            this.scaleType = "scale_to_normal";
            UMULog.d("CommonStatusProvider", "setScaleToNormal this.scaleType: " + scaleType + "  HASHCODE: " + hashCode());
            notifyKeyChanged("scale_anim_key");
        }

        public void setScaleToSmall() {
            this.scaleType = "scale_to_small";
            UMULog.d("CommonStatusProvider", "setScaleToSmall  this.scaleType: " + scaleType + "  HASHCODE: " + hashCode());
            notifyKeyChanged("scale_anim_key");
        }
    }

    public static class TrainModelStatus extends VisibilityStatusProvider<CommonStatusHub> {

        /**
         * Public, so it can be written without a signal; only the setters notify.
         */
        public String trainModelType = "train_model";
        private boolean helpImageVisible;

        public TrainModelStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isLectureModel() {
            return "lecture_model".equals(trainModelType);
        }

        public boolean isHelpImageVisible() {
            return helpImageVisible;
        }

        public boolean isTrainModel() {
            return "train_model".equals(trainModelType);
        }

        /**
         * Sends the model key first, then shows the help image under its own key, so listeners get
         * two signals in that order.
         */
        public void setLectureModel() {
            this.trainModelType = "lecture_model";
            notifyKeyChanged("update_model_tag");
            setHelpImageVisible(true);
        }

        public void setHelpImageVisible(boolean visible) {
            this.helpImageVisible = visible;
            notifyKeyChanged("visible_help_image_key");
        }

        /**
         * Mirrors setLectureModel; the help image is turned on in either mode.
         */
        public void setTrainModel() {
            this.trainModelType = "train_model";
            notifyKeyChanged("update_model_tag");
            setHelpImageVisible(true);
        }
    }

    /**
     * Hands a RecyclerView adapter to listeners under "set_adapter"; the public field can also be
     * assigned with no signal.
     */
    public static class AdapterStatus extends VisibilityStatusProvider<CommonStatusHub> {

        public RecyclerView.Adapter adapter;

        public AdapterStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            notifyKeyChanged("set_adapter");
        }
    }

    /**
     * Adds nothing to ImagePreviewStatus; the hub keeps it as the imagePreview field, apart from
     * imagePage.
     */
    public static class PreviewImageStatus extends CommonStatusHub.ImagePreviewStatus<CommonStatusHub> {

        public PreviewImageStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }
    }

    /**
     * Adds left and right page flags to the image preview state.
     */
    public static class ImagePageStatus extends CommonStatusHub.ImagePreviewStatus<CommonStatusHub> {

        private boolean leftPageFlag;
        private boolean rightPageFlag;

        public ImagePageStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isLeftPageFlag() {
            return leftPageFlag;
        }

        public boolean isRightPageFlag() {
            return rightPageFlag;
        }

        /**
         * Writes the inherited index with no signal, unlike setPreviewData.
         */
        public void setImagePageIndex(int imagePageIndex) {
            this.index = imagePageIndex;
        }

        /**
         * Sends no signal.
         */
        public void setRightPageFlag(boolean rightPageFlag) {
            this.rightPageFlag = rightPageFlag;
        }
    }

    /**
     * Holds one of three page position strings, each sent under "update_page_change". Before any
     * setter the value is null and all three checks are false.
     */
    public static class PagePositionStatus extends VisibilityStatusProvider<CommonStatusHub> {

        public String pagePosition;

        public PagePositionStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        /**
         * Replaces the base behaviour: sends "show_preview_tag" instead of the plain change.
         */
        @Override
        public void setVisibility(String visibility) {
            this.visibility = visibility;
            super.notifyKeyChanged("show_preview_tag");
        }


        public boolean isPageToCenter() {
            return "page_to_center".equals(pagePosition);
        }

        public boolean isLeftPageToFirst() {
            return "left_page_to_first".equals(pagePosition);
        }

        public boolean isRightPageToLast() {
            return "right_page_to_last".equals(pagePosition);
        }

        public void setPageToCenter() {
            this.pagePosition = "page_to_center";
            notifyKeyChanged("update_page_change");
        }

        public void setLeftPageToFirst() {
            this.pagePosition = "left_page_to_first";
            notifyKeyChanged("update_page_change");
        }

        public void setRightPageToLast() {
            this.pagePosition = "right_page_to_last";
            notifyKeyChanged("update_page_change");
        }
    }

    public static class CancelImageStatus extends VisibilityStatusProvider<CommonStatusHub> {

        public CancelImageStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        /**
         * Calls the base setter, which sends the plain change, then sends
         * "cancel_image_visible_tag", so each call gives both signals.
         */
        @Override
        public void setVisibility(String visibility) {
            super.setVisibility(visibility);
            notifyKeyChanged("cancel_image_visible_tag");
        }
    }

    public static class BottomTextStatus extends VisibilityStatusProvider<CommonStatusHub> {

        public BottomTextStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public String bottomTextLeft;
        public String bottomTextRight;

        /**
         * Both texts are stored before the one signal, so that signal covers the new left and
         * right text together.
         */
        public void setBottomText(String left, String right) {
            this.bottomTextLeft = left;
            this.bottomTextRight = right;
            notifyKeyChanged("BOTTOM_TEXT_CHANGE_KEY");
        }
    }

    /**
     * Checked state of the media zone's scale switch; a change is sent under "scale_switch_checked".
     */
    public static class ScaleSwitchStatus extends VisibilityStatusProvider<CommonStatusHub> {

        private boolean checked;

        public ScaleSwitchStatus(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Sends the key even when the value is unchanged.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
            notifyKeyChanged("scale_switch_checked");
        }
    }

    /**
     * Generic base for image preview statuses bound to CommonStatusHub or a subtype. It holds an
     * image list, a current index and the last page change direction.
     */
    public static class ImagePreviewStatus<T extends CommonStatusHub> extends VisibilityStatusProvider<T> {

        private ArrayList<ImageInfo> imageList;
        /**
         * Protected so ImagePageStatus can write it directly.
         */
        protected int index;
        private String changeDirection;

        public ImagePreviewStatus(T data, CountDownCallback<T> callback) {
            super(data, callback);
        }

        /**
         * Sends "show_preview_tag" instead of the base class's plain change, the same key that
         * setPreviewData uses.
         */
        @Override
        public void setVisibility(String visibility) {
            this.visibility = visibility;
            super.notifyKeyChanged("show_preview_tag");
        }

        public int getIndex() {
            return index;
        }

        /**
         * False for both a null list and an empty one, so this can be checked before using
         * getImageList.
         */
        public boolean hasPreview() {
            return imageList != null && !imageList.isEmpty();
        }

        public ArrayList<ImageInfo> getImageList() {
            return imageList;
        }

        public boolean isLeftChange() {
            return "left_change".equals(changeDirection);
        }

        public boolean isRightChange() {
            return "right_change".equals(changeDirection);
        }

        /**
         * Stores the reference it is given and sends nothing; setPreviewData is the call that also
         * sends "show_preview_tag".
         */
        public void setImageList(ArrayList<ImageInfo> imageList) {
            this.imageList = imageList;
        }

        /**
         * Sets index, list and visibility before the one signal. For example, setPreviewData(2,
         * images, "visible") leaves getIndex() at 2, makes isVisible() true, and makes
         * hasPreview() true if images has items.
         */
        public void setPreviewData(int imageIndex, ArrayList<ImageInfo> imageInfoList, String visibility) {
            this.index = imageIndex;
            this.imageList = imageInfoList;
            this.visibility = visibility;
            super.notifyKeyChanged("show_preview_tag");
        }

        /**
         * Both page change methods store the direction string as given and send "change_page_tag".
         * isLeftChange and isRightChange read that string, so the method name does not decide the
         * direction.
         */
        public void changePageForward(String direction) {
            this.changeDirection = direction;
            super.notifyKeyChanged("change_page_tag");
        }

        public void changePageBackward(String direction) {
            this.changeDirection = direction;
            super.notifyKeyChanged("change_page_tag");
        }
    }

}
