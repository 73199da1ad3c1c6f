/*
 * Supplies group cover choices as titled banner and illustration groups, cached in a local
 * database row per version type and cover type. Both loaders hand any cached groups to the
 * callback at once and stop if the cache is under a day old. Otherwise they fetch from the server,
 * call the callback only when nothing was cached, and write the new list into the cached row.
 * Cover type 1 and the other types use separate rows and different server APIs. loadCoverUrl uses
 * the same loaders to pick one random cover URL.
 */
package app.groupcover;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api2.GroupBannerApi;
import app.callbacks.ValueCallback2;

import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.business.common.course.ImageCoverParam;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.GroupColorList;
import com.melsanor.dao.GroupColorUrl;
import com.melsanor.dao.GroupCover;
import com.melsanor.dao.GroupCoverDao;

import cover.SessionGroup;
import cover.SessionOption;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import group.GroupApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.net.ApiClient;
import app.net.JsonResponseCallback;
import app.net.NetworkRxHelper;
import app.net.RetrofitHelper;

import app.product.PlaceholderUtil;

import app.resource.LanguageResources;

/**
 * 获取分组封面配置<br>
 */
public class GroupCoverHelper {

    /**
     * 按封面类型获取横幅和插画封面列表<br>
     *
     * @param coverType 1 或 0，对应不同的封面缓存<br>
     */
    public static void loadGroupCovers(int coverType, final ValueCallback2<List<SessionGroup>> callback) {
        // Only 1 selects the type 1 cache; any other value, not just 0, takes the type 0 path.
        if (coverType == 1) {
            loadCoversFromServer(callback);
        } else {
            loadCoversFromLocal(callback);
        }
    }

