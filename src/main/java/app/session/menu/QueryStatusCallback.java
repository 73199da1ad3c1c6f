/*
 * One round of the video-status poll for the menu's conversion flow. A reply with status "in_use"
 * and a non-empty URL copies the file name, resource id, type and URL into
 * elementData.weike2video, creating it if needed, and then starts the download through
 * menu.saveVideo. Any other reply, including unparsable JSON, schedules menu.pollVideoStatus again
 * after 3000 ms. That method stops the loop once the progress dialog is no longer showing.
 */
package app.session.menu;

import android.text.TextUtils;

import com.library.util.OS;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.model.Weike2Video;

import org.json.JSONObject;

import app.net.JsonResponseCallback;

/**
 * 轮询视频状态
 */
class QueryStatusCallback extends JsonResponseCallback {

    final SessionPopupMenu menu;

    QueryStatusCallback(SessionPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }


    /**
     * Empty, so a failed status request schedules no retry and the poll ends here.
     */
    @Override
    public void sendFailure(boolean success, String code, String msg, String type) {
    }


    @Override
    public void sendSuccess(boolean success, String code, String body) {
        boolean hasVideo = false;
        try {
            JSONObject json = new JSONObject(body);
            String status = json.optString("status");
            // Only "in_use" with a URL counts as ready; "transcoding" or an empty URL falls
            // through to the retry below.
            if ("in_use".equals(status)) {
                String weike2VideoUrl = json.optString("weike2video_url");
                if (!TextUtils.isEmpty(weike2VideoUrl)) {
                    hasVideo = true;
                    String fileName = json.optString("file_name");
                    String resourceId = json.optString("resource_id");
                    int resourceType = json.optInt("resource_type");
                    ElementDataBean elementData = menu.elementData;
                    if (elementData != null) {
                        Weike2Video weike2Video = elementData.weike2video;
                        if (weike2Video == null) {
                            weike2Video = new Weike2Video();
                            elementData.weike2video = weike2Video;
                        }
                        weike2Video.weike2video_status = "in_use";
                        weike2Video.weike2video_url = weike2VideoUrl;
                        weike2Video.file_name = fileName;
                        weike2Video.resource_id = resourceId;
                        weike2Video.resource_type = resourceType;
                    }
                    menu.saveVideo(fileName, resourceType, resourceId, weike2VideoUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hasVideo is still false if parsing threw, so a bad body is retried rather than ending
        // the poll.
        if (!hasVideo) {
            OS.delayRun(() -> menu.pollVideoStatus(), 3000L);
        }
    }
}
