/*
 * Opens with an intro drawn over screen 8, then highlights rect 16 of the player's own company
 * screen, after which toNextStep hands over to the next tutorial. It keeps no front window for
 * itself, so any window still open after closing 8, 9 or 10 receives touch, back and scroll input.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

//开始
public class Tutorial_Start extends Tutorial_BaseClass{

	public Tutorial_Start(Game game) {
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
		// Step input is handled only when no front window remains open.
		if(mGame.mFrontUI.getLabel() != -1){//子ui
			mGame.mFrontUI.doTouchUp(cx, cy);
		}else{
			switch(mBigStep){
			case 0://通知：带你去街区
				forwardIntroInUI(8, cx, cy);//点屏幕继续
				break;
			case 1://光圈：点击出门按钮，去街区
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
		// Drawing happens only with no front window open or one labelled 8, 9 or 10, the same
		// labels that input closes.
		if(mGame.mFrontUI.getLabel() == -1//无子窗口
				|| mGame.mFrontUI.getLabel() == 8
				|| mGame.mFrontUI.getLabel() == 9
				|| mGame.mFrontUI.getLabel() == 10){
			switch(mBigStep){
			case 0://通知：带你去街区
				paintIntro(canvas, 8);
				break;
			case 1://光圈：点击出门按钮，去街区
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
		if(mGame.mFrontUI.getLabel() != -1){//子ui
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
		if(mGame.mFrontUI.getLabel() != -1){//子ui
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
		// For example, from big step 0, toNextStep(true) sets mBigStep to 1 and mSmallStep to 0
		// and places the searchlight. The next call gives 2, which falls to default.
		mState = -1;
		if(isNewBigStep){//开启大步骤
			mBigStep++;
			mSmallStep = 0;
		}else{//提升小步骤
			mSmallStep++;
		}

		switch(mBigStep){
		case 0://通知：带你去街区
			initIntro("什么？求助？\n人生十有八九不如意，你刚到街区就被几名彪型大汉撂倒，抢走了钞票和尊言，真够惨的了。\n在这个缺乏安全感的年代，街头巷尾都会变成战场，没有法律，没有制度，并且被帮派控制，\n他们收揽众多小弟，胆大包天，无恶不作，要想生存只能赚钱武装自已，壮大小弟队伍，开始街区生存之旅！\n你好，我是露露，现在由我指导你基本的街区生存法则。\n街区法则第一条，大哥猛不猛，全靠小弟捧，所以先从招揽第一个小弟做起。\n但凡事都需要一点点启动资金，脸皮厚吃的开问邻居借点启动资金去。\n点“出门”键，先到街区逛逛。", true, false);
			break;
		case 1://光圈：点击出门按钮，去街区
			initSearchLight(mGame.mBaseUI.mUIMyCorp.getRect(16));
			break;
		default://开始 以后的
			mGame.mTutorials.toNextTutorial();
			break;
		}	
	}
}
