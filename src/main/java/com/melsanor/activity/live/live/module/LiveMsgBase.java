/*
 * Base payload carried inside LiveMsgObj, parcelled as msgId, then a state byte, then content; the
 * Parcel constructor must read them in that same order.
 */
package com.melsanor.activity.live.live.module;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveMsgBase implements Parcelable {

    public int msgId;
    public boolean state;//发送状态，如需要loading状态则用
    public String content;//内容

    public LiveMsgBase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgId);
        // The boolean goes as one byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
    }

    protected LiveMsgBase(Parcel in) {
        this.msgId = in.readInt();
        this.state = in.readByte() != 0;
        this.content = in.readString();
    }

    public static final Creator<LiveMsgBase> CREATOR = new Creator<LiveMsgBase>() {
        @Override
        public LiveMsgBase createFromParcel(Parcel source) {
            return new LiveMsgBase(source);
        }

        @Override
        public LiveMsgBase[] newArray(int size) {
            return new LiveMsgBase[size];
        }
    };
}
