/*
 * An editable right-to-left timeline of Attitude markers. Its visible window spans up to 120
 * seconds, ending at movePosition. The list is kept ordered by timestamp. Every insert, update and
 * removal is mirrored into a dirty list, marked operation 1 for insert or update and 2 for
 * removal, and saved through AttitudeDbHelper unless the change comes from loading data. Playback
 * feeds setPlayPosition, which scrolls the view to the play time unless the user is dragging or a
 * pause window after a drag is still running. TimelineFlingListener handles touch and fling and
 * reports drag start and end back here. Selection moves through setHighlight, which also scrolls
 * so that the highlighted marker stays on screen.
 */
package com.melsanor.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melsanor.dao.Attitude;
import com.melsanor.dao.AttitudeDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.timeline.gesture.TimelineFlingListener;

import app.timeline.layer.EditAttitudeLayer;

import app.density.DensityUtil;

/**
 * 设置评论的时间轴
 */
public class EditTimeline extends BaseTimeline implements TimelineFlingListener.DragCallback {

	private List<Attitude> attitudes;
	/**
	 * The dirty set handed back through getChangedData. Entries carry operation 1 for inserted or
	 * updated items and 2 for removed ones.
	 */
	private List<Attitude> changedAttitudes;
	private TimelineFlingListener gestureDetector;

	/**
	 * The number of seconds spanned by the full view width. It is 120 by default and capped at 120
	 * by setDuration.
	 */
	private float visibleDuration;

	private long lastInteractionTime;
	/**
	 * Milliseconds after a drag start during which playback does not move the view. Inserts,
	 * updates and clearPauseDelay reset it to 0.
	 */
	private int pauseDelay;

	private float hitPadding;
	private float largeOffset;
	private float smallOffset;
	private long lastUpdateTime;

	private Attitude highlight;
	private OnAttitudeSelectListener attitudeSelectListener;

	@Override
	public void computeScroll() {
		gestureDetector.animateFling();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		if (highlight != null) {
			((EditAttitudeLayer) renderer).drawAttitude(canvas, highlight);
		}
	}

	public EditTimeline(Context context) {
		super(context);
	}

