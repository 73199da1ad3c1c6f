/*
 * Collects volume samples in arrival order. Gson writes them under "data", and hasData reports
 * whether any sample was added.
 */
package com.melsanor.bean.point;

import com.google.gson.annotations.SerializedName;
import com.melsanor.asr.basic.VolumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 音量原始数据
 */
public class VolumeObj {
    @SerializedName("data")
    private final List<VolumeInfo> list = new ArrayList<>();

    public void addVolumeInfo(VolumeInfo volumeInfo) {
        this.list.add(volumeInfo);
    }

    public boolean hasData() {
        return !this.list.isEmpty();
    }

    @Override
    public String toString() {
        return "VolumeObj{" +
                "list=" + list +
                '}';
    }
}
