/*
 * Turns the Builder's fields into a share sheet. show() asks visibleTypes which item codes fit,
 * hands them to the app.share2.ShareDialog view and routes a tap to onItemClick. onItemClick
 * builds a ShareAction for the code and fills it through fallback chains over the Builder's
 * overlapping fields. It then offers the action first to the InsertListener and then to each
 * ShareActionListener in the order they were added; the first to return true stops it, otherwise
 * the action shares. The Builder is held, not copied, so its fields are read again at tap time.
 */
package app.sharedialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.share2.ShareDialogFactory;
import app.share3.ShareAction;
import app.share3.ShareActionFactory;
import app.share3.ShareQrCodeAction;
import app.share3.ShareSubjectAction;

/**
 * Share sheet for a course, session, element or picture. The Builder collects what is shared;
 * show() offers the share ways that fit it (copy link, QR code, save picture, codeword, access
 * code, share to class). A tapped way becomes a ShareAction filled from the Builder; the listeners
 * can add to it, and it runs unless one of them returns true.
 */
public class ShareDialog {

    /** Item codes of app.share2.ShareDialog. */
    private static final int TYPE_COPY_LINK = 3;
    private static final int TYPE_QR_CODE = 4;
    private static final int TYPE_SAVE_IMAGE = 5;
    private static final int TYPE_CODEWORD = 8;
    private static final int TYPE_ACCESS_CODE = 9;
    private static final int TYPE_CLASS = 10;

    /** Gets the action of the tapped share way before it runs; true means it was handled. */
    public interface ShareActionListener {
        /**
         * type is the tapped item code. The action is already filled, so a listener may change it
         * before it shares, or run it itself and return true.
         */
        boolean onShareAction(ShareDialog dialog, int type, ShareAction action);
    }

    /**
     * These three add nothing to ShareActionListener; every Builder setter for them appends to the
     * same list, so all run in the order set, whichever setter was used.
     */
    public interface OnShareActionListener extends ShareActionListener {
    }

    public interface OnActionListener extends ShareActionListener {
    }

    public interface OnItemClickListener extends ShareActionListener {
    }

    /** As ShareActionListener, with the screen's root view. */
    public interface InsertListener {
        /**
         * Runs before all ShareActionListeners; rootView is the activity window's decor view.
         */
        boolean onInsert(View rootView, int type, ShareAction action);
    }

    private final Builder builder;
    /**
     * The caller's sheet from setGroupShareDialog if given; otherwise a new one from
     * ShareDialogFactory in the Builder's style.
     */
    private final app.share2.ShareDialog view;

    private ShareDialog(Builder builder) {
        this.builder = builder;
        this.view = builder.groupShareDialog != null ? builder.groupShareDialog
                : ShareDialogFactory.create(builder.activity, builder.style, false);
    }

    /**
     * Codes are added in a fixed order, and none are added when sharing is disabled. For example,
     * a url with no bitmap, card or access code gives [3, 4]; the same url with setShowLink(false)
     * gives only [4].
     */
    private List<Integer> visibleTypes() {
        Builder b = builder;
        List<Integer> types = new ArrayList<>();
        if (!b.shareEnabled) {
            return types;
        }
        // url() counts shareUrl too, so either link enables copy link, the QR code and the
        // codeword.
        boolean hasUrl = !TextUtils.isEmpty(b.url());
        if (hasUrl && b.showLink) {
            types.add(TYPE_COPY_LINK);
        }
        // The QR code item also shows without a link when the hasQrCode flag, a qrCode or a
        // shareCardView is given.
        if (hasUrl || b.hasQrCode || !TextUtils.isEmpty(b.qrCode) || !TextUtils.isEmpty(b.shareCardView)) {
            types.add(TYPE_QR_CODE);
        }
        if (b.bitmap != null && b.showImageShare) {
            types.add(TYPE_SAVE_IMAGE);
        }
        if (b.cardEnabled && hasUrl) {
            types.add(TYPE_CODEWORD);
        }
        // Either the flag or a non-empty code shows the access code item.
        if (b.hasAccessCode || !TextUtils.isEmpty(b.accessCode)) {
            types.add(TYPE_ACCESS_CODE);
        }
        if (b.shareToClass) {
            types.add(TYPE_CLASS);
        }
        return types;
    }

