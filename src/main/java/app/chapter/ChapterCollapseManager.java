/*
 * Keeps one process-wide list of chapter collapse states loaded from ChapterCollapseStore, hands
 * out the collapsed chapter ids, lets callers change single entries and writes the list back. The
 * list is filled only by loadCollapsedIds, so updateChapterCollapse and saveCollapseState have no
 * effect until a load has found a config with a non-null list. The expected order is load, then
 * update, then save.
 */
package app.chapter;

import com.melsanor.bean.Chapter;
import com.melsanor.bean.config.course.ChapterCollapseConfig;
import com.melsanor.bean.config.course.ChapterCollapseStatus;

import java.util.ArrayList;

import preferences.ChapterCollapseStore;

/**
 *
 * 保存章节折叠状态
 */
public class ChapterCollapseManager {
    private static final class  Holder {
        static final ChapterCollapseManager instance = new ChapterCollapseManager();
    }
    /**
     * After a load this is the same list object as the stored config's list, so edits here change
     * it in place until saveCollapseState writes it back.
     */
    private ArrayList<ChapterCollapseStatus> collapseStatuses;
    public static ChapterCollapseManager getInstance(){
       return Holder.instance;
    }

    private ChapterCollapseManager(){

    }

    /**
     *  获取折叠的章节 ids
     *  @param resetCollapse 是否重置折叠状态
     */
    public ArrayList<String> getCollapsedIds(boolean resetCollapse){
        // A reset returns a fresh empty list without reading the store, so the cached statuses
        // stay as they were, and stay null if nothing was ever loaded.
        if(resetCollapse){
            return emptyIds();
        }
        return loadCollapsedIds();
    }

    public ArrayList<String> emptyIds(){
        return new ArrayList<String>();
    }

    public ArrayList<String> loadCollapsedIds(){
        ArrayList<String> collapsedIds = new ArrayList<String>();
        ChapterCollapseStore store = ChapterCollapseStore.getInstance();
        ChapterCollapseConfig config = store.getConfig();
        if(config != null) {
            collapseStatuses = config.list;
            if (collapseStatuses != null) {
                for (ChapterCollapseStatus status : collapseStatuses) {
                    if (status.isCollapse) {
                        collapsedIds.add(status.chapterId);
                    }
                }
            }
        }
        return collapsedIds;
    }

    /**
     * 保存折叠状态
     */
    public boolean saveCollapseState(){
        ChapterCollapseStore store = ChapterCollapseStore.getInstance();
        ChapterCollapseConfig config = store.getConfig();
        if(config == null){
            return false;
        }
        if(collapseStatuses == null){
            return false;
        }
        // Puts the cached list into the freshly read config, so the save carries every update made
        // since the last load.
        config.list = collapseStatuses;
        store.saveConfig(config);
        return true;
    }

    public void updateChapterCollapse(Chapter chapter){
        if(collapseStatuses == null){return;}
        for(ChapterCollapseStatus status: collapseStatuses){
            if(status.chapterId.equals(chapter.chapterId)){
                status.isCollapse = chapter.isCollapsed;
                return;
            }
        }
        ChapterCollapseStatus status = new ChapterCollapseStatus();
        status.isCollapse = chapter.isCollapsed;
        status.chapterId = chapter.chapterId;
        collapseStatuses.add(status);
    }


}
