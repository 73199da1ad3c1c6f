/*
 * Keeps training records in a local greenDAO database through one shared DaoSession, with every
 * query scoped to the current version type and teacher id. getInstance must be called first
 * because it opens the session; until then queries return null and saves or deletes do nothing.
 * Saving looks up an existing row by cache id so that it overwrites that row. queryPlayable builds
 * on the template-and-mode query and keeps records with a remote URL or an existing local video
 * file.
 */
package app.evbeto;

import android.content.Context;
import android.text.TextUtils;

import app.service.ServiceHelper;
import com.library.util.VersionTypeHelper;
import com.melsanor.business.gsa.gsadao.DaoMaster;
import com.melsanor.business.gsa.gsadao.DaoSession;
import com.melsanor.business.gsa.gsadao.GsaTrainData;
import com.melsanor.business.gsa.gsadao.GsaTrainDataDao;
import db.gsa.GsaDbOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GsaTrainCache {
    /**
     * volatile so that a session set under getInstance's lock is visible to instance methods
     * running on other threads.
     */
    private volatile static DaoSession session;

    private static GsaTrainCache instance;

    private GsaTrainCache() {
    }

    public static synchronized GsaTrainCache getInstance(Context context) {
        if (session == null) {
            initSession(context);
        }
        // Every call returns the same wrapper, so its synchronized methods share one lock.
        if (instance == null) {
            instance = new GsaTrainCache();
        }
        return instance;
    }

    /**
     * Opens a writable database through the helper; the resulting session is kept in the static
     * field and is never reset here.
     */
    private static void initSession(Context context) {
        GsaDbOpenHelper helper = new GsaDbOpenHelper(context);
        DaoMaster master = new DaoMaster(helper.getWritableDb());
        session = master.newSession();
    }

    public synchronized void deleteByCacheId(String cacheId) {
        if (TextUtils.isEmpty(cacheId)) {
            return;
        }
        // The lookup applies the version and user filters, so only a record belonging to the
        // current teacher and version can be deleted.
        GsaTrainData record = queryByCacheId(cacheId);
        if (record == null || session == null) {
            return;
        }
        GsaTrainDataDao dao = session.getGsaTrainDataDao();
        try {
            dao.delete(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized GsaTrainData queryByCacheId(String cacheId) {
        if (session == null || TextUtils.isEmpty(cacheId)) {
            return null;
        }

        GsaTrainDataDao dao = session.getGsaTrainDataDao();
        GsaTrainData data = null;
        try {
            // unique() fails when more than one row matches; the exception is caught and logged,
            // so the result is null, the same as when nothing matches.
            data = dao.queryBuilder()
                    .where(
                            GsaTrainDataDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()),
                            GsaTrainDataDao.Properties.UserId.eq(ServiceHelper.getTeacherId()),
                            GsaTrainDataDao.Properties.Cache_id.eq(cacheId))
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public List<GsaTrainData> queryByTemplateId(String templateId) {
        if (session == null || TextUtils.isEmpty(templateId)) {
            // Returns null for a missing session or an empty id, and also when the query throws,
            // so callers must handle null as well as an empty list.
            return null;
        }
        GsaTrainDataDao dao = session.getGsaTrainDataDao();
        List<GsaTrainData> list = null;
        try {
            list = dao.queryBuilder()
                    .where(
                            GsaTrainDataDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()),
                            GsaTrainDataDao.Properties.UserId.eq(ServiceHelper.getTeacherId()),
                            GsaTrainDataDao.Properties.Template_id.eq(templateId)
                    ).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<GsaTrainData> queryByTemplateAndMode(String templateId, String trainingMode) {
        if (session == null || TextUtils.isEmpty(templateId)) {
            return null;
        }
        GsaTrainDataDao dao = session.getGsaTrainDataDao();
        List<GsaTrainData> list = null;
        try {
            // Adds the training mode to the template, version and user conditions.
            list = dao.queryBuilder()
                    .where(
                            GsaTrainDataDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()),
                            GsaTrainDataDao.Properties.UserId.eq(ServiceHelper.getTeacherId()),
                            GsaTrainDataDao.Properties.Template_id.eq(templateId),
                            GsaTrainDataDao.Properties.Training_mode.eq(trainingMode)
                    )
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public synchronized List<GsaTrainData> queryPlayable(String templateId, String trainingMode) {
        List<GsaTrainData> dataList = queryByTemplateAndMode(templateId, trainingMode);
        // A record is kept if it has a remote videoUrl, or else a local path whose file still
        // exists. For example, from rows with a URL, with a missing local file and with an
        // existing local file, the first and third are returned.
        if (dataList != null && !dataList.isEmpty()) {
            List<GsaTrainData> temp = new ArrayList<>();
            for (GsaTrainData data : dataList) {
                if (!TextUtils.isEmpty(data.videoUrl)) {
                    temp.add(data);
                    continue;
                }
                if (TextUtils.isEmpty(data.videoLocalPath)) {
                    continue;
                }
                File localFile = new File(data.videoLocalPath);
                if (localFile.exists()) {
                    temp.add(data);
                }
            }
            return temp;
        } else {
            // 模式为空或为 1 时，按模板 id 查询
            if (TextUtils.isEmpty(trainingMode)) {
                return queryByTemplateId(templateId);
            }
            // A non-numeric mode makes parseInt throw NumberFormatException to the caller. Any
            // other number returns the empty or null result unchanged. The template-only fallback
            // list is not filtered for playability.
            if (Integer.parseInt(trainingMode) == 1) {
                return queryByTemplateId(templateId);
            }
            return dataList;
        }
    }

    public synchronized void saveTrainData(GsaTrainData data) {
        if (data == null) {
            return;
        }
        String cacheId = data.cache_id;
        // 注意：这里需要覆盖相同缓存id的数据
        if (!TextUtils.isEmpty(cacheId)) {
            // When a row with the same cache id exists for this teacher and version, its id is
            // copied so that insertOrReplace overwrites that row instead of adding one; e.g. an
            // existing row with id 5 makes this data replace row 5.
            GsaTrainData temp = queryByCacheId(cacheId);
            if (temp != null) {
                data.id = temp.id;
            }
        }
        if (session == null) {
            return;
        }
        GsaTrainDataDao dao = session.getGsaTrainDataDao();
        try {
            long id = dao.insertOrReplace(data);
            // The returned row id is written back so that the caller's object matches its stored
            // row.
            data.id = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
