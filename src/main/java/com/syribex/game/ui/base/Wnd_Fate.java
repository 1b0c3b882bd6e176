/*
 * Drives a fortune-telling window as a small state machine. START pops six crystal balls out of a
 * bag into their slots. SELECT lets the player tap a ball to read its style, or tap it again to
 * ask for a reading. END drops the other balls, moves the chosen one to the wizard, shows text and
 * applies the drawn fate, and RESTART pulls the balls back into the bag before a fresh START.
 * logic() advances states and steps, but ball motion, wizard frames and the frame counter
 * mStateCnt advance only inside painting, so logic progresses only while paint() runs each frame;
 * startFate() charges the cost, draws a fate and enters END.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Fate;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

import java.util.ArrayList;

public class Wnd_Fate
{
	/**
	 * The only state constant visible outside the class; the values 0 to 3 also select branches in
	 * logic, painting and touch handling.
	 */
	public static final int RESTART = 3;
	
	private static final int START = 0;
	private static final int SELECT = 1;
	private static final int END = 2;
	/**
	 * Number of hit rectangles in mRect tested by getRectIndex: six ball slots, the wizard and the
	 * bag.
	 */
	private static final int RECTNUM = 8;
	/**
	 * Inset in pixels of the background image, and the offset that places the close button's top
	 * at -34.
	 */
	private static final int MARGIN = 20;
	
	private Game mGame;
	/**
	 * Current state, set to -1 by init so the first toState(START) is not skipped by its
	 * same-state check.
	 */
	private int mState;
	/**
	 * Frames since the state or step was last reset, counted up once per paint in doScreenshots
	 * and used for delays, fades, blinking and text typing.
	 */
	private int mStateCnt;
	/**
	 * Sub-step within the current state, reset to 0 by toState.
	 */
	private int mAnimationStep;	
	private Rect mUIRect;
	/**
	 * Hit and layout rectangles in window-local coordinates: indexes 0 to 5 are the ball slots, 6
	 * the wizard, 7 the bag.
	 */
	private Rect[] mRect;
	private Rect mCloseBtnRect;
	private ArrayList<String> mShowFateStyleNameList;
	private Struct_Fate mFate;
	private String[] mText;
	private Rect mTextRect;

	/**
	 * Per-ball arrays of six, indexed like the ball slots: position, target, per-frame velocity
	 * and acceleration, plus a small wobble offset and its velocity.
	 */
	private Point[] mBallPos;
	private Point[] mBallDesPos;
	private Point[] mBallMoveV;
	private Point[] mBallMoveA;
	private Point[] mBallShift;
	private Point[] mBallShiftV;	
	/**
	 * Frame index into mActData, and the wizard action that filled it.
	 */
	private int mFrmIndex;
	private int mActIndex;
	private int[] mActData;
	/**
	 * Selected ball slot, or -1 when none is selected.
	 */
	private int mFateIndex;
	private int mFontH;
	
	public Wnd_Fate(Game game)
	{
		mGame = game;
		initRect();
		initBall();
	}
	
	public void destroy()
	{	
		mGame = null;
		mUIRect = null;
		mRect = null;
		mCloseBtnRect = null;	
		if(mShowFateStyleNameList != null)
		{
			mShowFateStyleNameList.clear();
			mShowFateStyleNameList = null;
		}		
		mFate = null;
		mText = null;
		mTextRect = null;
		mBallPos = null;
		mBallDesPos = null;
		mBallMoveV = null;
		mBallMoveA = null;
		mBallShift = null;
		mBallShiftV = null;
		mActData = null;
	}
	
	public void init()
	{			
		// Forcing -1 makes toState(START) run even if the window was last left in START, so a
		// fresh style list is fetched and counters reset.
		mState = -1;
		toState(START);
	}
	
	public void logic()
	{
		switch(mState){
			case START:
				switch(mAnimationStep){
					case 0:	
						// Waits just over ten frames, then places every ball 50 pixels above the
						// bag's centre and aims it at its slot.
						if(mStateCnt > 10){
							for(int i=0; i<6; i++){
								setBallPos(i, mRect[7].centerX(), mRect[7].centerY()-50);
								setBallMoveToDes(i, mRect[i].centerX(), mRect[i].centerY());
							}
							mAnimationStep++;
						}
						break;
					case 1:
						// ballMoving(-1) checks all six balls; a move ends once paintBall snaps
						// each ball to its target.
						if(!ballMoving(-1)){
							toState(SELECT);
						}
						break;
				}
				break;
			case SELECT:
				break;
			case END:
				{	
					// The shown fate is the two word parts joined; its length also sets how long
					// step 4 waits.
					String fateStr = new StringBuilder().append(mFate.mWordBefore).append(mFate.mWordAfter).toString();
					switch(mAnimationStep){
						case 0:	
							// Waits for the dropped balls, all but the chosen one, to stop, then
							// sends the chosen ball onto the wizard at offset (179, 112) in his
							// rectangle.
							if(!ballMoving(mFateIndex)){
								int x = mRect[6].left+179;
								int y = mRect[6].top+112;
								setBallMoveToDes(mFateIndex, x, y);
								mAnimationStep++;
							}
							break;
						case 1:
							if(!ballMoving(-1)){
								// Action 2 plays overlay frames 0, 1, 2 and holds the last.
								setWizardAction(2);
								mStateCnt = 0;
								mAnimationStep++;
							}
							break;
						case 2:
							// After 40 frames the wizard returns to rest and the prompt, wrapped
							// to the text box width less 10 pixels of padding, starts fading in.
							if(mStateCnt > 40){
								setWizardAction(0);
								mStateCnt = 0;
								mFontH = 21;
								mText = Global.splitString("看看神奇的命运占卜会带来什么吧！", mFontH, mTextRect.width()-10, 0, "\n");
								mAnimationStep++;
							}
							break;
						case 3:
							if(mStateCnt > 40){
								setWizardAction(0);
								mStateCnt = 0;
								// The fate text replaces the prompt; mStateCnt restarts at 0 so
								// paintEnd types it out one character per frame.
								mText = Global.splitString(fateStr, mFontH, mTextRect.width()-10, 0, "\n");
								mAnimationStep++;
							}
							break;
						case 4:
							// Waiting the text length plus 15 frames lets the typing finish and
							// stay readable, e.g. a 12-character fate ends after frame 27; then
							// the reward is applied and the previous UI restored.
							if(mStateCnt > fateStr.length()+15){
								doFateWork();
								mGame.mBaseUI.toLastUI();						
								mGame.mBaseUI.switchUI();
							}
							break;
					}
				}
				break;
			case RESTART:
				if(!ballMoving(-1)){
					toState(START);
				}
				break;
		}
	}
	
	public void paint(Canvas canvas)
	{					
		// 截图数据
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas)
	{
		// Everything up to the close button is drawn in window-local coordinates, matching mRect
		// and the ball positions.
		canvas.translate(mUIRect.left, mUIRect.top);
		Global.setClip(canvas, 0, 0, mUIRect.width(), mUIRect.height());
		
		// 背景
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		Global.drawImage(canvas, Res.fate_bg_png, MARGIN, MARGIN, 20);
		
		// 剩余占卜次数
		String remainCntStr = (Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData) > 0) ? (Integer.toString(Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData))) : "0";
		// A remaining free count at or below zero is shown as 0.
		Common.drawNum(canvas, Res.common_num_bmp[5], remainCntStr, 1.0f, 16, 25, 1, 218, 333, 3);
		
		switch(mState){
			case START:	paintStart(canvas);		break;
			case SELECT: paintSelect(canvas);	break;
			case END: paintEnd(canvas);			break;
			case RESTART: paintRestart(canvas); break;		
		}
			
		// 关闭按钮
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// The translation is undone and the clip reset to the full 800 by 480 screen, because the
		// close button reaches above the window and would be cut off.
		Global.setClip(canvas, 0, 0, 800, 480);
		if(canClose()){
			Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left+mCloseBtnRect.centerX(), mUIRect.top+mCloseBtnRect.centerY(), 3);
		}
		
		// 自身标题
		Common.paintTitle(canvas, Res.common_title_frame_png, "命运", mUIRect.centerX(), mUIRect.top);
		
		// Advanced after drawing, so every delay in logic counts painted frames.
		mStateCnt++;		
	}
	
	public boolean doBack()
	{
		// Returns true only in END, the one state where the window cannot be closed.
		return !canClose();
	}	
	
	public boolean doTouchUp(int x, int y)
	{
		boolean handled = false;
		switch(mState){
			case SELECT:		
				// getRectIndex tests rectangles in index order, so a touch where a ball slot
				// overlaps the wizard rectangle picks the ball.
				int index = getRectIndex(x,y);
				if(index >= 0){
					if(index < 6){
						// A first tap on a ball selects it and opens front UI 8 with its style
						// name, intro and a 100-pixel box around the ball in screen coordinates;
						// tapping the selected ball again opens front UI 11 to confirm a reading.
						if(index!=mFateIndex){
							mFateIndex = index;
							String fateStyleName = mShowFateStyleNameList.get(mFateIndex);
							String fateStyleIntro =  mGame.mDataProcess.getFateStyleIntro(fateStyleName);	
							int ballx = mUIRect.left+mBallPos[mFateIndex].x;
							int bally = mUIRect.top+mBallPos[mFateIndex].y;
							mGame.mFrontUI.open(8, new Object[]{fateStyleName, fateStyleIntro, "", new Rect(ballx-50,bally-50,ballx+50,bally+50), 0});
						}else{
							String fateStr;
							if(Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData) > 0){
								fateStr = Global.sumStr("您还有",Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData),"次免费占卜的机会，试试自己的运气？");
							}else{
								int fateCost = getFateCost();
								// The paid count shown is today's refresh count plus one, matching
								// the price getFateCost picks: with no paid readings yet it offers
								// the first at 200.
								fateStr = Global.sumStr("您今天第",Struct_UserGameData.getFateRefreshCntToday(mGame.mDataPool.mMyGameData)+1,"次付费占卜，本次需花费金币", fateCost);
							}
							mGame.mFrontUI.open(11, new Object[]{18, "命运占卜", fateStr});
						}
					}else if(index == 7){
						mGame.mBaseUI.mWndFate.toState(RESTART);
					}
					handled = true;
				}
				break;
		}
		
		if(!handled){
			// The close button is tested only when no hit rectangle took the touch and the state
			// allows closing.
			if(canClose()){
				Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
				if(Global.pointInRect(touchPoint, mCloseBtnRect)){
					mGame.mBaseUI.toLastUI();
					handled = true;	
				}
			}
		}
		return handled;
	}		
		
	public void toState(int state)
	{
		// Re-entering the current state is ignored, so counters and animations are not restarted.
		if(state==mState)
			return;
		
		switch(state){
			case START:
				mFateIndex = -1;
				// Each START fetches a new list of style names, which label the balls by slot
				// index and so needs at least six entries.
				mShowFateStyleNameList = mGame.mDataPool.getRandomSixFateStyleName();
				mFateIndex = -1;
				setWizardAction(0);
				break;
			case SELECT:
				setWizardAction(1);
				break;
			case END:
				// All balls but the chosen one start falling.
				for(int i=0; i<6; i++){
					if(i!=mFateIndex)
						setBallDrop(i);
				}
				break;
			case RESTART:
				// Every ball is aimed back at the bag's centre from wherever it is.
				for(int i=0; i<6; i++)
					setBallMoveToDes(i, mRect[7].centerX(), mRect[7].centerY());
				break;
		}
		mState = state;
		mStateCnt = 0;
		mAnimationStep = 0;
	}
	
	private boolean canClose()
	{
		boolean result = true;
		switch(mState){
			case END:
				result = false;
				break;
		}
		return result;
	}
	
	private void initRect()
	{
		// 103/2 and 105/2 use integer division, giving a window from (51, 52) to (748, 427), 697
		// by 375 pixels.
		mUIRect = new Rect(103/2,105/2,748,427);
		mRect = new Rect[8];
		mRect[0] = new Rect(13,191,151,329);
		mRect[1] = new Rect(89,81,227,219);
		mRect[2] = new Rect(212,37,350,175);
		mRect[3] = new Rect(357,37,495,175);
		mRect[4] = new Rect(475,81,613,219);
		mRect[5] = new Rect(551,191,689,329);
		mRect[6] = new Rect(264,21,492,355);
		mRect[7] = new Rect(493,267,585,352);
		mTextRect = new Rect(57,81,266,231);
		// The close button sits at the top right with its top at -34 in local coordinates, above
		// the window.
		mCloseBtnRect = new Rect(mUIRect.width()-34-10, -54+MARGIN, mUIRect.width()-34-10+69, 34);
	}
	
	private int getRectIndex(int x, int y)
	{
		int index = -1;
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i=0; i<RECTNUM; i++){
			if(Global.pointInRect(touchPoint, mRect[i])){
				index = i;
				break;
			}
		}
		return index;
	}
	
	public void startFate()
	{
		// 付费占卜
		int fateCost = getFateCost();
		// The cost is read before the counters change; a zero cost skips payCost, otherwise the
		// reading runs only if payCost returns true. A free reading then uses up one free count,
		// while a paid one raises the paid count and so the next price. mFateIndex must hold a
		// selected ball.
		if(fateCost==0 || mGame.mDataProcess.payCost(fateCost, 0, 0, true)){
			// 抽取命运
			String fateStyleName = mShowFateStyleNameList.get(mFateIndex);
			mFate = getRandomFate(fateStyleName);
			
			// 更新占卜
			if(Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData) > 0)
				Struct_UserGameData.setFateRemainCntToday(mGame.mDataPool.mMyGameData, Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData)-1);
			else
				Struct_UserGameData.setFateRefreshCntToday(mGame.mDataPool.mMyGameData, Struct_UserGameData.getFateRefreshCntToday(mGame.mDataPool.mMyGameData)+1);
			
			toState(END);
		}
	}
	
	private void doFateWork()
	{
		// Branches on the drawn fate's style name; mAward goes into a different argument slot of
		// updateUserUsualAttribute per style, and for items its sign picks gain or loss with its
		// absolute value as the item id.
		if(mFate.mFateStyleName.equals("金钱")){
			if(mFate.mAward != 0)
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, mFate.mAward, 0, 0, 0, 0, 0, 0);
		}else if(mFate.mFateStyleName.equals("经验")){
			if(mFate.mAward > 0)
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, mFate.mAward, 0, 0, 0, 0);
		}else if(mFate.mFateStyleName.equals("人气")){
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, mFate.mAward, 0, 0, 0);
		}else if(mFate.mFateStyleName.equals("善恶")){
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 0, mFate.mAward, 0, 0);
		}else if(mFate.mFateStyleName.equals("道具")){
			if(mFate.mAward > 0){
				Struct_Item item = mGame.mDataPool.getItem(mFate.mAward);
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0, true);
				mGame.mClientDataSystem.addUserItem(userItem, 1, false);	
			}else if(mFate.mAward < 0){
				Struct_Item item = mGame.mDataPool.getItem(Math.abs(mFate.mAward));
				Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, item.mItemID);
				String tip = Global.sumStr("从您的背包中扣除一张", item.mItemName);
				if(userItem != null){
					mGame.mClientDataSystem.deleteUserItem(userItem, 1);
				}else{
					tip = Global.sumStr(tip, "，您没有", item.mItemName, "，躲过一劫");
				}
				mGame.mFrontUI.popupSystemTip(tip);
			}
		}else if(mFate.mFateStyleName.equals("八卦")){
			// Each employee's mood change is clamped to keep mood between 0 and the maximum for
			// the employee's level: mood 90 with maximum 100 and award 20 gains 10, mood 5 with
			// award -20 loses 5.
			for(int i=0; i<mGame.mDataPool.mMine.mUserEmployeeList.size(); i++){
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
				GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
				int employeeLevel = Struct_UserAttribute.getLevel(employeeUser.mUserAttribute);
				int maxEmployeeMood = mGame.mDataProcess.getMaxMood(employeeLevel);
				int deltaMood = mFate.mAward;
				if(userEmployee.mEmployeeMood+deltaMood > maxEmployeeMood)
					deltaMood = maxEmployeeMood - userEmployee.mEmployeeMood;
				if(userEmployee.mEmployeeMood+deltaMood < 0)
					deltaMood = -userEmployee.mEmployeeMood;
				userEmployee.mEmployeeMood += deltaMood;
				// The clamped delta, not the raw award, is sent to oprateUserEmployee and shown in
				// the tip.
				String[] data = {Integer.toString(5), Integer.toString(deltaMood)};
				mGame.mClientDataSystem.oprateUserEmployee(mGame.mDataPool.mMine.mUserID, userEmployee, data);
				String tip = Global.sumStr("您的小弟“", employeeUser.mUserGamePara.mNickName, "”心情值");
				if(mFate.mAward > 0)
					tip = Global.sumStr(tip, "增加", deltaMood);
				else
					tip = Global.sumStr(tip, "减少", -deltaMood);
				mGame.mFrontUI.popupSystemTip(tip);
			}
		}
	}
	
	private int getFateCost()
	{
		int cost = 0;
		// Free while free readings remain; otherwise priced by today's paid count, e.g. 3 paid so
		// far costs 1100, and 9 or more costs 3500.
		if(Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData) > 0)
			cost = 0;
		else{
			switch(Struct_UserGameData.getFateRefreshCntToday(mGame.mDataPool.mMyGameData)){
				case 0: cost = 200; break;
				case 1: cost = 500; break;
				case 2: cost = 800; break;
				case 3: cost = 1100; break;
				case 4: cost = 1500; break;
				case 5: cost = 1800; break;
				case 6: cost = 2200; break;
				case 7: cost = 2500; break;
				case 8: cost = 3000; break;
				default:cost = 3500; break;
			}
		}
		return cost;
	}
	
	private Struct_Fate getRandomFate(String fateStyleName)
	{
		ArrayList<Struct_Fate> fateList = new ArrayList<Struct_Fate>();
		for(int i=0; i<mGame.mDataPool.mFateList.size(); i++){
			Struct_Fate fate = mGame.mDataPool.mFateList.get(i);
			if(fate.mFateStyleName.equals(fateStyleName)){
				fateList.add(fate);
			}
		}
		Struct_Fate fate = null;
		int len = fateList.size();
		// Picks uniformly among fates whose style matches, and returns null when none does.
		if(len > 0)
			fate = fateList.get((int)(Math.random()*len));
		return fate;
	}
	
	private void paintStart(Canvas canvas)
	{
		// Step 0 shakes the bag with the balls still inside; step 1 draws the balls flying out in
		// front of the wizard and behind the bag.
		switch(mAnimationStep){
			case 0:
				paintWizard(canvas);
				paintBag(canvas, true);
				break;
			case 1:
				paintWizard(canvas);		
				for(int i=0; i<6; i++)
					paintBall(canvas, i, false, true);
				paintBag(canvas, false);
				break;
		}
	}
	
	private void paintSelect(Canvas canvas)
	{
		paintWizard(canvas);
		paintBag(canvas, false);
		// Only the selected ball flashes at full size; the rest use the still image at 0.75 scale.
		for(int i=0; i<6; i++)
			paintBall(canvas, i, i==mFateIndex, i!=mFateIndex);
	}
	
	private void paintEnd(Canvas canvas)
	{
		int textCharNum; 
		paintWizard(canvas);
		paintBag(canvas, false);
		switch(mAnimationStep){
			case 0:
				for(int i=0; i<6; i++)
					paintBall(canvas, i, i==mFateIndex, i!=mFateIndex);
				break;
			case 1:
				// From step 1 on, only the chosen ball is drawn.
				paintBall(canvas, mFateIndex, true, false);
				break;
			case 2:
				paintBall(canvas, mFateIndex, true, true);
				break;
			case 3:
				paintBall(canvas, mFateIndex, true, true);
				Common.drawFrame(canvas, Res.common_frame_bmp[3], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 20|2, 0);
				// The prompt fades in: alpha is 255*mStateCnt/40 shifted into the top byte over
				// black, e.g. frame 20 gives alpha 127.
				for(int i=0; i<mText.length; i++)
					Global.drawString(canvas, mFontH, 0, 255*mStateCnt/40<<24, mText[i], mTextRect.left+5, mTextRect.top+5+i*(mFontH+2), 20);
				break;
			case 4:
				paintBall(canvas, mFateIndex, true, true);
				Common.drawFrame(canvas, Res.common_frame_bmp[3], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 20|2, 0);
				textCharNum = 0;
				// Typing across wrapped lines: textCharNum counts characters in earlier lines, so
				// with lines of 3 and 2 characters frame 4 shows all of the first line and 1 of
				// the second.
				for(int i=0; i<mText.length; i++){
					if(mStateCnt > textCharNum){
						String str = mText[i].substring(0, Math.min(mText[i].length(), mStateCnt-textCharNum));
						Global.drawString(canvas, mFontH, 0, 0xff4C2300, str, mTextRect.left+5, mTextRect.top+5+i*(mFontH+2), 20);
					}
					textCharNum += mText[i].length();
				}
				break;
		}
	}
	
	private void paintRestart(Canvas canvas)
	{
		// The wizard is held at base frame 0 during the pull back.
		paintWizard(canvas, 0);
		for(int i=0; i<6; i++)
			paintBall(canvas, i, false, true);
		paintBag(canvas, false);
	}
	
	private void paintBag(Canvas canvas, boolean vibrate)
	{
		int deltax = 0, deltay = 0;
		if(vibrate){
			// Moves the bag 2 pixels up-left on even frames and down-right on odd ones.
			if(mStateCnt % 2 < 1){
				deltax = -2;
				deltay = -2;
			}else{
				deltax = 2;
				deltay = 2;
			}
		}
		Global.drawImage(canvas, Res.fate_bag_png, mRect[7].left+deltax, mRect[7].top+deltay, 20);
	}
	
	private void setWizardAction(int actIndex)
	{
		mActIndex = actIndex;
		// mActData lists the overlay frame per painted frame, with 0 meaning the base image alone;
		// action 0 winds down 2, 1, 0 and holds, action 1 is a 45-frame loop casting on frames 1
		// to 3, and action 2 winds up and holds frame 2.
		switch(mActIndex){
			case 0:
				mActData = new int[]{2,1,0};
				break;
			case 1:
				// 45帧循环动作，前几帧施法，其余为静止帧
				mActData = new int[45];
				mActData[1] = 1;
				mActData[2] = 2;
				mActData[3] = 1;
				break;
			case 2:
				mActData = new int[]{0,1,2};
				break;
			default:
				mActData = new int[]{0};
				break;
		}
		mFrmIndex = 0;
	}
	
	private void paintWizard(Canvas canvas)
	{
		paintWizard(canvas, mActData[mFrmIndex]);
		// Advances one frame per paint and holds the last, except action 1, which wraps to 0.
		if(mFrmIndex < mActData.length-1)
			mFrmIndex++;
		else if(mActIndex == 1)
			mFrmIndex = 0;
	}
	
	private void paintWizard(Canvas canvas, int index)
	{
		Global.drawImage(canvas, Res.fate_wizard_png[0], mRect[6].left, mRect[6].top, 20);
		// Overlay frames go over the base image at offset (51, 123) inside the wizard rectangle.
		if(index > 0)
			Global.drawImage(canvas, Res.fate_wizard_png[index], mRect[6].left+60-9, mRect[6].top+125-2, 20);
	}
	
	private void initBall()
	{
		mBallPos = new Point[6];
		mBallDesPos = new Point[6];
		mBallMoveV = new Point[6];
		mBallMoveA = new Point[6];
		mBallShift = new Point[6];
		mBallShiftV = new Point[6];
		for(int i=0; i<6; i++){		
			mBallPos[i] = new Point();
			mBallDesPos[i] = new Point();
			mBallMoveV[i] = new Point();
			mBallMoveA[i] = new Point();
			// Each ball's wobble starts one pixel off centre on a random diagonal, so the six
			// balls do not wobble in step.
			if(Math.random() > 0.5)
				if(Math.random() > 0.5){
					mBallShift[i] =  new Point(1,1);
					mBallShiftV[i] = new Point(1,-1);
				}else{
					mBallShift[i] =  new Point(-1,-1);
					mBallShiftV[i] = new Point(-1,1);
				}
			else
				if(Math.random() > 0.5){
					mBallShift[i] =  new Point(1,-1);
					mBallShiftV[i] = new Point(1,1);
				}else{
					mBallShift[i] =  new Point(-1,1);
					mBallShiftV[i] = new Point(-1,-1);
				}
		}
	}
	
	private void setBallPos(int index, int srcX, int srcY)
	{
		mBallPos[index].x = srcX;
		mBallPos[index].y = srcY;
	}
	
	private void setBallMoveToDes(int index, int desX, int desY)
	{	
		mBallDesPos[index].x = desX;
		mBallDesPos[index].y = desY;
		// Velocity is a tenth of the distance by integer division, so a move takes about ten
		// frames and any overshoot is snapped in paintBall: from y 0 to 95, speed 9 reaches 90
		// after 10 frames and passes 95 on the 11th. A distance under 10 on both axes gives zero
		// velocity, which ballMoving counts as stopped.
		mBallMoveV[index].x = (desX-mBallPos[index].x)/10;
		mBallMoveV[index].y = (desY-mBallPos[index].y)/10;
		mBallMoveA[index].x = 0;
		mBallMoveA[index].y = 0;
	}
	
	private void setBallDrop(int index)
	{
		mBallDesPos[index].x = mBallPos[index].x;
		// The drop target lies 100 pixels below the window's bottom, reached by accelerating 5
		// pixels per frame per frame from rest.
		mBallDesPos[index].y = mUIRect.height()+100;
		mBallMoveV[index].x = 0;
		mBallMoveV[index].y = 0;		
		mBallMoveA[index].x = 0;
		mBallMoveA[index].y = 5;
	}
	
	private boolean ballMoving(int index)
	{
		boolean moving = false;
		for(int i=0; i<6; i++)
			if(i!=index && (mBallMoveV[i].x!=0 || mBallMoveV[i].y!=0)){
				moving = true;
				break;
			}
		return moving;
	}
	
	private void paintBall(Canvas canvas, int index, boolean flashing, boolean small)
	{
		// The wobble offset bounces at one pixel per frame inside -6 to 6 on each axis, separate
		// from the ball's travel.
		mBallShift[index].x += mBallShiftV[index].x;
		if(mBallShift[index].x < -6){
			mBallShift[index].x = -6;
			mBallShiftV[index].x *= -1;
		}else if(mBallShift[index].x > 6){
			mBallShift[index].x = 6;
			mBallShiftV[index].x *= -1;
		}
		mBallShift[index].y += mBallShiftV[index].y;
		if(mBallShift[index].y < -6){
			mBallShift[index].y = -6;
			mBallShiftV[index].y *= -1;
		}else if(mBallShift[index].y > 6){
			mBallShift[index].y = 6;
			mBallShiftV[index].y *= -1;
		}
		
		// Motion adds acceleration to velocity, then velocity to position; once the ball passes
		// its target on either axis, velocity times remaining distance turns negative and the ball
		// snaps to the target and stops.
		if(mBallPos[index].x!=mBallDesPos[index].x || mBallPos[index].y!=mBallDesPos[index].y){
			mBallMoveV[index].x += mBallMoveA[index].x;
			mBallMoveV[index].y += mBallMoveA[index].y;
			mBallPos[index].x += mBallMoveV[index].x;
			mBallPos[index].y += mBallMoveV[index].y;
			if(mBallMoveV[index].x*(mBallDesPos[index].x-mBallPos[index].x) < 0 || mBallMoveV[index].y*(mBallDesPos[index].y-mBallPos[index].y) < 0){
				mBallPos[index].x = mBallDesPos[index].x;
				mBallPos[index].y = mBallDesPos[index].y;
				mBallMoveV[index].x = 0;
				mBallMoveV[index].y = 0;
				mBallMoveA[index].x = 0;
				mBallMoveA[index].y = 0;
			}
		}
		
		// 画水晶球
		if(flashing){
			// The flashing sheet holds four 216 by 200 cells, picked by mStateCnt modulo 4.
			if(small)
				Global.drawClipScaleImage(canvas, Res.fate_ball_bmp[1], 0.75f, 0.75f, 216*(mStateCnt % 4), 0, 216, 200, mBallPos[index].x+mBallShift[index].x, mBallPos[index].y+mBallShift[index].y, 255, 3);
			else
				Global.drawClipImage(canvas, Res.fate_ball_bmp[1], 216*(mStateCnt % 4), 0, 216, 200, mBallPos[index].x+mBallShift[index].x, mBallPos[index].y+mBallShift[index].y, 255, 3);
		}else
			Global.drawScaleImage(canvas, Res.fate_ball_bmp[0], 0.75f, 0.75f, mBallPos[index].x+mBallShift[index].x, mBallPos[index].y+mBallShift[index].y, 255, 3);
		
		// 画水晶球分类文字
		String fateStyleName = mShowFateStyleNameList.get(index);
		// The label is the style name for this slot, drawn at the ball's current wobbling
		// position.
		Global.drawString(canvas, 20, 1, 0xffffffff, fateStyleName, mBallPos[index].x+mBallShift[index].x, mBallPos[index].y+mBallShift[index].y, 3);
	}
}
