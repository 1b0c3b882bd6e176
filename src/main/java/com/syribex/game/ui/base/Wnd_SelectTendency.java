/*
 * Shows a centred panel, 460 pixels wide, where the player spends tendency points on three
 * tendencies (array indices 0, 1 and 2) and sends the result through mGame.mClientDataSystem. init
 * must run first: it reads the stored level and tendencies, picks the mode, sizes the point pool
 * and builds every hit rect through initRect, and paint and doTouchUp both depend on those rects.
 * Plus and minus touches only move points between the pool and the staged array. Confirm sends the
 * differences from the stored values when any of them is positive. In level-up mode, confirm,
 * close and back each also send one extra level.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.res.Res;

public class Wnd_SelectTendency
{
	//[variable value field]
	public static final int LEVELUPSELECT = 0;
	/**
	 * SELECTREMAIN, like any unknown mode, keeps the stored level and points. LEVELUPSELECT works
	 * one level higher, and CLEARANDSELECT starts from zero shown points.
	 */
	public static final int SELECTREMAIN = 1;
	public static final int CLEARANDSELECT = 2;
	
	/**
	 * Ten hit areas. For tendency i, index i*3 is its plus button, i*3+1 its icon and i*3+2 its
	 * minus button; index 9 is the job points icon.
	 */
	private static final int RECTNUM = 10;
	/**
	 * Inner padding of the panel in pixels, used around the content frame and the button row.
	 */
	private static final int MARGIN = 20;
	
	//[variable reference field]
	private Game mGame;
	//[variable object field]
	private Rect mUIRect, mContextRect, mRect[], mConfirmBtnRect, mClearBtnRect, mCloseBtnRect;
	/**
	 * Committed points shown per tendency. Values here and in the next two fields are stored as
	 * Common.Xor output and read back through Common.Xor, so any new arithmetic must pass through
	 * it both ways.
	 */
	private int[] mExistTendency;
	/**
	 * Points staged on top of mExistTendency by the plus and minus areas; nothing is sent until
	 * confirm.
	 */
	private int[] mTempTendency;
	/**
	 * Unspent points. Plus takes one from here and minus returns one, so the pool plus the staged
	 * total stays constant while the window is open.
	 */
	private int mRemainTendency;
	/**
	 * mType holds one of the mode constants; mLevel is the level the pool and header are computed
	 * for.
	 */
	private int mType, mLevel;
	
	//[function field]
	//function: constructor
	//param: game Game
	public Wnd_SelectTendency(final Game game)
	{
		mGame = game;
	}
	//function: destroy ui
	public void destroy()
	{
		// After this mGame is null, so even init would fail; a new instance is needed to show the
		// window again.
		mGame = null;
		mUIRect = null;
		mContextRect = null;
		mRect = null;
		mConfirmBtnRect = null;
		mClearBtnRect = null;
		mCloseBtnRect = null;
		
		mExistTendency = null;
		mTempTendency = null;
	}
	//function: init ui
	//param: type int
	public void init(int type)
	{
		// Stored level and tendencies are read once, and each mode below decides which of them
		// seed the window.
		int level = Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
		int combatTendency = Struct_UserAttribute.getCombatTendency(mGame.mDataPool.mMine.mUserAttribute);
		int charmTendency = Struct_UserAttribute.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute);
		int ofLifeTendency = Struct_UserAttribute.getOfLifeTendency(mGame.mDataPool.mMine.mUserAttribute);
		
		mType = type;
		switch(mType)
		{
			// An unknown type falls through to the SELECTREMAIN branch.
			default:
			case SELECTREMAIN:
			{
				mLevel = level;
				mExistTendency = new int[]{Common.Xor(combatTendency),Common.Xor(charmTendency),Common.Xor(ofLifeTendency)};
			}break;
			case LEVELUPSELECT:
			{
				// Level-up mode works against the next level, so its pool has one point more than
				// SELECTREMAIN.
				mLevel = level+1;
				mExistTendency = new int[]{Common.Xor(combatTendency),Common.Xor(charmTendency),Common.Xor(ofLifeTendency)};
			}break;
			case CLEARANDSELECT:
			{
				mLevel = level;
				// Clear mode shows zero committed points; the stored ones are removed by the
				// update sent at the end of init.
				mExistTendency = new int[]{Common.Xor(0),Common.Xor(0),Common.Xor(0)};
			}break;
		}
		
		// Pool is level minus one minus the committed points. Stored level 5 with points 1, 1, 0
		// gives 5-1-2 = 2 in SELECTREMAIN and 3 in level-up mode; a negative result becomes zero.
		int remain = mLevel - 1 - Common.Xor(mExistTendency[0]) - Common.Xor(mExistTendency[1]) - Common.Xor(mExistTendency[2]);
		if(remain < 0){remain = 0;}
		mRemainTendency = Common.Xor(remain);
		
		mTempTendency = new int[]{Common.Xor(0),Common.Xor(0),Common.Xor(0)};
		// Rect layout depends on mType, because the level-up header adds 89 pixels, so it is built
		// only after the mode is set.
		initRect();
		if(mType == CLEARANDSELECT)
		{
			mGame.mFrontUI.startGameProgress("","请稍后...");
			// Sends the negated stored tendencies with no level change, wrapped in the progress
			// indicator.
			mGame.mClientDataSystem.updateUserUnUsualAttribute(0,-combatTendency,-charmTendency,-ofLifeTendency);
			mGame.mFrontUI.endGameProgress();
		}
	}
	/**
	 * Zeroes committed and staged points and sends the negated stored tendencies. It then
	 * recomputes the pool as mLevel - 1, since nothing is committed; mLevel 6 gives 5.
	 */
	public void resetTendency()
	{
		int combatTendency = Struct_UserAttribute.getCombatTendency(mGame.mDataPool.mMine.mUserAttribute);
		int charmTendency = Struct_UserAttribute.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute);
		int ofLifeTendency = Struct_UserAttribute.getOfLifeTendency(mGame.mDataPool.mMine.mUserAttribute);
		
		mGame.mFrontUI.startGameProgress("","请稍后...");
		mExistTendency = new int[]{Common.Xor(0),Common.Xor(0),Common.Xor(0)};
		mGame.mClientDataSystem.updateUserUnUsualAttribute(0,-combatTendency,-charmTendency,-ofLifeTendency);
		
		int remain = mLevel - 1 - Common.Xor(mExistTendency[0]) - Common.Xor(mExistTendency[1]) - Common.Xor(mExistTendency[2]);
		mRemainTendency = Common.Xor(remain);
		mTempTendency = new int[]{Common.Xor(0),Common.Xor(0),Common.Xor(0)};
		mGame.mFrontUI.endGameProgress();
	}
	//function: paint
	public void paint(final Canvas canvas)
	{
		doScreenshots(canvas);
	}
	//function: do screen shots
	public void doScreenshots(final Canvas canvas)
	{
		// Until the matching translate back, drawing uses panel-relative coordinates, which is the
		// space every rect except mUIRect is built in.
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(),130,0);
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mContextRect.left, mContextRect.top, mContextRect.width(), mContextRect.height(),15,0);
		
		int x,y;
		
		if(mType == LEVELUPSELECT)	//升级界面
		{
			// Header art is 213 pixels wide and centred in the content frame; the level number and
			// the life gained are drawn at fixed offsets into it.
			x = mContextRect.left + (mContextRect.width() - 213)/2;
			y = mContextRect.top + 10;
			Global.drawImage(canvas, Res.selecttendency_word_png[0], x, y, 20);
			Common.drawNum(canvas,Res.common_num_bmp[6],new StringBuilder().append(mLevel).toString(),1.0f,16,21,0,x+156,y+17,3);
			
			y += 44;
			Global.drawImage(canvas, Res.selecttendency_word_png[1], x, y, 20);
			// Life gained is the level-life value for mLevel minus that for the level below.
			int life = mGame.mDataProcess.getLevelLife(mLevel) - mGame.mDataProcess.getLevelLife(mLevel-1);
			Common.drawNum(canvas,Res.common_num_bmp[5],new StringBuilder().append(life).toString(),1.0f,16,25,0,x+127,y+17,6);
		}
		
		// For each tendency it draws the plus button, then the icon with the committed count, then
		// a 10 by 15 slice at offset 100 of the number strip. After that come the staged count, 10
		// pixels right of centre, and the minus button.
		for(int i=0;i<3;i++)
		{
			Global.drawImage(canvas, Res.selecttendency_btn_plus_png, mRect[i*3 + 0].centerX(), mRect[i*3 + 0].centerY(), 3);
			Global.drawImage(canvas, Res.selecttendency_icon_png[i], mRect[i*3 + 1].centerX(), mRect[i*3 + 1].centerY(), 3);
			Common.drawNum(canvas,Res.common_num_bmp[10],Integer.toString(Common.Xor(mExistTendency[i])),1.0f,10,13,0,mRect[i*3 + 1].centerX(),mRect[i*3 + 1].centerY(),10);
			Global.drawClipImage(canvas, Res.common_num_bmp[0], 100, 0, 10, 15, mRect[i*3 + 1].centerX(), mRect[i*3 + 1].centerY(), 0xff, 6);
			Common.drawNum(canvas,Res.common_num_bmp[0],Integer.toString(Common.Xor(mTempTendency[i])),1.0f,10,15,0,mRect[i*3 + 1].centerX()+10,mRect[i*3 + 1].centerY(),6);
			Global.drawImage(canvas, Res.selecttendency_btn_minus_png, mRect[i*3 + 2].centerX(), mRect[i*3 + 2].centerY(), 3);
		}
		Global.drawImage(canvas, Res.selecttendency_icon_png[3], mRect[9].centerX(), mRect[9].centerY(), 3);
		// Job points come from the three tendencies. The staged figure is the gain: points with
		// staged added, minus points without.
		int existJobPoints = mGame.mProcessUser.getJobPoints(Common.Xor(mExistTendency[0]),Common.Xor(mExistTendency[1]),Common.Xor(mExistTendency[2]));
		Common.drawNum(canvas,Res.common_num_bmp[10],Integer.toString(existJobPoints),1.0f,10,13,0,mRect[9].centerX(),mRect[9].centerY(),10);
		Global.drawClipImage(canvas, Res.common_num_bmp[0], 100, 0, 10, 15, mRect[9].centerX(), mRect[9].centerY(), 0xff, 6);
		int tempJobPoints = mGame.mProcessUser.getJobPoints(Common.Xor(mExistTendency[0]) + Common.Xor(mTempTendency[0]),Common.Xor(mExistTendency[1]) + Common.Xor(mTempTendency[1]),Common.Xor(mExistTendency[2]) + Common.Xor(mTempTendency[2])) - existJobPoints;
		Common.drawNum(canvas,Res.common_num_bmp[0],Integer.toString(tempJobPoints),1.0f,10,15,0,mRect[9].centerX()+10,mRect[9].centerY(),6);
		
		//最底text
		x = mContextRect.left;
		// Bottom text sits 10 pixels below the content frame, with the pool on the left and the
		// worth starting at the frame's centre.
		y = mContextRect.bottom + 10;
		Global.drawString(canvas, 18, 0, 0xFF225C98, "可分配点数：", x, y, 20);
		Global.drawHollowString(canvas, 18, 0, Integer.toString(Common.Xor(mRemainTendency)), x + 110, y, 20, Color.BLACK, Color.WHITE);
		
		int existValue = mGame.mProcessUser.getValue(mGame.mDataPool.mMine,mLevel,Common.Xor(mExistTendency[0]),Common.Xor(mExistTendency[1]),Common.Xor(mExistTendency[2]));
		// Worth change is computed like the job points gain. When it is zero only the current
		// worth is shown; otherwise Global.sumStr combines worth, "+" and the change.
		int tempValue = mGame.mProcessUser.getValue(mGame.mDataPool.mMine,mLevel,Common.Xor(mExistTendency[0]) + Common.Xor(mTempTendency[0]),Common.Xor(mExistTendency[1]) + Common.Xor(mTempTendency[1]),Common.Xor(mExistTendency[2]) + Common.Xor(mTempTendency[2]))-existValue;
		String valueScript = (tempValue == 0 ?  Integer.toString(existValue) : Global.sumStr(existValue, "+", tempValue));
		x=mContextRect.centerX();
		Global.drawString(canvas, 18, 0, 0xFF225C98, "身价：", x, y, 20);
		Global.drawHollowString(canvas, 18, 0, valueScript, x+55, y, 20, Color.BLACK, Color.WHITE);
		
		Global.drawImage(canvas, Res.multi_btn_confirm_png, mConfirmBtnRect.centerX(), mConfirmBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.multi_btn_riffle_png, mClearBtnRect.centerX(), mClearBtnRect.centerY(), 3);
		
		// Translation is undone before the close button is drawn, so its panel-relative rect is
		// offset by mUIRect by hand. A full 800 by 480 clip is set first.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas,0,0,800,480);
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);
		if(mType == LEVELUPSELECT){Global.drawImage(canvas, Res.selecttendency_levelup_png, mUIRect.centerX(), mUIRect.top + 30, 33);}
	}
	//function: doback
	public boolean doBack()
	{
		// In level-up mode, back commits the level alone (level delta 1, no tendency change),
		// drops staged points and triggers the level-up share. The result is false in every mode.
		if(mType == LEVELUPSELECT)	//升级界面
		{
			mGame.mFrontUI.startGameProgress("","请稍后...");
			mGame.mClientDataSystem.updateUserUnUsualAttribute(1,0,0,0);
			mGame.mShareSystem.levelUpShare();
			mGame.mFrontUI.endGameProgress();
		}
		return false;
	}
	//function: touch up
	public boolean doTouchUp(final int x, final int y)
	{
		boolean result = true;
		// Stored values are read before any update so that confirm can compute its deltas against
		// them.
		int level = Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
		int combatTendency = Struct_UserAttribute.getCombatTendency(mGame.mDataPool.mMine.mUserAttribute);
		int charmTendency = Struct_UserAttribute.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute);
		int ofLifeTendency = Struct_UserAttribute.getOfLifeTendency(mGame.mDataPool.mMine.mUserAttribute);
		
		int index = getRectIndex(x, y);
		if(index >= 0)
		{
			switch(index)
			{
				default:break;
				//+
				case 0:if(Common.Xor(mRemainTendency) > 0){mTempTendency[0]=Common.Xor(Common.Xor(mTempTendency[0]) + 1);mRemainTendency = Common.Xor(Common.Xor(mRemainTendency) - 1);}break;
				// Plus areas 0, 3 and 6 move one point from the pool to the staged count, but only
				// while the pool is above zero.
				case 3:if(Common.Xor(mRemainTendency) > 0){mTempTendency[1]=Common.Xor(Common.Xor(mTempTendency[1]) + 1);mRemainTendency = Common.Xor(Common.Xor(mRemainTendency) - 1);}break;
				case 6:if(Common.Xor(mRemainTendency) > 0){mTempTendency[2]=Common.Xor(Common.Xor(mTempTendency[2]) + 1);mRemainTendency = Common.Xor(Common.Xor(mRemainTendency) - 1);}break;
				//-
				case 2:if(Common.Xor(mTempTendency[0]) > 0){mTempTendency[0]=Common.Xor(Common.Xor(mTempTendency[0]) - 1);mRemainTendency = Common.Xor(Common.Xor(mRemainTendency) + 1);}break;
				// Minus areas 2, 5 and 8 undo only staged points, so committed points can't be
				// lowered from here.
				case 5:if(Common.Xor(mTempTendency[1]) > 0){mTempTendency[1]=Common.Xor(Common.Xor(mTempTendency[1]) - 1);mRemainTendency = Common.Xor(Common.Xor(mRemainTendency) + 1);}break;
				case 8:if(Common.Xor(mTempTendency[2]) > 0){mTempTendency[2]=Common.Xor(Common.Xor(mTempTendency[2]) - 1);mRemainTendency = Common.Xor(Common.Xor(mRemainTendency) + 1);}break;
				//descriptions
				case 1:
				{
					// RECTNUM - 9 is 1, the combat icon. Its rect is turned into screen
					// coordinates and passed with a title and text to front UI 8; the next cases
					// use icons 4, 7 and 9 the same way.
					Rect rect = new Rect(mUIRect.left+mRect[RECTNUM - 9].left,mUIRect.top+mRect[RECTNUM - 9].top,mUIRect.left+mRect[RECTNUM - 9].right,mUIRect.top+mRect[RECTNUM - 9].bottom);
					mGame.mFrontUI.open(8, new Object[]{"战斗倾向","强化体制，让自己变的能打","",rect,1});
				}break;
				case 4:
				{
					Rect rect = new Rect(mUIRect.left+mRect[RECTNUM - 9 + 3].left,mUIRect.top+mRect[RECTNUM - 9 + 3].top,mUIRect.left+mRect[RECTNUM - 9 + 3].right,mUIRect.top+mRect[RECTNUM - 9 + 3].bottom);
					mGame.mFrontUI.open(8, new Object[]{"魅力倾向","增加人气，与小弟亲密无间","",rect,1});
				}break;
				case 7:
				{
					Rect rect = new Rect(mUIRect.left+mRect[RECTNUM - 9 + 6].left,mUIRect.top+mRect[RECTNUM - 9 + 6].top,mUIRect.left+mRect[RECTNUM - 9 + 6].right,mUIRect.top+mRect[RECTNUM - 9 + 6].bottom);
					mGame.mFrontUI.open(8, new Object[]{"生活倾向","获得好运，经验金钱滚滚来","",rect,1});
				}break;
				case 9:
				{
					Rect rect = new Rect(mUIRect.left+mRect[RECTNUM - 1].left,mUIRect.top+mRect[RECTNUM - 1].top,mUIRect.left+mRect[RECTNUM - 1].right,mUIRect.top+mRect[RECTNUM - 1].bottom);
					mGame.mFrontUI.open(8, new Object[]{"工作点数","努力工作，脚踏实地不拼爹","",rect,1});
				}break;
			}
		}
		else
		{
			if(Global.pointInRect(x - mUIRect.left,y - mUIRect.top,mConfirmBtnRect))
			{
				// The window is left before the update is sent.
				mGame.mBaseUI.toLastUI();
				// Deltas are taken against the stored values. The level delta is 1 in level-up
				// mode and 0 otherwise; stored combat 2 with committed 2 and staged 1 gives a
				// combat delta of 1.
				int deltaLevel = mLevel - level;
				int deltaCombatTendency = Common.Xor(mExistTendency[0]) + Common.Xor(mTempTendency[0]) - combatTendency;
				int deltaCharmTendency = Common.Xor(mExistTendency[1]) + Common.Xor(mTempTendency[1]) - charmTendency;
				int deltaOfLifeTendency = Common.Xor(mExistTendency[2]) + Common.Xor(mTempTendency[2]) - ofLifeTendency;
				// The update is sent only if some delta is positive.
				if(deltaLevel > 0 || deltaCombatTendency > 0 || deltaCharmTendency > 0 || deltaOfLifeTendency > 0)
				{
					mGame.mFrontUI.startGameProgress("","请稍后...");
					mGame.mClientDataSystem.updateUserUnUsualAttribute(deltaLevel,deltaCombatTendency,deltaCharmTendency,deltaOfLifeTendency);
					mGame.mFrontUI.endGameProgress();
				}
				if(mType == LEVELUPSELECT)
				{
					mGame.mShareSystem.levelUpShare();
				}
			}
			else if(Global.pointInRect(x - mUIRect.left,y - mUIRect.top,mClearBtnRect))
			{
				// Clearing is offered through front UI 11 only when stored points exist; otherwise
				// front UI 6 shows a message.
				if(combatTendency + charmTendency + ofLifeTendency > 0)
				{
					mGame.mFrontUI.open(11, new Object[]{7,"洗点","重置所有倾向点，需花费20蓝钻"});
				}else{
					mGame.mFrontUI.open(6, new Object[]{"","您没有加倾向点，不能洗点！"});
				}
			}
			else if(Global.pointInRect(x - mUIRect.left,y - mUIRect.top,mCloseBtnRect))
			{
				// Close leaves the window and, in level-up mode, commits the level exactly as
				// doBack does.
				mGame.mBaseUI.toLastUI();
				if(mType == LEVELUPSELECT)	//升级界面
				{
					mGame.mFrontUI.startGameProgress("","请稍后...");
					mGame.mClientDataSystem.updateUserUnUsualAttribute(1,0,0,0);
					mGame.mShareSystem.levelUpShare();
					mGame.mFrontUI.endGameProgress();
				}
			}
			else
			{
				// A touch outside every area returns false, meaning it was not consumed.
				result = false;
			}
		}
		
		return result;
	}
	private void initRect()
	{
		int width;
		int height;
		int x,y;
		// The level-up header adds 89 pixels above the tendency rows.
		int levelUP = (mType == LEVELUPSELECT ? 89 : 0);
		int contextHeight;
		// UI
		{
			width = 460;
			contextHeight = levelUP + 10;				//context top margin
			// Rows are 29-pixel plus buttons, a 10-pixel gap, 76-pixel icons, another 10-pixel gap
			// and 29-pixel minus buttons.
			contextHeight += 29 + 10 + 76 + 10 + 29;	//plus buttons, icons, minus buttons
			contextHeight += 10;						//context bottom
			
			height = contextHeight;
			height += MARGIN;			//top margin
			height += 10 + 18 + 10;		//text line
			height += 35;				//button
			height += MARGIN;			//bottom margin
		
			// Panel is centred on an 800 by 480 screen. Without the header its height is 287,
			// giving x = 170 and y = 96; with the header it is 376, giving y = 52.
			x = (800-width)/2;
			y = (480-height)/2;
			mUIRect = new Rect(x,y,x + width,y + height);
		}
		//context frame
		{
			width = mUIRect.width() - 2*MARGIN;
			// The content frame is panel-relative, 420 wide, starting at 20, 20.
			mContextRect = new Rect(MARGIN,MARGIN,MARGIN + width,MARGIN + contextHeight);
		}
		//倾向点数view
		{
			mRect = new Rect[RECTNUM];
			//x: four icons of 76 with five gaps
			int gap = (mContextRect.width() - 304)/5;
			// gap = (420 - 304) / 5 = 23 with integer division.
			x = mContextRect.left + gap;
			//y
			y = mContextRect.top + levelUP + 10;
			//generate
			for(int i=0;i<3;i++)
			{
				int ex,ey,ew,eh;
				//+++
				ew = 65;
				eh = 29;
				// Buttons are 65 pixels wide and sit 5 pixels into each 76-pixel column.
				ex = x + 5 + (i*(gap + 76));
				ey = y;
				mRect[i*3 + 0] = new Rect(ex,ey,ex + ew,ey + eh);
				
				//---
				ey = y + 29 + 10 + 76 + 10;
				// Minus row sits 125 pixels below the plus row: 29 + 10 + 76 + 10.
				mRect[i*3 + 2] = new Rect(ex,ey,ex + ew,ey + eh);
				
				//****(icon)
				ew = 76;
				eh = 76;
				ex = x + (i*(gap + ew));
				ey = y + 29 + 10;
				mRect[i*3 + 1] = new Rect(ex,ey,ex + ew,ey + eh);
			}
			//工作点数
			int ew = 76;
			int eh = 76;
			// Job points icon takes the fourth column, after three icon widths and gaps.
			int ex = x + 3*(ew + gap);
			int ey = y + 29 + 10;
			mRect[9] = new Rect(ex,ey,ex + ew,ey + eh);
		}
		//buttons
		{
			//confirm btn
			width = 68;
			height = 35;
			x = mUIRect.width() - MARGIN - width;
			// Both buttons share the row below the 18-pixel text line, with confirm at the right
			// edge and clear at the left.
			y = mContextRect.bottom + 10 + 18 + 10;
			mConfirmBtnRect = new Rect(x,y,x + width,y + height);
			//clear btn
			x = MARGIN;
			mClearBtnRect = new Rect(x,y,x + width,y + height);
			//close btn
			width = 69;
			height = 68;
			// Close rect hangs over the panel's top-right corner: 460 - 34 - 10 = 416 and 10 - 34
			// = -24.
			x = mUIRect.width() - height/2 - 10;
			y = 0 - height/2 + 10;
			mCloseBtnRect = new Rect(x,y,x + width,y + height);
		}
	}
	
	private int getRectIndex(final int x, final int y)
	{
		int result = -1;
		
		// Touches arrive in screen coordinates and are shifted into panel space. The first
		// matching index wins, and the result is -1 if none matches.
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		for(int i = 0;i < RECTNUM;i++)
		{
			if(Global.pointInRect(point, mRect[i]))
			{
				result = i;
				break;
			}
		}
		
		return result;
	}
}
