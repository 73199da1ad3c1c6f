/*
 * Parcelable holder of one live session's settings: the content and sharing fields, the user's
 * role, the stream's form, profile and layout flags, and the channel and ids of the running live.
 * Fields are public and set directly. The Parcel constructor reads them back in exactly the order
 * writeToParcel writes them, so both lists must change together. getOrientation, isVideoForm and
 * getLogString derive values from the fields without changing them.
 */
package com.melsanor.activity.live.live;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.bean.ElementDataBean;

/**
 * Settings of one live session as the create, preview and live screens share them, passed
 * between them under "live_config".
 */
public class LiveConfig implements Parcelable {
    public String elementId;
    public String parentId;
    public String title;
    public String desc;
    public int index;
    public String is_require;
    public int elementPermissionState;
    public String wxShareTitle;
    public String wxShareDesc;
    public String templateId;
    public ElementDataBean templateData;
    public boolean isTemplateShowState;

    /** 1 teacher, 2 co-host, 3 student. */
    public int role;
    public int form;
    public int profile;
    public boolean isLandscape;
    /** 1 when the screen shows content beside the video. */
    public int showContent;
    public boolean isShowVideo;
    public boolean isShowAudio;
    public boolean allowStudentSpeak;
    public boolean showOnlineCountToStudent;
    public boolean isFullModel;
    public boolean enableObs;

    public String liveStatus;
    public String channelName;
    public int userId;
    public int moduleId;
    public String screenToken;
    public String selectLibId;

    public LiveConfig() {
    }

    /**
     * Must mirror writeToParcel field by field. Each boolean is one byte, and any nonzero value
     * reads as true. templateData needs ElementDataBean's class loader to be rebuilt. One field
     * out of order shifts every read after it.
     */
    protected LiveConfig(Parcel in) {
        elementId = in.readString();
        parentId = in.readString();
        title = in.readString();
        desc = in.readString();
        index = in.readInt();
        is_require = in.readString();
        elementPermissionState = in.readInt();
        wxShareTitle = in.readString();
        wxShareDesc = in.readString();
        templateId = in.readString();
        templateData = in.readParcelable(ElementDataBean.class.getClassLoader());
        isTemplateShowState = in.readByte() != 0;
        role = in.readInt();
        form = in.readInt();
        profile = in.readInt();
        isLandscape = in.readByte() != 0;
        showContent = in.readInt();
        isShowVideo = in.readByte() != 0;
        isShowAudio = in.readByte() != 0;
        allowStudentSpeak = in.readByte() != 0;
        showOnlineCountToStudent = in.readByte() != 0;
        isFullModel = in.readByte() != 0;
        enableObs = in.readByte() != 0;
        liveStatus = in.readString();
        channelName = in.readString();
        userId = in.readInt();
        moduleId = in.readInt();
        screenToken = in.readString();
        selectLibId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0, to match the reader's nonzero check. Keep this
        // sequence identical to the Parcel constructor, since nothing in the parcel names the
        // fields.
        dest.writeString(elementId);
        dest.writeString(parentId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(index);
        dest.writeString(is_require);
        dest.writeInt(elementPermissionState);
        dest.writeString(wxShareTitle);
        dest.writeString(wxShareDesc);
        dest.writeString(templateId);
        dest.writeParcelable(templateData, flags);
        dest.writeByte((byte) (isTemplateShowState ? 1 : 0));
        dest.writeInt(role);
        dest.writeInt(form);
        dest.writeInt(profile);
        dest.writeByte((byte) (isLandscape ? 1 : 0));
        dest.writeInt(showContent);
        dest.writeByte((byte) (isShowVideo ? 1 : 0));
        dest.writeByte((byte) (isShowAudio ? 1 : 0));
        dest.writeByte((byte) (allowStudentSpeak ? 1 : 0));
        dest.writeByte((byte) (showOnlineCountToStudent ? 1 : 0));
        dest.writeByte((byte) (isFullModel ? 1 : 0));
        dest.writeByte((byte) (enableObs ? 1 : 0));
        dest.writeString(liveStatus);
        dest.writeString(channelName);
        dest.writeInt(userId);
        dest.writeInt(moduleId);
        dest.writeString(screenToken);
        dest.writeString(selectLibId);
    }

    /**
     * The screen orientation the live runs in.
     */
    public int getOrientation() {
        // Only isLandscape decides the orientation, so a portrait config yields
        // SCREEN_ORIENTATION_PORTRAIT whatever showContent or form hold.
        return isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isVideoForm() {
        // True only when form equals the value of the LiveForm enum's VIDEO entry; any other form
        // gives false.
        return form == com.melsanor.constants.Enums.LiveForm.VIDEO.value;
    }

    /**
     * The fields that identify this live in a log line.
     */
    public String getLogString() {
        // A null channelName, liveStatus or elementId prints as the text null through string
        // concatenation rather than throwing, so the line can be logged before the live has a
        // channel.
        return "elementId = " + elementId + ", channel = " + channelName + ", role = " + role + ", form = " + form
                + ", profile = " + profile + ", landscape = " + isLandscape + ", status = " + liveStatus;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android rebuilds parcelled LiveConfig instances through this public static CREATOR. newArray
     * only allocates a typed array of nulls.
     */
    public static final Creator<LiveConfig> CREATOR = new Creator<LiveConfig>() {
        @Override
        public LiveConfig createFromParcel(Parcel in) {
            return new LiveConfig(in);
        }

        @Override
        public LiveConfig[] newArray(int size) {
            return new LiveConfig[size];
        }
    };
}
