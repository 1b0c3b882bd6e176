/*
 * Shows a popup panel of the impressions left on a company page, either the player's own (source
 * label 8) or another user's, as a scrolling grid of colored boxes. init picks whose list to read,
 * sizes the scroll list and gives each entry a random color; paint, doTouchUp, doScroll,
 * autoScroll, doIdle and doBack all branch on mState. In mState -1 the plain list is shown,
 * SHOWIMPRESSION pops up one selected box with a detail bubble, and NEWIMPRESSION shows a bubble
 * for typing a new impression. deleteImpression, clearImpression and a confirmed new impression
 * rebuild the list and clear the selection. mImpressionIndex must be a valid list index whenever
 * mState is SHOWIMPRESSION.
 */
package com.syribex.game.ui.base.subui_corp;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

/**
 * 公司-好友印象子UI
 *
 */
public class SubUI_Impress {
	
	/**
	 * 好友印象矩形框宽度
	 */
	private static final int IMPRESSIONWIDTH = 115;
	/**
	 * 好友印象矩形框高度
	 */
	private static final int IMPRESSIONHEIGHT = 50;
	
	//界面状态
	private static final int SHOWIMPRESSION = 0;
	/**
	 * mState also takes -1, the plain list view, which has no named constant; init and every path
	 * back to the list set it literally.
	 */
	private static final int NEWIMPRESSION = 1;
	//游戏对象
	private Game mGame;
	//本界面对应的界面标签
	private int mSrcUILabel;
	/**
	 * 记录当前状态
	 */
	private int mState;
	//好友印象列表
	private ScrollControl_Y mScrollList;
	//好友印象矩形框颜色表（均匀随机数）0~4，共5个不同的值
	private int[] mImpressRectColorIndex;
	//点中的好友印象索引
	private int mImpressionIndex;
	//新增的好友印象
	public String mNewImpression;
	
	//界面边距
	private static final int MARGIN = 20;
	/**
	 * 整个UI的矩形框
	 */
	private Rect mUIRect;
	/**
	 * 触摸“按钮”的位置区域
	 */
	private Rect mButtonRect;
	/**
	 * 触摸“关闭”的位置区域
	 */
	private Rect mCloseBtnRect;
	/**
	 * “支持或删除好友印象”按钮的矩形区域（相对印象框）
	 */
	private Rect mImpressionButtonRect;
	
	/**
	 * 构造函数，负责初始化
	 */
	public SubUI_Impress(Game game) {
		mGame = game;
		// initRect must run first because the scroll area below is derived from mUIRect.
		initRect();
		//画可滚动矩形区域
		int w = mUIRect.width() - MARGIN * 2;
		// With mUIRect at 425x275 this gives a 385x180 area from (207,132) to (592,312), ending
		// above mButtonRect, which starts at y 322.
		int h = mUIRect.height() - 35 - 60;
		int x = mUIRect.left + MARGIN;
		int y = mUIRect.top + 30;
		Rect showRect = new Rect(x, y, x + w, y + h);//ScrollControl_Y的参数
		mScrollList = new ScrollControl_Y(showRect, 3, IMPRESSIONWIDTH, 3, IMPRESSIONHEIGHT);
	}

	/**
	 * 释放资源，置空对象
	 */
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mButtonRect = null;
		mCloseBtnRect = null;
		mImpressionButtonRect = null;
		
		// The null check lets destroy run a second time without a NullPointerException.
		if(mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
		mImpressRectColorIndex = null;
		mNewImpression = null;
	}

	/**
	 * 初始化状态，页面定位在第一页
	 * @param int srcUILabel 本界面对应的界面标签
	 */
	public void init(int srcUILabel) {
		mSrcUILabel = srcUILabel;
		mState = -1;
		initScrollList();
		mImpressionIndex = -1;
	}
	
