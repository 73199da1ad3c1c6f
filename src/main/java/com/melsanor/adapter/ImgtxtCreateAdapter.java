/*
 * Drives the editing list for a mixed image-and-text message: dataList holds ImgtxtItem entries
 * laid out as a head row at position 0, add bars at odd positions and items at even positions, so
 * item k sits at row 2k+2 and (position-1)/2 recovers k. Row holders report clicks to
 * ImgtxtCreateActivity through insertElement with the numbers operateItem branches on (1 edit, 2
 * insert, 3 delete, 4 up, 5 down). Ids of deleted items collect in deletedIds, exported and
 * restored as a comma-separated string. Image rows take their height from the picture's aspect
 * ratio and cache it on the item.
 */
package com.melsanor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.source.auth.SourceServiceFactory;

import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.expand.preview.QuestionPreviewActivity;
import com.melsanor.activity.home.profile.SimpleEditActivity;
import com.melsanor.activity.session.tiny.edit.imgtxt.ImgtxtCreateActivity;
import com.melsanor.business.common.crop.CropImageActivity;
import com.melsanor.business.common.model.ImageBannerParam;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.ImgtxtItem;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.support.imagehandler.cropper.CropperConfig;

import app.resource.LanguageResources;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图文消息构建
 *
 */

public class ImgtxtCreateAdapter extends AloneRecycleViewAdapter<ImgtxtItem> {
    private final ImgtxtCreateActivity imgtxtActivity;
    private final int contentWidth;
    /**
     * Fallback height for image rows and the lower bound for heights computed from a loaded
     * picture.
     */
    private final int defaultImageHeight;
    /** 只读模式（为 true 时操作按钮不可用） */
    private final boolean readOnly;
    // 最大的图片高度
    private final int maxImageHeight;

    /** 已删除的图文 id */
    private final Set<String> deletedIds = new HashSet<>();

