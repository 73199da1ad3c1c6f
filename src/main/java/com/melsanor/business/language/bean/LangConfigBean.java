/*
 * Models a language configuration. It holds a version string and a list of module configs, each
 * with an id, a name, a Flutter flag and an optional list of operations. Each operation names a
 * method and carries lists of paths and languages. The Gson annotation maps the is_flutter key,
 * and the other keys must match the field names. Every type writes its fields to a Parcel in one
 * order and reads them back in that same order, in both its Parcel constructor and readFromParcel,
 * so all three must be changed together.
 */
package com.melsanor.business.language.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 国际化配置文件实体类
 *
 */
public class LangConfigBean implements Parcelable {

    public static class LangModuleConfig implements Parcelable {

        /**
         * 模块 id
         */
        public String id;

        /**
         * 模块名称
         */
        public String name;

        /**
         * Maps the JSON key is_flutter to this field. Without the annotation, Gson would look for
         * a key named isFlutter.
         */
        @SerializedName("is_flutter")
        public boolean isFlutter;

        /**
         * 配置信息 , @nullable
         */
        public List<LangModuleOperate> operate;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // The boolean is stored as one byte, 1 or 0. On reading, any nonzero byte counts as
            // true.
            dest.writeByte(this.isFlutter ? (byte) 1 : (byte) 0);
            // A null operate list is written as a marker and comes back as null, which matches its
            // nullable note.
            dest.writeTypedList(this.operate);
        }

        /**
         * Refills an existing instance with the same reads, in the same order, as the Parcel
         * constructor.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.name = source.readString();
            this.isFlutter = source.readByte() != 0;
            this.operate = source.createTypedArrayList(LangModuleOperate.CREATOR);
        }

        /**
         * The public no-argument constructor lets instances be built without a Parcel, for example
         * by Gson.
         */
        public LangModuleConfig() {
        }

        protected LangModuleConfig(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.isFlutter = in.readByte() != 0;
            this.operate = in.createTypedArrayList(LangModuleOperate.CREATOR);
        }

        public static final Creator<LangModuleConfig> CREATOR = new Creator<LangModuleConfig>() {
            @Override
            public LangModuleConfig createFromParcel(Parcel source) {
                return new LangModuleConfig(source);
            }

            @Override
            public LangModuleConfig[] newArray(int size) {
                return new LangModuleConfig[size];
            }
        };
    }

    public static class LangModuleOperate implements Parcelable {

        /**
         * Arguments of one operation: the paths and languages it applies to.
         */
        public static class LangModuleOperateArgs implements Parcelable {

            public List<String> paths;

            public List<String> langs;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeStringList pairs with createStringArrayList, and a null list comes back as
                // null.
                dest.writeStringList(this.paths);
                dest.writeStringList(this.langs);
            }

            public void readFromParcel(Parcel source) {
                this.paths = source.createStringArrayList();
                this.langs = source.createStringArrayList();
            }

            public LangModuleOperateArgs() {
            }

            protected LangModuleOperateArgs(Parcel in) {
                this.paths = in.createStringArrayList();
                this.langs = in.createStringArrayList();
            }

            public static final Creator<LangModuleOperateArgs> CREATOR = new Creator<LangModuleOperateArgs>() {
                @Override
                public LangModuleOperateArgs createFromParcel(Parcel source) {
                    return new LangModuleOperateArgs(source);
                }

                @Override
                public LangModuleOperateArgs[] newArray(int size) {
                    return new LangModuleOperateArgs[size];
                }
            };
        }

        /**
         * 配置文件操作方式, 有 add / replace / replace_all
         */
        public String method;

        /**
         * Written as a nested Parcelable, so it may be null.
         */
        public LangModuleOperateArgs args;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.method);
            // writeParcelable records the class name before the data. Reading back needs a class
            // loader that can load LangModuleOperateArgs to find its CREATOR, and a null args
            // comes back as null.
            dest.writeParcelable(this.args, flags);
        }

        public void readFromParcel(Parcel source) {
            this.method = source.readString();
            this.args = source.readParcelable(LangModuleOperateArgs.class.getClassLoader());
        }

        public LangModuleOperate() {
        }

        protected LangModuleOperate(Parcel in) {
            this.method = in.readString();
            this.args = in.readParcelable(LangModuleOperateArgs.class.getClassLoader());
        }

        public static final Creator<LangModuleOperate> CREATOR = new Creator<LangModuleOperate>() {
            @Override
            public LangModuleOperate createFromParcel(Parcel source) {
                return new LangModuleOperate(source);
            }

            @Override
            public LangModuleOperate[] newArray(int size) {
                return new LangModuleOperate[size];
            }
        };
    }

    /**
     * 国际化配置文件版本
     */
    public String base;

    /**
     * 模块配置列表
     */
    public List<LangModuleConfig> widgets;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.base);
        // Order is base first, then widgets. readFromParcel and the Parcel constructor both follow
        // it.
        dest.writeTypedList(this.widgets);
    }

    public void readFromParcel(Parcel source) {
        this.base = source.readString();
        this.widgets = source.createTypedArrayList(LangModuleConfig.CREATOR);
    }

    public LangConfigBean() {
    }

    protected LangConfigBean(Parcel in) {
        this.base = in.readString();
        this.widgets = in.createTypedArrayList(LangModuleConfig.CREATOR);
    }

    /**
     * Used directly and also by the typed-list reads in the outer beans to rebuild each level.
     */
    public static final Creator<LangConfigBean> CREATOR = new Creator<LangConfigBean>() {
        @Override
        public LangConfigBean createFromParcel(Parcel source) {
            return new LangConfigBean(source);
        }

        @Override
        public LangConfigBean[] newArray(int size) {
            return new LangConfigBean[size];
        }
    };
}
