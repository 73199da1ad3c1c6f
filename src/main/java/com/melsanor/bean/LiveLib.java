/*
 * Models one item of a live session's material library, either an image or an interactive element,
 * and moves it between server JSON, parcels and list screens. resolveJSONObject fills the fields
 * from a server object, resultJSONObj writes a subset back, and the parcel methods copy every
 * field, including the edit-only select, isShowResult and order. The static helpers scan an
 * ArrayList of items. updateOrders numbers the visible items in sequence, continuing from the
 * value getLastOrder finds before the range.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveLib implements Parcelable, JsonBean {

    public @interface Type {
        int IMAGE = 1;
        int ELEMENT = 2;
    }

    /**
     * resolveJSONObject reads the ext object for every value other than IMAGE, while
     * hasLargeScreen requires exactly ELEMENT.
     */
    public
    @Type
    int type; // 素材库资源类型 1.图片库 2.元素类型
    public String elementId; // 素材内容id
    public int elementType; // 素材内容类型 对应元素类型
    public String title;
    public String imagePath;    // 编辑的本地路径
    public String imageUrl;    // 网络图片地址

    public String id; // 直播素材ID
    public int index; // 排序
    public boolean hide; // 在直播中不显示
    public boolean delete; // 是否删除
    public String shareUrl; // 投票预览
    public int questionNum;  //抢答后接入的人数
    public int photoNum;   //拍摄人数
    public int participateNum;  //作答人数
    public int duration;  //时间限制

    public boolean select;//非数据结构，编辑时标识是否选择，改操作适合列表操作时使用
    public boolean isShowResult; // 是否显示结果
    /**
     * Assigned by updateOrders, and only to visible items; hidden items keep their old value, and
     * getLastOrder treats 0 or less as unnumbered.
     */
    public int order; //非数据结构

    public LiveLib() {
    }

    /**
     * Walks back from index, clamped to the last position, to the first visible item whose order
     * is above 0, and returns that order. A negative index, an empty list or no such item gives 0.
     * Example: hide flags [no, yes, no] with orders [1, 5, 2] and index 1 skip the hidden item and
     * return 1.
     */
    public static int getLastOrder(ArrayList<LiveLib> liveLibs, int index) {
        if (index < 0 || liveLibs.isEmpty()) {
            return 0;
        }
        // 从index往前找最近一个可见且已编号的order，找不到则为0
        int offsetIndex = Math.min(liveLibs.size() - 1, index);
        for (; offsetIndex >= 0; offsetIndex--) {
            LiveLib liveLib = liveLibs.get(offsetIndex);
            if (!liveLib.hide && liveLib.order > 0) {
                return liveLib.order;
            }
        }
        return 0;
    }

    public static void updateOrders(ArrayList<LiveLib> liveLibs) {
        updateOrders(liveLibs, 0, liveLibs.size());
    }

    public static void updateOrders(ArrayList<LiveLib> liveLibs, int index) {
        updateOrders(liveLibs, index, liveLibs.size());
    }

    /**
     * Renumbers the visible items in [index, end), with end clamped to the list size, starting one
     * above the order found before index; a null list or an empty range does nothing. Example:
     * hide flags [no, yes, no, no] with order 1 at position 0 and index 2 give positions 2 and 3
     * the orders 2 and 3, and leave the hidden position 1 alone.
     */
    public static void updateOrders(ArrayList<LiveLib> liveLibs, int index, int end) {
        if (liveLibs == null) {
            return;
        }
        end = Math.min(end, liveLibs.size());
        if (index < 0 || index >= end) {
            return;
        }
        // From index 0 this lookup receives -1 and returns 0, so the first visible item becomes 1.
        int order = LiveLib.getLastOrder(liveLibs, index - 1);
        for (int i = index; i < end; i++) {
            LiveLib liveLib = liveLibs.get(i);
            if (!liveLib.hide) {
                order++;
                liveLib.order = order;
            }
        }
    }

    /**
     * Returns imagePath when it is non-empty, otherwise imageUrl, which may itself be null or
     * empty.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        return imageUrl;
    }

    /**
     * Returns the first selected item, so any later selected items are ignored; a null list or no
     * selection gives null.
     */
    public static LiveLib getSelect(ArrayList<LiveLib> liveLibs) {
        if (liveLibs == null) {
            return null;
        }
        for (LiveLib liveLib : liveLibs) {
            if (liveLib.select) {
                return liveLib;
            }
        }
        return null;
    }

    public static int getShowSize(ArrayList<LiveLib> liveLibs) {
        if (liveLibs == null) {
            return 0;
        }
        int size = 0;
        for (LiveLib liveLib : liveLibs) {
            if (!liveLib.hide) {
                size++;
            }
        }
        return size;
    }

    /**
     * Compares the argument with each item's id field and returns the first match; a null or empty
     * argument matches nothing.
     */
    public static LiveLib getLiveLib(String elementId, ArrayList<LiveLib> list) {
        if (list != null) {
            for (LiveLib liveLib : list) {
                if (!TextUtils.isEmpty(elementId) && elementId.equals(liveLib.id)) {
                    return liveLib;
                }
            }
        }
        return null;
    }

    /**
     * Content elements get an empty string; all others get one of two localized texts, picked by
     * isShowResult.
     */
    public String getElementState(Context context) {
        if (isContentElement()) {
            return "";
        }
        return LanguageResources.getString(isShowResult ? R.string.live_lib_element_state_three : R.string.live_lib_element_state_two);
    }

    // 内容类元素，不显示状态
    public boolean isContentElement() {
        UMULog.d("elementType: " + elementType);
        // Any type outside this list, including 0 when no ext object was read, returns false.
        switch (elementType) {
            case 7:
            case 11:
            case 13:
            case 14:
            case 15:
            case 19:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for a non-null ELEMENT item whose elementType is 1 to 6, 8 or 10; images and types
     * such as 7 or 9 give false.
     */
    public static boolean hasLargeScreen(LiveLib liveLib) {
        // 以下元素类型可以进入大屏切换页
        if (liveLib != null && liveLib.type == Type.ELEMENT) {
            switch (liveLib.elementType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 10:
                    return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the fields of an existing item. The opt calls turn missing keys into empty
     * strings or 0, so an absent display_status marks the item hidden. Image items read only
     * pic_url; other items read the nested ext object and keep their element fields unchanged when
     * ext is absent.
     */
    public static void resolveJSONObject(LiveLib liveLib, JSONObject json) {
        if (json == null || liveLib == null) {
            return;
        }
        liveLib.id = json.optString("id");
        liveLib.type = json.optInt("obj_type");
        liveLib.elementId = json.optString("live_resource_id");
        liveLib.index = json.optInt("index");
        liveLib.hide = json.optInt("display_status") == 0;
        if (liveLib.type == Type.IMAGE) {
            liveLib.imageUrl = json.optString("pic_url");
        } else {
            JSONObject jsonExt = json.optJSONObject("ext");
            if (jsonExt != null) {
                liveLib.elementType = NumberUtil.parseInt(jsonExt.optString("element_type"));
                liveLib.title = jsonExt.optString("title");
                liveLib.shareUrl = jsonExt.optString("share_url");
                liveLib.questionNum = jsonExt.optInt("question_num");
                liveLib.photoNum = jsonExt.optInt("photo_num");
                liveLib.participateNum = jsonExt.optInt("participate_num");
                liveLib.duration = jsonExt.optInt("duration");
            }
        }
    }

    @Override
    public void responseJson(String jsonStr) {
        // A string that is not a JSON object throws in the constructor, so the error is printed
        // and no field changes.
        try {
            JSONObject objectJSON = new JSONObject(jsonStr);
            resolveJSONObject(this, objectJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject objectJSON = new JSONObject();
        try {
            objectJSON.put("id", id);
            objectJSON.put("obj_type", type);
            objectJSON.put("index", index);
            objectJSON.put("display_status", hide ? 0 : 1);
            objectJSON.put("delete_status", delete ? 1 : 0);
            objectJSON.put("pic_url", imageUrl);
            objectJSON.put("live_resource_id", elementId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectJSON;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            LiveLib liveLib = (LiveLib) object;
            return !TextUtils.isEmpty(id)
                    && !"0".equals(id)
                    && id.equals(liveLib.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.select ? 1 : 0));
        dest.writeByte((byte) (this.isShowResult ? 1 : 0));
        dest.writeString(this.id);
        dest.writeInt(this.order);
        dest.writeByte((byte) (this.hide ? 1 : 0));
        dest.writeByte((byte) (this.delete ? 1 : 0));
        dest.writeInt(this.index);
        dest.writeInt(this.type);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageUrl);
        dest.writeString(this.elementId);
        dest.writeInt(this.elementType);
        dest.writeString(this.title);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.questionNum);
        dest.writeInt(this.photoNum);
        dest.writeInt(this.participateNum);
        dest.writeInt(this.duration);
    }

    protected LiveLib(Parcel in) {
        this.select = in.readByte() != 0;
        this.isShowResult = in.readByte() != 0;
        this.id = in.readString();
        this.order = in.readInt();
        this.hide = in.readByte() != 0;
        this.delete = in.readByte() != 0;
        this.index = in.readInt();
        this.type = in.readInt();
        this.imagePath = in.readString();
        this.imageUrl = in.readString();
        this.elementId = in.readString();
        this.elementType = in.readInt();
        this.title = in.readString();
        this.shareUrl = in.readString();
        this.questionNum = in.readInt();
        this.photoNum = in.readInt();
        this.participateNum = in.readInt();
        this.duration = in.readInt();
    }

    public static final Creator<LiveLib> CREATOR = new Creator<LiveLib>() {
        @Override
        public LiveLib createFromParcel(Parcel source) {
            return new LiveLib(source);
        }

        @Override
        public LiveLib[] newArray(int size) {
            return new LiveLib[size];
        }
    };
}
