/*
 * Holds the settings for one share operation as a chainable builder. Each setter stores one value
 * and returns the same object, and subclasses read the protected fields when share() runs. Callers
 * set the activity plus whatever fields the chosen subclass needs, then call share(). init does
 * nothing here. Title and description are clipped as they are set, so every later reader sees the
 * shortened text.
 */
package app.share3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import callback.Callback2;

import com.library.base.XApplication;

public abstract class ShareAction {
    protected Activity activity;
    protected String   shareName;
    protected String   objectKey;
    protected String   typeName;
    protected String   homeworkName;
    protected int      shareType;
    protected int      objType;
    protected String   shareId;
    protected int      targetType;
    protected String   picUrl;
    protected String   url;
    protected String   objTitle;
    protected String   desc;
    protected Bitmap   bitmap;
    protected String   bannerUrl;
    protected String   extra;
    protected boolean  flag;
    protected Callback2 callback;

    public ShareAction setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShareAction setShareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    public ShareAction setObjectKey(String objectKey) {
        this.objectKey = objectKey;
        return this;
    }

    public ShareAction setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public ShareAction setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
        return this;
    }

    public ShareAction setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareAction setObjType(int objType) {
        this.objType = objType;
        return this;
    }

    public ShareAction setShareId(String shareId) {
        this.shareId = shareId;
        return this;
    }

    public ShareAction setTargetType(int targetType) {
        this.targetType = targetType;
        return this;
    }

    public ShareAction setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public ShareAction setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction setObjTitle(String objTitle) {
        this.objTitle = objTitle;
        // A non-empty title longer than 100 characters keeps only its first 99: a 150-character
        // title becomes 99 characters, while one of exactly 100 characters is kept whole. Null or
        // empty titles are stored as given.
        if (!TextUtils.isEmpty(objTitle) && objTitle.length() > 100) {
            this.objTitle = objTitle.substring(0, 99);
        }
        return this;
    }

    public ShareAction setDesc(String desc) {
        this.desc = desc;
        // Uses the same clipping as the title: more than 100 characters keeps the first 99, and
        // null or empty is stored unchanged.
        if (!TextUtils.isEmpty(desc) && desc.length() > 100) {
            this.desc = desc.substring(0, 99);
        }
        return this;
    }

    public ShareAction setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ShareAction setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    public ShareAction setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ShareAction setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public ShareAction setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Empty by default, so calling it on a subclass that does not override it has no effect.
     */
    public void init(XApplication application) {
    }

    /**
     * Runs the share with the fields set earlier; each subclass reads only the fields it needs,
     * and unset ones stay null, zero or false.
     */
    public abstract void share();

}
