/*
 * Carries the values the filters check plus the result they fill in; the constructor creates that
 * result so filters can set its flags directly.
 */
package ai.filter;

import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;

public class FilterRequest {
    public String homeworkId;// 可能为空
    public String tag;
    public ResourceAIAudioInfo.AIAudioSettingData audioSetting;// 音频设置
    public String text;// 文本
    public FilterResult result;

    public FilterRequest() {
        this.result = new FilterResult();
    }

    public static class FilterResult{
        public boolean hasId;
        public boolean hasText;
        public boolean hasAudio;

        public boolean isAllPassed(){
            // A chain that stops early leaves the flags of later checks at false.
            return hasId &&hasText&&hasAudio;
        }
    }
}
