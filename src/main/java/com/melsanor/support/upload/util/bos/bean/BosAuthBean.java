/*
 * Parcelable holder for an upload authorization: a resource id and object name, plus nested
 * credential and bucket objects that are each Parcelable in their own right. Every type writes its
 * fields in a fixed order and reads them back in the same order. Outer instances are built only
 * from a Parcel in the shown code, while the nested types also have public no-argument
 * constructors.
 */
package com.melsanor.support.upload.util.bos.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BosAuthBean implements Parcelable {
    public String resource_id;
    public String object_name;

    public BosAuthToken credential_info;
    public BucketInfo bucket_info;

    /**
     * Reads in exactly the order writeToParcel writes: two strings, then the credential and bucket
     * objects. Each object uses its own class loader to find its CREATOR, and reordering either
     * side would assign values to the wrong fields.
     */
    protected BosAuthBean(Parcel in) {
        resource_id = in.readString();
        object_name = in.readString();
        credential_info = in.readParcelable(BosAuthToken.class.getClassLoader());
        bucket_info = in.readParcelable(BucketInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // credential_info is printed under the label token. BosAuthToken does not override
        // toString, so only its default Object form appears.
        return "BosAuthBean{" +
                "resource_id='" + resource_id + '\'' +
                ", object_name='" + object_name + '\'' +
                ", token=" + credential_info +
                ", bucket_info=" + bucket_info +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resource_id);
        dest.writeString(object_name);
        // writeParcelable records the class name before the contents, so a null credential_info or
        // bucket_info reads back as null.
        dest.writeParcelable(credential_info, flags);
        dest.writeParcelable(bucket_info, flags);
    }

    /**
     * Android finds this field by name when unparcelling, which is why the compiler sees no use of
     * it.
     */
    @SuppressWarnings("unused")
    public static final Creator<BosAuthBean> CREATOR = new Creator<BosAuthBean>() {
        @Override
        public BosAuthBean createFromParcel(Parcel in) {
            return new BosAuthBean(in);
        }

        @Override
        public BosAuthBean[] newArray(int size) {
            return new BosAuthBean[size];
        }
    };


    /**
     * Six string fields of credential data, all written and read as plain strings in declaration
     * order; the parcel does not interpret the time fields.
     */
    public static class BosAuthToken implements Parcelable {
        public String tmp_ak;
        public String tmp_sk;
        public String session_token;
        public String expire_time;
        public String start_time;
        public String pre_signed_url;

        public BosAuthToken() {

        }

        /**
         * Same read order as writeToParcel: tmp_ak, tmp_sk, session_token, expire_time,
         * start_time, pre_signed_url.
         */
        protected BosAuthToken(Parcel in) {
            tmp_ak = in.readString();
            tmp_sk = in.readString();
            session_token = in.readString();
            expire_time = in.readString();
            start_time = in.readString();
            pre_signed_url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Repeats the constructor's reads so that an existing instance can be refilled from a
         * parcel written by writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            tmp_ak = in.readString();
            tmp_sk = in.readString();
            session_token = in.readString();
            expire_time = in.readString();
            start_time = in.readString();
            pre_signed_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tmp_ak);
            dest.writeString(tmp_sk);
            dest.writeString(session_token);
            dest.writeString(expire_time);
            dest.writeString(start_time);
            dest.writeString(pre_signed_url);
        }

        public static final Creator<BosAuthToken> CREATOR = new Creator<BosAuthToken>() {
            @Override
            public BosAuthToken createFromParcel(Parcel in) {
                return new BosAuthToken(in);
            }

            @Override
            public BosAuthToken[] newArray(int size) {
                return new BosAuthToken[size];
            }
        };
    }

    /**
     * Bucket description of five strings, kept under the same write-then-read order rule as the
     * credential type.
     */
    public static class BucketInfo implements Parcelable {
        public String id;
        public String name;
        public String region;
        public String os_type;
        public String bucket_url;

        public BucketInfo() {

        }

        protected BucketInfo(Parcel in) {
            id = in.readString();
            name = in.readString();
            region = in.readString();
            os_type = in.readString();
            bucket_url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with both the Parcel constructor and writeToParcel; a parcel written
         * by either side reads back correctly only in this order.
         */
        public void readFromParcel(Parcel in) {
            id = in.readString();
            name = in.readString();
            region = in.readString();
            os_type = in.readString();
            bucket_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(region);
            dest.writeString(os_type);
            dest.writeString(bucket_url);
        }

        public static final Creator<BucketInfo> CREATOR = new Creator<BucketInfo>() {
            @Override
            public BucketInfo createFromParcel(Parcel in) {
                return new BucketInfo(in);
            }

            @Override
            public BucketInfo[] newArray(int size) {
                return new BucketInfo[size];
            }
        };
    }
}
