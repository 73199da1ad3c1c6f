/*
 * Describes up to three watermarks (a general one, a full-site one and a full-site dark one), each
 * made of text plus a style of string values. Gson fills the fields; the two full-site watermarks
 * come from the keys fullsite_watermark and fullsite_dark_watermark. Each class also implements
 * Parcelable so the configuration can pass through Android Parcels. A Parcel is read back by
 * position, so each writeToParcel and its matching reader must handle the fields in the same
 * order.
 */
package com.melsanor.business.dynamic.config.config.watermark;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Describe: [水印配置]
 */
public class WaterMarkConfig implements Parcelable {

    /**
     * Written to and read from a Parcel together with the two full-site watermarks.
     */
    public WaterMark watermark;

    @SerializedName("fullsite_watermark")
    public WaterMark fullSiteWatermark;

    @SerializedName("fullsite_dark_watermark")
    public WaterMark fullSiteDarkWatermark;

    /**
     * Read order must match writeToParcel; all three watermarks are carried across.
     */
    protected WaterMarkConfig(Parcel in) {
        watermark = in.readParcelable(WaterMark.class.getClassLoader());
        fullSiteWatermark = in.readParcelable(WaterMark.class.getClassLoader());
        fullSiteDarkWatermark = in.readParcelable(WaterMark.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name with each value so readParcelable can rebuild it,
        // and a null watermark is written and read back as null.
        dest.writeParcelable(watermark, flags);
        dest.writeParcelable(fullSiteWatermark, flags);
        dest.writeParcelable(fullSiteDarkWatermark, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, so renaming
     * or removing it breaks unparceling.
     */
    public static final Creator<WaterMarkConfig> CREATOR = new Creator<WaterMarkConfig>() {
        @Override
        public WaterMarkConfig createFromParcel(Parcel in) {
            return new WaterMarkConfig(in);
        }

        @Override
        public WaterMarkConfig[] newArray(int size) {
            return new WaterMarkConfig[size];
        }
    };

    /**
     * Pairs text with its style; the provider's has* checks treat a watermark that lacks either
     * one as absent.
     */
    public static class WaterMark implements Parcelable {
        public String text;
        public WaterMarkStyle style;

        /**
         * Reads text first, then style, in the order writeToParcel uses.
         */
        protected WaterMark(Parcel in) {
            text = in.readString();
            style = in.readParcelable(WaterMarkStyle.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeParcelable(style, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WaterMark> CREATOR = new Creator<WaterMark>() {
            @Override
            public WaterMark createFromParcel(Parcel in) {
                return new WaterMark(in);
            }

            @Override
            public WaterMark[] newArray(int size) {
                return new WaterMark[size];
            }
        };
    }

    /**
     * Every style value is a string, even numeric ones such as size and rotate;
     * WaterMarkConfigProvider parses them and writes them back.
     */
    public static class WaterMarkStyle implements Parcelable {
        /**
         * Values meant for row_layout; nothing in this class checks row_layout against them.
         */
        public static final String ROW_LAYOUT_PARALELL = "parallel"; // 水印平行
        public static final String ROW_LAYOUT_MALPOSITION = "malposition"; // 水印错位
        public String trasparency = "0.2"; // 透明度，0~1
        public String color = "ffffff"; // 颜色
        public String size = "16"; // 大小
        public String rotate = "30"; // 旋转角度
        public String font; // 字体
        public String offsetX; // 内容与内容之间的间隔
        public String offsetY; // 行与行之间的间隔
        public String row_layout; // 水印布局 水印平行(parallel)、水印错位(malposition)
        public String mal_offset; // 水印错位偏移水印文字宽度倍数

        /**
         * Gson uses this public no-arg constructor, so the field defaults stay in place and a JSON
         * style that omits trasparency, color, size or rotate keeps those values.
         */
        public WaterMarkStyle() {
        }

        /**
         * Reads nine strings in the order writeToParcel writes them; any mismatch would shift
         * every later field.
         */
        protected WaterMarkStyle(Parcel in) {
            trasparency = in.readString();
            color = in.readString();
            size = in.readString();
            rotate = in.readString();
            font = in.readString();
            offsetX = in.readString();
            offsetY = in.readString();
            row_layout = in.readString();
            mal_offset = in.readString();
        }

        public static final Creator<WaterMarkStyle> CREATOR = new Creator<WaterMarkStyle>() {
            @Override
            public WaterMarkStyle createFromParcel(Parcel in) {
                return new WaterMarkStyle(in);
            }

            @Override
            public WaterMarkStyle[] newArray(int size) {
                return new WaterMarkStyle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills an existing instance using the same read order as the Parcel constructor, so it
         * must follow any change to writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            trasparency = source.readString();
            color = source.readString();
            size = source.readString();
            rotate = source.readString();
            font = source.readString();
            offsetX = source.readString();
            offsetY = source.readString();
            row_layout = source.readString();
            mal_offset = source.readString();
        }

        /**
         * Writes the nine strings in the order both readers expect; a new field must go in the
         * same position in all three methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(trasparency);
            dest.writeString(color);
            dest.writeString(size);
            dest.writeString(rotate);
            dest.writeString(font);
            dest.writeString(offsetX);
            dest.writeString(offsetY);
            dest.writeString(row_layout);
            dest.writeString(mal_offset);
        }
    }
}
