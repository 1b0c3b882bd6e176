/*
 * Runs the new-player tutorial as a chain of four pages with IDs 0 to 3, forwarding back, touch,
 * scroll, logic and paint calls to the page that mID selects. open loads the tutorial resources
 * and initializes the tutorial data. It then sets the player's employee list aside, puts an empty
 * list in its place, and starts page 0. toNextTutorial moves forward one page, and after the last
 * page it calls doClose. doClose returns to a street view, restores the saved employees, rebuilds
 * the game data, restarts background updates, releases the resources and opens a dialog. Callers
 * read mIsOpen to know whether the tutorial is showing.
 */
package com.syribex.game.ui;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.res.ui.TutorialsRes;
import com.syribex.game.ui.tutorial.Tutorial_HuntForEmployee;
import com.syribex.game.ui.tutorial.Tutorial_Job;
import com.syribex.game.ui.tutorial.Tutorial_Start;
import com.syribex.game.ui.tutorial.Tutorial_Steal;

import java.util.ArrayList;

/**显示新手教程*/
public class Tutorials {

	private Game mGame; 
	
	/**是否打开教程*/
	public boolean mIsOpen;
	
	/**当前显示的教程类ID*/
	private int mID;
	
	/**开始页*/
	private Tutorial_Start mTutorialStart; 
	/**打劫页*/
	private Tutorial_Steal mTutorialSteal;
	/**求雇佣页*/
	private Tutorial_HuntForEmployee mTutorialHuntForEmployee;
	/**委托页*/
	private Tutorial_Job mTutorialJob;
	
	/**临时存放的雇员列表，用于完成教程后恢复雇员*/
	private ArrayList<Struct_UserEmployee> myUserEmployeeList;
	
	public Tutorials(Game game) {
		mGame = game;
		
		// All four pages are built once here, and each time one is reached toNextTutorial only
		// calls init on it again.
		mTutorialStart = new Tutorial_Start(mGame);
		mTutorialSteal = new Tutorial_Steal(mGame);
		mTutorialHuntForEmployee = new Tutorial_HuntForEmployee(mGame);
		mTutorialJob = new Tutorial_Job(mGame);
	}
	
	/**释放资源*/
	public void destroy(){
		// open and doClose both dereference mGame, so no call on this object is valid after
		// destroy.
		mGame = null;
		
		if(mTutorialStart!=null){
			mTutorialStart.destroy();
			mTutorialStart = null;
		}
		if(mTutorialSteal!=null){
			mTutorialSteal.destroy();
			mTutorialSteal = null;
		}
		if(mTutorialHuntForEmployee!=null){
			mTutorialHuntForEmployee.destroy();
			mTutorialHuntForEmployee = null;
		}
		if(mTutorialJob!=null){
			mTutorialJob.destroy();
			mTutorialJob = null;
		}
		
		// Dropping the saved list here does not give it back to the data pool; only doClose
		// restores it.
		if(myUserEmployeeList!=null){
			myUserEmployeeList = null;
		}
	}
	
	/**打开*/
	public void open() {
		//加载资源
		TutorialsRes.load(mGame.mActivity.getResources());
		
		//初始化数据
		mGame.mTutorialDataPool.init();

		// The element references are copied into a new list, so the saved list holds the same
		// employee objects the player had.
		myUserEmployeeList = new ArrayList<Struct_UserEmployee>();
		for(int u=0; u<mGame.mDataPool.mMine.mUserEmployeeList.size(); u++){
			myUserEmployeeList.add(mGame.mDataPool.mMine.mUserEmployeeList.get(u));
		}
		// The tutorial runs against an empty employee list, and doClose puts the saved list back.
		mGame.mDataPool.mMine.mUserEmployeeList = new ArrayList<Struct_UserEmployee>();
		
		// mID starts at -1 so the increment in toNextTutorial lands on 0, the start page.
		mID = -1;
		toNextTutorial();
		
		mIsOpen = true;
	}
	
