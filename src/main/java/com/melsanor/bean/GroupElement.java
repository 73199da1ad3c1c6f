/*
 * Represents one row of a grouped list, which is either a chapter header or a session entry, with
 * isChapter choosing which payload field applies. Rows are built from JSON, where item_type 2
 * selects a chapter, or by the static factories, which wrap existing session beans as non-chapter
 * rows. Static helpers work over such lists: one finds the row for the current session, another
 * pulls the session beans back out. isOuter is never set here, and it is carried only through
 * Parcels and toString.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.model.SessionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupElement implements JsonBean, Parcelable {

    public boolean isOuter;
    /**
     * responseJson fills only the payload field that matches this flag: chapter when true, session
     * when false.
     */
    public boolean isChapter;
    public ElementDataBean session;
    public Chapter chapter;

    public GroupElement() {

    }


    public static GroupElement valueOf(ElementDataBean bean) {
        GroupElement groupElement = new GroupElement();
        groupElement.isChapter = false;
        groupElement.session = bean;
        return groupElement;
    }

    /**
     * Null input gives an empty list rather than null. Each bean, including a null one, becomes
     * its own session row, and the order is kept.
     */
    public static List<GroupElement> valuesOf(List<ElementDataBean> beans) {
        List<GroupElement> groupElementList = new ArrayList<>();
        if (beans != null) {
            GroupElement groupElement;
            for (ElementDataBean bean : beans) {
                groupElement = new GroupElement();
                groupElement.isChapter = false;
                groupElement.session = bean;
                groupElementList.add(groupElement);
            }
        }
        return groupElementList;
    }

    public String getElementId() {
        return session == null ? null : session.elementId;
    }

    /**
     * Returns the first session row whose elementId equals the current session id, or null if
     * nothing matches or any input in the chain is null or empty. For example, with rows [chapter,
     * session A, session B] and current id B, the chapter is skipped, A fails the comparison, and
     * B's row is returned. Every non-chapter row must carry a session, because its elementId is
     * read without a null check.
     */
    public static GroupElement getElement(SessionData sessionData, List<GroupElement> elements) {

        if (elements == null ||
                elements.isEmpty() ||
                sessionData == null ||
                sessionData.sessionInfo == null ||
                TextUtils.isEmpty(sessionData.sessionInfo.sessionId)) {
            return null;
        }

        final String currentSessionId = sessionData.sessionInfo.sessionId;

        for (GroupElement element : elements) {

            if (element.isChapter || !currentSessionId.equals(element.session.elementId)) {
                continue;
            }

            return element;
        }

        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt gives 0 for a missing key, so any value other than 2 makes a session row. The
            // whole string, not a sub-object, goes to the chosen bean, so its fields sit at the
            // same level as item_type.
            this.isChapter = 2 == json.optInt("item_type");
            if (isChapter) {
                chapter = new Chapter();
                chapter.responseJson(jsonStr);
            } else {
                session = new ElementDataBean();
                session.responseJson(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isOuter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChapter ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.session, flags);
        dest.writeParcelable(this.chapter, flags);
    }

    protected GroupElement(Parcel in) {
        this.isOuter = in.readByte() != 0;
        this.isChapter = in.readByte() != 0;
        this.session = in.readParcelable(ElementDataBean.class.getClassLoader());
        this.chapter = in.readParcelable(Chapter.class.getClassLoader());
    }

    public static final Creator<GroupElement> CREATOR = new Creator<GroupElement>() {
        @Override
        public GroupElement createFromParcel(Parcel source) {
            return new GroupElement(source);
        }

        @Override
        public GroupElement[] newArray(int size) {
            return new GroupElement[size];
        }
    };

    /**
     * isOuter is ignored, so rows that differ only in isOuter are equal. hashCode uses the same
     * three fields to stay consistent with this method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupElement that = (GroupElement) o;

        if (isChapter != that.isChapter) return false;
        if (session != null ? !session.equals(that.session) : that.session != null) return false;
        return chapter != null ? chapter.equals(that.chapter) : that.chapter == null;
    }

    @Override
    public int hashCode() {
        int result = isChapter ? 1 : 0;
        result = 31 * result + (session != null ? session.hashCode() : 0);
        result = 31 * result + (chapter != null ? chapter.hashCode() : 0);
        return result;
    }

    /**
     * Null input gives an empty list. A session row with a null session adds a null entry.
     */
    @NonNull
    public static List<ElementDataBean> getSessions(List<GroupElement> groupElements) {
        List<ElementDataBean> list = new ArrayList<>();
        if (groupElements != null) {
            for (GroupElement item : groupElements) {
                if (!item.isChapter) {
                    list.add(item.session);
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "GroupElement{" +
                "isOuter=" + isOuter +
                ", isChapter=" + isChapter +
                ", session=" + session +
                ", chapter=" + chapter +
                '}';
    }
}
