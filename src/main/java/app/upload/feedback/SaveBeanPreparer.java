/*
 * Runs on a background thread started by save() and turns the edit bean into a save bean. It
 * writes the text and segment data to files, and when the bean has no spare audio path it merges
 * the recorded audio pieces into one file. It then prepares a MediaPlayer for that audio, and
 * AudioDurationCallback carries the result on.
 */
package app.upload.feedback;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.library.util.FileBaseHandlerHelper;
import com.melsanor.bean.ImgtxtFeedbackEditSaveBean;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditBean;
import com.melsanor.util.ActivityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.callbacks.ValueCallback2;
import flutter.bridge.TinyFileStore;

class SaveBeanPreparer implements Runnable {

    final ImgtxtFeedbackEditBean editBean;
    /**
     * Photo list passed in by save(); DurationApplyTask uses its size to reset the progress slots.
     */
    final List photos;
    final ImgtxtFeedbackSaver saver;

    SaveBeanPreparer(ImgtxtFeedbackSaver project, ImgtxtFeedbackEditBean saveBean, List list) {
        this.saver = project;
        this.editBean = saveBean;
        this.photos = list;
    }

    @Override
    public void run() {
        ImgtxtFeedbackEditSaveBean tempSaveBean = ImgtxtFeedbackEditSaveBean.valueOf(this.editBean);
        tempSaveBean.textPath = TinyFileStore.saveTextData(saver.activity, saver.bizId, this.editBean.tinyTextMap);
        tempSaveBean.segmentPath = TinyFileStore.saveSegmentData(saver.activity, saver.bizId, this.editBean.tinySegmentMap);

        if (TextUtils.isEmpty(tempSaveBean.spareAudioPath)) {
            List<String> list = new ArrayList<>();
            // Drops the first eight characters of the audio path to get the directory; file paths
            // below are built as dirPath + name, so the directory string must end with a
            // separator.
            String dirPath = this.editBean.audio.path.substring(8);
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                String[] children = dir.list();
                if (children != null) {
                    List<String> fileName = Arrays.asList(children);
                    // Pieces are merged in the order set by the number between the first and last
                    // underscore of each name.
                    Collections.sort(fileName, new AudioFileOrderComparator(this));
                    for (String name : fileName) {
                        if (!name.endsWith(".mp3")) {
                            continue;
                        }
                        String filePath = dirPath + name;
                        File file = new File(filePath);
                        if (!file.exists() || !file.isFile()) {
                            continue;
                        }
                        list.add(filePath);
                    }
                }
            }

            String mergePath = TinyFileStore.getRecordPath(saver.activity, saver.bizId, true);
            if (!TextUtils.isEmpty(mergePath)) {
                File mergeFile = new File(mergePath);
                // Any old merged file is removed first, so the listed pieces go into a fresh file.
                if (mergeFile.exists()) {
                    mergeFile.delete();
                }
            }

            FileBaseHandlerHelper.merge(list, mergePath);
            tempSaveBean.spareAudioPath = mergePath;
        }

        ValueCallback2<MediaPlayer> callback = new AudioDurationCallback(this, tempSaveBean);
        ActivityUtil.prepareMediaPlayer(tempSaveBean.spareAudioPath, callback);
    }
}
