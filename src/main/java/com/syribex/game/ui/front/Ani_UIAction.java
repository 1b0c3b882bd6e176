/*
 * Plays short frame-by-frame transitions for front dialogs: a popup that grows from a source
 * button toward screen point (400, 240), a friend window sliding along y=39 between x=800 and
 * x=298, and a five-step alpha fade. init picks the kind from its style, precomputes one table of
 * per-frame positions or alpha values, zeroes the frame counts of the other kinds and resets the
 * frame counter mCnt. Each paint draws the frame at mCnt and then advances it. Once mCnt has
 * passed the last frame, logic closes the front UI and then either takes snapshots and opens the
 * next front UI (fade-in) or plays a sound (popup). init must run before paint, and paint must not
 * run past the last frame, since it indexes the tables directly by mCnt.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.struct.Struct_BaseUI;

//对话框的展开与折叠效果
public class Ani_UIAction 
{	
	/**
	 * Owning game, through which every UI, window buffer and sound lookup goes; destroy nulls it,
	 * so no other method may be called afterwards.
	 */
	private Game mGame;
	
	/**
	 * After init with a known style, only one of the three frame counts is nonzero, so their sum
	 * in logic equals the length of the active animation.
	 */
	private int mMoveFrmCnt;			//总帧数
	private Point[] mMoveFrmPos;
	private int mPopupFrmCnt;
	private Point[] mPopupFrmPos;
	private int mFadeInFadeOutCnt;
	private int[] mFadeInFadeOutAlpha;
	
	/**
	 * Index of the next frame paint will draw; init resets it to 0 and paint increments it after
	 * drawing.
	 */
	private int mCnt;
	/**
	 * Chooses which table paint reads and what logic does after the last frame.
	 */
	public int mDynamicStyle;
	/**
	 * One of the POPUP_UI_* sub-style values; it is read only while mDynamicStyle is POPUP_UI.
	 */
	private int mPopupStyle;
	
	public static final int MOVE_FRIEND_OPEN = 1;
	public static final int MOVE_FRIEND_CLOSE = 2;
	public static final int FADE_IN = 3;
	public static final int FADE_OUT = 4;
	public static final int POPUP_UI = 0;
	
	/**
	 * These sub-style values share numbers with the style values above (POPUP_UI and
	 * POPUP_UI_MISSION are both 0), which is harmless because only initPopupUI's switch reads
	 * them.
	 */
	public static final int POPUP_UI_CONFIG_FROMMYCORP = 7;
	public static final int POPUP_UI_CONFIG_FROMOTHERCORP = 8;
	public static final int POPUP_UI_CONFIG_FROMGUIDE = 9;
	public static final int POPUP_UI_MESSAGE_FROMSTREET = 10;
	public static final int POPUP_UI_MESSAGE_FROMMSG = 11;
	public static final int POPUP_UI_MESSAGE_FROMGIFT = 12;
	public static final int POPUP_UI_USER_FROMSTREET = 13;
	public static final int POPUP_UI_USER_FROMMYCORP = 14;
	public static final int POPUP_UI_USER_FROMOTHERCORP = 15;
	public static final int POPUP_UI_MSG_FROMCORP = 16;
	public static final int POPUP_UI_GIFT_FROMCORP = 17;
	public static final int POPUP_UI_SHOWGLOBALINFO = 18;
	public static final int POPUP_UI_WAGE_FROMMYCORP = 19;
	public static final int POPUP_UI_WAGE_FROMOTHERCORP = 20;
	public static final int POPUP_UI_INFO = 5;
	public static final int POPUP_UI_MISSION = 0;
	public static final int POPUP_UI_ACHIEVEMENT = 1;
	public static final int POPUP_UI_RANKING = 2;
	public static final int POPUP_UI_TRADE = 3;
	public static final int POPUP_UI_FIGHT = 4;
	public static final int POPUP_UI_STORE = 6;
	/**
	 * Used both as the popup frame count and as the divisor of paint's scale step, so the position
	 * table and the scale always cover the same number of frames.
	 */
	public static final int POPUPFRAMENUM = 3;
	
	public Ani_UIAction(Game game)
	{
		this.mGame = game;
	}
	
	public void destroy()
	{
		mGame = null;
		mMoveFrmPos = null;
		mPopupFrmPos = null;
		mFadeInFadeOutAlpha = null;
	}
	
	/**
	 * popupStyle is ignored unless style is POPUP_UI; an unknown style leaves the counts and
	 * tables from the previous init in place and only resets mCnt.
	 */
	public void init(int style, int popupStyle)
	{
		mDynamicStyle = style;
		switch(mDynamicStyle)
		{
		case POPUP_UI:
			mMoveFrmCnt = 0;
			mFadeInFadeOutCnt = 0;
			mPopupStyle = popupStyle;
			initPopupUI();
			break;
			
		case MOVE_FRIEND_OPEN:
		{
			mPopupFrmCnt = 0;
			mFadeInFadeOutCnt = 0;
			Point startPos = new Point(800, 39);
			Point endPos = new Point(298, 39);
			createMoveFrmPos(startPos, endPos);
			break;
		}
		
		case MOVE_FRIEND_CLOSE:
		{
			mPopupFrmCnt = 0;
			mFadeInFadeOutCnt = 0;
			Point startPos = new Point(298, 39);
			Point endPos = new Point(800,39);
			createMoveFrmPos(startPos, endPos);
			break;
		}
		case FADE_IN:
		case FADE_OUT:
			mMoveFrmCnt = 0;
			mPopupFrmCnt = 0;
			initFadeInFadeOut();
			break;
			
		default:
			break;
		}
		
		mCnt = 0;
	}
	
	//初始化新对话框的动作坐标
	private void initPopupUI()
	{
		// Each case starts the popup at the centre of a button rect on the street main menu,
		// my-corp, other-corp or guide screen; POPUP_UI_INFO and POPUP_UI_MESSAGE_FROMSTREET both
		// use main-menu rect 3.
		switch(mPopupStyle)
		{
		case POPUP_UI_MISSION:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(4);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_ACHIEVEMENT:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(5);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_RANKING:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(6);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_TRADE:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(2);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_FIGHT:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(1);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_INFO:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(3);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;

		case POPUP_UI_STORE:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(15);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_CONFIG_FROMMYCORP:
		{
			Rect rect = mGame.mBaseUI.mUIMyCorp.getRect(7);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_CONFIG_FROMOTHERCORP:
		{
			Rect rect = mGame.mBaseUI.mUIOtherCorp.getRect(8);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_CONFIG_FROMGUIDE:
		{
			Rect rect = mGame.mBaseUI.mUIGuide.getConfigRect();
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;

		case POPUP_UI_MESSAGE_FROMSTREET:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(3);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_MESSAGE_FROMMSG:
		{
			Rect rect = mGame.mBaseUI.mUIMyCorp.getRect(1);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_MESSAGE_FROMGIFT:
		{
			Rect rect = mGame.mBaseUI.mUIMyCorp.getRect(4);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_USER_FROMSTREET:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(14);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_USER_FROMMYCORP:
		{
			Rect rect = mGame.mBaseUI.mUIMyCorp.getRect(0);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_USER_FROMOTHERCORP:
		{
			Rect rect = mGame.mBaseUI.mUIOtherCorp.getRect(0);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_MSG_FROMCORP:
		{
			Rect rect = mGame.mBaseUI.mUIOtherCorp.getRect(1);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_GIFT_FROMCORP:
		{
			Rect rect = mGame.mBaseUI.mUIOtherCorp.getRect(4);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_SHOWGLOBALINFO:
		{
			Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(13);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;

		case POPUP_UI_WAGE_FROMMYCORP:
		{
			Rect rect = mGame.mBaseUI.mUIMyCorp.getRect(15);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		case POPUP_UI_WAGE_FROMOTHERCORP:
		{
			Rect rect = mGame.mBaseUI.mUIOtherCorp.getRect(15);
			Point startPos = new Point(rect.centerX(),rect.centerY());
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
			
		default:
		{
			// Start and end are the same, so every frame sits at (400, 240) and the popup only
			// scales in place.
			Point startPos = new Point(400, 240);
			Point endPos = new Point(400, 240);
			createPopupFrmPos(startPos, endPos);
		}
			break;
		}
	}
	
	//初始化渐变淡入淡出的透明度坐标
	private void initFadeInFadeOut()
	{
		switch(mDynamicStyle)
		{
		case FADE_IN:
			// With five steps, 255 to 17 gives delta -238/4 = -59 after integer truncation, so the
			// alphas are 255, 196, 137, 78, 19.
			createFadeInFadeOutFrmAlpha(255, 17);
			break;

		case FADE_OUT:
			createFadeInFadeOutFrmAlpha(17, 255);
			break;
			
		default:
			break;
		}
	}
	
	//动态创建移动坐标点
	private void createMoveFrmPos(Point startPos, Point endPos)
	{
		// Worked example for opening from (800, 39) to (298, 39): deltax = -502/7 = -71, giving x
		// = 800, 729, 658, 587, 516, 445, 374, and then 298.
		mMoveFrmCnt = 8;
		mMoveFrmPos = new Point[mMoveFrmCnt];
		int deltax = (endPos.x - startPos.x)/(mMoveFrmCnt-1);
		int deltay = (endPos.y - startPos.y)/(mMoveFrmCnt-1);
		for (int i = 0; i < (mMoveFrmCnt -1); i++) 
		{	
			mMoveFrmPos[i] = new Point(startPos.x + i*deltax, startPos.y + i*deltay); 
		}
		// The last point is set to endPos exactly, so truncation in the step never leaves the
		// window short of its target; in the open example the final step is 76 pixels instead of
		// 71.
		mMoveFrmPos[mMoveFrmCnt-1] = new Point(endPos.x, endPos.y);
	}

	//动态创建弹出时的位置坐标
	private void createPopupFrmPos(Point startPos, Point endPos)
	{
		mPopupFrmCnt = POPUPFRAMENUM;
		mPopupFrmPos = new Point[mPopupFrmCnt];
		// With three frames, a button centred at (100, 400) gives deltax 150 and deltay -80, so
		// the frames are (100, 400), (250, 320) and (400, 240).
		int deltax = (endPos.x - startPos.x)/(mPopupFrmCnt-1);
		int deltay = (endPos.y - startPos.y)/(mPopupFrmCnt-1);
		for (int i = 0; i < (mPopupFrmCnt -1); i++) 
		{	
			mPopupFrmPos[i] = new Point(startPos.x + i*deltax, startPos.y + i*deltay); 
		}
		mPopupFrmPos[mPopupFrmCnt-1] = new Point(endPos.x, endPos.y);
	}
	
	//动态创建渐变淡入淡出的透明度坐标
	private void createFadeInFadeOutFrmAlpha(int startAlphaPos, int endAlphaPos)
	{
		mFadeInFadeOutCnt = 5;
		mFadeInFadeOutAlpha = new int[mFadeInFadeOutCnt];
		// Unlike the position tables, the last value is not pinned to endAlphaPos, so a fade from
		// 17 to 255 yields 17, 76, 135, 194, 253.
		int deltaAlpha = (endAlphaPos - startAlphaPos)/(mFadeInFadeOutCnt-1);
		for (int i = 0; i < mFadeInFadeOutCnt; i++) 
		{
			mFadeInFadeOutAlpha[i] = i*deltaAlpha + startAlphaPos;
		}
	}
	
	public void logic()
	{
		//逻辑事件
		if(mCnt > (mMoveFrmCnt+mPopupFrmCnt+mFadeInFadeOutCnt-1))
		{
			mGame.mFrontUI.doClose();			//最后一帧时，关闭旧窗口
			if(mDynamicStyle == FADE_IN)
			{
				// The current UI is captured before the next front UI opens, so it can fade out
				// from a fresh picture.
				mGame.mBaseUI.doSnapShot(mGame.mBaseUI.mCurUI, false);			//需要截屏时，在打开新窗口前进行基准截屏
				// For a style-1 current UI, the latest screen UI is also captured; when there is
				// none, a full screen capture with argument 6 is taken instead.
				if(mGame.mBaseUI.mCurUI.mStyle == 1)
				{
					Struct_BaseUI ui = mGame.mBaseUI.getLatestScreenUI();
					if(ui != null)
						mGame.mBaseUI.doSnapShot(ui, false);
					else
						mGame.mBaseUI.doScreenCapture(6, false);
				}
				
				// The first argument, 4, is the same value as FADE_OUT.
				mGame.mFrontUI.open(3, new Object[] {4,-1});		// 淡入结束后接着播放淡出
			}
			else if(mDynamicStyle == POPUP_UI)
				mGame.mAudioPlayer.playSound(4);
		}
	}

	public void paint(Canvas canvas)
	{
		switch(mDynamicStyle)
		{
		case POPUP_UI:
		{
			float startScale = 0.3f;
			float endScale = 0.75f;
			float deltaScale = (endScale-startScale)/(POPUPFRAMENUM-1);
			// The scale grows by 0.225 per frame: 0.3, 0.525 and 0.75 for mCnt 0, 1 and 2.
			float scale = startScale + deltaScale*mCnt;
			Global.drawScaleImage(canvas, mGame.mBaseUI.mWindowBuffer, scale, scale, mPopupFrmPos[mCnt].x,
					mPopupFrmPos[mCnt].y, 255, 3);
		}
		break;
		
		case MOVE_FRIEND_OPEN:
		case MOVE_FRIEND_CLOSE:
			// The shared friend window is moved to the frame position before each paint, so it
			// keeps the last position after the slide ends.
			mGame.mBaseUI.mWndFriend.setPosition(mMoveFrmPos[mCnt].x, mMoveFrmPos[mCnt].y);
			mGame.mBaseUI.mWndFriend.paint(canvas);
			break;

		case FADE_IN:
		case FADE_OUT:
		{
			mGame.mBaseUI.paintScreenCapture(canvas, mFadeInFadeOutAlpha[mCnt]);
			// A window capture is drawn over the screen capture at the same alpha: on fade-in when
			// the current UI has mIntoStatus 0 and the previous UI has style 1, and on fade-out
			// when the current UI has mIntoStatus 1 and style 1.
			if(mDynamicStyle == FADE_IN && mGame.mBaseUI.mCurUI.mIntoStatus == 0)
			{
				Struct_BaseUI ui = mGame.mBaseUI.getLastUI();
				if(ui != null && ui.mStyle == 1)
				{
					mGame.mBaseUI.paintWindowCapture(canvas, mFadeInFadeOutAlpha[mCnt]);
				}
			}
			if(mDynamicStyle == FADE_OUT && mGame.mBaseUI.mCurUI.mIntoStatus == 1 &&
					mGame.mBaseUI.mCurUI.mStyle == 1)
			{
				mGame.mBaseUI.paintWindowCapture(canvas, mFadeInFadeOutAlpha[mCnt]);
			}
			Global.pause(30);
		}
		break;
			
		default:
			break;
		}			

		// Incremented after drawing for every style, including unknown ones, so logic's frame
		// check counts painted frames.
		mCnt++;				//局部动画计数
	}


}