	public EditTimeline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTimeline(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 获取脏数据集
	 *
	 * @return 脏数据集
	 */
	public List<Attitude> getChangedData() {
		return changedAttitudes;
	}

	/**
	 * 获取原始数据集
	 *
	 * @return 原始数据
	 */
	public List<Attitude> getData() {
		return attitudes;
	}

	public Attitude getHighlight() {
		return highlight;
	}

	/**
	 * 获取开始位置
	 */
	@Override
	public float getStartTime() {
		// Example: a move position of 300 s and a visible duration of 120 s give 180, so the
		// window covers 180 s to 300 s.
		return movePosition - visibleDuration;
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		attitudes = new ArrayList<>();
		renderer = new EditAttitudeLayer(this);

		rightToLeft = true;
		hitPadding = DensityUtil.dpToPx(context, 16.0F);

		changedAttitudes = new ArrayList<>();
		visibleDuration = 120.0F;

		gestureDetector = new TimelineFlingListener(this);
		gestureDetector.setCallback(this);
	}

	@Override
	protected void onDurationChanged() {
		// Example: a 600 px wide view showing 120 s gives 5 px/s. While duration is 0,
		// pixelsPerSecond keeps its previous value.
		if (duration != 0) {
			pixelsPerSecond = getMeasuredWidth() / visibleDuration;
		}
	}

	/**
	 * 应用脏数据集至原始数据集
	 *
	 * @param changedData 脏数据集
	 */
	public void applyChangedData(List<Attitude> changedData) {
		if (changedData == null || changedData.isEmpty()) {
			return;
		}

		// Replaying with isLoadData true means no database writes happen. Items with an operation
		// other than 1 are treated as removals.
		for (Attitude m : changedData) {
			if (m.operation == 1) {
				insertOrUpdate(m, true);
			} else {
				removeAttitude(m, true);
			}
		}
		// Adds each item to the dirty set unless an equal item is already there. Inserts made
		// above have already added theirs.
		for (Attitude m : changedData) {
			if (!this.changedAttitudes.contains(m)) {
				this.changedAttitudes.add(m);
			}
		}
	}

	public void insertOrUpdate(Attitude m, boolean isLoadData) {
		if (attitudes == null || m == null) {
			return;
		}

		// Example: with timestamps [10, 20, 20, 30] and a new item at 20, the scan stops at index
		// 1. The item goes to index 2 if its serial number is at least that element's, otherwise
		// to index 1.
		int currentTimelinePosition = m.timestamp;
		// An item that is equal to one already in the list (by Attitude.equals) is treated as an
		// update rather than an insert.
		int indexOf = attitudes.indexOf(m);
		if (indexOf == -1) {
			// from start find
			for (int i = 0; i < attitudes.size(); i++) {
				Attitude current = attitudes.get(i);
				long filePosition = current.timestamp;
				if (filePosition == currentTimelinePosition) {
					// if filePosition and currentTimelinePosition are equal
					int newPosition = m.getSerialNumber() >= current.getSerialNumber() ? i + 1 : i;
					insertAttitudeAt(m, newPosition, isLoadData);
					return;
				} else if (filePosition > currentTimelinePosition) {
					// insert between
					insertAttitudeAt(m, i, isLoadData);
					return;
				}
			}
			// no later element, insert at last position
			insertAttitudeAt(m, attitudes.size(), isLoadData);
		} else {
			// update item
			updateAttitude(m, isLoadData);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		onDurationChanged();

		// Both offsets are fractions of the full measured height. Example: a height of 200 gives
		// 40 and 76.
		float halfHeight = getMeasuredHeight();
		smallOffset = halfHeight * 0.2f;
		largeOffset = halfHeight * 0.38f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (gestureDetector != null && attitudes != null) {
			return gestureDetector.onTouch(this, event);
		}
		return false;
	}

	/**
	 * An item whose dirty entry is already an operation 1 is simply dropped from the dirty set and
	 * deleted from the database. Any other item is marked 2 and saved. In both cases its local
	 * voice file is deleted, even while loading.
	 */
	public void removeAttitude(Attitude m, boolean isLoadData) {
		if (attitudes.remove(m)) {
			int i = changedAttitudes.indexOf(m);
			// The dirty entry checked here may be a different object that is equal to m.
			if (i != -1 && changedAttitudes.get(i).operation == 1) {
				changedAttitudes.remove(m);
				if (!isLoadData) {
					AttitudeDbHelper.delete(m);
				}
			} else {
				m.operation = 2;
				changedAttitudes.add(m);
				if (!isLoadData) {
					AttitudeDbHelper.save(m);
				}
			}

			if (!isLoadData) {
				postInvalidate();
			}
			deleteVoiceFile(m);
		}
	}

	/**
	 * Merges m into the equal item already in the list. If the voice recording path changed, the
	 * old voice file is deleted first. The list is re-sorted only when required, and m then
	 * replaces any earlier dirty entry with operation 1.
	 */
	private void updateAttitude(Attitude m, boolean isLoadData) {
		if (attitudes != null && attitudes.contains(m)) {
			pauseDelay = 0;
			int indexOf = attitudes.indexOf(m);
			Attitude existAttitude = attitudes.get(indexOf);

			if (existAttitude.type == 4 && m.type == 4 && !TextUtils.isEmpty(existAttitude.voiceLocalPath)) {
				if (!existAttitude.voiceLocalPath.equals(m.voiceLocalPath)) {
					deleteVoiceFile(existAttitude);
				}
			}

			boolean isNeedRank = existAttitude.getVoteState() != m.getVoteState();
			if (isNeedRank) {
				// A re-sort is needed only when the vote state changed and the list also holds an
				// equal probe at the same timestamp, whose type is 3 when m's category is 1 and 1
				// otherwise.
				isNeedRank = attitudes.contains(new Attitude(m.homeworkId, m.getTypeCategory() == 1 ? 3 : 1, m.timestamp));
			}
			existAttitude.copy(m);
			if (isNeedRank) {
				// Uses Attitude's natural ordering, which is needed because the copy above may
				// change how the item compares.
				Collections.sort(attitudes);
			}

			m.operation = 1;
			int indexOf2 = changedAttitudes.indexOf(m);
			if (indexOf2 != -1) {
				// Removing the earlier entry before appending keeps one dirty entry per item,
				// positioned at the end.
				changedAttitudes.remove(indexOf2);
			}
			changedAttitudes.add(m);
			postInvalidate();
			if (!isLoadData) {
				AttitudeDbHelper.save(m);
			}
		}
	}

	private void deleteVoiceFile(Attitude m) {
		// delete local file
		if (m != null) {
			String localVoicePath = m.voiceLocalPath;
			if (!TextUtils.isEmpty(localVoicePath)) {
				try {
					File file = new File(localVoicePath);
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Converts a touch point to the nearest marker within its hit box. Example: width 600, 5 px/s
	 * and start time 180 give sx = 1500 - x, so x = 100 maps to 1400 px, i.e. 280 s.
	 */
	public Attitude findAttitudeAt(float x, float y) {
		float sx;
		float startTime = getStartTime() * pixelsPerSecond;
		if (rightToLeft) {
			sx = getMeasuredWidth() + startTime - x;
		} else {
			sx = startTime + x;
		}

		Attitude target = null;
		// A start value larger than any real distance, so the first candidate always wins.
		float minDistance = Integer.MAX_VALUE;

		Attitude current;
		for (int i = 0, size = attitudes.size(); i < size; i++) {
			current = attitudes.get(i);
			float attitudeRadius = getAttitudeRadius();
			// Markers whose vertical hit band (radius plus padding above and below) does not
			// contain y are skipped.
			float ay = getAttitudeY(current);

			// check y range
			if ((ay - attitudeRadius - hitPadding) > y || (ay + attitudeRadius + hitPadding) < y) {
				continue;
			}

			float ax;
			ax = current.timestamp * pixelsPerSecond;
			float minLeft = ax - attitudeRadius - hitPadding;
			float maxRight = ax + attitudeRadius + hitPadding;
			if (rightToLeft) {
				// The list is ordered by timestamp, so markers ending before sx are skipped, and
				// the first marker starting after sx ends the scan.
				if (maxRight < sx) {
					continue;
				}
				if (minLeft > sx) {
					break;
				}
			} else {
				if (maxRight < sx) {
					continue;
				}
				if (minLeft > sx) {
					break;
				}
			}
			// Among the candidates that remain, the one with the smallest straight-line distance
			// to the touch point is kept.
			float distance = (float) Math.hypot((double) (ax - sx), y - ay);
			// get closer content
			if (distance < minDistance) {
				minDistance = distance;
				target = current;
			}
		}
		return target;
	}

	/**
	 * Type 1 sits above the center by the small offset and type 2 below it. Types 3 and 4 sit at
	 * the center when isPraise is null, above by the large offset when it is true, and below when
	 * it is false. Any other type, or null, gives 0.
	 */
	public float getAttitudeY(Attitude current) {
		if (current != null) {
			if (current.type == 1) {
				return centerHeight - smallOffset;
			}
			if (current.type == 2) {
				return centerHeight + smallOffset;
			}
			if (current.type == 3 || current.type == 4) {
				if (current.isPraise == null) {
					return centerHeight;
				}
				if (current.isPraise) {
					return centerHeight - largeOffset;
				}
				return centerHeight + largeOffset;
			}
		}
		return 0f;
	}

	/**
	 * A null list is replaced with a new empty one. Otherwise the caller's own list is filtered in
	 * place down to types 1 to 4 and then kept as the backing list. The dirty set is emptied.
	 */
	public void setData(List<Attitude> attitudes) {
		if (attitudes == null) {
			attitudes = new ArrayList<>();
		}
		List<Attitude> newState = new ArrayList<>();
		for (Attitude item : attitudes) {
			if (item.type == 1 ||
				item.type == 2 ||
				item.type == 3 ||
				item.type == 4) {
				newState.add(item);
			}
		}
		// Clearing and refilling mutates the list that was passed in rather than a copy.
		attitudes.clear();
		attitudes.addAll(newState);
		this.attitudes = attitudes;

		changedAttitudes.clear();
		postInvalidate();
	}

	@Override
	public void setDuration(float duration) {
		// Example: a 45-second media file shows all 45 seconds across the width, while a 10-minute
		// one shows 120 seconds. This is set before super so that onDurationChanged uses the new
		// window.
		visibleDuration = Math.min(120.0F, duration);
		super.setDuration(duration);
	}

	public void setOnAttitudeSelectChangeListener(OnAttitudeSelectListener l) {
		attitudeSelectListener = l;
	}

	@Override
	public void setPlayPosition(float playPosition) {
		super.setPlayPosition(playPosition);
		if (!gestureDetector.isDragging()) {
			long currentTime = System.currentTimeMillis();
			// The view follows playback only after pauseDelay has passed since the last drag
			// start, and at most once every 16 ms. Example: a drag starting at time t blocks
			// following until t + 3000 ms, unless the delay is cleared first.
			if (currentTime - lastInteractionTime >= pauseDelay && currentTime - lastUpdateTime > 16) {
				lastUpdateTime = currentTime;
				movePosition = playPosition;
				postInvalidate();
			}
		}
	}

	public boolean hasChanges() {
		return changedAttitudes != null && !changedAttitudes.isEmpty();
	}

	public void deleteHighlight() {
		// The removal is persisted because isLoadData is false, and the selection is then cleared.
		removeAttitude(highlight, false);
		setHighlight(null);
	}

	/**
	 * 选择上一个态度
	 */
	public void selectPrevious() {
		if (hasPrevious()) {
			// hasPrevious guarantees that highlight is in the list and is not the first element.
			setHighlight(attitudes.get(attitudes.indexOf(highlight) - 1));
		}
	}

	/**
	 * 选择下一个态度
	 */
	public void selectNext() {
		if (hasNext()) {
			setHighlight(attitudes.get(attitudes.indexOf(highlight) + 1));
		}
	}

	public boolean hasNext() {
		int indexOf = attitudes.indexOf(highlight);
		return indexOf != -1 && indexOf + 1 < attitudes.size();
	}

	public boolean hasPrevious() {
		int indexOf = attitudes.indexOf(highlight);
		return indexOf != -1 && indexOf - 1 >= 0;
	}

	public void setHighlight(Attitude highlight) {
		this.highlight = highlight;
		if (attitudeSelectListener != null) {
			attitudeSelectListener.onAttitudeSelected(highlight);
		}
		if (highlight == null) {
			gestureDetector.setAttitude(null);
		} else {
			gestureDetector.setAttitude(highlight);

			int displayedTime = highlight.timestamp;
			// Keeps the marker on screen by clamping movePosition into [t + halfWidth, t +
			// visibleDuration - halfWidth], where halfWidth is 20 dp in seconds. Example: 40 px at
			// 5 px/s is 8 s, so t = 100 limits movePosition to 108 to 212.
			float halfWidth = DensityUtil.dpToPx(getContext(), 20.0F) / pixelsPerSecond;
			float min = Math.min(displayedTime + visibleDuration - halfWidth, Math.max(displayedTime + halfWidth, movePosition));
			movePosition = min;
		}

		postInvalidate();
	}

	public void highlightLast() {
		if (attitudes != null && !attitudes.isEmpty()) {
			setHighlight(attitudes.get(attitudes.size() - 1));
		}
	}

	public void clearPauseDelay() {
		pauseDelay = 0;
	}

	@Override
	public void onDragStart() {
		// Playback stops moving the view for 3 seconds after a drag begins.
		pauseDelay = 3000;
		lastInteractionTime = System.currentTimeMillis();
	}

	@Override
	public void onDragEnd(boolean cleanPauseDelay) {
		if (cleanPauseDelay) {
			pauseDelay = 0;
		}
	}

	public boolean isEmpty() {
		return attitudes == null || attitudes.isEmpty();
	}

	public void snapMoveToPlay() {
		long currentTimeMillis = System.currentTimeMillis();
		// The view is snapped to the play position only when the previous update was less than 20
		// ms ago, and the update time is refreshed when it does.
		if (currentTimeMillis - lastUpdateTime < 20) {
			lastUpdateTime = currentTimeMillis;
			movePosition = playPosition;
			postInvalidate();
		}
	}

	public boolean addComment(String comment) {
		return insertAttitude(false, comment);
	}

	private boolean insertAttitude(boolean isPraise, String content) {
		if (attitudes == null) {
			return false;
		}
		// The timestamp is the play position truncated to whole seconds, then capped at the
		// truncated duration. Example: play 12.7 with duration 10.4 gives 10.
		int filePosition = (int) playPosition;
		if (filePosition > duration) {
			filePosition = (int) duration;
		}

		Attitude m = new Attitude(content, isPraise ? 1 : 2, filePosition);
		// An equal item already in the list makes the call return false without changing anything.
		if (attitudes.indexOf(m) != -1) {
			return false;
		}

		// insert to position.
		for (int i = 0; i < attitudes.size(); i++) {
			Attitude current = attitudes.get(i);
			long currentTimelinePosition = current.timestamp;
			if (currentTimelinePosition == filePosition) {
				// if filePosition and currentTimelinePosition are equal
				int newPosition = m.getSerialNumber() >= current.getSerialNumber() ? i + 1 : i;
				insertAttitudeAt(m, newPosition, false);
				return true;
			} else if (currentTimelinePosition > filePosition) {
				// insert between
				insertAttitudeAt(m, i, false);
				return true;
			}
		}
		// no later element, insert at last position
		insertAttitudeAt(m, attitudes.size(), false);
		return true;
	}

	/**
	 * pauseDelay is reset so that the view resumes following playback immediately after an edit.
	 */
	private void insertAttitudeAt(Attitude m, int position, boolean isLoadData) {
		pauseDelay = 0;
		attitudes.add(position, m);
		m.operation = 1;
		changedAttitudes.add(m);
		postInvalidate();
		if (!isLoadData) {
			AttitudeDbHelper.save(m);
		}
	}

	public boolean addPraise(String comment) {
		return insertAttitude(true, comment);
	}

	public Attitude findOrCreateAttitude(String content) {
		int timestamp = (int) playPosition;
		if (timestamp > duration) {
			timestamp = (int) duration;
		}

		if (attitudes != null) {
			// Looks for an existing item equal to a type 3 probe at the current second, and
			// returns that stored instance if there is one.
			int indexOf = attitudes.indexOf(new Attitude(content, 3, timestamp));
			if (indexOf != -1) {
				return attitudes.get(indexOf);
			}
		}

		// A newly created item is not added to the list. Callers insert it separately, for example
		// through insertOrUpdate.
		Attitude m = new Attitude(content);
		m.timestamp = timestamp;
		return m;
	}

	public interface OnAttitudeSelectListener {
		void onAttitudeSelected(Attitude m);
	}

}
