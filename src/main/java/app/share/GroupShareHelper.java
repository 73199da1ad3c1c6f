/*
 * Turns a home-page item into a share action: opening its share URL, showing a share sheet, or
 * opening a web page for a data source. shareGroup picks a path by isStudyProgram. Other items are
 * copied into a minimal GroupData/GroupInfo pair and passed to ShareHelper. Study programs get a
 * ShareDialog whose item-click listener fills the chosen QR-code or subject action with the group
 * ID and access code. openShareWebPage does nothing when there is no share URL.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.constants.ShareHelper;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import app.product.PlaceholderUtil;

import app.resource.LanguageResources;

import app.homepage.tag.HomePageItemViewModel;
import app.homepage.tag.HomePageDataSource;

import app.sharedialog.ShareDialog;

import app.share3.ShareQrCodeAction;
import app.share3.ShareSubjectAction;

public class GroupShareHelper {

    /**
     * 分享群组链接
     */
    public static void shareGroupLink(@NonNull Context context, @NonNull HomePageItemViewModel viewModel) {
        // Locked items are silently ignored, and no URL is opened.
        if (viewModel.isLocked()) {
            return;
        }
        ActivityNavigator.openUrl(context, viewModel.getShareUrl(), viewModel.getGroupTitle());
    }

    /**
     * 分享群组
     */
    public static void shareGroup(@NonNull Activity activity, @NonNull HomePageItemViewModel viewModel) {
        if (!viewModel.isStudyProgram()) {
            // 精简群组
            GroupData data = new GroupData();
            GroupInfo groupInfo = new GroupInfo();
            data.groupInfo = groupInfo;
            groupInfo.groupId = viewModel.getGroupId();
            groupInfo.groupTitle = viewModel.getGroupTitle();
            groupInfo.accessCode = viewModel.getAccessCode();
            groupInfo.share_card_view = viewModel.getShareCardView();
            groupInfo.shareUrl = viewModel.getShareUrl();
            groupInfo.shareQrc = viewModel.getShareQrc();
            groupInfo.headImg = viewModel.getHeadImg();
            ShareHelper.shareGroup(activity, data, false);
        } else {
            //2.0群组
            String groupTitle = viewModel.getGroupTitle();
            String groupId = viewModel.getGroupId();
            String accessCode = viewModel.getAccessCode();
            String shareCardView = viewModel.getShareCardView();
            String shareQrc = viewModel.getShareQrc();
            String desc = PlaceholderUtil.replaceAppName(activity, LanguageResources.getString(R.string.share_group_desc));
            ShareDialog.Builder builder = new ShareDialog.Builder(activity);
            // The access-code and QR-code flags come from whether those strings are non-empty; an
            // empty accessCode, for example, gives setHasAccessCode(false).
            builder.setFromGroup(true)
                    .setFrom(102)
                    .setObjId(viewModel.getObjId())
                    .setTitle(groupTitle)
                    .setDesc(desc)
                    .setHasAccessCode(!TextUtils.isEmpty(accessCode))
                    .setShareUrl(viewModel.getShareUrl())
                    .setHasQrCode(!TextUtils.isEmpty(shareQrc))
                    .setHeadImg(viewModel.getHeadImg())
                    .setImageUrl(viewModel.getImageUrl(true))
                    .setOnItemClickListener((dialog, type, item) -> {
                        // The casts rely on the dialog passing a ShareQrCodeAction for type 4 and
                        // a ShareSubjectAction for type 9. Other types pass through untouched.
                        switch (type) {
                            case 4:
                                ShareQrCodeAction qrCodeAction = (ShareQrCodeAction) item;
                                qrCodeAction.setShareCardView(shareCardView)
                                        .setQrCodeUrl(shareQrc)
                                        .setTitle(groupTitle);
                                // 群组ID
                                qrCodeAction.setGroupId(groupId);
                                break;
                            case 9:
                                ShareSubjectAction shareSubjectAction = (ShareSubjectAction) item;
                                // 群组权限
                                shareSubjectAction.setAccessCode(accessCode);
                                // 群组ID
                                shareSubjectAction.setGroupId(groupId);
                                break;
                            default:
                                break;
                        }
                        // The listener only fills in the selected action and returns false for
                        // every type.
                        return false;
                    })
                    .show();
        }
    }

    public static void openShareWebPage(@NonNull Context context, @NonNull HomePageDataSource model) {
        String shareUrl = model.getShareUrl();
        // A null or empty share URL means no page is opened.
        if (!TextUtils.isEmpty(shareUrl)) {
            String title = model.getTitle();
            // Falls back to the study-program label when the model has no title.
            if (TextUtils.isEmpty(title)) {
                title = LanguageResources.getString(R.string.study_program);
            }
            new UmuWebActivity.Builder(context, shareUrl).setTitle(title)
                    .start();
        }
    }
}
