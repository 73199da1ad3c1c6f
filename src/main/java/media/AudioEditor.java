/*
 * Wraps native audio operations behind one result callback. mixAudio and pcmToWav forward to
 * AudioMain and pass only the final result code from its HandleCallback to MixCallback.
 * convertToMp3 configures Mp3Converter and runs the conversion on a new thread. pcmToWav and
 * convertToMp3 report -1 at once when the source path is not a regular file. Begin and progress
 * events from AudioMain are dropped, so callers learn only the end result.
 */
package media;

import com.medialib.audioeditc.AudioMain;
import com.medialib.audioeditc.HandleCallback;
import com.medialib.audioeditc.MixParam;
import com.melsanor.componentservice.media.bean.AudioMixParamBean;
import com.melsanor.componentservice.media.bean.ConvertedParamBean;

import java.io.File;

import jaygoo.library.converter.Mp3Converter;

public class AudioEditor {

    /**
     * Single result sink shared by all three operations; what a code means depends on which
     * operation produced it.
     */
    public interface MixCallback {

        void onResult(int result);
    }

    public static void mixAudio(String srcPath,
                                String appendPath,
                                String targetPath,
                                AudioMixParamBean param,
                                final MixCallback callback) {
        MixParam mixParam = new MixParam();
        mixParam.testStr = "test!";
        // Each mix setting is copied field by field from the bean, so a new setting on
        // AudioMixParamBean reaches the native call only if it is also copied here.
        mixParam.fadeIn = param.fadeIn;
        mixParam.fadeInSec = param.fadeInSec;
        mixParam.fadeOut = param.fadeOut;
        mixParam.fadeOutSec = param.fadeOutSec;
        mixParam.loop = param.loop;
        mixParam.startSec = param.startSec;
        mixParam.volumeRate = param.volumeRate;
        AudioMain.mixAudio(srcPath, appendPath, targetPath, mixParam, new HandleCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onCallback(String message, int progress) {

            }

            @Override
            public void onEnd(int resultCode) {
                // The callback runs on whatever thread AudioMain uses for onEnd, because no thread
                // switch happens here.
                callback.onResult(resultCode);
            }

        });
    }

    public static void pcmToWav(String path,
                                String wav,
                                ConvertedParamBean param,
                                final MixCallback callback) {
        File file = new File(path);
        // isFile is false for a directory as well as for a missing path, so both give -1.
        boolean isExist = file.isFile();
        if (!isExist) {
            // PCM 文件不存在
            callback.onResult(-1);
            return;
        }
        AudioMain.pcmToWav(path, wav, param.channel, new HandleCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onCallback(String message, int progress) {

            }

            @Override
            public void onEnd(int resultCode) {
                callback.onResult(resultCode);
            }

        });
    }

    public static void convertToMp3(String srcPath,
                                    String targetPath,
                                    ConvertedParamBean params,
                                    final MixCallback callback) {
        // A null params or callback returns without any result, so the caller is never notified.
        if (params == null || callback == null) {
            return;
        }
        File file = new File(srcPath);
        boolean isExist = file.isFile();
        if (!isExist) {
            // PCM 文件不存在
            callback.onResult(-1);
            return;
        }
        Mp3Converter
                .init(params.inSampleRate,
                        params.channel,
                            params.inBitRate,
                            params.outSampleRate,
                            params.outBitRate,
                            params.quality);
        // Mp3Converter.init runs on the caller's thread, but the conversion and the callback run
        // on this new thread. A caller that touches UI must switch threads itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Mp3Converter.convertMp3(srcPath, targetPath);
                int convertBytes = (int) Mp3Converter.getConvertBytes();
                int sync = -1;
                // The reported code is 0 only when getConvertBytes returns -1; any other byte
                // count reports -1.
                if (convertBytes == -1) {
                    sync = 0;
                }
                callback.onResult(sync);
            }
        }).start();
    }

}
