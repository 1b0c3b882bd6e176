/*
 * Shows a nine-day consecutive login reward panel and grants the current day's reward when its
 * accept button is tapped. The constructor lays out every rectangle once through initRect. Before
 * the panel is shown, init must run: it starts a new cycle after all nine days are claimed and
 * resets mCnt. paint then runs each frame and advances mCnt, which drives the blinking of today's
 * tile and the sprite frame. Tile and button rectangles are relative to mUIRect, so drawing
 * translates the canvas by its origin and touch handling subtracts it. The shared claimed-day
 * count mAcceptAwardCnt decides which tiles appear claimed, current or pending, and accepting
 * raises it, uploads user data and grants that day's reward.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

/**
 * 登录奖励UI
 */

public class Wnd_LoginAward{
	/**
	 * Panel width, centered inside the 800-wide area that initRect assumes.
	 */
	private static final int WIDTH = 480;
	private static final int FONTH = 18;
	private static final int LINESPACING = 10;
	private static final int MARGIN = 20;
	/**
	 * Tile count, laid out 3 by 3; init also uses it as the claimed count that ends a cycle.
	 */
	private static final int RECTNUM = 9;
	
	private Game mGame;
	private Rect mUIRect;
	private Rect mTipRect;
	private Rect mAwardRect;
	/**
	 * Tile rectangles relative to mUIRect; index i stands for day i+1.
	 */
	private Rect[] mRect;
	private Rect mAcceptBtnRect;
	/**
	 * Frames painted since init; read for the blink phase and passed to paintSprite as the frame
	 * counter.
	 */
	private int mCnt;
	
	/**
	 * The layout is computed only here; init, paint and touch handling all read mGame's data pool,
	 * so game must not be null.
	 */
	public Wnd_LoginAward(Game game){
		mGame = game;
		
		initRect();
	}
	
	/**
	 * After this every rectangle is null, so paint or touch calls on this object would fail; it is
	 * not reusable.
	 */
	public void destroy(){
		mGame = null;
		mUIRect = null;
		mTipRect = null;
		mAwardRect = null;
		mRect = null;
		mAcceptBtnRect = null;
	}
	
	public void init(){
		// Once all nine days are claimed (count 9), the next opening starts a new cycle: count
		// back to 0 and award time stamped with the server date.
		if(mGame.mDataPool.mMyGameData.mAcceptAwardCnt >= RECTNUM){
			mGame.mDataPool.mMyGameData.mAcceptAwardTime = Common.getServerFormatDate();
			mGame.mDataPool.mMyGameData.mAcceptAwardCnt = 0;
		}
		// Restarts the blink phase so today's tile is visible on the first frame.
		mCnt = 0;
	}
	
	public void paint(Canvas g){
		doScreenshots(g);
		// Incremented after drawing, so the first frame after init paints with mCnt 0.
		mCnt ++;
	}
	
