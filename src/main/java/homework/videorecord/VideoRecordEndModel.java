/*
 * Model contract for the screen shown after a homework video is recorded. It exposes the launch
 * values (element id, video path, cached binary output path, AI and voice-check flags, AI label,
 * limit holder) and prepareAsync, an Observable that does the background preparation and completes
 * when finished. In the implementation shown, the cover paths are filled during that preparation.
 */
package homework.videorecord;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.support.framework.Destroyable;

import java.util.ArrayList;

import app.homework.limit.LimitParameterHolder;
import io.reactivex.rxjava3.core.Observable;

public interface VideoRecordEndModel extends Destroyable {

    boolean isVoiceCheckEnabled();

    boolean isAiEnabled();

    String getAiLabel();

    String getCachedBinOutputPath();

    Observable<Object> prepareAsync(@NonNull Context context, @NonNull String title);

    @NonNull
    ArrayList<String> getCoverPaths();

    @NonNull
    String getElementId();

    @Nullable
    ElementDataBean getElement();

    @NonNull
    String getVideoPath();

    String getAiScoreJson();

    boolean isAiSupported();

    LimitParameterHolder getAiChecker();

    HomeworkAiScore getAiScore();
}
