/*
 * Shows the user's skills in a fixed panel: a label frame, a clipped, vertically scrolling list of
 * skill icons with a scroll bar, a close button and a title. mState is -1 while the list is being
 * browsed and SKILLMENU while a popup menu is up, and each input handler acts only in the states
 * it lists. Screen touch points are shifted by mUIRect's origin before reaching the scroll
 * control, whose rects are panel-local. A tap on a skill selects it, sets the menu to learn or
 * upgrade depending on whether the user owns the skill, and opens front UI 10. The next tap leaves
 * the menu, and item 0 opens the level-up window.
 */
package com.syribex.game.ui.base.subui_user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

/**
 * 用户技能界面
 */
public class SubUI_Skill {
	/**
	 * Inset in pixels between the panel edge and the label and list frames laid out in initRect.
	 */
	private static final int MARGIN = 20;
	/**
	 * mState value while the popup menu is active; -1 is the list-browsing state.
	 */
	private static final int SKILLMENU = 0;
	
	private Game mGame;
	private Rect mUIRect;
	private Rect mLabelRect;
	private Rect mListBgRect;
	private Rect mCloseBtnRect;
	private ScrollControl_Y mScrollList;
	private PopupMenu mSkillMenu;
	/**
	 * Index into mSkillList of the highlighted skill, or -1 for none; paint draws that item
	 * enlarged.
	 */
	private int mSkillIndex;
	/**
	 * Number of selection-zoom frames drawn so far; reset to 0 only when a different skill is
	 * picked.
	 */
	private int mSelectAniCnt;
	private int mState;
	
	public SubUI_Skill(Game game) {
		mGame = game;
		initRect();
		mSkillMenu = new PopupMenu();

		int x = mListBgRect.left + 5;
		int y = mListBgRect.top + 5;
		// Subtracts 5 pixels of padding on each side plus 22 pixels, leaving room for the scroll
		// bar that paint draws just right of this rect.
		int w = mListBgRect.width() - 2*5 - 22;
		int h = mListBgRect.height() - 2*5;
		Rect showRect = new Rect(x,y,x+w,y+h);
		// showRect is in panel-local coordinates because mListBgRect is relative to mUIRect.
		mScrollList = new ScrollControl_Y(showRect, 5, 55, 2, 75);
	}

	public void destroy() {
		mGame = null;
		mUIRect = null;
		mLabelRect = null;
		mListBgRect = null;
		mCloseBtnRect = null;
		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
	}