    /**
     * @param readOnly 为 true 时只读
     */
    public ImgtxtCreateAdapter(ImgtxtCreateActivity context, RecyclerView recyclerView, boolean readOnly) {
        super(context, recyclerView, context);
        this.imgtxtActivity = context;
        this.readOnly = readOnly;
        // Image width in px is the screen width less 62dp on each side; e.g. a 1080 px screen at
        // density 3 gives 1080 - 2 * 186 = 708.
        contentWidth = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 62.0F) * 2;
        ImageBannerParam imageBannerParam = TeacherConfig.getImageBannerParam(context);
        // Integer arithmetic from the banner param's W:H; with contentWidth 708 and a 16:9 param,
        // 708 * 9 / 16 = 398 px, truncated.
        defaultImageHeight = contentWidth * imageBannerParam.getH() / imageBannerParam.getW();
        maxImageHeight = CropperConfig.getMaxImageHeight();
        hideFooter();
    }

    /**
     * Joins ids with commas in HashSet iteration order, which is unspecified, so the order can
     * differ from deletion order; an empty set gives an empty string, and restoreDeletedIds reads
     * the same format back.
     */
    public String getDeletedIdsString() {
        StringBuilder builder = new StringBuilder();
        for (String id : deletedIds) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }

    /** 编辑文本内容 */
    private void showTextEditor(String content) {
        // Opens the editor with a 2000-character limit under request code 104; a null content
        // starts an empty editor, as when a new text block is added.
        new SimpleEditActivity.LaunchBuilder(imgtxtActivity)
                .setShowSubmit(true)
                .setSingleLine(false)
                .setTitle(LanguageResources.getString(R.string.session_img_edit_description))
                .setHint(LanguageResources.getString(R.string.hint_content_limit))
                .setContent(content)
                .setLimitCount(2000)
                .setRequestCode(104)
                .start();
    }

    /**
     * @param element        元素类型：txt/img
     * @param operateType    对应 {@link Res.ImgTxtOperateType}
     * @param position       图文序号
     * @param updateContent  更新的内容
     * */
    public void operateItem(@Res.ImgTxtType String element, @Res.ImgTxtOperateType int operateType, int position, String updateContent) {
        // Edit: position is the item row, so row 4 maps to index 1; only the content changes, so
        // just that row is refreshed, and an out-of-range position is caught and logged.
        if (operateType == 1) {
            try {
                ImgtxtItem item = dataList.get((position - 1) / 2);
                item.content = updateContent;
                notifyItemChanged(position);
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else if (operateType == 2) {
            try {
                ImgtxtItem item = new ImgtxtItem();
                item.type = element;
                item.content = updateContent;
                // Here position is the tapped add bar; bar 2k+1 gives k, so the new item lands
                // just before item k, or at the end when the last bar was tapped.
                dataList.add(position / 2, item);
                imgtxtActivity.refreshMenu();
                // The range notifications are followed by a full refresh, which rebinds every row
                // so each holder's stored position matches the shifted layout.
                notifyItemRangeInserted(position + 1, 2);
                notifyItemRangeRemoved(position, 2);
                notifyDataSetChanged();
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else if (operateType == 3) {
            // 点击删除item、显示确认框
            DialogHelper.showSimpleDialog(imgtxtActivity,
                    LanguageResources.getString(R.string.please_confirm),
                    LanguageResources.getString(R.string.dialog_content_sure_delete),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(R.string.del),
                    null,
                    (dialog, which) -> {
                        // Runs only when the user confirms; position is the row captured when the
                        // delete icon was tapped.
                        int trueItemPosition = position - 1;
                        try {
                            ImgtxtItem imgtxtItem = dataList.get(trueItemPosition / 2);
                            String idToRemove = imgtxtItem.id;
                            // Items without an id are removed without being recorded.
                            if (!TextUtils.isEmpty(idToRemove)) {
                                deletedIds.add(idToRemove);
                            }
                            removeItem(position);
                            imgtxtActivity.markContentChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } else if (operateType == 4) {
            // Move up: row 2k+2 gives trueItemPosition 2k+1 and index k, which is swapped with
            // k-1; e.g. row 6 swaps items 1 and 2. For the first item index-1 is -1 and the swap
            // throws into the catch, though bindItem hides that button there.
            int trueItemPosition = position - 1;
            try {
                int index = trueItemPosition / 2;
                Collections.swap(dataList, index - 1, index);

                // Two move notices shift the pair, then rows position-2 to position are rebound so
                // their stored positions and arrow visibility follow the swap.
                notifyItemMoved(position, position - 2);
                notifyItemMoved(trueItemPosition, position);
                notifyItemRangeChanged(position - 2, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (operateType == 5) {
            try {
                // Move down: index k is swapped with k+1; e.g. row 4 (index 1) swaps items 1 and
                // 2. For the last item k+1 is out of range and the catch absorbs it; bindItem
                // hides that button there.
                int index = (position - 1) / 2;
                Collections.swap(dataList, index, index + 1);
                notifyItemMoved(position, position + 2);
                notifyItemMoved(position + 1, position);
                // Rebinds rows position to position+2 so holders pick up new positions and arrow
                // visibility.
                notifyItemRangeChanged(position, 3);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除某个Item 同时删除相邻多一项的分割线
     */
    private void removeItem(int position) {
        // For row 4, index 1 leaves dataList; rows 4 and 5 (the item and the bar after it) are
        // reported removed, and the full refresh then rebinds every later row with its new
        // position.
        int index = (position - 1) / 2;
        // 先移除数据
        dataList.remove(index);
        imgtxtActivity.refreshMenu();
        // 移除对应的分割线
        notifyItemRangeRemoved(position, 2);
        notifyDataSetChanged();
    }

    /**
     * 恢复已删除的图文 id（逗号分隔）
     */
    public void restoreDeletedIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // String.split keeps empty middle segments but drops trailing ones, so "a,,b" adds an
        // empty string while "a,b," adds only a and b.
        String[] split = ids.split(",");
        deletedIds.addAll(Arrays.asList(split));
    }

    @Override
    public int getDataCount() {
        // An empty or null list still shows the head and one add bar; otherwise n items need an
        // add bar before each plus a final one, 2n+2 rows, e.g. 3 items give 8.
        if (dataList == null || dataList.isEmpty()) {
            return 2;
        }
        return dataList.size() * 2 + 2;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Type codes are 1 head, 2 add bar, 3 image and 4 text; even rows past 0 read their item's
        // type, so any type other than "img" renders as text.
        if (position == 0) {
            return 1;
        } else if (position % 2 == 1) {
            return 2;
        } else {
            if (dataList.get((position - 1) / 2).type.equals("img")) {
                return 3;
            }
            return 4;
        }
    }

    @Override
    public void appendData(List<ImgtxtItem> data) {
        // Every change to dataList in this class is followed by refreshMenu on the activity,
        // including data set through the base class.
        super.appendData(data);
        imgtxtActivity.refreshMenu();
    }

    @Override
    public void setDataInternal(List<ImgtxtItem> datas, boolean isRecr) {
        super.setDataInternal(datas, isRecr);
        imgtxtActivity.refreshMenu();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        View convertView = null;
        switch (type) {
            case 1:
                convertView = layoutInflater.inflate(R.layout.adapter_imgtxt_head, parent, false);
                // The head view is handed to the activity; bindItem has no case for it, so the
                // adapter binds nothing there.
                imgtxtActivity.setHeadView(convertView);
                holder = new HeadViewHolder(convertView);
                break;
            case 2:
                convertView = layoutInflater.inflate(R.layout.adapter_imgtxt_add, parent, false);
                AddViewHolder addViewHolder = new AddViewHolder(convertView);
                // Read-only mode disables the add buttons but leaves them visible.
                if (readOnly) {
                    addViewHolder.imgLayout.setEnabled(false);
                    addViewHolder.txtLayout.setEnabled(false);
                }
                addViewHolder.setActivity(imgtxtActivity);
                holder = addViewHolder;
                break;
            case 3:
                convertView = layoutInflater.inflate(R.layout.adapter_imgtxt_img, parent, false);
                ImageItemViewHolder imgViewHolder = new ImageItemViewHolder(convertView);
                if (readOnly) {
                    imgViewHolder.deleteView.setEnabled(false);
                    imgViewHolder.moveUpView.setEnabled(false);
                    imgViewHolder.editView.setEnabled(false);
                    imgViewHolder.moveDownView.setEnabled(false);
                }
                imgViewHolder.setActivity(imgtxtActivity);
                // 先给一个默认的高度
                imgViewHolder.photoView.setMinimumHeight(defaultImageHeight);
                holder = imgViewHolder;
                break;
            case 4:
                convertView = layoutInflater.inflate(R.layout.adapter_imgtxt_txt, parent, false);
                TextItemViewHolder textItemViewHolder = new TextItemViewHolder(convertView);
                if (readOnly) {
                    textItemViewHolder.deleteView.setEnabled(false);
                    textItemViewHolder.moveUpView.setEnabled(false);
                    textItemViewHolder.editView.setEnabled(false);
                    textItemViewHolder.moveDownView.setEnabled(false);
                }
                textItemViewHolder.setActivity(imgtxtActivity);
                holder = textItemViewHolder;
                break;
            default:
                break;
        }

        // Unknown type codes fall through and return null.
        return holder;

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 2:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // Holders keep the bound position so their click handlers can pass it to
                // insertElement; the full refreshes after inserts and deletes keep it current.
                addViewHolder.setPosition(position);
                break;
            case 3:
                final ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) holder;
                imageItemViewHolder.setPosition(position);
                final int index = (position - 1) / 2;
                ImgtxtItem item = dataList.get(index);
                if (item != null) {
                    final View photo = imageItemViewHolder.photoView;
                    // Tagging the view with its item lets the async load callback check that a
                    // recycled view still shows this item before resizing it.
                    photo.setTag(item);
                    imageItemViewHolder.setContent(item.content);
                    // 加载网络图片，获取长度、宽度
                    ImageRequestBuilder builder = new ImageRequestBuilder()
                            .setContext(imgtxtActivity)
                            .setUrl(item.content)
                            .setImageView(imageItemViewHolder.photoView);
                    // A height already computed for this item is reused and no listener is
                    // attached, so each item's picture is measured once.
                    if (item.cardHeight != 0) {
                        ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
                        if (layoutParams.height != item.cardHeight) {
                            layoutParams.height = item.cardHeight;
                            photo.setLayoutParams(layoutParams);
                        }
                    } else {
                        ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
                        if (layoutParams.height != defaultImageHeight) {
                            layoutParams.height = defaultImageHeight;
                            photo.setLayoutParams(layoutParams);
                        }
                        // 加载完成后按图片比例计算高度
                        builder.setListener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(Exception e, String model) {
                                return false;
                            }

                            @Override
                            public boolean onLoadSuccess(Drawable resource, String model) {
                                int w = resource.getIntrinsicWidth();
                                int h = resource.getIntrinsicHeight();
                                // Height follows the picture's ratio, clamped between
                                // defaultImageHeight and maxImageHeight; with contentWidth 708 an
                                // 800x600 image gives 708 * 600 / 800 = 531, while a 1000x2000
                                // image gives 1416 and is cut to maxImageHeight if that is lower.
                                int newHeight = Math.max(defaultImageHeight,
                                        Math.min(maxImageHeight, contentWidth * h / w));
                                // Stored even when the view now shows another item, so the next
                                // bind of this item uses it directly.
                                item.cardHeight = newHeight;
                                if (item.equals(photo.getTag())) {
                                    ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
                                    if (layoutParams.height != newHeight) {
                                        layoutParams.height = newHeight;
                                        photo.setLayoutParams(layoutParams);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                    // The load starts for every image item, with or without the sizing listener.
                    SourceServiceFactory.create().load(builder);
                }

                // 上移/下移按钮
                if (index == 0) {
                    imageItemViewHolder.moveUpView.setVisibility(View.GONE);
                    imageItemViewHolder.moveDownView.setVisibility(dataList.size() == 1 ? View.GONE : View.VISIBLE);
                } else if (index == dataList.size() - 1) {
                    imageItemViewHolder.moveUpView.setVisibility(View.VISIBLE);
                    imageItemViewHolder.moveDownView.setVisibility(View.GONE);
                } else {
                    imageItemViewHolder.moveUpView.setVisibility(View.VISIBLE);
                    imageItemViewHolder.moveDownView.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;
                textItemViewHolder.setPosition(position);
                int i = (position - 1) / 2;
                ImgtxtItem textItem = dataList.get(i);
                if (textItem != null) {
                    textItemViewHolder.contentView.setText(textItem.content);
                }
                // 上移/下移按钮
                if (i == 0) {
                    textItemViewHolder.moveUpView.setVisibility(View.GONE);
                    textItemViewHolder.moveDownView.setVisibility(dataList.size() == 1 ? View.GONE : View.VISIBLE);
                } else if (i == dataList.size() - 1) {
                    textItemViewHolder.moveUpView.setVisibility(View.VISIBLE);
                    textItemViewHolder.moveDownView.setVisibility(View.GONE);
                } else {
                    textItemViewHolder.moveUpView.setVisibility(View.VISIBLE);
                    textItemViewHolder.moveDownView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加照片
     *
     * @param coordinate      角标
     * @param imageTextBeans 图片路径列表
     */
    public void addImages(int coordinate, List<String> imageTextBeans) {
        // A null list is ignored; an empty one inserts nothing but still triggers the refreshes.
        if (imageTextBeans != null) {
            try {
                List<ImgtxtItem> list = new ArrayList<>();
                for (String bean : imageTextBeans) {
                    ImgtxtItem item = new ImgtxtItem();
                    item.type = "img";
                    item.content = bean;
                    list.add(item);
                }
                // coordinate is the tapped add bar, so bar 2k+1 inserts before item k; e.g. bar 3
                // with two paths puts them at indices 1 and 2 and pushes the old item 1 to index
                // 3.
                dataList.addAll(coordinate / 2, list);
                imgtxtActivity.refreshMenu();
                notifyItemRangeInserted(coordinate + 1, imageTextBeans.size() * 2);
                notifyItemRangeRemoved(coordinate, 2);
                // The full refresh rebinds all rows so stored positions follow the inserted block.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {

        HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Kept as fields so the adapter can disable them in read-only mode.
         */
        final View imgLayout;
        final View txtLayout;

        private ImgtxtCreateActivity activity;
        private int position;

        AddViewHolder(View itemView) {
            super(itemView);
            TextView addImgTv = itemView.findViewById(R.id.add_img_tv);
            addImgTv.setText(LanguageResources.getString(R.string.add_img));
            TextView addTxtTv = itemView.findViewById(R.id.add_text_tv);
            addTxtTv.setText(LanguageResources.getString(R.string.add_txt));
            imgLayout = itemView.findViewById(R.id.rl_add_img);
            txtLayout = itemView.findViewById(R.id.rl_add_txt);

            imgLayout.setOnClickListener(this);
            txtLayout.setOnClickListener(this);
        }

        public void setActivity(ImgtxtCreateActivity activity) {
            this.activity = activity;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rl_add_img) {
                // 点击添加照片
                activity.insertElement("img", 2, position);
                new PhotoChooseActivity.Builder(activity)
                        .setShowCamera(true)
                        .setMaxCount(TeacherConfig.getMaxCount())
                        .setNeedCrop(true)
                        .setCropBuilder(CropImage.activity()
                                .setAutoZoomEnabled(true)
                                .setCropShape(CropImageView.CropShape.RECTANGLE)
                                .setGuidelines(CropImageView.Guidelines.ON_TOUCH))
                        .setRequestCode(105)
                        .start();
            } else if (i == R.id.rl_add_txt) {
                // 点击添加文本
                activity.insertElement("txt", 2, position);
                showTextEditor(null);

            }
        }
    }

    private class TextItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView contentView;
        View moveUpView;
        View moveDownView;
        View editView;
        View deleteView;
        private ImgtxtCreateActivity activity;
        private int position;

        TextItemViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_txt);
            deleteView = view.findViewById(R.id.iv_delete);
            moveUpView = view.findViewById(R.id.iv_move_up);

            editView = view.findViewById(R.id.iv_edit);
            moveDownView = view.findViewById(R.id.iv_move_down);

            deleteView.setOnClickListener(this);
            editView.setOnClickListener(this);
            moveUpView.setOnClickListener(this);
            moveDownView.setOnClickListener(this);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            Context context = view.getContext();
            // Top and bottom margins split the gap between a 48dp row and 24sp text evenly; at
            // density 3 and font scale 1 that is (144 - 72) / 2 = 36 px each.
            int margin = (DensityUtil.dp2px(context, 48.0F) - DensityUtil.sp2px(context, 24.0F)) / 2;
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, margin);
        }

        public void setActivity(ImgtxtCreateActivity activity) {
            this.activity = activity;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_delete) {
                // The codes passed match operateItem's branches (3 delete, 1 edit, 4 up, 5 down),
                // with the position stored at the last bind.
                activity.insertElement("txt", 3, position);

            } else if (i == R.id.iv_edit) {
                activity.insertElement("txt", 1, position);
                // The editor is seeded with the text currently shown in the row.
                String content = contentView != null ? contentView.getText().toString() : null;
                showTextEditor(content);

            } else if (i == R.id.iv_move_up) {
                activity.insertElement("txt", 4, position);

            } else if (i == R.id.iv_move_down) {
                activity.insertElement("txt", 5, position);
            }
        }
    }

    private class ImageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photoView;
        View deleteView;
        View moveUpView;
        View editView;
        View moveDownView;

        private ImgtxtCreateActivity activity;
        private int position;
        /**
         * URL or local path of the bound image, set in bindItem and used by the crop action.
         */
        private String imageUrl;

        ImageItemViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete);
            moveUpView = itemView.findViewById(R.id.iv_move_up);

            editView = itemView.findViewById(R.id.iv_edit);
            moveDownView = itemView.findViewById(R.id.iv_move_down);

            deleteView.setOnClickListener(this);
            editView.setOnClickListener(this);
            moveUpView.setOnClickListener(this);
            moveDownView.setOnClickListener(this);
        }

        public void setActivity(ImgtxtCreateActivity activity) {
            this.activity = activity;
        }

        public void setContent(String content) {
            this.imageUrl = content;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_delete) {
                activity.insertElement("img", 3, position);

            } else if (i == R.id.iv_edit) {
                activity.insertElement("img", 1, position);
                // 裁剪
                if (!ClickThrottle.allowOnceWithin(QuestionPreviewActivity.class, 1000) || TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                // The banner param's W:H sets the crop frame's starting ratio, while
                // setFixAspectRatio(false) still lets the user change it.
                ImageBannerParam param = TeacherConfig.getImageBannerParam(activity);
                // Values starting with "http" (https included) are fetched to a file first;
                // anything else is treated as a local file path.
                if (imageUrl.startsWith("http")) {
                    // 先下载到本地
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A one-element array lets the anonymous listener hand the file back
                            // to this thread.
                            final File[] file = {null};
                            try {
                                SourceServiceFactory.create().downloadFile(activity, imageUrl, 100, 100, null, new ImageLoadListener<File>() {
                                    @Override
                                    public boolean onLoadFailed(Exception e, String model) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadSuccess(File resource, String model) {
                                        file[0] = resource;
                                        return false;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Read right after downloadFile returns, so cropping starts only if
                            // onLoadSuccess has run by then; otherwise the thread ends without
                            // opening anything.
                            final File imageFile = file[0];
                            if (imageFile == null) {
                                return;
                            }
                            final Uri imageUri = Uri.fromFile(imageFile);
                            // 跳到裁剪页面-切换到主线程
                            activity.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // 剪切
                                    CropImage.activity(imageUri)
                                            .setAutoZoomEnabled(true)
                                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                                            .setAspectRatio(param.getW(), param.getH())
                                            .setFixAspectRatio(false)
                                            .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                                            .start(activity, CropImageActivity.class);
                                }
                            });
                        }
                    }).start();

                    return;
                }
                // 进入裁剪界面
                CropImage.activity(Uri.fromFile(new File(imageUrl)))
                        .setAutoZoomEnabled(true)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setAspectRatio(param.getW(), param.getH())
                        .setFixAspectRatio(false)
                        .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                        .start(activity, CropImageActivity.class);

            } else if (i == R.id.iv_move_up) {
                // Image moves mark the content changed before reporting; text rows do not call it
                // on move.
                activity.markContentChanged();
                activity.insertElement("img", 4, position);

            } else if (i == R.id.iv_move_down) {
                activity.markContentChanged();
                activity.insertElement("img", 5, position);

            }
        }
    }
}