	/**
	 * 初始化列表
	 */
	private void initScrollList() {
		GameUser user;
		// Label 8 selects the player's own data (mMine) and the my-corp panel; any other label
		// reads the user held by the other-corp panel.
		if(mSrcUILabel == 8) {
			user = mGame.mDataPool.mMine;
		}
		else {
			user = mGame.mBaseUI.mUIOtherCorp.mUser;
		}
		int size = user.mUserImpressList.size();
		mScrollList.setList(size);
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		
		//为待显示的每个好友印象随机赋予0~4中的一个值以决定它对应的矩形框颜色
		mImpressRectColorIndex = new int[size];
		for(int i = 0; i < size; i++) {
			mImpressRectColorIndex[i] = (int)(Math.random() * 5);
		}
	}
	
	/**
	 * 删除一条好友印象
	 */
	public void deleteImpression() {
		// Always reads the player's own list, so this needs a selected own entry; with
		// mImpressionIndex at -1 the get call throws IndexOutOfBoundsException.
		Struct_UserImpress userImpress = mGame.mDataPool.mMine.mUserImpressList.get(mImpressionIndex);
		mGame.mClientDataSystem.deleteUserImpress(userImpress);
		mState = -1;
		initScrollList();
		mImpressionIndex = -1;
	}
	
	/**
	 * 清空所有好友印象
	 */
	public void clearImpression() {
		// mState is left unchanged; the clear button is only reachable from the list view, where
		// it is already -1.
		mGame.mClientDataSystem.clearUserImpression();
		initScrollList();
		mImpressionIndex = -1;
	}
	
	/**
	 * 自动滚动
	 * @param float vx x方向速度
	 * @param float vy y方向速度
	 */
	public void autoScroll(float vx, float vy) {
		switch (mState) {
		case -1: // 展示好友印象列表界面
			// Flings are ignored while a popup state is showing, so the boxes under it stay put.
			mScrollList.autoScroll(vx, vy);//仅滚动
			break;
		default:
			break;
		}

	}

	/**
	 * 屏幕显示
	 * @param Canvas canvas 画图的画布
	 */
	public void paint(Canvas canvas) {
		// 1.画UI框
		paintUI(canvas);
		// 2.画右下角按钮，新增好友印象或确认，或清空好友印象
		if(mSrcUILabel == 8) {
			// The own list always shows the clear button, whatever the state.
			Global.drawImage(canvas, Res.corp_btn_clear_png, mButtonRect.left, mButtonRect.top, 20);
		}
		else {
			switch (mState) {
			case -1:
				Global.drawImage(canvas, Res.corp_btn_new_png, mButtonRect.left, mButtonRect.top, 20);
				break;
			case NEWIMPRESSION:
				Global.drawImage(canvas, Res.multi_btn_confirm_png, mButtonRect.left, mButtonRect.top, 20);
				break;
			default:
				break;
			}
		}
		// 3.画“支持或删除好友印象”按钮以及当前好友印象详情
		switch (mState) {
		// Drawn after paintUI so the selected box and its bubble cover the list.
		case SHOWIMPRESSION:
			paintSelectedImpress(canvas);
			paintDetail(canvas);
			break;
		case NEWIMPRESSION:
			paintNewDetail(canvas);
			break;
		default:
			break;
		}
	}