	/**
	 * 初始化界面
	 */
	public void init() {
		mState = -1;
		// The scroll control is sized from mSkillList as it is now, and paint and the touch
		// handlers index that same list.
		mScrollList.setList(mGame.mDataPool.mSkillList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		mSkillIndex = -1;
		mSelectAniCnt = 0;
	}

	/**
	 * 自动滚动
	 * @param vx 自动滚动时x方向的速度
	 * @param vy 自动滚动时y方向的速度
	 */
	public void autoScroll(float vx, float vy) {
		// Flings only scroll while browsing; with the menu open they are ignored.
		switch (mState) {
		case -1:
			mScrollList.autoScroll(vx, vy);
			break;
		}
	}

	/**
	 * 基本绘图方法
	 * @param canvas 画布
	 */
	public void paint(Canvas canvas) {
		// Until the matching translate back, everything is drawn in panel-local coordinates, which
		// is why the label, list and scroll rects are relative to mUIRect.
		canvas.translate(mUIRect.left, mUIRect.top);
		//绘制背景
		Common.drawFrame(canvas, Res.multi_bg_png, 0, 0, mUIRect.width(), mUIRect.height(), 
				130, 0);
		//绘制标签框
		Common.drawFrame(canvas, Res.common_frame_png[10], 
				mLabelRect.left, mLabelRect.top, mLabelRect.width(), 
				mLabelRect.height() + 20, 30, 0);
		Global.drawImage(canvas, Res.user_skill_bookmark_png, 
				mLabelRect.centerX(), mLabelRect.centerY(), 3);
		//绘制技能框
		Common.drawFrame(canvas, Res.common_frame_png[10], 
                mListBgRect.left, mListBgRect.top, mListBgRect.width(), 
                mListBgRect.height(), 30, 0);
		Rect showRect = mScrollList.getShowRect();
		//绘制滚动条
		int x = showRect.right + 3;
		// The 186-pixel track is centred on the list height; with showRect 220 tall (230 minus 2×5
		// padding) it starts 17 pixels below showRect.top.
		int y = showRect.top + (showRect.height()-186)/2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
		y += 4;
		// The thumb starts 4 pixels inside the track, and its offset comes from getStickDelta over
		// a 153-pixel travel.
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y + deltay, 20);
		//开始裁剪
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		//绘制技能列表项
		for (int i=0; i<mGame.mDataPool.mSkillList.size(); i++) {
			Rect rect = mScrollList.getListRectByIndex(i);
			Struct_Skill skill = mGame.mDataPool.mSkillList.get(i);
			// Items wholly outside the visible area are skipped; partly visible ones are drawn and
			// trimmed by the clip.
			if (rect.top >= showRect.bottom || rect.bottom <= showRect.top) {
				continue;
			}
			if (i != mSkillIndex) {
				paintScaleSingleSkill(canvas, skill, rect, 1.0F);
			} else {
				// The selected item grows to 1.04, 1.08 and 1.12 over three paints, then stays at
				// 1.12; the counter advances inside paint, so the animation is paced by paint
				// calls.
				if (mSelectAniCnt < 3) {
					float scale = 1.0F + 
							0.04F*(mSelectAniCnt+1);
					paintScaleSingleSkill(canvas, skill, rect, scale);
					mSelectAniCnt++;
				} else {
					paintScaleSingleSkill(canvas, skill, rect, 
							1.12F);
				}
			}
		}
		// Removes the panel offset and resets the clip to the full 800×480 area, because the close
		// button and title extend outside the list clip and above the panel.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 
				800, 480);
		//绘制关闭按钮
		Global.drawImage(canvas, Res.common_btn_close_png, 
				mUIRect.left+mCloseBtnRect.centerX(), 
				mUIRect.top+mCloseBtnRect.centerY(), 3);
		//绘制标题
		Global.drawImage(canvas, Res.common_title_frame_png, 
				mUIRect.centerX(), mUIRect.top + 25, 
				33);
        Global.drawHollowString(canvas, 26, 1, 
        		"技能", mUIRect.centerX(), 
        		mUIRect.top + 25 - 48, 3, 
        		Color.BLACK, Color.WHITE);
	}
	
	/**
	 * 返回本楼的rect
	 * @return 技能楼的rect
	 */
	public Rect getUIRect() {
		return mUIRect;
	}
	
	/**
	 * 绘制弹出菜单
	 * @param canvas 画板
	 */
	public void paintPopupMenu(Canvas canvas) {
		// The menu is drawn only in SKILLMENU state.
		switch (mState) {
		case SKILLMENU:
			mSkillMenu.paint(canvas);
			break;
		}
	}
	
	/**
	 * 按照指定缩放比绘制技能
	 * @param canvas 画板
	 * @param skill 系统技能信息
	 * @param rect 单项的rect
	 * @param scale 缩放比
	 */
	private void paintScaleSingleSkill(Canvas canvas, Struct_Skill skill, Rect rect, float scale) {
    	// At scale 1 the item is drawn directly. Otherwise it is rendered into an item-sized
    	// bitmap, drawn scaled about the item's centre, and the bitmap is recycled, so a new
    	// buffer is made on every such paint.
    	if (scale == 1.0f) {
    		paintSingleSkill(canvas, skill, rect.left, rect.top, rect.width(), rect.height());
    	} else {
    		Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
    		Canvas bCanvas = Global.getCanvas(buffer);
    		paintSingleSkill(bCanvas, skill, 0, 0, rect.width(), rect.height());
    		Global.drawScaleImage(canvas, buffer, scale, scale, 
    				rect.centerX(), rect.centerY(), 255, 3);
    		buffer.recycle();
    	}
	}
	
	/**
	 * 在指定位置绘制单条技能信息
	 * @param canvas 画板
	 * @param skill 系统技能信息
	 * @param x 起始x坐标
	 * @param y 起始y坐标
	 * @param w 条目宽度
	 * @param h 条目高度
	 */
    private void paintSingleSkill(Canvas canvas, Struct_Skill skill, int x, int y, int w, int h) {
    	Global.drawString(canvas, 12, 1, 
    			Color.BLACK, skill.mSkillName, x + w/2, y + h, 33);
		// The icon frame is centred 10 pixels above the item's middle, leaving the bottom strip
		// for the name drawn above.
		Global.drawImage(canvas, Res.multi_iconframe_png, w/2+x, (h-20)/2+y, 3);
		Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
		Common.paintSkillIcon(canvas, userSkill, skill, x + 2, y + 2);
		// A skill the user does not own (getUserSkill gave null) gets a dimmed backing and a lock
		// over its icon.
		if (userSkill == null) {
			Global.drawImage(canvas, Res.multi_iconbg_png[2], w/2+x, (h-20)/2+y, 3);
			Global.drawImage(canvas, Res.common_lock_png, w/2+x, (h-20)/2+y, 3);
		}
    }
	
	/**
	 * Idle键
	 */
	public void doIdle() {
		switch (mState) {
		case SKILLMENU:
			mState = -1;
			break;
		}
	}
	
	/**
	 * Back键
	 * @return 是否继续向下搜索
	 */
	public boolean doBack() {
		// Returns true only when the menu was open and has just been closed; returns false while
		// browsing.
		switch (mState) {
		case SKILLMENU:
			mState = -1;
			return true;
		}
		return false;
	}
	
	/**
	 * 滚动
	 * @param pressed 按下时点的位置
	 * @param touched 滑动结束的位置
	 */
	public void doScroll(Point pressed, Point touched) {
		Point ppressed;
		Point ptouched;
		switch (mState) {
		case -1:
			// Converts screen points to panel-local ones, the space that showRect uses.
			ppressed = new Point(pressed.x - mUIRect.left, 
	                pressed.y - mUIRect.top);
			ptouched = new Point(touched.x - mUIRect.left, 
					touched.y - mUIRect.top);
			mScrollList.doScroll(ppressed, ptouched);
			break;
		}
	}
	
	/**
	 * 长按
	 * @param x 长按点x坐标
	 * @param y 长按点y坐标
	 */
	public void doLongPress(int x, int y) {
		switch (mState) {
		case -1:
			// A long press selects the skill and sets up the menu through popupSkillMenu, but it
			// does not open a front UI as a tap does.
			popupSkillMenu(x, y);
			break;
		}
	}

	/**
     * 放开
     * @param x 放开点x坐标
     * @param y 放开点y坐标
     * @return 是否继续向下搜索
     */
	public boolean doTouchUp(int x, int y) {
		Point touchPoint;
		int index;
		switch (mState) {
		case -1:
			index = mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
			if (index >= 0) {
				// Re-tapping the same skill keeps its finished 1.12 zoom instead of restarting the
				// animation.
				if (index != mSkillIndex) {
					mSelectAniCnt = 0;
				}
				mSkillIndex = index;
				Struct_Skill skill = mGame.mDataPool.mSkillList.get(index);
				Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
				Rect rect = mScrollList.getListRectByIndex(index);
				// The popup menu is placed in window space, so the panel-local item rect is
				// shifted by the panel origin.
				Rect rectInWindow = new Rect(mUIRect.left + rect.left, 
						mUIRect.top + rect.top, 
						mUIRect.left + rect.right, 
						mUIRect.top + rect.bottom);
				mState = SKILLMENU;
				if (userSkill == null) {
					mSkillMenu.setMenuText(new String[]{"学习"});
				} else {
					mSkillMenu.setMenuText(new String[]{"升级"});
				}
				mSkillMenu.setPosition(rectInWindow);
				// Front UI 10 receives the skill, the user's copy of it (possibly null) and the
				// menu's rect.
				mGame.mFrontUI.open(10, 
						new Object[]{skill, userSkill, mSkillMenu.getMenuRect()});
				return true;
			}
			// The close button is tested only after the list misses, using panel-local
			// coordinates; a hit returns to the previous base UI.
			touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
			if (Global.pointInRect(touchPoint, mCloseBtnRect)) {
				mGame.mBaseUI.toLastUI();
				return true;
			}
			break;
		case SKILLMENU:
			// doBack first sets the state back to -1, so any tap while the menu is up closes it,
			// whether or not it lands on an item.
			doBack();
			//查找点中了哪一项
			index = mSkillMenu.getItemIndex(x, y);
			if (index >= 0) {
				switch (index) {
				case 0:
					// Item 0 is the only entry, learn or upgrade, and both open the level-up
					// window, with userSkill possibly null.
					Struct_Skill skill = mGame.mDataPool.mSkillList.get(mSkillIndex);
					Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
					mGame.mBaseUI.toWndSkillLevelUp(skill, userSkill, null);
					break;
				}
				return true;
			}
			break;
		}
		return false;
	}
	
	/**
	 * 基础初始化方法
	 */
	private void initRect() {
		int x = 193;
		int y = 80;
		// The panel spans (193,80)–(607,400), a 414×320 area centred on an 800×480 screen.
		mUIRect = new Rect(x, y, 607, 400);

		x = MARGIN;
		y = MARGIN;
		mLabelRect = new Rect(x, y, 170, 70);

		x = MARGIN;
		y = mLabelRect.bottom;
		int w = mUIRect.width() - 2*MARGIN;
		// The list frame fills the rest: 374 pixels wide and running from y 70 to 300, which
		// leaves MARGIN below it.
		int h = mUIRect.height() - y - MARGIN;
		mListBgRect = new Rect(x, y, x+w, y+h);
		
		w = 69;
		h = 68;
		x = mUIRect.width() - 34 - 10;
		// The 69×68 button starts at x 370 and y −24 in panel coordinates, so it overhangs the
		// panel's top-right corner.
		y = -h/2 + 10;
		mCloseBtnRect = new Rect(x, y, x+w, y+h);
	}
	
	/**
	 * 长按时弹出技能菜单
	 * @param x 长按点x坐标
	 * @param y 长按点y坐标
	 */
	private void popupSkillMenu(int x, int y) {
		// Uses the same selection and menu setup as a tap in doTouchUp, but without opening front
		// UI 10.
		int index = mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
		if (index >= 0) {
			if (index != mSkillIndex) {
				mSelectAniCnt = 0;
			}
			mSkillIndex = index;
			Struct_Skill skill = mGame.mDataPool.mSkillList.get(index);
			Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
			Rect rect = mScrollList.getListRectByIndex(index);
			Rect rectInWindow = new Rect(mUIRect.left + rect.left, 
					mUIRect.top + rect.top, 
					mUIRect.left + rect.right, 
					mUIRect.top + rect.bottom);
			mState = SKILLMENU;
			if (userSkill == null) {
				mSkillMenu.setMenuText(new String[]{"学习"});
			} else {
				mSkillMenu.setMenuText(new String[]{"升级"});
			}
			mSkillMenu.setPosition(rectInWindow);
		}
	}
}
