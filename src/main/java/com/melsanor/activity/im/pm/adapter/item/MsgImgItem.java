/*
 * Row for an image message. It sizes the photo box from the image's pixel dimensions within
 * 53–140dp wide and 50–155dp tall. It loads the local file, or a remote URL sized to the box
 * width, with center crop. While sending, it overlays a cover with upload progress. Tapping the
 * photo opens the photo browser over every image message in the conversation, starting at the
 * tapped one.
 */
package com.melsanor.activity.im.pm.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.density.ScreenUtil;

import app.image3.ImageRequestBuilder;

import app.source.auth.SourceService;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.im.pm.adapter.PrivateMessageChatAdapter;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.bean.MsgImg;
import com.melsanor.business.common.ai.business.homework.bean.ImageInfo;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息
 */
public class MsgImgItem extends MsgBaseItem {
    private FrameLayout coverLayout;
    private FrameLayout photoLayout;
    private ImageView photoView;
    private ProgressBar uploadProgress;
    /**
     * The upload bar is at most 60dp wide and stays 16dp narrower than the photo.
     */
    private final int progressMaxWidth;
    private final int progressPadding;
    /**
     * Box bounds in pixels, converted from dp once per holder.
     */
    private final int maxHeight;
    private final int minHeight;
    private final int maxWidth;
    private final int minWidth;
    /**
     * About 0.34 (53/155) and 2.8 (140/50); images outside this range get a fixed box.
     */
    private final float minRatio;
    private final float maxRatio;
    private final SourceService imageLoader;

    public MsgImgItem(RecyclerView.Adapter adapter, ViewGroup parent) {
        super(adapter, parent);
        this.imageLoader = SourceServiceFactory.create();
        this.progressMaxWidth = DensityUtil.dp2px(this.activity, 60F);
        this.progressPadding = DensityUtil.dp2px(this.activity, 16F);
        this.maxHeight = DensityUtil.dp2px(this.activity, 155F);
        this.minHeight = DensityUtil.dp2px(this.activity, 50F);
        this.maxWidth = DensityUtil.dp2px(this.activity, 140F);
        this.minWidth = DensityUtil.dp2px(this.activity, 53F);
        this.minRatio = this.minWidth * 1F / this.maxHeight;
        this.maxRatio = this.maxWidth * 1F / this.minHeight;
    }

    /**
     * Returns {width, height} in pixels. At density 1, 400×300 (ratio 1.33) gives width min(140,
     * max(53, 800)) = 140 and height 105. 30×20 gives width 60 and height 40, which is raised to
     * 50, making the width 75.
     */
    private int[] calcImageSize(MsgImg msg) {
        int width;
        int height;
        int bodyWidth = msg.getWidth();
        int bodyHeight = msg.getHeight();
        // An unknown size gets the midpoint box, 96×102 at density 1.
        if ((bodyWidth == 0) || (bodyHeight == 0)) {
            //0维度
            width = (this.minWidth + this.maxWidth) / 2;
            height = (this.minHeight + this.maxHeight) / 2;
        }
        else {
            float MsgImgRatio = bodyWidth * 1F / bodyHeight;
            // Narrower than 53:155 gets the tall narrow box; wider than 140:50 gets the wide short
            // box.
            if (MsgImgRatio < this.minRatio) {
                width = this.minWidth;
                height = this.maxHeight;
            }
            else if (MsgImgRatio > this.maxRatio) {
                width = this.maxWidth;
                height = this.minHeight;
            }
            else {
                // Equal sides take the tall branch: 100×100 gives height 155, then width 155 is
                // capped to 140 and height becomes 140.
                if (bodyWidth > bodyHeight) {
                    //宽>高
                    width = Math.min(this.maxWidth, Math.max(this.minWidth, bodyWidth * 2));
                    height = (int) (width / MsgImgRatio);
                    if (height > this.maxHeight) {
                        height = this.maxHeight;
                        width = (int) (height * MsgImgRatio);
                    }
                    else if (height < this.minHeight) {
                        height = this.minHeight;
                        width = (int) (height * MsgImgRatio);
                    }
                }
                else {
                    //宽<高
                    height = Math.min(this.maxHeight, Math.max(this.minHeight, bodyHeight * 2));
                    width = (int) (height * MsgImgRatio);
                    if (width > this.maxWidth) {
                        width = this.maxWidth;
                        height = (int) (width / MsgImgRatio);
                    }
                    else if (width < this.minWidth) {
                        width = this.minWidth;
                        height = (int) (width / MsgImgRatio);
                    }
                }
            }
        }
        return new int[]{width, height};
    }