	/**
	 * 空闲
	 */
	public void doIdle() {
		switch (mState) {
		case SHOWIMPRESSION:
			// Only SHOWIMPRESSION is dropped back to the list here; NEWIMPRESSION persists so the
			// text being entered is kept.
			mState = -1;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击Back按键
	 */
	public boolean doBack() {
		// Returns true only when a popup state was closed, telling the caller the back event was
		// used; in the list view it returns false.
		boolean ret;
		switch (mState) {
		case SHOWIMPRESSION:
		case NEWIMPRESSION:
			mState = -1;
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
	
	/**
	 * 在滚动列表时滚动好友印象栏
	 * @param Point preP 触摸“旧”该点的位置
	 * @param Point curP 触摸“新”该点的位置
	 */
	public void doScroll(Point preP, Point curP) {
		switch (mState) {
		case -1:// 初始状态下
			mScrollList.doScroll(preP, curP);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 屏幕被点中
	 */
	public boolean doTouchUp(int px, int py) {
		boolean ret;
		Point touchP = new Point(px, py);
		// The close button is tested before any state, and closes both this popup and the parent
		// corp panel.
		if (Global.pointInRect(touchP, mCloseBtnRect)) {
			if(mSrcUILabel == 8) {
				doBack();
				mGame.mBaseUI.mUIMyCorp.doBack();
			}
			else {
				doBack();
				mGame.mBaseUI.mUIOtherCorp.doBack();
			}
			ret = true;
		} else {
			switch (mState) {
			case -1:
				ret = doImpressionSelected(px, py);
				break;
			case SHOWIMPRESSION:
				ret = doShowImpressionSelected(px, py);
				break;
			case NEWIMPRESSION:
				ret = doNewImpressionSelected(px, py);	
				break;
			default:
				ret = false;
				break;
			}
		}

		return ret;
	}
	
	/**
	 * 画界面的UI
	 * @param Canvas canvas 画图的画布
	 */
	private void paintUI(Canvas canvas) {
		final int fontH = 18;
		// 画背景框
		Common.drawFrame(canvas, Res.corp_impress_frame_bmp[0], mUIRect.left, mUIRect.top, mUIRect.width(), mUIRect.height(), 20, 0);

		// 画矩形框列表
		Rect showRect = mScrollList.getShowRect();
		// Clipping to the scroll area cuts off boxes that are partly scrolled out.
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		GameUser user;
		if(mSrcUILabel == 8) {
			user = mGame.mDataPool.mMine;
		}
		else {
			user = mGame.mBaseUI.mUIOtherCorp.mUser;
		}
		for(int i = 0; i < user.mUserImpressList.size(); i++) {
			Struct_UserImpress userImpress = user.mUserImpressList.get(i);
			Rect rect = mScrollList.getListRectByIndex(i);
			// Boxes wholly above or below the visible area are skipped.
			if(rect.top < showRect.bottom && rect.bottom > showRect.top) {
				// The frame bitmap holds one 115-pixel column per color, so color index 3 takes
				// source x 345.
				Global.drawClipImage(canvas, Res.corp_impress_frame_bmp[1], mImpressRectColorIndex[i] * IMPRESSIONWIDTH, 0, IMPRESSIONWIDTH, IMPRESSIONHEIGHT - 1, 
						rect.left, rect.top, 255, 20);
				int x = rect.left + 4;
				int y = rect.top + 3;
				int w = IMPRESSIONWIDTH - 15;
				int h = 28;
				// save/restore bounds the 100x28 text clip to this box so it does not leak into
				// the next one.
				canvas.save();
				Global.setIntersectClip(canvas, x, y, w, h);
				Global.drawString(canvas, fontH, 0, Const.IMPRESSCOLOR[mImpressRectColorIndex[i]], 
						userImpress.mImpress, x, y + 14, 6);
				canvas.restore();
			}
		}

		// 画关闭按钮
		Global.setClip(canvas, 0, 0, 800, 480);
		Global.drawImage(canvas, Res.common_smallclose_png, mCloseBtnRect.centerX(), mCloseBtnRect.centerY(), 3);
	}
	
	/**
	 * 画选中的好友印象框及其按钮
	 * @param Canvas canvas 画图的画布
	 */
	private void paintSelectedImpress(Canvas canvas) {
		final int fontH = 18;
		GameUser user;
		if(mSrcUILabel == 8) {
			user = mGame.mDataPool.mMine;
		}
		else {
			user = mGame.mBaseUI.mUIOtherCorp.mUser;
		}
		Struct_UserImpress userImpress = user.mUserImpressList.get(mImpressionIndex);
		
		Rect rect = mScrollList.getListRectByIndex(mImpressionIndex);
		//画“支持或删除好友印象”提示对话框
		int x = rect.left - 10;
		int y = rect.top - 10;
		int w = rect.width() + 20;
		int h = rect.height() + 10 + mImpressionButtonRect.height() + 10;
		Common.drawFrame(canvas, Res.common_frame_bmp[3], x, y, w, h, 22, 0);
		//画原印象框背景
		Global.drawClipImage(canvas, Res.corp_impress_frame_bmp[1], mImpressRectColorIndex[mImpressionIndex] * IMPRESSIONWIDTH, 0, IMPRESSIONWIDTH, IMPRESSIONHEIGHT - 1, 
				rect.left, rect.top, 255, 20);
		//画支持数
		x = rect.left + 4;
		y = rect.top + 3;
		Global.drawString(canvas, fontH, 0, Const.IMPRESSCOLOR[mImpressRectColorIndex[mImpressionIndex]], 
				userImpress.mSupportNum + "", x, y + 14, 6);
		//画“支持或删除好友印象”按钮
		x = rect.left + mImpressionButtonRect.left;
		y = rect.top + mImpressionButtonRect.top;
		if(mSrcUILabel == 8) {
			Global.drawImage(canvas, Res.corp_impress_btn_png[1], x, y, 20);
		}
		else {
			Global.drawImage(canvas, Res.corp_impress_btn_png[0], x, y, 20);
		}
	}
	
	/**
	 * 画好友印象详情（除去印象框信息和按钮）
	 * @param Canvas canvas 画图的画布
	 */
	private void paintDetail(Canvas canvas) {
		final int fontH = 18;
		GameUser user;
		if(mSrcUILabel == 8) {
			user = mGame.mDataPool.mMine;
		}
		else {
			user = mGame.mBaseUI.mUIOtherCorp.mUser;
		}
		Struct_UserImpress userImpress = user.mUserImpressList.get(mImpressionIndex);
		
		Rect rect = getDetailRect(mImpressionIndex);
		GameUser sUser = mGame.mDataPool.getUser(userImpress.mSourceID);
		// mTime is cut into 4,2,2,2,2 digit fields labelled year, month, day, hour and minute;
		// fewer than 12 characters throws StringIndexOutOfBoundsException.
		String time = userImpress.mTime.substring(0, 4) + "年"
			+ userImpress.mTime.substring(4, 6) + "月"
			+ userImpress.mTime.substring(6, 8) + "日"
			+ userImpress.mTime.substring(8, 10) + "时"
			+ userImpress.mTime.substring(10, 12) + "分";
		String s = sUser.mUserGamePara.mNickName + "于" + time + "留下脚印：\n" + userImpress.mImpress;
		// 80 pixels are held back for the 50-pixel avatar at left+10 and the text starting at
		// left+70.
		String[] paragraph = Global.splitString(s, fontH, rect.width() - 80, 0, "\n");
		//画好友印象详细信息对话框
		Common.drawFrame(canvas, Res.common_frame_bmp[16], rect.left, rect.top, rect.width(), rect.height(), 20, 0);
		Global.drawImage(canvas, Res.corp_impress_dialog_png[0], rect.left + 110, rect.bottom - 2, 20);
		//写字
		int len = paragraph.length;
		// Centers lines of 20 pixels; three lines in the 120-tall bubble start at top+30.
		int y = rect.top + (rect.height() - len * 20) / 2;
		//画用户头像，若未下载则用Weibo头像代替
		if(sUser.mUserGamePara.mHeadImage != null) {
			Global.drawScaleImage(canvas, sUser.mUserGamePara.mHeadImage, 50, 50, rect.left + 10, y, 255, 20);
		}
		else {
			Global.drawScaleImage(canvas, Res.common_weibohead_bmp, 50, 50, rect.left + 10, y, 255, 20);
			//启动下载sUser的图片
			mGame.mDataPool.releaseAllUserHeadImage(user);
			sUser.mUserGamePara.mHeadImage = mGame.mWeiboDataPool.loadWeiboHeadImage(sUser.mSourceID);
		}
		for(int i = 0; i < len; i++) {
			Global.drawString(canvas, fontH, 0, 0xff000000, paragraph[i], rect.left + 70, y + i * 20, 20);
		}
	}
	
	/**
	 * 画新增好友印象详情（除去印象框信息和按钮）
	 * @param Canvas canvas 画图的画布
	 */
	private void paintNewDetail(Canvas canvas) {
		final int fontH = 18;
		Rect rect = getDetailRect(-1);
		// The new-impression bubble has no avatar, so only 40 pixels of side padding are reserved.
		String[] paragraph = Global.splitString(mNewImpression, fontH, rect.width() - 40, 0, "\n");
		//画好友印象详细信息对话框
		Common.drawFrame(canvas, Res.common_frame_bmp[16], rect.left, rect.top, rect.width(), rect.height(), 20, 0);
		Global.drawImage(canvas, Res.corp_impress_dialog_png[1], rect.right - 40, rect.bottom - 2, 24);
		//写字
		int len = paragraph.length;
		int y = rect.top + (rect.height() - len * 20) / 2;
		for(int i = 0; i < len; i++) {
			Global.drawString(canvas, fontH, 0, 0xff000000, paragraph[i], rect.left + 20, y + i * 20, 20);
		}
	}
	
	/**
	 * 初始化界面矩形框
	 */
	private void initRect() {
		// 375/2 truncates to 187 and 205/2 to 102, giving a 425x275 panel ending at (612,377).
		int x = 375 / 2;
		int y = 205 / 2;
		mUIRect = new Rect(x, y, 612, 377);

		int w = 114, h = 63;
		// 114x63, starting 78 pixels left of the right edge and raised h/3 = 21 pixels, so its top
		// is at y 83, above the panel.
		x = mUIRect.right - 76 - 2;
		y = mUIRect.top + 2 - h / 3;
		mCloseBtnRect = new Rect(x, y, x + w, y + h);

		w = 68;
		h = 35;
		// Bottom-right corner inside the margin: (524,322) to (592,357).
		x = mUIRect.right - MARGIN - w;
		y = mUIRect.bottom - MARGIN - h;
		mButtonRect = new Rect(x, y, x + w, y + h);
		
		// Offsets relative to a list box, not screen coordinates.
		x = 0;
		y = 50;
		mImpressionButtonRect = new Rect(x, y, x + 50, y + 50);
	}
	
	/**
	 * 在好友印象界面（除去印象框信息和按钮）点中好友印象事件
	 * @param int px 触摸点的x坐标
	 * @param int py 触摸点的y坐标
	 */
	private boolean doImpressionSelected(int px, int py) {
		boolean ret = true;
		Point touchP = new Point(px, py);
		// A touch outside the panel closes the parent corp panel.
		if (!Global.pointInRect(touchP, mUIRect)) {
			// 触摸点位于界面框外
			if(mSrcUILabel == 8) {
				mGame.mBaseUI.mUIMyCorp.doBack();
			}
			else {
				mGame.mBaseUI.mUIOtherCorp.doBack();
			}
		} else if (Global.pointInRect(touchP, mButtonRect)) {
			// 在“按钮”上
			if(mSrcUILabel == 8) {
				// The clear confirmation only opens when there is something to clear.
				if(mGame.mDataPool.mMine.mUserImpressList.size() > 0) {
					mGame.mFrontUI.open(11, new Object[]{4, "", "确定要清空好友印象？"});
				}
			}
			else {
				// Starts with empty text; state 1 is NEWIMPRESSION.
				mNewImpression = "";
				mState = 1;
			}
		} else {
			int index = mScrollList.getListIndex(px, py);
			// A negative index means no box was hit; false lets the caller handle the touch.
			if(index >= 0) {
				mImpressionIndex = index;
				mState = SHOWIMPRESSION;
			}
			else {
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 * 在显示好友印象详情中点中事件
	 * @param int px 触摸点的x坐标
	 * @param int py 触摸点的y坐标
	 */
	private boolean doShowImpressionSelected(int px, int py) {
		boolean ret;
		Point touchP = new Point(px, py);

		// The button area is recomputed from the box's current position, matching where
		// paintSelectedImpress drew it.
		Rect rect = mScrollList.getListRectByIndex(mImpressionIndex);
		int x = rect.left + mImpressionButtonRect.left;
		int y = rect.top + mImpressionButtonRect.top;
		int w = mImpressionButtonRect.width();
		int h = mImpressionButtonRect.height();
		Rect impressionRect = new Rect(x, y, x + w, y + h);
		if (Global.pointInRect(touchP, impressionRect)) {
			// 在“支持或者删除好友印象”上
			if(mSrcUILabel == 8) {
				mGame.mFrontUI.open(11, new Object[]{3, "", "确认删除这个好友印象？"});
			}
			else {
				//支持该好友印象
				GameUser user = mGame.mBaseUI.mUIOtherCorp.mUser;
				Struct_UserImpress userImpress = user.mUserImpressList.get(mImpressionIndex);
				// The count is raised locally and then sent on; this method places no cap on
				// repeated taps.
				userImpress.mSupportNum++;
				mGame.mClientDataSystem.updateUserImpress(user.mUserID, userImpress);
			}
			ret = true;
		} else {
			x = rect.left - 10;
			y = rect.top - 10;
			w = rect.width() + 20;
			h = rect.height() + 10 + mImpressionButtonRect.height() + 10;
			Rect jumpRect = new Rect(x, y, x + w, y + h);//提示对话框区域
			// A touch inside the dialog but off the button returns false and keeps the selection.
			if (!Global.pointInRect(touchP, jumpRect)) {
				// 点击背景
				doBack();
				ret = true;
			}
			else {
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 * 在新增好友印象界面点中事件
	 * @param int px 触摸点的x坐标
	 * @param int py 触摸点的y坐标
	 */
	private boolean doNewImpressionSelected(int px, int py) {
		boolean ret;
		Point touchP = new Point(px, py);
		if (Global.pointInRect(touchP, mButtonRect)) {
			// “按钮”被点中
			if(mNewImpression.equals("")) {
				mGame.mFrontUI.open(6, new Object[]{"", "请先填写好友印象！"});
			}
			else {
				mGame.mClientDataSystem.addUserImpress(mGame.mBaseUI.mUIOtherCorp.mUser, mNewImpression);
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 3, 0, 0, 0);
				
				// Back to the list, rebuilt so the new entry gets a box and a color.
				mState = -1;
				initScrollList();
				mImpressionIndex = -1;
			}
			ret = true;
		} else {
			Rect rect = getDetailRect(-1);
			if (Global.pointInRect(touchP, rect)) {
				// Opens text input prefilled with the current text; this class only ever sets
				// mNewImpression to "" or null itself, and it is public.
				mGame.mFrontUI.popupTextInputDialog(0, mNewImpression);
			} else {
				// 点击背景
				doBack();
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * 获取印象详情矩形框的坐标
	 * 若index小于0则认为是新添印象，坐标需要修改
	 */
	private Rect getDetailRect(int index) {
		int x;
		int y;
		int w;
		int h;
		// For a box, the 370x120 bubble starts 70 pixels to its left with its bottom 18 pixels
		// above the box; for -1, the 300x120 bubble aligns right with mButtonRect, giving
		// (292,184) to (592,304).
		if(index >= 0) {
			w = 370;
			h = 120;
			Rect rect = mScrollList.getListRectByIndex(index);
			x = rect.left - 70;
			y = rect.top - h - 18;
		}
		else {
			w = 300;
			h = 120;
			x = mButtonRect.right - w;
			y = mButtonRect.top - h - 18;
		}
		return new Rect(x, y, x + w, y + h);
	}
}
