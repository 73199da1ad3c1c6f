/*
 * Wraps one chat message: type chooses the adapter's row kind and data holds the payload. Equality
 * depends only on data.msgId, and parcelling writes type and then data.
 */
package com.melsanor.activity.live.live.module;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveMsgObj implements Parcelable {

    public int type;
    public boolean isLocal;
    public LiveMsgBase data;

    public LiveMsgObj() {}

    public LiveMsgObj(boolean isLocal, int type, LiveMsgBase data) {
        this.isLocal = isLocal;
        this.type = type;
        this.data = data;
    }

    /**
     * Holds only a bare LiveMsgBase with this msgId and leaves type at 0; because equals compares
     * msgIds only, it equals any message carrying the same id.
     */
    public LiveMsgObj(int msgId) {
        data = new LiveMsgBase();
        data.msgId = msgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Apart from the same instance, equality needs non-null data on both sides and a matching
        // msgId; type, isLocal and content are ignored.
        if(o == null)return false;
        if(getClass() != o.getClass()){
            return false;
        }else{
            if(o == this){
                return true;
            }else{
                LiveMsgObj that = (LiveMsgObj) o;
                if(null != that.data && null != this.data){
                    return that.data.msgId == this.data.msgId;
                }else return false;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.data, flags);
    }

    protected LiveMsgObj(Parcel in) {
        this.type = in.readInt();
        // The class loader lets readParcelable resolve the payload class that writeParcelable
        // recorded.
        this.data = in.readParcelable(LiveMsgBase.class.getClassLoader());
    }

    public static final Creator<LiveMsgObj> CREATOR = new Creator<LiveMsgObj>() {
        @Override
        public LiveMsgObj createFromParcel(Parcel source) {
            return new LiveMsgObj(source);
        }

        @Override
        public LiveMsgObj[] newArray(int size) {
            return new LiveMsgObj[size];
        }
    };
}
