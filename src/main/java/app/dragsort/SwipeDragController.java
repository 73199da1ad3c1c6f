/*
 * Decides when a touch on a DragSortListView becomes a vertical sort drag or a horizontal swipe
 * drag, and also serves as the list's float view manager. onTouch feeds events to a
 * GestureDetector whose onDown, onScroll and onLongPress callbacks hit-test item handles and call
 * startDrag. While swiping, a second detector's fling callback and the ACTION_UP branch decide
 * whether to end the drag with velocity.
 */
package app.dragsort;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mobeta.android.dslv.SimpleFloatViewManager;
import com.mobeta.android.dslv.DragSortListView;

public class SwipeDragController extends SimpleFloatViewManager implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * 0: drag starts on down, 1: drag starts on vertical scroll, 2: drag starts on long press.
     */
    private int startMode = 0;
    private boolean sortEnabled = true;
    private boolean swipeEnabled = false;
    private boolean swiping = false;

    private DragSortListView listView;

    private GestureDetector gestureDetector;
    private GestureDetector longPressDetector;
    private Context context;

    private int touchSlop;

    /**
     * View ids to hit-test: the drag handle for sorting, the touch handle in init mode 0, and the
     * fling handle for swipes in init mode 1. An id of 0 means the whole item.
     */
    private int dragHandleId, touchHandleId, flingHandleId;

    /**
     * Only mode 1 yields a swipe position on down and feeds the fling detector during a drag.
     */
    private int dragInitMode;

    private int dragPosition = DragSortListView.INVALID_POSITION;
    private int swipePosition = DragSortListView.INVALID_POSITION;
    private int flingPosition = DragSortListView.INVALID_POSITION;

    /**
     * Currently active item x/y offset.
     */
    private int touchOffsetX, touchOffsetY;

    private int[] screenLocation = new int[2];

    private boolean dragStarted = false;

    /**
     * Set true on each down. It is cleared when a vertical move from the swipe handle alone shows
     * the gesture is not a drag, which blocks dragging until the next down.
     */
    private boolean canDrag;

    private float flingVelocity = 500;

    private int slideOffset;

    private int downX, downY;

    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
        if (swipeEnabled && swiping) {
            slideOffset = position.x;
        }
    }

    public int getDragPosition(MotionEvent ev) {
        return findItemPosition(ev, dragHandleId);
    }

    public int getFlingPosition(MotionEvent ev) {
        return findItemPosition(ev, flingHandleId);
    }

    /**
     * Sets how a drag is started.
     */
    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }

    /**
     * Enable/Disable swipe sorting entirely.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // in mode 0 the hit position of the touch handle is recorded on down
        if (swipeEnabled && dragInitMode == 0) {
            flingPosition = findItemPosition(e, touchHandleId);
        }

        // A drag handle hit also stores the item's left and top, so the start point is relative to
        // the item: an item at top 200 touched at y 230 gives an offset of 30.
        dragPosition = getTouchPosition(e);
        if (dragPosition != DragSortListView.INVALID_POSITION && startMode == 0) {
            startDrag(dragPosition, ((int) e.getX() - touchOffsetX), (int) e.getY() - touchOffsetY);
        }
        swiping = false;
        canDrag = true;
        slideOffset = 0;
        // Per-gesture state is reset before onScroll reads it. The swipe position stays invalid
        // unless dragInitMode is 1.
        swipePosition = getSwipePosition(e);

        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (dragPosition != DragSortListView.INVALID_POSITION && startMode == 2) {
            listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            startDrag(dragPosition, downX - touchOffsetX, downY - touchOffsetY);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null && e2 != null) {
            int x1 = (int) e1.getX();
            int y1 = (int) e1.getY();
            int x2 = (int) e2.getX();
            int y2 = (int) e2.getY();
            int offsetX = x2 - touchOffsetX;
            int offsetY = y2 - touchOffsetY;

            // Only the first qualifying move starts a drag. After that, dragStarted or a cleared
            // canDrag makes later scroll events do nothing.
            if (canDrag && !dragStarted && (dragPosition != DragSortListView.INVALID_POSITION || swipePosition != DragSortListView.INVALID_POSITION)) {
                if (dragPosition != DragSortListView.INVALID_POSITION) {
                    // A drag handle hit starts a sort drag on vertical movement beyond the slop in
                    // start mode 1, or a swipe on horizontal movement in any start mode but 0.
                    if (startMode == 1 && Math.abs(y2 - y1) > touchSlop && sortEnabled) {
                        startDrag(dragPosition, offsetX, offsetY);
                    } else if (startMode != 0 && Math.abs(x2 - x1) > touchSlop && swipeEnabled) {
                        swiping = true;
                        startDrag(swipePosition, offsetX, offsetY);
                    }
                } else if (swipePosition != DragSortListView.INVALID_POSITION) {
                    // With only the swipe handle hit, horizontal movement starts a swipe, while
                    // vertical movement beyond the slop marks the gesture as not a drag.
                    if (Math.abs(x2 - x1) > touchSlop && swipeEnabled) {
                        swiping = true;
                        startDrag(swipePosition, offsetX, offsetY);
                    } else if (Math.abs(y2 - y1) > touchSlop) {
                        canDrag = false;
                    }
                }

            }

        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // no-op
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Events are watched only while the list allows dragging and has not intercepted the
        // touch. onTouch returns false either way, so the list still handles each event.
        if (listView.isDragEnabled() && !listView.listViewIntercepted()) {
            gestureDetector.onTouchEvent(ev);
            // Because this detector runs before the switch below, its onFling can clear swiping on
            // the same ACTION_UP before that case checks it.
            if (swipeEnabled && dragStarted && dragInitMode == 1) {
                longPressDetector.onTouchEvent(ev);
            }

            int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    if (swipeEnabled && swiping) {
                        // A swipe released past half the list width (more than 540 pixels on a
                        // 1080-pixel list) ends with zero velocity. The case then falls through to
                        // the shared reset.
                        if (Math.abs(slideOffset) > listView.getWidth() / 2) {
                            listView.stopDragWithVelocity(true, 0);
                        }
                    }
                case MotionEvent.ACTION_CANCEL:
                    swiping = false;
                    dragStarted = false;
                    break;


            }
        }
        return false;
    }

    /**
     * Enable/Disable drag-sorting entirely.
     */
    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public boolean startDrag(int position, int offsetX, int offsetY) {
        int dragFlags = 0;
        // The two flag sets exclude each other, since one needs swiping and the other needs it
        // false. With neither enabled, the flags stay 0.
        if (sortEnabled && !swiping) {
            // vertical drag flags
            dragFlags |= 12;
        }
        if (swipeEnabled && swiping) {
            // horizontal drag flags
            dragFlags |= 3;
        }

        // The header count is subtracted because findItemPosition returns positions that include
        // header rows.
        dragStarted = listView.startDrag(position - listView.getHeaderViewsCount(), dragFlags, offsetX, offsetY);
        return dragStarted;
    }

    public int getTouchPosition(MotionEvent e) {
        return getDragPosition(e);
    }

    public int getSwipePosition(MotionEvent e) {
        if (dragInitMode == 1) {
            return getFlingPosition(e);
        } else {
            return DragSortListView.INVALID_POSITION;
        }
    }

    /**
     * Returns the list position under the event if it hits the view with the given id
     * (or the whole item for id 0), otherwise an invalid position.
     */
    public int findItemPosition(MotionEvent ev, int viewId) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int pos = listView.pointToPosition(x, y);

        int startPos = listView.getHeaderViewsCount();
        int endPos = listView.getCount() - listView.getFooterViewsCount();

        if (pos != DragSortListView.INVALID_POSITION && pos >= startPos && pos < endPos) {
            View item = listView.getChildAt(pos - listView.getFirstVisiblePosition());
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();

            View touchView = (viewId == 0) ? item : item.findViewById(viewId);
            if (touchView != null && touchView.getVisibility() == View.VISIBLE) {
                touchView.getLocationOnScreen(screenLocation);
                // Raw screen coordinates are tested against the view's screen bounds with edges
                // excluded: a view at (0, 300) sized 100 by 80 accepts (50, 340) but not (0, 340).
                if (rawX > screenLocation[0] && rawY > screenLocation[1] &&
                        rawX < screenLocation[0] + touchView.getWidth() &&
                        rawY < screenLocation[1] + touchView.getHeight()) {
                    // Each hit overwrites the shared offsets, which the next startDrag call
                    // subtracts from the touch point.
                    touchOffsetX = item.getLeft();
                    touchOffsetY = item.getTop();
                    return pos;
                }
            }
        }
        return DragSortListView.INVALID_POSITION;
    }

    /**
     * On a 1080-pixel list deltaX is 216. A rightward fling faster than flingVelocity ends the
     * drag unless the view has already slid more than 216 to the left, and the leftward case
     * mirrors this. swiping is cleared either way.
     */
    private GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (swipeEnabled && swiping) {
                int width = listView.getWidth();
                int deltaX = width / 5;
                if (velocityX > flingVelocity) {
                    if (slideOffset > -deltaX) {
                        listView.stopDragWithVelocity(true, velocityX);
                    }
                } else if (velocityX < -flingVelocity) {
                    if (slideOffset < deltaX) {
                        listView.stopDragWithVelocity(true, velocityX);
                    }
                }
                swiping = false;
            }
            return false;
        }
    };

    public SwipeDragController(Context context, DragSortListView listView, int dragHandleId, int dragStartMode, int dragInitMode, int touchHandleId, int flingHandleId) {
        super(listView);

        this.listView = listView;
        this.context = context;
        gestureDetector = new GestureDetector(listView.getContext(), this);
        longPressDetector = new GestureDetector(listView.getContext(), flingListener);
        longPressDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();

        this.dragHandleId = dragHandleId;
        this.touchHandleId = touchHandleId;
        this.flingHandleId = flingHandleId;

        setDragInitMode(dragInitMode);
        setStartMode(dragStartMode);
    }
}
