/*
 * Holds everything one GsaUploadManager run needs between asynchronous callbacks: the paths and
 * metadata given to start, the flags for which uploads finished and whether the task may be added,
 * the training id in use, and the progress shown to the user. The manager writes these as each
 * step finishes and reads them to decide the next step. The flags and paths are volatile, so a
 * write made in one callback thread is seen by reads in another.
 */
package app.upload.gsa;

import java.util.List;

public class GsaUploadState {
    /**
     * Set by initialize and never cleared, so each state object serves one run only.
     */
    private volatile boolean initialized = false;

    /**
     * Once true, every step of the manager returns early; nothing in the shown code sets it back
     * to false.
     */
    private volatile boolean cancelled = false;


    private volatile boolean videoUploaded;
    private volatile boolean coverUploaded;
    private volatile boolean taskReady;


    private volatile String videoPath;

    private volatile String coverPath;
    private List<String> coverArray;
    private long duration;
    private String maxPeriod;
    private String trainingMode;
    private List<String> recodeImgArray;
    private String source;
    private String templateId;
    private String templateTitle;
    private String trainingId;
    /**
     * Percent shown in the upload dialog, set only through updateProgress by step number.
     */
    public int progress;

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public void setTrainingId(String trainingId) {
        this.trainingId = trainingId;
    }


    /**
     * Maps a step number to the displayed percent. Step 2 scales the video upload percent into 0
     * to 88: a percent of 50 gives 44, and 100 gives 88, the cap. Steps 4, 5 and 7 set fixed
     * values of 92, 96 and 98, step 0 resets to 0, and step 3 and any unlisted step leave progress
     * unchanged.
     */
    public void updateProgress(int step, int percent) {
        switch (step) {
            case 0:
                progress = 0;
                break;
            case 2:
                //视频上传,占比88%
                progress = Math.min(88, (int) (((float) percent) * 0.88F));
                break;
            case 3:
                break;
            case 4:
                progress = 92;
                break;
            case 5:
                progress = 96;
                break;
            case 7:
                progress = 98;
                break;

        }
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<String> getCoverArray() {
        return coverArray;
    }

    public long getDuration() {
        return duration;
    }

    public String getMaxPeriod() {
        return maxPeriod;
    }

    public String getTrainingMode() {
        return trainingMode;
    }

    public List<String> getRecodeImgArray() {
        return recodeImgArray;
    }

    public String getSource() {
        return source;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public String getTrainingId() {
        return trainingId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isTaskReady() {
        return taskReady;
    }

    /**
     * True only after both markVideoUploaded and markCoverUploaded have been called, in either
     * order.
     */
    public boolean isMediaUploaded() {
        if (videoUploaded && coverUploaded) {
            return true;
        }
        return false;
    }

    public void markTaskReady() {
        taskReady = true;
    }

    public void markCoverUploaded() {
        coverUploaded = true;
    }

    public void markVideoUploaded() {
        videoUploaded = true;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Sets initialized first; GsaUploadManager.start checks it to refuse a second start.
     */
    public void initialize(String videoPath, String coverPath, List<String> coverArray) {
        initialized = true;
        this.coverArray = coverArray;
        this.coverPath = coverPath;
        this.videoPath = videoPath;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxPeriod(String maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public void setTrainingMode(String trainingMode) {
        this.trainingMode = trainingMode;
    }

    public void setRecodeImgArray(List<String> recodeImgArray) {
        this.recodeImgArray = recodeImgArray;
    }


    public void setSource(String source) {
        this.source = source;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