	public void doScreenshots(Canvas g){
		// Every coordinate below is relative to the panel until the translation is undone.
		g.translate(mUIRect.left, mUIRect.top);	// 平移画布
		// 绘制背景和mTipRect
		Common.drawFrame(g, Res.multi_bg_bmp, 0, 0, 
				mUIRect.width(), mUIRect.height(), 130, 0);
		Global.drawImage(g, Res.loginaward_word_png[0], 
				mTipRect.centerX(), mTipRect.centerY(), 3);
		
		// 绘制mAwardRect
		Common.drawFrame(g, Res.common_frame_bmp[10], 
				mAwardRect.left, mAwardRect.top, mAwardRect.width(), mAwardRect.height(), 30, 0);
		// 绘制5条装饰线条
		Global.fillRect(g, -9058583, mAwardRect.left+10, mRect[0].centerY()-8, 
				mAwardRect.width()-20, 16);
		// Together with the bar through row 0, the bars form a snake path: full-width bars through
		// rows 0 and 1, and a row 2 bar that stops at the center of the last tile. With the
		// initRect layout the row centers are y 99, 188 and 277.
		Global.fillRect(g, -9058583, mAwardRect.left+10, mRect[3].centerY()-8, 
				mAwardRect.width()-20, 16);
		Global.fillRect(g, -9058583, mAwardRect.left+10, mRect[6].centerY()-8, 
				mRect[8].centerX()-(mAwardRect.left+10), 16);
		// Right vertical bar joins row 0 to row 1: x 304, from y 91, height 89+16=105; the next
		// bar joins rows 1 and 2 on the left.
		Global.fillRect(g, -9058583, mAwardRect.right-10-16, mRect[2].centerY()-8, 
				16, mRect[5].centerY()-mRect[2].centerY()+16);
		Global.fillRect(g, -9058583, mAwardRect.left+10, mRect[3].centerY()-8, 
				16, mRect[6].centerY()-mRect[3].centerY()+16);
		
		for(int i=0; i<RECTNUM; i++){
			paintSingleAward(g, i);
		}
		
		Common.paintSprite(g, Res.loginaward_girl_png, 
				mAwardRect.right-20, mAwardRect.top, 7, 82, mCnt);
		Global.drawImage(g, Res.loginaward_word_png[1], 
				mAwardRect.right+20, mAwardRect.centerY(), 5);
		Global.drawImage(g, Res.common_btn_acceptaward_png, 
				mAcceptBtnRect.left, mAcceptBtnRect.top, 20);
		Global.drawImage(g, Res.loginaward_word_png[2], 
				mUIRect.width()-MARGIN, mAcceptBtnRect.centerY(), 10);
		// Shows count+1, the day the button would claim; a count of 2 shows 3.
		Global.drawString(
				g, FONTH, 1, -1, 
				Integer.toString(mGame.mDataPool.mMyGameData.mAcceptAwardCnt+1), 
				mUIRect.width()-MARGIN-45, mAcceptBtnRect.centerY(), 3);

		g.translate(-mUIRect.left, -mUIRect.top);	// 还原画布左上角
		// Clip reset to the full 800x480 area that initRect centers the panel in.
		Global.setClip(g, 0, 0, 800, 480);
	}
	
	/**
	 * Draws one tile: frame, reward icon (blinking if it is today's), claimed or pending mark,
	 * then the day label under the tile.
	 */
	private void paintSingleAward(Canvas g, int index){
		// 绘制mRect
		Global.drawImage(g, Res.common_frame_bmp[16], 
				mRect[index].centerX(), mRect[index].centerY(), 
				255, 3);
		
		if(index == mGame.mDataPool.mMyGameData.mAcceptAwardCnt){	// 当天的奖励进行闪烁
			// Today's icon is skipped when mCnt%10 is 9, so it disappears one frame in ten.
			if(mCnt%10 < 9){
				paintAwardIcon(g, index);
			}
		}else{
			paintAwardIcon(g, index);
		}
		
		// Tiles before the count get the claimed mark centered, and tiles after it get the pending
		// mark at the top-right corner; today's tile gets no mark.
		if(index < mGame.mDataPool.mMyGameData.mAcceptAwardCnt){	// 以前的奖励标记为已领取
			Global.drawImage(g, Res.loginaward_icon_png[2], 
					mRect[index].centerX(), mRect[index].centerY(), 33);
		}else if(index > mGame.mDataPool.mMyGameData.mAcceptAwardCnt){
			Global.drawImage(g, Res.loginaward_icon_png[1], 
					mRect[index].right, mRect[index].top, 24);
		}
		
		// Label number is index+1, so tile 0 reads day 1.
		String dayStr = Global.sumStr("第", index+1, "天");
		Global.drawHollowString(
				g, FONTH, 1, dayStr, 
				mRect[index].centerX(), mRect[index].bottom+2, 17, 
				0xff00a2e8, -1);	
	}
	
