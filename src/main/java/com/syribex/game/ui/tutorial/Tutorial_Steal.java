/*
 * Runs a step-by-step tutorial overlay. mBigStep picks which intro text or searchlight highlight
 * is painted and which handler gets touches, and toNextStep advances the counter and prepares the
 * next step's content. Input goes first to any open front UI. Labels 8, 9 and 10 are closed before
 * that check, so those popups never hold the tutorial back. After step 7, control passes to the
 * next tutorial.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

public class Tutorial_Steal extends Tutorial_BaseClass
{
	public Tutorial_Steal(Game game)
	{
		super(game);
	}
	public void destroy()
	{
		super.destroy();
	}
	public void init()
	{
		mGame.mTutorialDataPool.modifyJobStateInUserList(2);
		
		super.initStep();
	}
	public void doTouchUp(int x,int y)
	{
		// Labels 8 to 10 are closed before the delegation check below, so the same touch can go on
		// to the step switch instead of stopping at those popups.
		if(mGame.mFrontUI.getLabel()==8
				||mGame.mFrontUI.getLabel()==9
				||mGame.mFrontUI.getLabel()==10)
		{
			mGame.mFrontUI.doClose();
		}
		if(mGame.mFrontUI.getLabel()!=-1)
		{
			mGame.mFrontUI.doTouchUp(x, y);
		}
		else
		{
			// Steps 0, 2, 4 and 6 show intro text. Steps 3, 5 and 7 wait for a touch inside the
			// highlighted rect. Step 1 lets the player pick a house in the street view.
			switch(mBigStep)
			{
			case 0:
			case 2:
				forwardIntroInUI(6,x,y);
				break;
			case 1://选择街道中房子
				doSelectOtherHouseInStreet(x,y,true);
				break;
			case 3:
				touchSearchLightInUI(6,x,y,true);
				break;
			case 4:
			case 6:
				forwardIntroInUI(9,x,y);
				break;
			case 5:
			case 7:
				touchSearchLightInUI(9,x,y,true);
				break;
			}	
		}
	}
	public void logic()
	{
		switch(mBigStep)
		{
		}
	}
	public void paint(Canvas canvas)
	{
		// Drawing happens only with no front UI or with one of labels 8 to 10 open. Step 1 has no
		// case, so nothing is drawn while the player picks a house.
		if(mGame.mFrontUI.getLabel()==-1
				||mGame.mFrontUI.getLabel()==8
				||mGame.mFrontUI.getLabel()==9
				||mGame.mFrontUI.getLabel()==10)
		{
			switch(mBigStep)
			{
			case 0:
			case 2:
				paintIntro(canvas,6);
				break;
			case 3:
				paintSearchlight(canvas,6,true);
				break;
			case 4:
			case 6:
				paintIntro(canvas,9);
				break;
			case 5:
			case 7:
				paintSearchlight(canvas,9,true);
				break;
			}
		}
	}
	public void doBack()
	{
		if(mGame.mFrontUI.getLabel()==8
				||mGame.mFrontUI.getLabel()==9
				||mGame.mFrontUI.getLabel()==10)
		{
			mGame.mFrontUI.doClose();
		}
		if(mGame.mFrontUI.getLabel()!=-1)
		{
			mGame.mFrontUI.doBack();
		}
		else
		{
			switch(mBigStep)
			{
			}	
		}
	}
	public void doScroll(Point staTPos,Point nowPos)
	{
		if(mGame.mFrontUI.getLabel()==8
				||mGame.mFrontUI.getLabel()==9
				||mGame.mFrontUI.getLabel()==10)
		{
			mGame.mFrontUI.doClose();
		}
		if(mGame.mFrontUI.getLabel()!=-1)
		{
			mGame.mFrontUI.doScroll(staTPos,nowPos);
		}
		else
		{
			switch(mBigStep)
			{
			}	
		}
	}
	protected void toNextStep(boolean isBigStep)
	{
		// mState is reset on every advance. A small-step advance re-runs the current big step's
		// setup below. Odd steps 3, 5 and 7 aim the searchlight at the street door-menu rect, the
		// first list row, or rect 6 of mUIOtherCorp. For example, a big step taken at 7 gives 8,
		// which falls to default and starts the next tutorial.
		mState = -1;
		if(isBigStep)
		{
			mBigStep ++;
			mSmallStep = 0;
		}
		else
		{
			mSmallStep ++;
		}
		
		switch(mBigStep)
		{
		case 0:
			initIntro("看着是不是眼熟，这就对了，都是熟人才好下手。\n注意了，找有金币图标的房子，看哪个“招人恨”就下手吧，选定房子。",true,true);
			break;
		case 1:
			break;
		case 2:
			initIntro("这个人一定欠你很多钱，即然如此，快下手吧，进入房子。",true,true);
			break;
		case 3:
			initSearchLight(mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 1));
			break;
		case 4:
			initIntro("运气不错，选了个有钱的主，大赚一笔闪人。\n注意了，点金币时躲开探照灯，被抓住人财两空了。",true,false);
			break;
		case 5:
			initSearchLight(mGame.mBaseUI.mUIOtherCorp.mPageList.getListRectByIndex(0));
			break;
		case 6:
			initIntro("俗话说小恶怡情，大恶要命，偶尔小邪恶下调剂生活蛮不错的。趁主人家没回来，赶紧撤退。",true,false);
			break;
		case 7:
			initSearchLight(mGame.mBaseUI.mUIOtherCorp.getRect(6));
			break;
		default:
			mGame.mTutorials.toNextTutorial();
			break;
		}
	}
}
