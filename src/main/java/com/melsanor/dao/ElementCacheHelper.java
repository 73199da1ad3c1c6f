/*
 * Stores and finds local drafts of course sections and homework in the main DAO session: tiny
 * courses, videos, image-text items and homework video data. Every lookup filters by the current
 * teacher id and version type, so drafts from another account or version stay hidden. Only
 * save(Imgtxt) stamps those two fields itself; the other saves keep whatever the entity carries.
 * Saves that keep one draft per element or per parent first find the old row and reuse its id, so
 * insertOrReplace overwrites that row.
 */
package com.melsanor.dao;

import android.text.TextUtils;

import com.library.util.VersionTypeHelper;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.ElementCacheWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * 小节草稿的本地缓存（微课 7、视频 11、图文 15），按当前账号和版本区分。
 * 小节草稿以 parentId = 课程 id 保存；作业草稿以 parentId = 作业 id 保存。
 */
public class ElementCacheHelper {

    /**
     * Type codes shared with ElementDataBean.type and ElementCacheWrap.type; delete and
     * getElementCacheWrap switch on them.
     */
    private static final int TYPE_TINY = 7;
    private static final int TYPE_VIDEO = 11;
    private static final int TYPE_IMGTXT = 15;

    /**
     * Uses the main DAO session, not the user session that the ATTITUDE and USER_TEXT helpers use.
     */
    private static DaoSession session() {
        return DaoManager.INSTANCE.getDaoSession();
    }

    private static String userId() {
        return TeacherConfig.getTeacherId();
    }

    private static int versionType() {
        return VersionTypeHelper.getVersionType();
    }

    // ---------- 微课 ----------