	/**
	 * Cuts 45x43 cells from loginaward_icon_png[0] at source x 0, 45, 90, 135 or 180 and places
	 * them against the tile's corners; tiles 2 to 7 share one arrangement, and an index outside
	 * 0..8 draws nothing.
	 */
	private void paintAwardIcon(Canvas g, int index){
		int x = mRect[index].left;
		int y = mRect[index].top;
		int w = mRect[index].width();
		int h = mRect[index].height();
		switch(index){
		case 0:
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					90, 0, 45, 43, x+w-45, y, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					0, 0, 45, 43, x-5, y+h-43, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					0, 0, 45, 43, x+w-45, y+h-43, 20);
			break;
		case 1:
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					45, 0, 45, 43, x+w-40, y+5, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					45, 0, 45, 43, x+w-40-15, y, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					45, 0, 45, 43, x+w-40-30, y+5, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					0, 0, 45, 43, x+(w-45)/2, y+h-43, 20);
			break;
		case 2:case 3:case 4:case 5:case 6:case 7:
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					90, 0, 45, 43, x+w-45, y, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					0, 0, 45, 43, x-5, y+h-43, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					45, 0, 45, 43, x+w-45, y+h-43, 20);
			break;
		case 8:
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					180, 0, 45, 43, x-10, y, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					135, 0, 45, 43, x+w-45+5, y, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					0, 0, 45, 43, x-5, y+h-43, 20);
			Global.drawClipImage(g, Res.loginaward_icon_png[0], 
					45, 0, 45, 43, x+w-45, y+h-43, 20);
			break;
		}
	}
	
	/**
	 * Returns false only when the touch misses every tile and the accept button; otherwise the
	 * touch is consumed.
	 */
	public boolean doTouchUp(int touchX, int touchY){
		boolean ret = true;
		
		int index = getRectIndex(touchX, touchY);
		if(index >= 0){		// 奖励项图标的点击处理
			// Tile rectangle converted back to screen coordinates: with panel origin (160,41),
			// tile 4 (144,158,204,218) becomes (304,199,364,259).
			Rect srcRect = new Rect(mUIRect.left+mRect[index].left, mUIRect.top+mRect[index].top,
					mUIRect.left+mRect[index].right, mUIRect.top+mRect[index].bottom);
			// The title and the reward text use the same day, index+1, so the popup matches the
			// tapped tile.
			mGame.mFrontUI.open(8, new Object[]
					{"连续第"+(index+1)+"天奖励", getLoginAwardInfo(index+1), "", srcRect, 0});
		}else{
			// 点击图标以外区域的处理
			Point point = new Point(
					touchX-mUIRect.left, touchY-mUIRect.top);
			if(Global.pointInRect(point, mAcceptBtnRect)){	// 领取
				// Leaves this panel first; the count update, upload and grant follow in that
				// order.
				mGame.mBaseUI.toLastUI();
				mGame.mBaseUI.switchUI();
				
				// Incremented before granting, so the granted day equals the new count: a count of
				// 0 becomes 1 and grants day 1, the tile that was blinking.
				mGame.mDataPool.mMyGameData.mAcceptAwardCnt ++;
				mGame.mDataPool.doUploadUserData();
				acceptLoginAward(mGame.mDataPool.mMyGameData.mAcceptAwardCnt);
			}else{
				ret = false;
			}
		}
		
		return ret;
	}
	
	private void initRect(){
		// Centered in 800x480 with a 41-pixel top: mUIRect is (160,41,640,439).
		int x = (800-WIDTH)/2;
		int y = 82/2;
		mUIRect = new Rect(x, y, 
				x+WIDTH, y+398);
		
		x = (mUIRect.width()-440)/2;
		y = MARGIN;
		mTipRect = new Rect(x, y, 
				x+440, y+FONTH);
		
		x = MARGIN;
		y = mTipRect.bottom + MARGIN;
		// Right edge fixed at 330, giving (20,58,330,338), width 310, height 280.
		mAwardRect = new Rect(x, y, 
				330, y+280);
		
		mRect = new Rect[RECTNUM];
		int w = 60;
		int h = 60;
		// 每行高度包含图标下方的天数文字
		int disx = (mAwardRect.width()-w*3)/4;
		int disy = (mAwardRect.height()-(h+FONTH)*3)/4;
		for(int i=0; i<RECTNUM; i++){
			// Columns start at x 52, 144, 236; rows at y 69, 158, 247, each row step 89 including
			// the FONTH label strip.
			x = mAwardRect.left + disx + (i%3)*(w+disx);
			y = mAwardRect.top + disy + (i/3)*(disy+h+FONTH);
			mRect[i] = new Rect(
					x, y, x+w, y+h);
		}
		
		w = 86;
		h = 40;
		// Centered under the award area: (132,348,218,388), inside the 398-high panel.
		x = mAwardRect.left+(mAwardRect.width()-w)/2;
		y = mAwardRect.bottom+10;
		mAcceptBtnRect = new Rect(x, y, 
				x+w, y+h);
	}
	
	/**
	 * Returns the first tile containing the point after removing the panel offset, or -1 if none.
	 */
	private int getRectIndex(int touchX, int touchY){
		int index = -1;
		
		Point point = new Point(
				touchX-mUIRect.left, touchY-mUIRect.top);
		for(int i=0; i<RECTNUM; i++){
			if(Global.pointInRect(point, mRect[i])){
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * Reward text for days 1 to 9; any other day leaves the initial string.
	 */
	private String getLoginAwardInfo(int day){
		String infoStr = "";
		switch(day){
		case 1:infoStr = "500金币\n氧气瓶*1\n金麦克*1";break;
		case 2:infoStr = "1000金币\n300经验\n金麦克*1";break;
		case 3:infoStr = "1500金币\n500经验\n挑战卡*1\n金麦克*1";break;
		case 4:infoStr = "2000金币\n500经验\n氧气瓶*5\n金麦克*1";break;
		case 5:infoStr = "3000金币\n800经验\n加速卡（小）*1\n金麦克*1";break;
		case 6:infoStr = "5000金币\n800经验\n愤怒一击（5）*1\n强化护盾（5）*1\n金麦克*1";break;
		case 7:infoStr = "8000金币\n1200经验\n星星石（小）*1\n重铸石（小）*1\n金麦克*1";break;
		case 8:infoStr = "12000金币\n1200经验\n幸运草（中）*1\n和田玉*1\n金麦克*1";break;
		case 9:infoStr = "20000金币\n5000经验\n白金搭档*1\n安全套（大）*1\n金麦克*1";break;
		}
		return infoStr;
	}
	
	/**
	 * For each day it first adds the amounts through updateUserUsualAttribute (first and third
	 * arguments match the coin and experience figures in getLoginAwardInfo), then creates each
	 * item instance and puts it into the pack, and finally pops up the tip.
	 */
	private void acceptLoginAward(int day){
		String tipsStr = "";
		Struct_Item itemCfgData;
		Struct_UserItem instUserItem;
		Struct_UserItem userItem;
		
		switch(day){
		case 1:
			// Item 57 is granted on every day, matching the 金麦克*1 line in each day's text.
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 500, 0, 0, 0, 0, 0, 0);
			
			tipsStr = "获得：氧气瓶*1 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(47);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 2:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 1000, 0, 300, 0, 0, 0, 0);
			
			tipsStr = "获得：金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			break;
		case 3:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 1500, 0, 500, 0, 0, 0, 0);
			
			tipsStr = "获得：挑战卡*1 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(53);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 4:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 2000, 0, 500, 0, 0, 0, 0);
			
			tipsStr = "获得：氧气瓶*5 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(47);
			// Five separate instances, each created and packed on its own, matching 氧气瓶*5.
			for(int i=0; i<5; i++){
				instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
				mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			}
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 5:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 3000, 0, 800, 0, 0, 0, 0);
			
			tipsStr = "获得：加速卡（小）*1 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(50);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 6:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 5000, 0, 800, 0, 0, 0, 0);
			
			tipsStr = "获得：愤怒一击（5）*1 强化护盾（5）*1 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(25);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(38);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 7:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 8000, 0, 1200, 0, 0, 0, 0);
			
			tipsStr = "获得：星星石（小）*1 重铸石（小）*1 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(70);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(71);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 8:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 12000, 0, 1200, 0, 0, 0, 0);
			
			tipsStr = "获得：幸运草（中）*1 和田玉*1 金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(72);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			// This instance's level is raised by one before it enters the pack.
			Struct_UserItem.setItemLevel(
					instUserItem, Struct_UserItem.getItemLevel(instUserItem)+1);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(73);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			itemCfgData = mGame.mDataPool.getItem(57);
			instUserItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, instUserItem);
			
			break;
		case 9:
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 20000, 0, 5000, 0, 0, 0, 0);
			
			itemCfgData = mGame.mDataPool.getItem(45);
			userItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, userItem);
			itemCfgData = mGame.mDataPool.getItem(76);
			userItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, userItem);
			tipsStr = "获得：金麦克*1";
			itemCfgData = mGame.mDataPool.getItem(57);
			userItem = mGame.mDataProcess.createUserItem(itemCfgData, 0, true);
			mGame.mDataProcess.userItemIntoPack(itemCfgData, userItem);
			
			break;
		default:
			// A day outside 1 to 9 grants nothing and the tip shows 无.
			tipsStr += "无";
		}
		
		if(!tipsStr.equals("")){
			mGame.mFrontUI.popupSystemTip(tipsStr);
		}
	}
}
