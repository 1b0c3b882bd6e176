/*
 * Hosts the game's fixed 800x480 drawing surface and runs two worker threads while the surface
 * exists. A render thread locks the canvas, lets the game run logic and paint, posts the frame and
 * sleeps out the rest of the frame time. A background thread runs screen shaking on each 200 ms
 * pass and a batch of updates about once a second. Both loops do work only while the window has
 * focus, and they end when dropThread clears the shared run flag. surfaceCreated starts the
 * threads and surfaceDestroyed stops them. setActivity must have been called before touches or the
 * threads reach the game.
 */
package com.syribex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//绘图区域

public class ScreenView extends SurfaceView implements SurfaceHolder.Callback {
    private StreetFights mActivity;
    
    /**
     * mGameInUse follows window focus and pauses both loops without ending them, while
     * mThreadInUse is the run flag they share; both are volatile so the worker threads see writes
     * made on the UI thread.
     */
    private volatile boolean mGameInUse, mThreadInUse;
    /**
     * Time in ms of the last once-per-second batch; starts at 0.
     */
    private long mBackgroundTime;
    /**
     * Target ms per frame; with 0 the render loop never sleeps.
     */
    private int mFrameTime;
    
    /**
     * Static so the canvas of the frame being drawn is reachable without this view; null when
     * locking failed.
     */
    public static Canvas mCanvas;
	public volatile Thread mMainThread, mBackThread;

	public ScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// Fixes the buffer at 800x480 so all drawing uses those coordinates whatever the screen
		// size.
		getHolder().setFixedSize(800, 480);
		setFocusable(true);
	}
	
	public void destroy() {
		mActivity = null;
	}
	
	//设置Activity
	public void setActivity(StreetFights activity) {
		mActivity = activity;
	}
	
	//设置帧时间
	public void setFrameTime(int fTime) {
		mFrameTime = fTime;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		mGameInUse = hasWindowFocus;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.e("StreetFights", "Class:**ScreenView** surfaceCreated");
		startThread();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("StreetFights", "Class:**ScreenView** surfaceDestroyed");
		dropThread();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that arrive before the game exists are consumed by returning true.
		if (mActivity.mGame != null) {
			return mActivity.mGame.doTouchEvent(event);
		} else { 
			return true;
		}
	}
	
	/**
	 * Returns null instead of throwing, so the render loop just skips painting that frame.
	 */
	public Canvas lockCanvas(Rect dirty) {
		Canvas canvas = null;
		
    	try {
			canvas = getHolder().lockCanvas(dirty);
		} catch (Exception e) {
			e.printStackTrace();
			canvas = null;
		}
		
		return canvas;
	}
	
	public void unlockCanvasAndPost(Canvas canvas) {
		if (canvas != null) {
			try {
				getHolder().unlockCanvasAndPost(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Each call makes new threads; assigning them to the fields makes any older thread's loop
     * condition false, so that thread exits.
     */
    public void startThread() {
    	mThreadInUse = true;    	
    	//游戏逻辑运行
		mMainThread = new Thread() {
			public void run() {
				Log.e("StreetFights", "Class:**ScreenView** mMainThread start");
				// Runs until dropThread clears mThreadInUse or a new thread takes its place; the
				// thread then nulls its own field on the way out, unless the field names a new one.
				while (mThreadInUse && mMainThread == this) {
					if (mGameInUse) {
						// Milliseconds, so that the work time can be compared with mFrameTime.
						long tm = System.nanoTime()/1000000;
						
						mCanvas = lockCanvas(new Rect(0, 0, 800, 480));
						
						if (mCanvas !=null) {
							mActivity.mGame.logicAndPaint(mCanvas);
							mActivity.mGame.mFrontUI.endGameProgress();
						}
						
						unlockCanvasAndPost(mCanvas);
						
						tm = System.nanoTime()/1000000 - tm;
			            // Example: frame time 40 and work 15 gives a pause of 25; work of 40 or
			            // more gives no pause.
			            if (tm < mFrameTime) {
			            	Global.pause((int)(mFrameTime - tm));
			            }
					}
				}
				
				if (mMainThread == this) {
					mMainThread = null;
				}
				Log.e("StreetFights", "Class:**ScreenView** mMainThread end");
			}
		};
		mMainThread.setName("this_game_main_thread");
		mMainThread.start();
		
		//后台逻辑运行
		mBackThread = new Thread() {
			public void run() {
				Log.e("StreetFights", "Class:**ScreenView** mBackThread start");
				while (mThreadInUse && mBackThread == this) {
					if (mGameInUse) {
						//画面震动
						mActivity.mGame.mBackProcessing.doShaking();
						
						//更新周期
						if ((System.nanoTime()/1000000 - mBackgroundTime) > 1000) {
							mBackgroundTime = System.nanoTime()/1000000;
							
							mActivity.mGame.mBackProcessing.startUpdate();	
							mActivity.mGame.mBackProcessing.updateGPSInfo();
							mActivity.mGame.mBackProcessing.doGPSEncounter();
							mActivity.mGame.mBackProcessing.doEvent();
						}
						
						Global.pause(200);
					}
				}
				
				if (mBackThread == this) {
					mBackThread = null;
				}
				Log.e("StreetFights", "Class:**ScreenView** mBackThread end");
			}
		};
		mBackThread.setName("this_game_back_thread");
		mBackThread.setPriority(Thread.MAX_PRIORITY);
		mBackThread.start();
	}
	
	/**
	 * Only clears the flag; each thread finishes its current pass before it exits, and nothing
	 * here waits for them.
	 */
	public void dropThread() {
		if (mThreadInUse) {
			mThreadInUse = false;
		}
	}
}