    @Override
    protected boolean shouldShowProgress() {
        // The image shows its own cover progress instead of the base spinner.
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_msg_img;
    }

    @Override
    protected void findContentViews() {
        this.photoLayout = (FrameLayout) findViewById(R.id.fl_message_photo);
        this.photoView = (ImageView) findViewById(R.id.iv_message_photo);
        this.coverLayout = (FrameLayout) findViewById(R.id.fl_message_photo_cover);
        this.uploadProgress = (ProgressBar) findViewById(R.id.pb_upload_progress);
    }

    @Override
    protected void onContentClick() {
        // Image messages are those of type 2 that are MsgImg, taken in list order.
        if (this.adapter instanceof PrivateMessageChatAdapter) {
            List<Msg> messages = ((PrivateMessageChatAdapter) this.adapter).getMessages();
            if (messages == null || messages.isEmpty()) {
                return;
            }
            //从message过滤出图片消息
            ArrayList<MsgImg> images = new ArrayList<>();
            for (Msg message : messages) {
                if (message.getType() == 2 && message instanceof MsgImg) {
                    images.add((MsgImg) message);
                }
            }
            //选中图片的UUID
            String activeImageUUID = data.getUuid();
            //封装
            ArrayList<ImageInfo> imageList = new ArrayList<>();
            //1.5 倍 dp
            int maxValue = (int) (1.5 * ScreenUtil.getScreenWidth(this.activity) / this.activity.getResources().getDisplayMetrics().density);
            // maxValue above is 1.5 × the screen width in dp (360dp gives 540) and sets the
            // thumbnail width. index stays -1 until the tapped uuid is met.
            int index = -1;
            for (int i = 0; i < images.size(); i++) {
                MsgImg image = images.get(i);
                ImageInfo info = new ImageInfo();
                String imageUrl;
                String thumbUrl;
                long imageSize = 0;
                // A local path serves as both raw and thumbnail URL with size 0. Otherwise the
                // remote URL is used, with a width-limited thumbnail and the message's size.
                if (TextUtils.isEmpty(imageUrl = image.getLocalPath())) {
                    imageUrl = image.getUrl();
                    thumbUrl = imageLoader.appendWidthUrl(imageUrl, maxValue);
                    imageSize = image.getSize();
                }
                else {
                    thumbUrl = imageUrl;
                }
                info.setRawUrl(imageUrl);
                info.rawSize = String.valueOf(imageSize);
                info.setThumbUrl(thumbUrl);
                info.showRaw = false;
                imageList.add(info);

                // The first uuid match wins; a null uuid never matches, and then image 0 is
                // opened.
                if ((index == -1) && (activeImageUUID != null) && activeImageUUID.equals(image.getUuid())) {
                    index = i;
                }
            }
            //如果没配到默认就是第0张
            int position = (index != -1) ? index : 0;
            //跳转
            ActivityNavigator.goPhotoBrowsePrivateMessage(this.activity, position, imageList);
        }
    }

    @Override
    protected void bindContent() {
        // Only MsgImg carries the size, path and progress used below.
        if (!(this.data instanceof MsgImg)) {
            return;
        }
        MsgImg msg = (MsgImg) this.data;

        int photoWidth;
        int photoHeight;
        //计算显示尺寸
        int[] photoSize = calcImageSize(msg);
        photoWidth = photoSize[0];
        photoHeight = photoSize[1];

        // The photo frame's params are resized in place to the computed box.
        ViewGroup.LayoutParams params = this.photoLayout.getLayoutParams();
        params.width = photoWidth;
        params.height = photoHeight;

        String imageUrl;
        // The local file is preferred; otherwise the remote URL requests the box width in pixels.
        if (TextUtils.isEmpty(imageUrl = msg.getLocalPath())) {
            imageUrl = imageLoader.appendWidthUrl(msg.getUrl(), photoWidth);
        }
        ImageRequestBuilder builder = new ImageRequestBuilder();
        imageLoader.loadInto(
                builder
                        .context(this.activity)
                        .url(imageUrl)
                        .centerCrop(true)
                        .height(photoHeight)
                        .width(photoWidth)
                        .into(this.photoView));

        // Status 1 (sending) covers the photo with the upload progress.
        if (this.data.getStatus() == 1) {
            this.coverLayout.setVisibility(View.VISIBLE);
            params = this.uploadProgress.getLayoutParams();
            // At density 1, a 75px box gives min(60, 75 − 16) = 59.
            params.width = Math.min(this.progressMaxWidth, photoWidth - this.progressPadding);
            this.uploadProgress.setProgress(msg.getProgress());
        }
        else {
            this.coverLayout.setVisibility(View.GONE);
        }
    }
}
