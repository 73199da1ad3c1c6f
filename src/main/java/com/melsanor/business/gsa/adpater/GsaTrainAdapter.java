/*
 * Shows training rules as a list of text rows and image rows on top of CommonFloatViewAdapter,
 * which supplies the holders, image loading and the items list. Clicking an image, throttled to
 * once a second, collects every image row into ImageInfo entries and opens a preview at the
 * clicked one. It does this through the shared CountDownTask controller, which hides the list and
 * switches the media zone to suit the screen orientation and fullscreen state.
 */
package com.melsanor.business.gsa.adpater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import countdown.CountDownTask;

import app.density.ScreenUtil;
import app.dialog3.ActivityResolver;
import app.dialog3.ClickThrottle;

import com.melsanor.business.common.ai.business.homework.adapter.CommonFloatViewAdapter;
import com.melsanor.business.common.ai.business.homework.bean.ImageInfo;
import com.melsanor.business.gsa.bean.GsaTranRulesBean;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;

public class GsaTrainAdapter extends CommonFloatViewAdapter<GsaTranRulesBean> {

	/**
	 * Holds the view-state fields (adapter, imagePage, imagePreview, pagePosition, mediaZone,
	 * fullscreen) that the image click switches between list and preview.
	 */
	private CountDownTask controller;

	public GsaTrainAdapter(Activity activity, CountDownTask controller) {
		super(activity);
		this.controller = controller;
	}

	/**
	 * Builds the preview list in item order from image rows only, so preview indices count images,
	 * not adapter positions.
	 */
	private ArrayList<ImageInfo> getImageInfos() {
		final ArrayList<ImageInfo> infoArrayList = new ArrayList<>();
		for (GsaTranRulesBean item : items) {
			if (item.itemType == 2) {
				ImageInfo imageInfo = toImageInfo(item);
				infoArrayList.add(imageInfo);
			}
		}
		return infoArrayList;
	}

	/**
	 * A null bean yields an empty ImageInfo rather than null. showRaw is set so the preview uses
	 * the raw URL.
	 */
	private ImageInfo toImageInfo(GsaTranRulesBean info) {
		final ImageInfo imageInfo = new ImageInfo();
		if (info != null) {
			imageInfo.setRawUrl(info.imgUrl);
			imageInfo.setThumbUrl(info.imgThumbUrl);
			imageInfo.showRaw = true;
		}
		return imageInfo;
	}

	@NonNull
	@Override
	protected ItemImg createImgHolder(@NonNull ViewGroup parent) {
		final ItemImg imgHolder = super.createImgHolder(parent);
		ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imgHolder.image.getLayoutParams();
		// Overrides the parent's image size with a 16:9 ratio that ConstraintLayout applies from
		// the constrained width.
		lp.dimensionRatio = "16:9";
		imgHolder.image.setLayoutParams(lp);
		return imgHolder;

	}

	@Override
	public int getItemViewType(int position) {
		int itemViewType;
		final int itemType = items.get(position).itemType;
		if (itemType == 1) {
			itemViewType = 1;
		} else if (itemType == 2) {
			itemViewType = 2;
		} else {
			// Any itemType other than 1 or 2 maps to -1, and onBindViewHolder binds nothing for
			// such rows.
			itemViewType = -1;
		}
		return itemViewType;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		GsaTranRulesBean bean = items.get(position);
		int itemType = getItemViewType(position);
		if (itemType == 1) {
			ItemTxt holdTxt = (ItemTxt) holder;
			if (bean.txt != null) {
				holdTxt.text.setText(bean.txt);
			}
		} else if (itemType == 2) {
			ItemImg holdImg = (ItemImg) holder;
			// The check is on imgUrl, but the list cell loads the thumbnail URL; the raw URL goes
			// only to the preview.
			if (bean.imgUrl != null) {
				loadImage(activity, bean.imgThumbUrl, holdImg.image);
				holdImg.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The throttle is keyed on this listener instance, so a second tap within
						// 1000 ms on the same image is dropped and logged.
						if (!ClickThrottle.allowOnceWithin(this, 1000)) {
							UMULog.d("!ReClickMonitor.canClick(this, 1000)");
							return;
						}

						final ArrayList<ImageInfo> infoArrayList = getImageInfos();
						final ImageInfo imageInfo = toImageInfo(bean);
						// The position comes from indexOf on a freshly built ImageInfo, so it
						// depends on how ImageInfo compares instances.
						final int index = infoArrayList.indexOf(imageInfo);
						// In landscape the paged preview with a position indicator is shown and
						// the media height is scaled, and the method returns before the portrait
						// steps.
						if (ScreenUtil.isLandscape(ActivityResolver.findActivity(holder.itemView.getContext()))) {
							// 横屏
							controller.adapter.setVisibility("gone");
							controller.imagePage.setPreviewData(index, infoArrayList, "visible");
							controller.pagePosition.setVisibility("visible");
							controller.mediaZone.setScaleMediaHeight();
							return;
						}
						controller.adapter.setVisibility("gone");
						// In portrait a separate preview view is used. Fullscreen mode is
						// reasserted if already active; otherwise the media zone returns to normal
						// scale.
						controller.imagePreview.setPreviewData(index, infoArrayList, "visible");
						// 竖屏
						if (controller.fullscreen.isFullscreen()) {
							// 竖屏-全屏
							controller.fullscreen.setFullscreen(true);
						} else {
							controller.mediaZone.setScaleToNormal();
						}
					}
				});
			} else {
				// Holders are reused, so an image row without a URL must drop the previous picture
				// and click listener.
				holdImg.image.setImageDrawable(null);
				holdImg.image.setOnClickListener(null);
			}
		}
	}

}
