/*
 * Turns download records and listener lists into avatar items. Both methods return a new list,
 * which is empty for null input. Null entries, and records without user info, are skipped instead
 * of failing. Each kept entry becomes one AvatarItem with avatar, parsed id, medal icon and show
 * flag, in list order.
 */
package data.mapper;

import com.library.util.NumberUtil;
import com.melsanor.business.common.view.user.MedalIconMapper;
import com.melsanor.model.Listener;
import com.melsanor.model.UserMedal;

import java.util.ArrayList;
import java.util.List;

import app.download.DownloadInfo;
import app.download.DownloadRecord;
import app.download.UserInfo;

/**
 * Turns a download record, or a list of listeners, into avatar items in list order.
 */
public class RecordMapper {

    public static List<AvatarItem> recordToItems(DownloadRecord record) {
        List<AvatarItem> items = new ArrayList<>();
        if (record == null || record.getList() == null) {
            return items;
        }
        for (DownloadInfo info : record.getList()) {
            UserInfo user = info == null ? null : info.getUserInfo();
            if (user == null) {
                continue;
            }
            // The user's umuId, held as text, is parsed into the numeric id; isShowUserLevel
            // decides whether the medal is shown.
            items.add(new AvatarItem(user.getAvatar(), NumberUtil.parseInt(user.getUmuId()), medalRes(user.getUserMedal()), user.isShowUserLevel()));
        }
        return items;
    }

    /**
     * Listeners carry no numeric user id, so the organisation id (parsed, 0 when not a number)
     * seeds the placeholder colour.
     */
    public static List<AvatarItem> listenersToItems(List<Listener> listeners) {
        List<AvatarItem> items = new ArrayList<>();
        if (listeners == null) {
            return items;
        }
        for (Listener listener : listeners) {
            if (listener == null) {
                continue;
            }
            // The parsed studentId fills the id slot here, and isShowAchievement decides whether
            // the medal is shown.
            items.add(new AvatarItem(listener.avatar, NumberUtil.parseInt(listener.studentId),
                    medalRes(listener.user_medal), listener.isShowAchievement()));
        }
        return items;
    }

    private static int medalRes(UserMedal medal) {
        // No medal maps to 0, meaning no icon; otherwise medal type and rank, both parsed from
        // text, pick the icon.
        return medal == null ? 0
                : MedalIconMapper.getMedalIconRes(NumberUtil.parseInt(medal.medal_type), NumberUtil.parseInt(medal.medal_rank));
    }
}
