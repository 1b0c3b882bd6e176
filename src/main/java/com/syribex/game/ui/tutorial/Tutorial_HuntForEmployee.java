/*
 * Guides the player through hiring another player's worker in big steps 0 to 6, moving from the
 * street to the other company's screen and then the hire dialog. Each input first closes front
 * windows labelled 8, 9 or 10, then either keeps the touch for window 21 or the step's own intro
 * or searchlight, or passes it to whichever front window is open. paint follows the same label and
 * step checks. toNextStep advances mBigStep and mSmallStep and sets up each step's intro text or
 * highlight rect.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

//挖角
public class Tutorial_HuntForEmployee extends Tutorial_BaseClass{

	public Tutorial_HuntForEmployee(Game game) {
		super(game);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public void init() {
		// This runs before initStep, so the first step starts from the changed job states.
		mGame.mTutorialDataPool.modifyJobStateInUserList(0);//重置小弟的工作状态
		super.initStep();
	}

	public void doTouchUp(int cx, int cy){
		//先关闭这几种前台窗口
		if(mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			mGame.mFrontUI.doClose();
		}
		// With window 21 open, only big step 5, small step 1 reacts, which is the searchlight that
		// toNextStep places on the hire dialog's first rect. Other taps here are dropped and not
		// passed to the window.
		if(mGame.mFrontUI.getLabel() == 21){
			switch(mBigStep){
			case 5://雇用小弟
				switch(mSmallStep){
				case 1://光圈
					touchSearchLightInUI(21, cx, cy, true);
					break;
				}
				break;
			}
		}else if(mGame.mFrontUI.getLabel() != -1){//子ui
			mGame.mFrontUI.doTouchUp(cx, cy);
		}else{
			switch(mBigStep){
			case 0://通知：挖墙角
				forwardIntroInUI(6, cx, cy);
				break;
			case 1://街头选房子
				switch(mSmallStep){
				case 0://点选房子
					doSelectOtherHouseInStreet(cx, cy, false);//点选其它人的房子
					break;
				case 1://光圈
					touchSearchLightInUI(6, cx, cy, true);//光圈，门菜单中的选项
					break;
				}
				break;
			case 2://通知：抽打小弟
			case 6://雇用成功后的提示
				forwardIntroInUI(9, cx, cy);
				break;
			case 3://光圈：抽打小弟
			case 5://光圈：雇用小弟
				switch(mSmallStep){
				case 0://光圈
					touchSearchLightInUI(9, cx, cy, false);
					break;
				case 1://光圈
					touchSearchLightInUI(9, cx, cy, true);
					break;
				}
				break;
			case 4://通知：赶紧挖走
				// The intro advances only while the base UI's current screen is label 9 and the
				// other company's screen is not in state 3. paint also hides the intro in state 3,
				// so in that state the step draws nothing and ignores taps.
				if(mGame.mBaseUI.mCurUI.mLabel == 9){
					if(mGame.mBaseUI.mUIOtherCorp.getState() != 3){
						forwardIntroInUI(9, cx, cy);
					}
				}
				break;
			}
		}
	}

	public void logic(){
		// No big step has per-frame work, because every value falls to default and returns.
		switch(mBigStep){
		default:
			return;
		}
	}

	public void paint(Canvas canvas) {
		if(mGame.mFrontUI.getLabel() == 21){
			switch(mBigStep){
			case 5://雇用小弟
				switch(mSmallStep){
				case 1://光圈
					paintSearchlight(canvas, 21, false);
					break;
				}
				break;
			}
		}else if(mGame.mFrontUI.getLabel() == -1//无子窗口
				|| mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			switch(mBigStep){
			case 0://通知：挖墙角
				paintIntro(canvas, 6);
				break;
			case 1://街头选房子
				switch(mSmallStep){
				case 0:
					break;
				case 1:
					paintSearchlight(canvas, 6, true);//光圈，门菜单中的选项
					break;
				}
				break;
			case 2://通知：抽打小弟
			case 6://雇用成功后的提示
				paintIntro(canvas, 9);
				break;
			case 3://光圈：抽打小弟
			case 5://光圈：雇用小弟
				paintSearchlight(canvas, 9, true);
				break;
			case 4://通知：赶紧挖走
				if(mGame.mBaseUI.mUIOtherCorp.getState() != 3){
					paintIntro(canvas, 9);
				}
				break;
			}
		}
	}

	public void doBack() {
		//先关闭这几种前台窗口
		if(mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			mGame.mFrontUI.doClose();
		}
		// Back presses are swallowed while window 21 is open, and on the base screen no step
		// reacts to them.
		if(mGame.mFrontUI.getLabel() == 21){
			//该窗口中不处理返回
		}else if(mGame.mFrontUI.getLabel() != -1){//子ui
			mGame.mFrontUI.doBack();
		}else{
			switch(mBigStep){
			default:
				break;
			}
		}
	}

	public void doScroll(Point down, Point move) {
		//先关闭这几种前台窗口
		if(mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			mGame.mFrontUI.doClose();
		}
		if(mGame.mFrontUI.getLabel() == 21){
			//该窗口中不处理滑动
		}else if(mGame.mFrontUI.getLabel() != -1){//子ui
			mGame.mFrontUI.doScroll(down, move);
		}else{
			switch(mBigStep){
			default:
				break;
			}
		}
	}

	/************************************************************************
	 * 切换教学步骤
	 ************************************************************************/
	@Override
	protected void toNextStep(boolean isNewBigStep) {
		// The highlight rects below are read from the live UI at the moment the step is entered,
		// so the target screen must already be laid out by then.
		mState = -1;
		if(isNewBigStep){//开启大步骤
			mBigStep++;
			mSmallStep = 0;
		}else{//提升小步骤
			mSmallStep++;
		}

		switch(mBigStep){
		case 0://通知：挖墙角
			initIntro("有了启动资金，就开始招兵买马吧，但要想找得力助手，就得挖墙角。\n注意了，找有小弟图标的房子，进去看看。", true, true);
			break;
		case 1://街头选房子
			switch(mSmallStep){
			case 0://点选房子
				break;
			case 1://光圈
				// The door menu rect depends on mDoorIndex, so the house picked in small step 0
				// decides where this searchlight lands.
				initSearchLight(mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 1));//门菜单中的选项
				break;
			}
			break;
		case 2://通知：抽打小弟
			initIntro("我看眼前这个小弟就不错，唇红齿白的，一看就好生养，要不你收了他吧，调教调教必成大气。\n注意了，点小弟出现菜单，选择抽打选项。\n每次抽打，小弟的心情值会下降，当心情值降为零时，即可以挖走别人的小弟，直接雇用。", true, false);
			break;
		case 3://光圈：抽打小弟
			switch(mSmallStep){
			case 0://光圈
				initSearchLight(mGame.mBaseUI.mUIOtherCorp.mPageList.getListRectByIndex(0));//排在第一位的小弟
				break;
			case 1://光圈
				initSearchLight(mGame.mBaseUI.mUIOtherCorp.mEmployeeMenu.getMenuItemRect(1));
				break;
			}
			break;
		case 4://通知：赶紧挖走
			initIntro("搞小弟成功了，在主人家发现前，赶紧的挖走。挖别人的小弟是免费的哦。", true, false);
			break;
		case 5://光圈：雇用小弟
			switch(mSmallStep){
			case 0://光圈
				initSearchLight(mGame.mBaseUI.mUIOtherCorp.getEmployeeRect(0));//排在第一位的小弟
				break;
			case 1://光圈
				initSearchLight(mGame.mFrontUI.mDlgEmploy.getRect(0));
				break;
			}
			break;
		case 6://雇用成功后的提示
			initIntro("对就是这样，你终于成功雇上小弟了。\n小弟是你的生财工具，要善待他哦。", true, false);
			break;

		default://挖角 以后的
			// For example, from big step 6, toNextStep(true) sets mBigStep to 7, which lands here.
			// It switches to the player's own company screen and then starts the next tutorial.
			mGame.mBaseUI.toUIMyCorp();
			mGame.mTutorials.toNextTutorial();
			break;
		}
	}
}
