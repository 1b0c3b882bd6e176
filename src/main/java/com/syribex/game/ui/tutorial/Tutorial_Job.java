/*
 * Teaches starting a job, speeding it up and collecting the pay, in big steps 0 to 6. Each input
 * first closes front windows labelled 8, 9 or 10. Windows 11 and 12 then keep the input for the
 * searchlight steps inside them, any other open window receives it, and with no window open the
 * current step handles it. toNextStep prepares each step's intro or highlight rect. After step 6
 * it moves to the next tutorial without changing screens.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.Global;

//工作
public class Tutorial_Job extends Tutorial_BaseClass{

	public Tutorial_Job(Game game) {
		super(game);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public void init() {
		super.initStep();
	}

	public void doTouchUp(int cx, int cy) {
		//先关闭这几种前台窗口
		if(mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			mGame.mFrontUI.doClose();
		}
		// In window 11, only big step 1, small step 1 reacts, which matches the searchlight set on
		// rect 0 of mDlgYesNo.
		if(mGame.mFrontUI.getLabel() == 11){
			switch(mBigStep){
			case 1://开始工作
				switch(mSmallStep){
				case 1://光圈
					touchSearchLightInUI(11, cx, cy, true);
					break;
				}
				break;
			}	
		}else if(mGame.mFrontUI.getLabel() == 12){
			switch(mBigStep){
			case 3://加速
				switch(mSmallStep){
				case 2:
					touchSearchLightInUI(12, cx, cy, true);
					break;
				}
				break;
			}
		}else if(mGame.mFrontUI.getLabel() != -1){//子ui
			mGame.mFrontUI.doTouchUp(cx, cy);
		}else{
			switch(mBigStep){
			case 0://通知：街区法则2
			case 2://通知：加速
			case 4://通知：收钱
			case 6://通知：第一桶金
				forwardIntroInUI(8, cx, cy);
				break;
			case 1://开始工作
				switch(mSmallStep){
				case 0://光圈
					touchSearchLightInUI(8, cx, cy, false);
					break;
				}
				break;
			case 3://加速
				switch(mSmallStep){
				case 0://光圈
					touchSearchLightInUI(8, cx, cy, false);
					break;	
				case 1://光圈
					touchSearchLightInUI(8, cx, cy, false);
					break;
				}
				break;
			// Collecting has one small step, so the tap is handled whatever mSmallStep holds.
			case 5://收钱
				touchSearchLightInUI(8, cx, cy, true);
				break;
			}
		}
	}

	public void logic() {
		switch(mBigStep){
		default:
			return;
		}	
	}

	public void paint(Canvas canvas) {
		if(mGame.mFrontUI.getLabel() == 11){
			switch(mBigStep){
			case 1://开始工作
				switch(mSmallStep){
				case 1://光圈
					paintSearchlight(canvas, 11, false);
					break;
				}
				break;
			}	
		}else if(mGame.mFrontUI.getLabel() == 12){
			switch(mBigStep){
			case 3://加速
				switch(mSmallStep){
				case 2:
					paintSearchlight(canvas, 12, false);
					break;
				}
				break;
			}
		}else if(mGame.mFrontUI.getLabel() == -1//无子窗口
				|| mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			switch(mBigStep){
			case 0://通知：街区法则2
			case 2://通知：加速
			case 4://通知：收钱
			case 6://通知：第一桶金
				paintIntro(canvas, 8);
				break;
			// Steps 1, 3 and 5 draw here for any small step. While window 11 or 12 is open, the
			// branches above draw instead.
			case 1://开始工作
			case 3://加速
			case 5://收钱
				paintSearchlight(canvas, 8, true);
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
		// While window 11 or 12 is open, back is not forwarded, so the highlighted dialog cannot
		// be left this way.
		if(mGame.mFrontUI.getLabel() == 11
				|| mGame.mFrontUI.getLabel() == 12){
			//这两个窗口中不处理返回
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
		if(mGame.mFrontUI.getLabel() == 11
				|| mGame.mFrontUI.getLabel() == 12){
			//这两个窗口中不处理滑动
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
		// Each highlight rect is read from the live UI when its step is entered, so the company
		// list, the employee menu and the dialogs must already be laid out at that point.
		mState = -1;
		if(isNewBigStep){//开启大步骤
			mBigStep++;
			mSmallStep = 0;
		}else{//提升小步骤
			mSmallStep++;
		}

		switch(mBigStep){
		case 0:
			initIntro("街区法则二：女人当男人用，男人当牲口用，安排工作赚钱吧。\n注意了，点开始工作按钮，小弟就自动开始工作了。", true, false);
			break;
		case 1://开始工作
			switch(mSmallStep){
			case 0://光圈
				initSearchLight(mGame.mBaseUI.mUIMyCorp.getRect(9));//开始工作按钮
				break;
			case 1://光圈：确认
				initSearchLight(mGame.mFrontUI.mDlgYesNo.getRect(0));
				break;
			}
			break;
		case 2://通知：加速
			initIntro("小弟现在工作中，需要些时间，我有个办法加快工作完成。\n点小弟出现菜单，选择加速，消耗蓝钻后工作立即完成，就有钱收了。", true, false);
			break;
		case 3://加速
			switch(mSmallStep){
			case 0://光圈
				initSearchLight(mGame.mBaseUI.mUIMyCorp.mPageList.getListRectByIndex(0));
				break;
			case 1://光圈：菜单项
				initSearchLight(mGame.mBaseUI.mUIMyCorp.mEmployeeMenu.getMenuItemRect(7));
				break;
			case 2:
				initSearchLight(mGame.mFrontUI.mDlgSelect.getYesBtnRect());
				break;
			}
			break;
		case 4://通知：收钱
			initIntro("看到金灿灿的大金币了，有木有，快收起来。\n越高级的小弟工作收入越高，当然高级小弟的身价不低，所以提升等级提升实力，才能拥有牛逼小弟。", true, false);
			break;
		case 5://收钱
			initSearchLight(mGame.mBaseUI.mUIMyCorp.mPageList.getListRectByIndex(0));
			break;
		case 6://通知：第一桶金
			// The closing text is split around the player's nickname, and Global.sumStr joins the
			// two parts with the name between them.
			String endStr = "恭喜发财，第一桶金赚到手了。\n时间过的真快，眼看着你从善良小白，变成了街区老油条，只要招缆实力强劲的小弟，就能在街区站稳脚。\n后面的路靠你自已了，保重“";
			endStr = Global.sumStr(endStr, mGame.mDataPool.mMine.mUserGamePara.mNickName,
				"”，街区的未来就靠你了，再见。");
			initIntro(endStr, true, false);
			break;
		default://工作 以后的
			// For example, after the final intro, toNextStep(true) sets mBigStep to 7, which
			// reaches here. Unlike the hunting tutorial, no screen switch happens first.
			mGame.mTutorials.toNextTutorial();
			break;
		}
	}
}
