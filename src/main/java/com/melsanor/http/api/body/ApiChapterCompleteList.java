/*
 * Asks for the completion status of a set of chapters in a group and writes each status straight
 * into the Chapter objects passed to the constructor. The list is held by reference, so after
 * setResult the caller sees the updates in its own list.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.Chapter;
import com.melsanor.bean.GroupElement;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ApiChapterCompleteList implements ApiBody {

    public List<Chapter> chapters;
    public ArrayList<GroupElement> elements = new ArrayList<>();

    public String groupId;

    public ApiChapterCompleteList(String groupId, List<Chapter> chapters) {
        super();
        this.groupId = groupId;
        this.chapters = chapters;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/chapter/completion-status", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        if (chapters != null) {
            // Ids are joined with commas and no trailing separator: chapters with ids 7 and 9 give
            // "7,9". An empty list sends an empty chapter_ids, while a null list leaves the key
            // out.
            StringBuilder chapterIds = new StringBuilder();
            for (int i = 0; i < chapters.size(); i++) {
                if (i != 0) {
                    chapterIds.append(",");
                }
                Chapter chapter = chapters.get(i);
                chapterIds.append(chapter.chapterId);
            }
            map.put("chapter_ids", chapterIds.toString());
        }
        map.put("group_id", groupId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        if (chapters != null) {
            try {
                JSONObject json = new JSONObject(result);
                // The response is an object keyed by chapter id. A chapter whose key is absent
                // keeps its current completionStatus, and an entry without completion_status sets
                // it to 0.
                for (Chapter chapter : chapters) {
                    JSONObject temp = json.optJSONObject(chapter.chapterId);
                    if (temp != null) {
                        int completionStatus = temp.optInt("completion_status");
                        chapter.completionStatus = completionStatus;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
