package com.melsanor.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Unread messages of the message center, as the message list answers them under "unread_count":
 * the total and, when the server gives them, the counts of the channels (MessageType int values
 * 1 home, 2 reply, 3 private message).
 */
public class UnreadMessageCount implements Parcelable {
    public static final int CHANNEL_HOME = 1;
    public static final int CHANNEL_REPLY = 2;
    public static final int CHANNEL_PRIVATE_MESSAGE = 3;

    @SerializedName("total")
    public int total;
    @SerializedName("home")
    public int home;
    @SerializedName("reply")
    public int reply;
    @SerializedName("private_message")
    public int privateMessage;

    public UnreadMessageCount() {
    }

    protected UnreadMessageCount(Parcel in) {
        total = in.readInt();
        home = in.readInt();
        reply = in.readInt();
        privateMessage = in.readInt();
    }

    /**
     * The unread count of one channel; 0 for a channel the server did not count.
     */
    public int getCount(int channel) {
        switch (channel) {
            case CHANNEL_HOME:
                return home;
            case CHANNEL_REPLY:
                return reply;
            case CHANNEL_PRIVATE_MESSAGE:
                return privateMessage;
            default:
                return 0;
        }
    }

    /**
     * Sets one channel's count and moves the total by the same difference (never below 0).
     */
    public void setCount(int channel, int count) {
        count = Math.max(0, count);
        int diff = count - getCount(channel);
        switch (channel) {
            case CHANNEL_HOME:
                home = count;
                break;
            case CHANNEL_REPLY:
                reply = count;
                break;
            case CHANNEL_PRIVATE_MESSAGE:
                privateMessage = count;
                break;
            default:
                return;
        }
        total = Math.max(0, total + diff);
    }

    public UnreadMessageCount copy() {
        UnreadMessageCount copy = new UnreadMessageCount();
        copy.total = total;
        copy.home = home;
        copy.reply = reply;
        copy.privateMessage = privateMessage;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(home);
        dest.writeInt(reply);
        dest.writeInt(privateMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnreadMessageCount> CREATOR = new Creator<UnreadMessageCount>() {
        @Override
        public UnreadMessageCount createFromParcel(Parcel in) {
            return new UnreadMessageCount(in);
        }

        @Override
        public UnreadMessageCount[] newArray(int size) {
            return new UnreadMessageCount[size];
        }
    };
}
