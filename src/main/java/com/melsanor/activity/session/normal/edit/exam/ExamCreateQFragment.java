/*
 * Routes the results of the pickers that question editors start. A selected photo goes to the
 * AnswerCallback, and an answer list goes to the callback's onAnswersReady. Some image paths go to
 * the onImagePicked hook that subclasses override. Other picked media is posted on EventBus as a
 * MediaTypeHolder. It also offers helpers that pad questionData.answerArr to a minimum size and
 * drop options with empty content.
 */
package com.melsanor.activity.session.normal.edit.exam;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.model.AnswerInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.holder.MediaTypeHolder;
import app.resource.LanguageResources;

/**
 * 试题编辑基类
 *
 */

public abstract class ExamCreateQFragment extends ExamCreateBaseFragment {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 100, 103 and 106 check only that data is present and ignore resultCode; codes 102,
		// 105, 108 and 201 require RESULT_OK.
		switch (requestCode) {
			case 100:
				if(data == null) {
					return;
				}
				ArrayList<String> selectImages = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
				if (selectImages != null && !selectImages.isEmpty()) {
					// Only the first selected image is used; it goes to the callback as the photo
					// path.
					setPhotoPath(selectImages.get(0));
				}
				break;
			case 108:

				if (Activity.RESULT_OK != resultCode || null == data) {
					return;
				}
				String imgPath = data.getStringExtra("resultInfo");
				// The path comes from the "resultInfo" extra and is passed to the subclass hook
				// unchanged, even when null.
				onImagePicked(imgPath);
				break;
			case 102:
				if (Activity.RESULT_OK != resultCode || null == data) {
					return;
				}
				// Unchecked cast: the extra must hold an ArrayList<AnswerInfo>, otherwise a
				// ClassCastException is thrown here.
				ArrayList<AnswerInfo> answerArr = (ArrayList<AnswerInfo>) data.getSerializableExtra("resultInfo");
				setAnswers(answerArr);
				break;
			case 106:
				if (null != data) {
					ArrayList<String> resultImages = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
					if(resultImages != null && !resultImages.isEmpty()) {
						onImagePicked(resultImages.get(0));
					}
				}
				break;
			case 105:
				if (Activity.RESULT_OK == resultCode && null != data) {
					String path0 = data.getStringExtra("resultInfo");
					// Code 105 reads one path from "resultInfo" and code 103 reads the first
					// selected image; both post a MediaTypeHolder of type 1.
					MediaTypeHolder mediaTypeHolder = new MediaTypeHolder(1, path0);
					EventBus.getDefault().post(mediaTypeHolder);
				}
				break;
			case 103:
				if (null == data) {
					return;
				}

				ArrayList<String> selectImgList = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
				if (null != selectImgList && !selectImgList.isEmpty()) {
					String aImgPath = selectImgList.get(0);
					MediaTypeHolder mediaTypeHolder = new MediaTypeHolder(1, aImgPath);
					EventBus.getDefault().post(mediaTypeHolder);
				}
				break;
			case 201:
				if (Activity.RESULT_OK == resultCode && null != data) {
					String videoUrl = data.getStringExtra("videoUrl");
					// from resource center
					if (TextUtils.isEmpty(videoUrl)) {
						ResourceVideoBean mResourceVideoBean =
								(ResourceVideoBean) data.getSerializableExtra("videoResourceObj");
						if (mResourceVideoBean != null) {
							videoUrl = mResourceVideoBean.transcoding_url;
						}
					}
					MediaTypeHolder mediaTypeHolder = new MediaTypeHolder(3, videoUrl);
					EventBus.getDefault().post(mediaTypeHolder);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing by default; results for codes 106 and 108 are dropped unless a subclass
	 * overrides this.
	 */
	protected void onImagePicked(String imgPath) {
		// 子类重写
	}

	/**
	 * 设置照片
	 */
	private void setPhotoPath(String photoPath) {
		if (callback != null) {
			callback.setPhotoImgPath(photoPath);
		}
	}

	/**
	 * 设置答案
	 *
	 * @param list
	 */
	private void setAnswers(ArrayList<AnswerInfo> list) {
		// A null list is ignored, and nothing is sent when no callback is set.
		if (list == null) return;
		if (callback != null) {
			callback.onAnswersReady(list);
		}
	}

	/**
	 * 获取添加选项提示文字
	 */
	protected String getAddOptionHint() {
		return LanguageResources.getString(R.string.question_add_option);
	}

	/**
	 * 保证答案数量不少于count
	 */
	protected void ensureAnswerCount(int count) {
		// Only adds entries and never removes them. With count 4 and 2 answers, needAdd is 4 -
		// min(4, 2) = 2; with 6 answers it is 0. A null questionData is left alone.
		if (questionData != null) {
			if (questionData.answerArr == null) {
				questionData.answerArr = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					questionData.answerArr.add(new AnswerInfo());
				}
			} else if (questionData.answerArr.isEmpty()) {
				for (int i = 0; i < count; i++) {
					questionData.answerArr.add(new AnswerInfo());
				}
			} else {
				// 补齐到count个
				int needAdd = count - Math.min(count, questionData.answerArr.size());
				for (int i = 0; i < needAdd; i++) {
					questionData.answerArr.add(new AnswerInfo());
				}
			}
		}
	}

	/**
	 * 去除选项里的空选项
	 */
	protected void removeEmptyAnswers() {
		// Filters only when there are at least two options, so a lone empty option is kept. For
		// example ["A", "", "B"] becomes ["A", "B"]. answerArr is replaced by a new list, so
		// references to the old list do not see the change.
		if (questionData != null && questionData.answerArr != null && questionData.answerArr.size() > 1) {
			List<AnswerInfo> answers = new ArrayList<>();
			for (AnswerInfo answerInfo : questionData.answerArr) {
				if (!TextUtils.isEmpty(answerInfo.answerContent)) {
					answers.add(answerInfo);
				}
			}
			questionData.answerArr = answers;
		}
	}
}