    /**
     * Turns either the banner or the illustration list into a SessionGroup with a localized title
     * and one option per cover (id, url, thumb). Returns null when the list is missing or empty,
     * so callers can drop the group.
     */
    private static SessionGroup buildBannerGroup(boolean isBanner, GroupColorList coverList) {
        List<GroupColorUrl> list = isBanner ? coverList.banner : coverList.illustration;
        // If the field is null the getter is tried; an exception from it is only printed and
        // leaves the list null.
        if (list == null) {
            try {
                list = isBanner ? coverList.getBanner() : coverList.getIllustration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        SessionGroup group = new SessionGroup();
        int res = isBanner ? R.string.group_cover_umu_banner : R.string.group_cover_umu_illustration;
        // The title comes from a string resource, with the app name placeholder filled in.
        String title = PlaceholderUtil.replaceAppName(XApplication.getInstance(), LanguageResources.getString(res));
        group.setTitle(title);
        List<SessionOption> coverOptions = new ArrayList<>();
        for (GroupColorUrl colorUrl : list) {
            SessionOption option = new SessionOption();
            option.setId(colorUrl.id);
            option.setUrl(colorUrl.url);
            option.setThumb(colorUrl.thumb);
            coverOptions.add(option);
        }
        group.setOptions(coverOptions);
        return group;
    }

    /**
     * 按封面类型获取横幅和插画封面列表<br>
     *
     * @param coverType 1 或 0，对应不同的封面缓存<br>
     */
    public static void loadGroupCoversNonNull(int coverType, @NonNull final ValueCallback2<List<SessionGroup>> callback) {
        // Same dispatch as loadGroupCovers: 1 uses the type 1 cache, and any other value uses the
        // type 0 one.
        if (coverType == 1) {
            loadCoversFromServer(callback);
        } else {
            loadCoversFromLocal(callback);
        }
    }

    /**
     * Builds up to two groups, banner first and then illustration, skipping either one when it is
     * empty. Returns null for a null cover or cover list, and an empty list when both groups are
     * empty, so callers must check for both.
     */
    private static List<SessionGroup> buildColorGroups(GroupCover cover) {
        if (cover == null) {
            return null;
        }
        GroupColorList coverList = cover.list;
        if (coverList == null) {
            try {
                coverList = cover.getList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (coverList == null) {
            return null;
        }
        List<SessionGroup> list = new ArrayList<>();
        SessionGroup banner = buildBannerGroup(true, coverList);
        if (banner != null) {
            list.add(banner);
        }
        SessionGroup illustration = buildBannerGroup(false, coverList);
        if (illustration != null) {
            list.add(illustration);
        }
        return list;
    }

    /**
     * Draws the random number before loading, then passes on the URL picked from whichever groups
     * the loader delivers; the callback gets null when no cover is available.
     */
    public static void loadCoverUrl(int coverType, @NonNull final ValueCallback2<String> callback) {
        final float random = new Random().nextFloat();
        if (coverType == 1) {
            loadCoversFromServer(sessionGroups -> callback.callback(pickRandomUrl(random, sessionGroups)));
        } else {
            loadCoversFromLocal(sessionGroups -> callback.callback(pickRandomUrl(random, sessionGroups)));
        }
    }

    /**
     * 从服务器读取封面，然后写入本地缓存<br>
     * 1：从服务器读取，然后单独存储；<br>
     */
    private static void loadCoversFromServer(final ValueCallback2<List<SessionGroup>> callback) {
        // Looks up the cached row for the current version type and cover type 1; unique expects at
        // most one such row.
        final GroupCoverDao groupCoverDao = DaoManager.INSTANCE.getDaoSession().getGroupCoverDao();
        GroupCover localCover = groupCoverDao.queryBuilder()
                .where(GroupCoverDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()))
                .where(GroupCoverDao.Properties.CoverType.eq(1))
                .unique();
        final List<SessionGroup> localGroup = buildColorGroups(localCover);
        final boolean localAvailable = localGroup != null && !localGroup.isEmpty();
        // Cached groups reach the callback before any refresh, so the caller has the cached list
        // even if the network request later fails.
        if (localAvailable && callback != null) {
            callback.callback(localGroup);
        }

        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int.
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // A row updated 3 hours ago passes the check and returns here. A row updated 25 hours ago
        // falls through to a refresh while the caller already holds the old groups.
        if (localAvailable && (System.currentTimeMillis() - NumberUtil.parseLong(localCover.updateTime) < oneDayMillis)) {
            return;
        }

        ApiClient instance = ApiClient.getInstance(HostUtil.HOST_TAPP);
        NetworkRxHelper.applyDefaultSchedulers(instance.createService(GroupApi.class)
                        .listGroupCovers("1", "200"))
                .subscribe(new NoOpConsumer<GroupCover>() {
                    @Override
                    public void accept(GroupCover groupCover) throws Exception {
                        super.accept(groupCover);
                        // Copies only the list into a fresh entity before building groups and
                        // saving.
                        GroupCover tmp = new GroupCover();
                        tmp.list = groupCover.list;
                        // When cached groups were already delivered, the refreshed list is stored
                        // but not sent again.
                        if (!localAvailable && callback != null) {
                            callback.callback(buildColorGroups(tmp));
                        }
                        if (tmp.list != null) {
                            // Re-reads the row and, if one exists, updates its list in place, so
                            // that insertOrReplace overwrites that row. Without this, a second row
                            // for the same version and type would be added, and later unique
                            // lookups would break.
                            GroupCover dbCover = groupCoverDao.queryBuilder()
                                    .where(GroupCoverDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()))
                                    .where(GroupCoverDao.Properties.CoverType.eq(1))
                                    .unique();
                            if (dbCover != null) {
                                dbCover.setList(tmp.list);
                                tmp = dbCover;
                            }
                            // This stored time is what the one-day check reads on the next call.
                            tmp.setUpdateTime(System.currentTimeMillis());
                            tmp.setVersionType(VersionTypeHelper.getVersionType());
                            tmp.setCoverType(1);
                            groupCoverDao.insertOrReplace(tmp);
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        // The callback gets null only if nothing was cached; with a cache the
                        // caller was already served, and the error goes to the parent handler.
                        if (!localAvailable && callback != null) {
                            callback.callback(null);
                        }
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    /**
     * 从服务器读取封面，然后写入本地缓存<br>
     * 0：从服务器读取，然后单独存储；<br>
     */
    private static void loadCoversFromLocal(final ValueCallback2<List<SessionGroup>> callback) {
        // Same cache-then-refresh flow as loadCoversFromServer, but for cover type 0, using the
        // banner list API with a JSON body parsed here.
        final GroupCoverDao groupCoverDao = DaoManager.INSTANCE.getDaoSession().getGroupCoverDao();
        GroupCover localCover = groupCoverDao.queryBuilder()
                .where(GroupCoverDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()))
                .where(GroupCoverDao.Properties.CoverType.eq(0))
                .unique();
        List<SessionGroup> localGroup = buildColorGroups(localCover);
        final boolean localAvailable = localGroup != null && !localGroup.isEmpty();
        if (localAvailable && callback != null) {
            callback.callback(localGroup);
        }

        long oneDayMillis = 24 * 60 * 60 * 1000;
        if (localAvailable && (System.currentTimeMillis() - NumberUtil.parseLong(localCover.updateTime) < oneDayMillis)) {
            return;
        }

        RetrofitHelper.enqueueWithCallback(RetrofitHelper.createTappService(GroupBannerApi.class).getBannerList(0, "1", "200"), new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String json) {
                // The parsed cover may be null; buildColorGroups then gives the callback null, and
                // nothing is stored.
                GroupCover tmp = JsonUtil.Json2Object(json, GroupCover.class);
                if (!localAvailable && callback != null) {
                    callback.callback(buildColorGroups(tmp));
                }
                if (tmp != null && tmp.list != null) {
                    GroupCover dbCover = groupCoverDao.queryBuilder()
                            .where(GroupCoverDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()))
                            .where(GroupCoverDao.Properties.CoverType.eq(0))
                            .unique();
                    if (dbCover != null) {
                        dbCover.setList(tmp.list);
                        tmp = dbCover;
                    }
                    tmp.setUpdateTime(System.currentTimeMillis());
                    tmp.setVersionType(VersionTypeHelper.getVersionType());
                    tmp.setCoverType(0);
                    groupCoverDao.insertOrReplace(tmp);
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                // Mirrors the other loader: null goes out only when no cached groups were
                // delivered.
                if (!localAvailable && callback != null) {
                    callback.callback(null);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * 返回封面的宽和高
     */
    public static int[] getCoverSize(Context context, int coverType) {
        // Returns {width, height}. Cover type 1 is fixed at 16 and 5, and any other type reads the
        // configured image cover size.
        int[] result = new int[2];
        int width, height;
        if (coverType == 1) {
            width = 16;
            height = 5;
        } else {
            ImageCoverParam param = TeacherConfig.getImageCoverParam(context);
            width = param.getW();
            height = param.getH();
        }
        result[0] = width;
        result[1] = height;
        return result;
    }

    /**
     * Flattens the options of all groups into one list and picks the index max * ratio cut to an
     * int. With 5 options and ratio 0.42 this gives (int) 2.1 = 2, the third option. Returns null
     * for no groups, no options or a null option.
     */
    private static String pickRandomUrl(float ratio, List<SessionGroup> sessionGroups) {
        if (sessionGroups == null || sessionGroups.isEmpty()) {
            return null;
        }
        List<SessionOption> options = new ArrayList<>();
        for (SessionGroup group : sessionGroups) {
            options.addAll(group.getOptions());
        }
        if (options.isEmpty()) {
            return null;
        }
        int max = options.size();
        int index = (int) (max * ratio);
        SessionOption option = options.get(Math.min(max, index));
        if (option == null) {
            return null;
        }
        return option.getUrl();
    }
}