    public static TinyCourse getTinyCourseByElementId(String elementId) {
        // A null or empty id returns null without querying.
        if (TextUtils.isEmpty(elementId)) {
            return null;
        }
        // limit(1) with no ordering: if several rows match, any one of them is returned.
        List<TinyCourse> list = session().getTinyCourseDao().queryBuilder()
                .where(TinyCourseDao.Properties.ElementId.eq(elementId),
                        TinyCourseDao.Properties.UserId.eq(userId()),
                        TinyCourseDao.Properties.VersionType.eq(versionType()))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static TinyCourse getTinyCourseByParentId(String parentId) {
        if (TextUtils.isEmpty(parentId)) {
            return null;
        }
        List<TinyCourse> list = session().getTinyCourseDao().queryBuilder()
                .where(TinyCourseDao.Properties.ParentId.eq(parentId),
                        TinyCourseDao.Properties.UserId.eq(userId()),
                        TinyCourseDao.Properties.VersionType.eq(versionType()))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 保存小节微课草稿：同一 elementId 只保留一条
     */
    public static void saveTinyElement(TinyCourse tinyCourse) {
        if (tinyCourse == null) {
            return;
        }
        // Reusing the old id makes insertOrReplace overwrite that row. With no match the id stays
        // as given, so a null id inserts a new row.
        TinyCourse old = getTinyCourseByElementId(tinyCourse.elementId);
        if (old != null) {
            tinyCourse.id = old.id;
        }
        session().getTinyCourseDao().insertOrReplace(tinyCourse);
    }

    /**
     * 保存作业微课草稿：同一作业（parentId）只保留一条
     */
    public static void saveTinyHomework(TinyCourse tinyCourse) {
        if (tinyCourse == null) {
            return;
        }
        // A null or empty parentId finds nothing, so the draft is inserted with its own id.
        TinyCourse old = getTinyCourseByParentId(tinyCourse.parentId);
        if (old != null) {
            tinyCourse.id = old.id;
        }
        session().getTinyCourseDao().insertOrReplace(tinyCourse);
    }

    public static void deleteTinyElement(String elementId) {
        TinyCourse course = getTinyCourseByElementId(elementId);
        if (course != null) {
            session().getTinyCourseDao().delete(course);
        }
    }

    public static void deleteTinyHomework(String parentId) {
        TinyCourse course = getTinyCourseByParentId(parentId);
        if (course != null) {
            session().getTinyCourseDao().delete(course);
        }
    }

    // ---------- 图文 ----------

    public static Imgtxt getImgtxtElementById(long dbId) {
        // load returns null when no row has that key.
        return session().getImgtxtDao().load(dbId);
    }

    public static void save(Imgtxt imgtxt) {
        // Stamps the current account and version so the filtered queries find this row; imgtxt
        // must not be null.
        imgtxt.userId = userId();
        imgtxt.versionType = versionType();
        session().getImgtxtDao().insertOrReplace(imgtxt);
    }

    public static void delete(Imgtxt imgtxt) {
        if (imgtxt != null && imgtxt.id != null) {
            session().getImgtxtDao().deleteByKey(imgtxt.id);
        }
    }

    // ---------- 作业视频 ----------

    /**
     * 作业视频草稿：同一作业（parentId）只保留一条
     */
    public static void save(MivoViaData data) {
        // data must not be null. Its parentId picks the existing draft to overwrite.
        MivoViaData old = getMivoViaData(data.parentId);
        if (old != null) {
            data.id = old.id;
        }
        session().getMivoViaDataDao().insertOrReplace(data);
    }

    private static MivoViaData getMivoViaData(String parentId) {
        if (TextUtils.isEmpty(parentId)) {
            return null;
        }
        List<MivoViaData> list = session().getMivoViaDataDao().queryBuilder()
                .where(MivoViaDataDao.Properties.ParentId.eq(parentId),
                        MivoViaDataDao.Properties.UserId.eq(userId()),
                        MivoViaDataDao.Properties.VersionType.eq(versionType()))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------- 按课程 / 作业 ----------

    /**
     * 课程中未上传的小节草稿（微课、视频、图文），标题、类型与本地 dbId 填入
     */
    public static List<ElementDataBean> getCacheElements(String groupId) {
        // Collects tiny drafts first, then videos, then image-text. Image-text marked as homework
        // is left out, and homework video data is not read here.
        List<ElementDataBean> result = new ArrayList<>();
        for (TinyCourse course : session().getTinyCourseDao().queryBuilder()
                .where(TinyCourseDao.Properties.ParentId.eq(groupId),
                        TinyCourseDao.Properties.UserId.eq(userId()),
                        TinyCourseDao.Properties.VersionType.eq(versionType())).list()) {
            result.add(toBean(course.id, TYPE_TINY, course.title, groupId, course.elementId));
        }
        for (VideoElement video : session().getVideoElementDao().queryBuilder()
                .where(VideoElementDao.Properties.ParentId.eq(groupId),
                        VideoElementDao.Properties.UserId.eq(userId()),
                        VideoElementDao.Properties.VersionType.eq(versionType())).list()) {
            result.add(toBean(video.id, TYPE_VIDEO, video.title, groupId, video.elementId));
        }
        for (Imgtxt imgtxt : session().getImgtxtDao().queryBuilder()
                .where(ImgtxtDao.Properties.ParentId.eq(groupId),
                        ImgtxtDao.Properties.IsHomework.eq(false),
                        ImgtxtDao.Properties.UserId.eq(userId()),
                        ImgtxtDao.Properties.VersionType.eq(versionType())).list()) {
            result.add(toBean(imgtxt.id, TYPE_IMGTXT, imgtxt.title, groupId, imgtxt.elementId));
        }
        return result;
    }

    private static ElementDataBean toBean(Long dbId, int type, String title, String parentId, String elementId) {
        ElementDataBean bean = new ElementDataBean();
        // A missing id becomes 0, which delete(ElementDataBean) treats as nothing to delete.
        bean.dbId = dbId == null ? 0 : dbId;
        bean.type = type;
        bean.title = title;
        bean.parentId = parentId;
        bean.elementId = elementId;
        return bean;
    }

    /**
     * 删除 getCacheElements 给出的草稿（按类型与 dbId）
     */
    public static void delete(ElementDataBean element) {
        // dbId 0 marks a draft without a stored row, so nothing is deleted.
        if (element == null || element.dbId == 0) {
            return;
        }
        switch (element.type) {
            case TYPE_TINY:
                session().getTinyCourseDao().deleteByKey(element.dbId);
                break;
            case TYPE_VIDEO:
                session().getVideoElementDao().deleteByKey(element.dbId);
                break;
            case TYPE_IMGTXT:
                session().getImgtxtDao().deleteByKey(element.dbId);
                break;
            // Unknown types are ignored.
            default:
                break;
        }
    }

    /**
     * 某个作业（parentId）的草稿
     */
    public static ElementCacheWrap getElementCacheWrap(int type, String parentId) {
        ElementCacheWrap wrap = new ElementCacheWrap();
        wrap.type = type;
        // Always marked as homework, with parentId being the homework id.
        wrap.isHomework = true;
        wrap.parentId = parentId;
        switch (type) {
            case TYPE_TINY:
                wrap.tinyCourse = getTinyCourseByParentId(parentId);
                break;
            case TYPE_VIDEO:
                // Video homework drafts come from MivoViaData, so wrap.videoElement stays null
                // here.
                wrap.mivoViaData = getMivoViaData(parentId);
                break;
            case TYPE_IMGTXT:
                // Only image-text rows with IsHomework true match, so section drafts under the
                // same parentId are ignored.
                List<Imgtxt> list = session().getImgtxtDao().queryBuilder()
                        .where(ImgtxtDao.Properties.ParentId.eq(parentId),
                                ImgtxtDao.Properties.IsHomework.eq(true),
                                ImgtxtDao.Properties.UserId.eq(userId()),
                                ImgtxtDao.Properties.VersionType.eq(versionType()))
                        .limit(1).list();
                wrap.imgtxt = list.isEmpty() ? null : list.get(0);
                break;
            // Any other type returns a wrap with no draft set.
            default:
                break;
        }
        return wrap;
    }

    /**
     * Deletes every draft the wrap holds. Image-text goes through delete(Imgtxt), which skips a
     * draft without an id.
     */
    public static void delete(ElementCacheWrap wrap) {
        if (wrap == null) {
            return;
        }
        if (wrap.tinyCourse != null) {
            session().getTinyCourseDao().delete(wrap.tinyCourse);
        }
        if (wrap.mivoViaData != null) {
            session().getMivoViaDataDao().delete(wrap.mivoViaData);
        }
        if (wrap.videoElement != null) {
            session().getVideoElementDao().delete(wrap.videoElement);
        }
        if (wrap.imgtxt != null) {
            delete(wrap.imgtxt);
        }
    }
}
