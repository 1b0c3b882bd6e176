/*
 * Shows one mission's details in a fixed 452x336 window: title, wrapped description, type label,
 * completion and award text, and then either progress with a go button or a done mark with a
 * collect-award button. init must run before paint, because paint reads mMission and the lines
 * that init wraps into mTextArray. doTouchUp acts on the same states paint shows on the action
 * button: it grants the reward and saves the mission's new state, or leaves for the screen the
 * mission points to.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.res.Res;

public class Wnd_MissionDetail {
	public Game mGame;
	private Rect mUIRect;
	private Rect mButtonRect;
	private Rect mCloseBtnRect;
	
	private Struct_Mission mMission;
	private String[] mTextArray;
	private int mCnt;
	public Wnd_MissionDetail(Game game){
		mGame = game;
		{
			// Half the spare screen size (800-452, 480-336) centres the window at (174,72).
			int x = 348/2;			
			int y = 144/2;
			int w = 452;
			int h = 336;
			mUIRect = new Rect(x, y, x + w, y + h);
		}
		{
			int x = 270;
			int y = 277;
			int w = 86;
			int h = 40;
			mButtonRect = new Rect(x, y, x + w, y + h);
		}
		{
			int w = 69;
			int h = 68;
			// The close button sits on the window's top-right corner and reaches 24 pixels above
			// its top edge.
			int x = mUIRect.width() - 34 - 10;
			int y = -h/2 + 10;
			
			mCloseBtnRect = new Rect(x, y, x + w, y + h);
		}
	}
	
	public void destroy(){
		mGame = null;
		mUIRect = null;
		mButtonRect = null;
		mCloseBtnRect = null;		
		mMission = null;
		mTextArray = null;
	}
	
	public void init(Struct_Mission mission){
		mMission = mission;		
		int width = 254;
		mTextArray = Global.splitString(mMission.mMissionInfo, 20, width, 0, "\n");
		mCnt = 0;
	}
	
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		mCnt++;
	}

	public void doScreenshots(Canvas canvas){
		canvas.translate(mUIRect.left, mUIRect.top);
		//背景
		Global.drawImage(canvas, Res.missiondetail_bg_png, 0, 0, 20);

		// mCnt goes up once per paint and animates this sprite.
		Common.paintSprite(canvas, Res.missiondetail_girl_png, 336, 18, 7, 82, mCnt);
		
		{/**任务标题*/
			int x = 225;
			int y = 48;
			Global.drawString(canvas, 30, 0, 0xFF4C2300, mMission.mMissionName, x, y, 3);
		}
		
		{/**任务描述*/
			int x = 98;
			int y = 81;
			int fontH = 20;
			int rowH = 26;
			
			
			for(int i = 0; i < mTextArray.length; i++){
				Global.drawString(canvas, fontH, 0, 0xFF4C2300, mTextArray[i], x, y + i* rowH, 20);
			}
		}
		
		{/**任务类型*/
			int x = 51;
			int y = 193;
			Global.drawImage(canvas, Res.missiondetail_word_png[mMission.mMissionStyle], x, y, 3);
		}
		{/**完成条件描述*/
			int x = 96;
			int y = 191;
			int fontH = 18;
			
			Global.drawString(canvas, fontH, 0, 0xFF4C2300, mMission.mCompleteStr, x, y, 6);
		}

		{/**完成奖励描述*/
			int x = 96;
			int y = 243;
			int fontH = 17;
			
			Global.drawString(canvas, fontH, 0, 0xFF4C2300, mMission.mAwardStr, x, y, 6);
		}
		// The accept-award check comes first, so a mission that is both complete and collected
		// shows only the done mark and no button.
		if(mGame.mDataPool.isMissionAcceptAward(mMission.mMissionID)){
			Global.drawImage(canvas, Res.missiondetail_icon_done_png, mUIRect.width()/2, 20, 33);
		}else if(mGame.mDataPool.isMissionComplete(mMission.mMissionID)){
			Global.drawImage(canvas, Res.missiondetail_icon_done_png, mUIRect.width()/2, 20, 33);	
			
			Global.drawImage(canvas, Res.common_btn_acceptaward_png, mButtonRect.centerX(), mButtonRect.centerY(), 3);
		}else{
			{/**进度条描述*/
				int x = 20;
				int y = 282;
				Global.drawImage(canvas, Res.missiondetail_word_png[3], x, y, 20);
			}
						
			{/**进度*/				
				int x = 90;
				int y = 282;
				int fontH = 24;
				long realvalue = mGame.mDataPool.getMissionRealValue(mMission.mMissionID); 
				int value = mGame.mDataPool.getMissionCompleteValue(mMission.mMissionID);				
				Global.drawString(canvas, fontH, 1, 0xFFFFFFFF, realvalue + "/" + value, x, y, 20);
			}				
			// The go button is drawn only for style 0, the only unfinished style that doTouchUp
			// acts on.
			if(mMission.mMissionStyle == 0){
				Global.drawImage(canvas, Res.missiondetail_btn_png, mButtonRect.centerX(), mButtonRect.centerY(), 3);
			}			
		}
		canvas.translate(-mUIRect.left, -mUIRect.top);	
		// The clip is set to the full 800x480 screen before the close button is drawn, since that
		// button reaches outside the window.
		Global.setClip(canvas, 0, 0, 800, 480);
		//关闭按钮
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);		
	}
	
	public boolean doTouchUp(int x, int y){
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		if(Global.pointInRect(p, mButtonRect)){
			// The action button does nothing once the award is collected, which matches paint
			// drawing no button in that state.
			if(!mGame.mDataPool.isMissionAcceptAward(mMission.mMissionID)){
				if(mGame.mDataPool.isMissionComplete(mMission.mMissionID)){
					// Leaves the window first, then grants the reward.
					mGame.mBaseUI.toLastUI();
					if(mMission.mItemID > 0){
						Struct_Item item = mGame.mDataPool.getItem(mMission.mItemID);
						Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0, false);						
						//背包未满
						if(!mGame.mProcessUser.isPackFull(mGame.mDataPool.mMine, userItem, 1)){
							mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine,
									mMission.mMoney, 0, mMission.mExp, 0, 0, 0, 0);
							mGame.mClientDataSystem.addUserItem(userItem, 1, true);	
						}else{
							mGame.mMessageSystem.sendSystemGift_MissionAward(mMission);
							mGame.mFrontUI.open(6, new Object[]{"背包已满","请及时清理背包，并到消息中查收任务奖励"});							
						}
					}else{
						mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine,
								mMission.mMoney, 0, mMission.mExp, 0, 0, 0, 0);
					}
					Struct_UserMission um = mGame.mDataPool.getMyMissionDone(mMission.mMissionID);
					// State 2 is set before the upload and the queued database write so that both
					// carry it.
					um.mMissionState = 2;
					mGame.mClientDataSystem.uploadUserMission();
					mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(36, new Object[]{mGame.mDataPool.mMine.mUserID, um});
					return true;
				}else if(mMission.mMissionStyle == 0){//前往
					mGame.mBaseUI.toLastUI();
					// Mission 1 opens combat with argument 1; every other style-0 mission opens
					// the corp screen.
					if(mMission.mMissionID == 1){
						mGame.mBaseUI.toUICombat(1);
					}else{
						mGame.mBaseUI.toUIMyCorp();
					}
					
					return true;
				}
			}
		}else if(Global.pointInRect(p, mCloseBtnRect)){
			mGame.mBaseUI.toLastUI();
			return true;
		}
		return false;
	}
}