    private void show() {
        view.setType(builder.style);
        // The sheet lists only these codes, and a tap on one calls onItemClick with that code.
        view.bindVisibleItems(visibleTypes());
        view.setListener(this::onItemClick);
        view.show();
    }

    private void onItemClick(int type) {
        Builder b = builder;
        // The factory decides which action fits the code; with null the tap does nothing.
        ShareAction action = ShareActionFactory.create(type);
        if (action == null) {
            return;
        }
        // Each field takes the first non-empty or non-zero value of its chain. For example,
        // objType 0 with sessionType 2 sends 2. With shareTargetType and shareType 0 and shareFrom
        // 5, the target type is 5. The picture prefers thumbUrl then imageUrl, headImg and icon;
        // the banner skips icon.
        action.setActivity(b.activity)
                .setShareType(b.style)
                .setObjType(b.objType != 0 ? b.objType : b.sessionType)
                .setShareId(firstOf(b.shareId, b.objId()))
                .setObjectKey(b.objId())
                .setTargetType(firstNonZero(b.shareTargetType, b.shareType, b.shareFrom, b.scene))
                .setTypeName(firstOf(b.typeName, b.sessionTypeName))
                .setPicUrl(firstOf(b.thumbUrl, b.imageUrl, b.headImg, b.icon))
                .setBannerUrl(firstOf(b.coverUrl, b.imageUrl, b.headImg))
                .setUrl(b.url())
                .setObjTitle(firstOf(b.title, b.sessionTitle, b.elementTitle, b.groupTitle))
                .setDesc(b.description)
                .setBitmap(b.bitmap);
        // Only QR code and subject actions take these extra fields; other actions get just the
        // common ones above.
        if (action instanceof ShareQrCodeAction) {
            ((ShareQrCodeAction) action).setQrCode(b.qrCode)
                    .setShareCardView(b.shareCardView)
                    .setGroupId(b.groupId)
                    .setGroupTitle(b.groupTitle)
                    .setSessionTitle(b.sessionTitle);
        } else if (action instanceof ShareSubjectAction) {
            ((ShareSubjectAction) action).setAccessCode(b.accessCode).setGroupId(b.groupId);
        }
        View root = b.activity.getWindow().getDecorView();
        // The InsertListener is asked first; true from it skips all other listeners and the share.
        if (b.insertListener != null && b.insertListener.onInsert(root, type, action)) {
            return;
        }
        // Listeners run in the order added; the first true stops both the remaining listeners and
        // the share.
        for (ShareActionListener listener : b.listeners) {
            if (listener.onShareAction(this, type, action)) {
                return;
            }
        }
        action.share();
    }