	/**关闭*/
	public void doClose() {
		//如果存在前置UI，则关闭
		if(mGame.mFrontUI.getLabel()!=-1){
			// A front UI label of -1 means no front UI is open.
			mGame.mFrontUI.doClose();
		}
		
		mGame.mNewUser = false;
		
		// Looks for a street UI (label 6) among the queued next UIs.
		boolean isFindStreet = false;
		for(int i=0; i<mGame.mBaseUI.mNextUIList.size(); i++){
			if(mGame.mBaseUI.mNextUIList.get(i).mLabel == 6){
				isFindStreet = true;
			}
		}
		
		//切换到街景
		if(mGame.mBaseUI.mCurUI.mLabel==6 || !isFindStreet){
			// If the current UI is the street, or no street is queued, the player's own street is
			// queued first and then switched to. Otherwise the queued UI is switched to. For
			// example, if the current label is 3 and a 6 is queued, only switchUI runs.
			mGame.mBaseUI.toUIStreet(mGame.mDataPool.mMine.mUserStreetData.mStreetNum);
			mGame.mBaseUI.switchUI();
		}else if(isFindStreet){
			mGame.mBaseUI.switchUI();
		}
		
		mIsOpen = false;
		
		//重置用户数据
		mGame.mDataPool.mMine.mUserEmployeeList = myUserEmployeeList;
		// The saved employees go back before initGameData and doBeforeEnterGame run, so both work
		// on the player's real list rather than the tutorial's empty one.
		mGame.mDataPool.initGameData();
		mGame.mDataPool.doBeforeEnterGame();
		
		// Background updates start only after the data has been rebuilt.
		mGame.mDataPool.startBackgroundUpdate();
		
		//释放资源
		TutorialsRes.release();
		
		//显示对话
		mGame.mFrontUI.open(2, new Object[]{
				200, 
				0, 
				0, 
				0, 
				400, 
				240,
				false,
				false});
	}
	
	/**处理返回界面*/
	public void doBack() {
		// Any mID outside 0 to 3 does nothing here, as in the other forwarding methods. That
		// covers -1 before open and 4 after the last page.
		switch(mID){
		case 0:
			mTutorialStart.doBack();
			break;
		case 1:
			mTutorialSteal.doBack();
			break;
		case 2:
			mTutorialHuntForEmployee.doBack();
			break;
		case 3:
			mTutorialJob.doBack();
			break;
		}
	}
	
	/**外部方法，处理触屏*/
	public void doTouchUp(int cX, int cY){
		
		switch(mID){
		case 0:
			mTutorialStart.doTouchUp(cX, cY);
			break;
		case 1:
			mTutorialSteal.doTouchUp(cX, cY);
			break;
		case 2:
			mTutorialHuntForEmployee.doTouchUp(cX, cY);
			break;
		case 3:
			mTutorialJob.doTouchUp(cX, cY);
			break;
		}
	}
	
	/**外部方法，处理滚动屏*/
	public void doScroll(Point moveStartPoint, Point moveEndPoint){
		switch(mID){
		case 0:
			mTutorialStart.doScroll(moveStartPoint, moveEndPoint);
			break;
		case 1:
			mTutorialSteal.doScroll(moveStartPoint, moveEndPoint);
			break;
		case 2:
			mTutorialHuntForEmployee.doScroll(moveStartPoint, moveEndPoint);
			break;
		case 3:
			mTutorialJob.doScroll(moveStartPoint, moveEndPoint);
			break;
		}
	}
	
	/**逻辑*/
	public void logic() {
		switch(mID){
		case 0:
			mTutorialStart.logic();
			break;
		case 1:
			mTutorialSteal.logic();
			break;
		case 2:
			mTutorialHuntForEmployee.logic();
			break;
		case 3:
			mTutorialJob.logic();
			break;
		}
	}
	
	/**绘图*/
	public void paint(Canvas canvas) {
		switch(mID){
		case 0:
			mTutorialStart.paint(canvas);
			break;
		case 1:
			mTutorialSteal.paint(canvas);
			break;
		case 2:
			mTutorialHuntForEmployee.paint(canvas);
			break;
		case 3:
			mTutorialJob.paint(canvas);
			break;
		}
	}
	
	/**切换到下一教程*/
	public void toNextTutorial(){
		// Example: when page 3 (the job page) finishes, mID becomes 4, the default branch runs,
		// and doClose ends the tutorial.
		mID++;
		
		switch(mID){
		case 0:
			mTutorialStart.init();
			break;
		case 1:
			mTutorialSteal.init();
			break;
		case 2:
			mTutorialHuntForEmployee.init();
			break;
		case 3:
			mTutorialJob.init();
			break;
		default:
			doClose();
			break;
		}
	}
}
