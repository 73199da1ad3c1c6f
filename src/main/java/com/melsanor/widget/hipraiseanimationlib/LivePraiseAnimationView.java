/*
 * A transparent SurfaceView overlay on which praise animation items are drawn by a background
 * thread. Items come from a PraiseSource and go to the renderer through offerPraise, which accepts
 * them only while the view is attached and startUpdates has set running. The UpdateThread
 * repeatedly locks the holder's canvas, lets the renderer draw, then sleeps for the rest of the
 * frame interval. Surface callbacks record readiness and size, and every draw checks them first;
 * detaching stops the renderer and the thread.
 */
package com.melsanor.widget.hipraiseanimationlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.library.base.BaseActivity;
import com.melsanor.util.ThemeUtil;

import praiserender.ContextPraiseTarget;
import praiserender.PraiseContexts;
import praiserender.HandlerPraiseRenderer;
import praiserender.UpdateThread;

import praise.PraiseRenderer;
import praise.PraiseItem;
import praise.PraiseSource;

public class LivePraiseAnimationView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Volatile because the surface callbacks write it on the main thread while drawFrame reads it
	 * on the update thread.
	 */
	private volatile boolean surfaceReady;
	private boolean attached;
	private boolean running;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Target frame length: if drawFrame takes 5 ms, the loop sleeps the remaining 11 ms.
	 */
	private int frameIntervalMs = 16;

	private UpdateThread updateThread;
	private PraiseRenderer renderer;

	public LivePraiseAnimationView(Context context) {
		this(context, null);
	}

	public LivePraiseAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Puts the surface above the window so the transparent overlay shows over the views
		// beneath it.
		setZOrderMediaOverlay(true);
		setZOrderOnTop(true);
		setWillNotCacheDrawing(true);
		setDrawingCacheEnabled(false);

		// The view's own onDraw is not used; all drawing goes through the holder's canvas.
		setWillNotDraw(true);
		// A transparent format lets pixels cleared with PorterDuff CLEAR show the content below.
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		getHolder().addCallback(this);
		//请使用HandlerPraiseRenderer保证在UI线程添加和删除
		renderer = new HandlerPraiseRenderer(new Handler(Looper.getMainLooper()));
	}

	/**
	 * Does nothing until surfaceCreated; a locked canvas is always unlocked, as the surface's lock
	 * stays held until then.
	 */
	private void clearCanvas() {
		if (!surfaceReady) {
			return;
		}

		Canvas canvas = getHolder().lockCanvas();  //获取对画布的引用
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);     //销毁当前帧, 避免渲染重影
			getHolder().unlockCanvasAndPost(canvas);    //解锁并提交画布
		}
	}

	/**
	 * Returns the milliseconds spent drawing, or 0 when the frame is skipped; the loop subtracts
	 * it from the frame interval. When the view is hidden, queued items and the canvas are cleared
	 * so nothing builds up or stays visible.
	 */
	private long drawFrame() {
		if (!surfaceReady) {
			return 0;
		}

		if (surfaceWidth == 0 || surfaceHeight == 0) {
			return 0;
		}

		if (!isShown()) {
			renderer.clear();
			clearCanvas();
			return 0;
		}

		long start = SystemClock.uptimeMillis();
		Canvas canvas = getHolder().lockCanvas();
		if (canvas != null) {
			renderer.draw(canvas);
			getHolder().unlockCanvasAndPost(canvas);
		}
		return SystemClock.uptimeMillis() - start;
	}

	/**
	 * 点赞动画
	 *
	 * @param praiseCount 点赞的数量
	 */
	public void showPraises(int praiseCount) {
		// Clamps the count to 0..30: -5 gives 0 (nothing shown) and 100 gives 30.
		int max = Math.min(30, Math.max(praiseCount, 0));

		Activity activity = ThemeUtil.findActivity(getContext());
		// With a BaseActivity, praises are spaced out through its handler; otherwise all are added
		// at once, stopping at the first rejection.
		if (activity != null && activity instanceof BaseActivity) {
			postPraises((BaseActivity) activity, max);
		} else {
			for (int i = 0; i < max; i++) {
				if (!offerPraise(new ContextPraiseTarget(PraiseContexts.from(getContext())))) {
					break;
				}
			}
		}

	}

	/**
	 * False when the view is not attached, not running, the source yields null, or the renderer
	 * refuses the item.
	 */
	public boolean offerPraise(PraiseSource praiseSource) {
		if (attached && running) {
			PraiseItem item = praiseSource.createItem();
			return item != null && renderer.add(item);
		}
		return false;
	}


	/**
	 * Offers one praise and schedules the next one 100 ms later, so remaining 3 gives praises at
	 * about 0, 100 and 200 ms. The chain ends when remaining reaches 0, an offer is rejected, or
	 * the activity is finishing.
	 */
	public void postPraises(BaseActivity activity, int remaining) {
		if (remaining <= 0) {
			return;
		}
		if (!offerPraise(new ContextPraiseTarget(PraiseContexts.from(getContext())))) {
			return;
		}
		activity.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				postPraises(activity, remaining - 1);
			}
		}, 100);
	}

	public synchronized void startUpdates() {
		if (running) {
			return;
		}

		// A fresh thread is built whenever the field is null, which stopUpdates ensures, because a
		// Java thread cannot be started twice.
		if (updateThread == null) {
			updateThread = new UpdateThread("Update Thread") {
				@Override
				public void run() {
					try {

						while (!isStopped() && !Thread.currentThread().isInterrupted()) {
							long drawDuration = drawFrame();
							//16ms的动画频率
							long waitDuration = frameIntervalMs - drawDuration;

							// Checked again after drawing so that a stop requested during the
							// frame skips the sleep.
							if (isStopped()) {
								return;
							}

							// If drawing took the whole interval or longer, the next frame starts
							// at once.
							if (waitDuration > 0) {
								SystemClock.sleep(waitDuration);
							}
						}


					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Any exit from the loop of the current thread, including an exception, resets
						// running and clears the renderer so a later startUpdates can start a new thread.
						synchronized (LivePraiseAnimationView.this) {
							if (LivePraiseAnimationView.this.updateThread == this) {
								stopUpdates();
							}
						}
					}

				}
			};
		}

		running = true;
		updateThread.start();
	}

	public synchronized void stopUpdates() {
		// Cleared first so offerPraise rejects new items as soon as stopping begins.
		running = false;
		renderer.clear();

		if (updateThread != null) {
			// The field is cleared before stopping so the thread's finally block no longer finds
			// itself there and does not call stopUpdates again.
			UpdateThread updateThread = this.updateThread;
			this.updateThread = null;
			updateThread.requestStop();
			updateThread.interrupt();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// The renderer's lifetime follows window attachment.
		renderer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		renderer.stop();
		stopUpdates();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Width and height stay 0 until the first call here, and drawFrame skips frames until
		// then.
		surfaceWidth = width;
		surfaceHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		// Wipes whatever the new surface holds before the first frame.
		clearCanvas();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// drawFrame and clearCanvas check this flag before locking the canvas.
		surfaceReady = false;
	}

}