    /**
     * Returns 0 when every value is 0 or none is given.
     */
    private static int firstNonZero(int... values) {
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Treats "" like null and returns null, not "", when none has text; for example (null, "",
     * "a") gives "a".
     */
    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Unset strings stay null and unset numbers 0, so the fallback chains skip them; only
     * shareEnabled, showLink and showImageShare start true.
     */
    public static class Builder {
        private final Activity activity;
        private final int style;
        private app.share2.ShareDialog groupShareDialog;
        /**
         * Every listener setter appends here; nothing removes them.
         */
        private final List<ShareActionListener> listeners = new ArrayList<>();
        private InsertListener insertListener;

        private String title;
        private String description;
        private String url;
        private String shareUrl;
        private String icon;
        private String imageUrl;
        private String thumbUrl;
        private String coverUrl;
        private String headImg;
        private Bitmap bitmap;
        private String objId;
        private int objType;
        private String typeName;
        private String shareId;
        private int shareType;
        private int shareTargetType;
        private int scene;
        private int shareFrom;
        private String groupId;
        private String groupTitle;
        private String sessionId;
        private String sessionTitle;
        private String sessionTypeName;
        private int sessionType;
        private String elementId;
        private String elementTitle;
        private String qrCode;
        private String shareCardView;
        private String accessCode;
        private boolean hasQrCode;
        private boolean hasAccessCode;
        private boolean shareToClass;
        private boolean cardEnabled;
        private boolean shareEnabled = true;
        private boolean showLink = true;
        private boolean showImageShare = true;

        /**
         * Style 0, which the style rule below puts in the icon grid.
         */
        public Builder(Activity activity) {
            this(activity, 0);
        }

        /** style: the share sheet's look (1 text, 2 picture; others the icon grid). */
        public Builder(Activity activity, int style) {
            this.activity = activity;
            this.style = style;
        }

        /**
         * A non-empty url wins; otherwise shareUrl, which may itself be null.
         */
        private String url() {
            return !TextUtils.isEmpty(url) ? url : shareUrl;
        }

        /**
         * Used as the object key, and as the share id when none is set; for example objId null and
         * sessionId "s1" gives "s1".
         */
        private String objId() {
            return firstOf(objId, sessionId, elementId, groupId);
        }

        /**
         * Each call makes and shows a new dialog over this same Builder.
         */
        public ShareDialog show() {
            ShareDialog dialog = new ShareDialog(this);
            dialog.show();
            return dialog;
        }

        /**
         * First choice for the action's title, before sessionTitle, elementTitle and groupTitle.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sent to the action as is, with no fallback.
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Same as setDescription.
         */
        public Builder setDesc(String desc) {
            return setDescription(desc);
        }

        /**
         * Takes precedence over shareUrl whenever it is non-empty.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Used only when url is null or empty.
         */
        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        /**
         * Last choice for the picture and never used for the banner.
         */
        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Second choice for both the picture and the banner.
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * First choice for the picture.
         */
        public Builder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        /**
         * Same as setThumbUrl.
         */
        public Builder setThumbnailUrl(String thumbUrl) {
            return setThumbUrl(thumbUrl);
        }

        /**
         * First choice for the banner.
         */
        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        /**
         * Third choice for both the picture and the banner.
         */
        public Builder setHeadImg(String headImg) {
            this.headImg = headImg;
            return this;
        }

        /**
         * Needed for the save-picture item and passed to every action.
         */
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * First in the object id chain, before sessionId, elementId and groupId.
         */
        public Builder setObjId(String objId) {
            this.objId = objId;
            return this;
        }

        /**
         * Same as setObjId.
         */
        public Builder setObjectId(String objId) {
            return setObjId(objId);
        }

        /**
         * A non-zero value wins over the int sessionType.
         */
        public Builder setObjType(int objType) {
            this.objType = objType;
            return this;
        }

        /**
         * Wins over the name given by setSessionType(String).
         */
        public Builder setTypeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        /**
         * Overrides the object id only as the share id; the object key still comes from objId().
         */
        public Builder setShareId(String shareId) {
            this.shareId = shareId;
            return this;
        }

        /**
         * Second in the target type chain; it is not the sheet's style, which the constructor
         * takes.
         */
        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        /**
         * First in the target type chain.
         */
        public Builder setShareTargetType(int shareTargetType) {
            this.shareTargetType = shareTargetType;
            return this;
        }

        /**
         * Last in the target type chain.
         */
        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        /**
         * Third in the target type chain.
         */
        public Builder setShareFrom(int shareFrom) {
            this.shareFrom = shareFrom;
            return this;
        }

        /**
         * Same as setShareFrom.
         */
        public Builder setFrom(int from) {
            return setShareFrom(from);
        }

        /** Accepted for callers; this sheet has no such option. */
        public Builder setSourcePage(int sourcePage) {
            return this;
        }

        /**
         * Last in the object id chain, and also given to QR code and subject actions.
         */
        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Last title choice, and also given to QR code actions.
         */
        public Builder setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
            return this;
        }

        /**
         * Second in the object id chain.
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Second title choice, and also given to QR code actions.
         */
        public Builder setSessionTitle(String sessionTitle) {
            this.sessionTitle = sessionTitle;
            return this;
        }

        /**
         * Used as the object type only while objType is 0.
         */
        public Builder setSessionType(int sessionType) {
            this.sessionType = sessionType;
            return this;
        }

        /**
         * Stores a type name, not the int type; it is used when typeName is empty.
         */
        public Builder setSessionType(String typeName) {
            this.sessionTypeName = typeName;
            return this;
        }

        /**
         * Third in the object id chain.
         */
        public Builder setElementId(String elementId) {
            this.elementId = elementId;
            return this;
        }

        /**
         * Third title choice.
         */
        public Builder setElementTitle(String elementTitle) {
            this.elementTitle = elementTitle;
            return this;
        }

        /**
         * A non-empty code shows the QR code item and is passed to QR code actions.
         */
        public Builder setQrCode(String qrCode) {
            this.qrCode = qrCode;
            return this;
        }

        /**
         * A non-empty value shows the QR code item and is passed to QR code actions.
         */
        public Builder setShareCardView(String shareCardView) {
            this.shareCardView = shareCardView;
            return this;
        }

        /**
         * A non-empty code shows the access code item and is passed to subject actions.
         */
        public Builder setAccessCode(String accessCode) {
            this.accessCode = accessCode;
            return this;
        }

        /**
         * Only affects whether the QR code item shows.
         */
        public Builder setHasQrCode(boolean hasQrCode) {
            this.hasQrCode = hasQrCode;
            return this;
        }

        /**
         * Only affects whether the access code item shows.
         */
        public Builder setHasAccessCode(boolean hasAccessCode) {
            this.hasAccessCode = hasAccessCode;
            return this;
        }

        /**
         * Same as setHasAccessCode.
         */
        public Builder setShowAcCode(boolean show) {
            return setHasAccessCode(show);
        }

        public Builder setShareToClass(boolean shareToClass) {
            this.shareToClass = shareToClass;
            return this;
        }

        /**
         * The codeword item needs this and a link.
         */
        public Builder setCardEnabled(boolean cardEnabled) {
            this.cardEnabled = cardEnabled;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            // Same as setShareEnabled.
            return setShareEnabled(enabled);
        }

        public Builder setShareEnabled(boolean shareEnabled) {
            // false leaves the sheet with no items.
            this.shareEnabled = shareEnabled;
            return this;
        }

        public Builder setShowLink(boolean showLink) {
            // Only hides copy link; the link still feeds the other items and the action.
            this.showLink = showLink;
            return this;
        }

        public Builder setShowImageShare(boolean showImageShare) {
            // The save-picture item needs this and a bitmap.
            this.showImageShare = showImageShare;
            return this;
        }

        /** Accepted for callers; this sheet has no such option. */
        public Builder setShowSessionResult(boolean showSessionResult) {
            return this;
        }

        /** Accepted for callers; this sheet has no such option. */
        public Builder setShowSharePermission(boolean showSharePermission) {
            return this;
        }

        /** Accepted for callers; this sheet has no such option. */
        public Builder setLiveShare(boolean liveShare) {
            return this;
        }

        /** Accepted for callers; this sheet has no such option. */
        public Builder setVideoEnabled(boolean videoEnabled) {
            return this;
        }

        /** Accepted for callers; this sheet has no such option. */
        public Builder setFromGroup(boolean fromGroup) {
            return this;
        }

        /** Uses this sheet (e.g. the course sheet with its mini-program row) instead of the default one. */
        public Builder setGroupShareDialog(app.share2.ShareDialog groupShareDialog) {
            // With a sheet set, the factory is not used; show() still applies the Builder's style
            // to it.
            this.groupShareDialog = groupShareDialog;
            return this;
        }

        public Builder setInsertListener(InsertListener insertListener) {
            // Only one InsertListener is kept; a later call replaces the earlier one.
            this.insertListener = insertListener;
            return this;
        }

        public Builder setShareActionListener(ShareActionListener listener) {
            // Adds rather than replaces, so several calls give several listeners, run in call
            // order.
            listeners.add(listener);
            return this;
        }

        public Builder setOnShareActionListener(OnShareActionListener listener) {
            listeners.add(listener);
            return this;
        }

        public Builder setOnActionListener(OnActionListener listener) {
            listeners.add(listener);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            listeners.add(listener);
            return this;
        }
    }
}
