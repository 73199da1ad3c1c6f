/*
 * Declares four callbacks an implementer supplies: saving a TinyBgmBean, mapping a photo address
 * to a real one capped at a maximum width, opening a photo preview at an index, and opening an
 * audio edit screen.
 */
package com.melsanor.business.common.flutter.bean.callback;

import android.app.Activity;
import android.content.Context;

import com.melsanor.business.common.flutter.bean.tiny.TinyBgmBean;

import java.util.ArrayList;

public interface TinyPlayerCallback {

    //回调实现 保存音频编辑数据
    void saveMicroCourse(TinyBgmBean tinyBgmBean);

    //回调实现获取真实的图片地址
    String getRealNetUrl(String photoUrl, int maxRealWidth);

    //回调实现 跳转图片预览界面
    void goPhotoBrowseActivity(Context context, ArrayList<String> photoUrlList, int index);

    //回调实现 跳转到音频微课编辑界面
    void goSessionCreateAudioPhotoEditActivity(Activity activity);
}
