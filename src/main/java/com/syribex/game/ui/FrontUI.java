/*
 * Manages a single front layer of animations and dialogs drawn over the base UI, identified by an
 * integer label held in mCurLabel (-1 when none). open shows a label at once or appends it, with
 * its parameters, to a first-in first-out queue, and processUIQueue later shows the head once the
 * current layer has been cleared by doClose. While a label is active, input, logic and paint calls
 * are routed by switch to the component that label maps to, and a touch handler returning true
 * plays a sound. Separately it drives two blocking progress indicators: an Android ProgressDialog
 * created on the UI thread, and a spinner that a background thread draws straight onto the screen
 * view. Each indicator is tracked by its own volatile state field.
 */
package com.syribex.game.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.ScreenView;
import com.syribex.game.activity.Dlg_JoinActivity;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_FrontUI;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.front.Ani_Banner;
import com.syribex.game.ui.front.Ani_Fight;
import com.syribex.game.ui.front.Ani_Success;
import com.syribex.game.ui.front.Ani_Treasure;
import com.syribex.game.ui.front.Ani_UIAction;
import com.syribex.game.ui.front.Dlg_Bind;
import com.syribex.game.ui.front.Dlg_CommonTip;
import com.syribex.game.ui.front.Dlg_Confirm;
import com.syribex.game.ui.front.Dlg_DoAfterConfirm;
import com.syribex.game.ui.front.Dlg_DoInvitation;
import com.syribex.game.ui.front.Dlg_Employ;
import com.syribex.game.ui.front.Dlg_InputText;
import com.syribex.game.ui.front.Dlg_InvitationNotice;
import com.syribex.game.ui.front.Dlg_ItemTip;
import com.syribex.game.ui.front.Dlg_Select;
import com.syribex.game.ui.front.Dlg_Share;
import com.syribex.game.ui.front.Dlg_SkillTip;
import com.syribex.game.ui.front.Dlg_UpdateGame;
import com.syribex.game.ui.front.Dlg_YDExit;
import com.syribex.game.ui.front.Dlg_YesNo;
import com.syribex.game.ui.front.Layer_GuideIntro;
import com.syribex.game.ui.front.Layer_Help;
import com.syribex.game.ui.front.LittleGame_StealMoney;

import java.util.ArrayList;

public class FrontUI {
	
	
	
	
	/**
	 * Static, so it is shared by every FrontUI; constructing a second instance or calling destroy
	 * on any instance changes it for all of them.
	 */
	private static Game mGame;
	
	
	
	
	
	
	
	
	/**
	 * Static like mGame, so the single active label is shared across instances. Each switch below
	 * dispatches on it, and a label with no case in a given switch simply does nothing there.
	 */
	private static int mCurLabel;
	/**
	 * Pending requests in arrival order; open appends at the end and processUIQueue takes from
	 * index 0.
	 */
	private ArrayList<Struct_FrontUI> mUIQueue;
	
	
	
	
	
	
	
	
	/**
	 * One instance of each component is created up front and reused; its init is called again each
	 * time its label is shown. The public ones are also reached directly by other code.
	 */
	private Ani_Banner mAniBanner;
	public Ani_Treasure mAniTreasure;
	public Ani_UIAction mAniUIAction;
	private Ani_Fight mAniFight;
	private Ani_Success mAniSuccess;
	private Dlg_Confirm mDlgConfirm;
	public Dlg_Share mDlgShare;
	private Dlg_CommonTip mDlgCommonTip;
	private Dlg_ItemTip mDlgItemTip;
	private Dlg_SkillTip mDlgSkillTip;
	public Dlg_YesNo mDlgYesNo;
	public Dlg_Select mDlgSelect;
	public Dlg_UpdateGame mDlgUpdateGame;
	public Dlg_Bind mDlgBind;
	public LittleGame_StealMoney mLittleGameStealMoney;
	public Layer_Help mLayerHelp;
	public Dlg_YDExit mDlgYDExit;
	public Dlg_DoAfterConfirm mDlgDoAfterConfirm;
	public Dlg_InvitationNotice mDlgInvitationNotice;
	public Dlg_DoInvitation mDlgDoInvitation;
	public Dlg_Employ mDlgEmploy;
	public Dlg_JoinActivity mDlgJoinActivity;
	public Layer_GuideIntro mLayerGuideIntro;
	public Dlg_InputText mDlgInputText;
	
	
	
	
	
	
	
	
	/**
	 * Set inside the UI-thread runnable of startSystemProgress and cleared by endSystemProgress.
	 */
	private ProgressDialog mProgress;
	/**
	 * Volatile because it is written inside the UI-thread runnable and read by whichever thread
	 * calls endSystemProgress.
	 */
	private volatile int mSysPgrState;
	private String mSysPgMsg;
	/**
	 * Volatile because the caller of startGameProgress and endGameProgress and the drawing thread
	 * hand the state back and forth through it.
	 */
	private volatile int mGamePgrState;
	/**
	 * Frame counter of the spinner; each drawn frame adds one, and the rotation is its value times
	 * 30 degrees modulo 360.
	 */
	private int mGamePgCnt;
	private String mGamePgMsg;
	private String mSystemTipMessage;
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Stores the game in the static field before building components, since every component except
	 * Dlg_CommonTip receives it in its constructor.
	 */
	public FrontUI(Game game){
		mGame = game;
		
		mUIQueue = new ArrayList<Struct_FrontUI>();
		
		// Starting with no front layer makes the first open show immediately instead of queueing;
		// it also resets the shared static label.
		mCurLabel = -1;
		
		mAniBanner = new Ani_Banner(mGame);
		mAniTreasure = new Ani_Treasure(mGame);
		mAniUIAction = new Ani_UIAction(mGame);
		mAniFight = new Ani_Fight(mGame);
		mAniSuccess = new Ani_Success(mGame);
		mDlgConfirm = new Dlg_Confirm(mGame);
		mDlgShare = new Dlg_Share(mGame);
		mDlgCommonTip = new Dlg_CommonTip();
		mDlgItemTip = new Dlg_ItemTip(mGame);
		mDlgSkillTip = new Dlg_SkillTip(mGame);
		mDlgYesNo = new Dlg_YesNo(mGame);
		mDlgSelect = new Dlg_Select(mGame);
		mDlgUpdateGame = new Dlg_UpdateGame(mGame);
		mDlgBind = new Dlg_Bind(mGame);
		mLittleGameStealMoney = new LittleGame_StealMoney(mGame);
		mLayerHelp = new Layer_Help(mGame);
		mDlgYDExit = new Dlg_YDExit(mGame);
		mDlgDoAfterConfirm = new Dlg_DoAfterConfirm(mGame);
		mDlgInvitationNotice = new Dlg_InvitationNotice(mGame);
		mDlgDoInvitation = new Dlg_DoInvitation(mGame);
		mDlgEmploy = new Dlg_Employ(mGame);
		mDlgJoinActivity = new Dlg_JoinActivity(mGame);
		mLayerGuideIntro = new Layer_GuideIntro(mGame);
		mDlgInputText = new Dlg_InputText(mGame);
		
		
		
	}
	
	/**
	 * Releases every component and the queue and nulls the static game reference. open,
	 * processUIQueue and the dispatch methods dereference these fields, so the instance must not
	 * be used afterwards. mCurLabel is left as it is.
	 */
	public void destroy(){
		mGame = null;
		
		
		
		
		
		if(mUIQueue != null){
			mUIQueue.clear();
			mUIQueue = null;
		}
		if(mAniBanner != null){
			mAniBanner.destroy();
			mAniBanner = null;
		}
		if(mAniTreasure != null){
			mAniTreasure.destroy();
			mAniTreasure = null;
		}
		if(mAniUIAction != null){
			mAniUIAction.destroy();
			mAniUIAction = null;
		}
		if(mAniFight != null){
			mAniFight.destroy();
			mAniFight = null;
		}
		if(mAniSuccess != null){
			mAniSuccess.destroy();
			mAniSuccess = null;
		}
		if(mDlgConfirm != null){
			mDlgConfirm.destroy();
			mDlgConfirm = null;
		}
		if(mDlgShare != null){
			mDlgShare.destroy();
			mDlgShare = null;
		}
		if(mDlgCommonTip != null){
			mDlgCommonTip.destroy();
			mDlgCommonTip = null;
		}
		if(mDlgItemTip != null){
			mDlgItemTip.destroy();
			mDlgItemTip = null;
		}
		if(mDlgSkillTip != null){
			mDlgSkillTip.destroy();
			mDlgSkillTip = null;
		}
		if(mDlgYesNo != null){
			mDlgYesNo.destroy();
			mDlgYesNo = null;
		}
		if(mDlgSelect != null){
			mDlgSelect.destroy();
			mDlgSelect = null;
		}
		if(mDlgUpdateGame != null){
			mDlgUpdateGame.destroy();
			mDlgUpdateGame = null;
		}
		if(mDlgBind != null){
			mDlgBind.destroy();
			mDlgBind = null;
		}
		if(mLittleGameStealMoney != null){
			mLittleGameStealMoney.destroy();
			mLittleGameStealMoney = null;
		}
		if(mLayerHelp != null){
			mLayerHelp.destroy();
			mLayerHelp = null;
		}
		if(mDlgYDExit != null){
			mDlgYDExit.destroy();
			mDlgYDExit = null;
		}
		if(mDlgDoAfterConfirm != null){
			mDlgDoAfterConfirm.destroy();
			mDlgDoAfterConfirm = null;
		}
		if(mDlgInvitationNotice != null){
			mDlgInvitationNotice.destroy();
			mDlgInvitationNotice = null;
		}
		if(mDlgDoInvitation != null){
			mDlgDoInvitation.destroy();
			mDlgDoInvitation = null;
		}
		if(mDlgEmploy != null){
			mDlgEmploy.destroy();
			mDlgEmploy = null;
		}
		if(mDlgJoinActivity != null){
			mDlgJoinActivity.destroy();
			mDlgJoinActivity = null;
		}
		if(mLayerGuideIntro != null){
			mLayerGuideIntro.destroy();
			mLayerGuideIntro = null;
		}
		
		
		
		mSysPgMsg = null;
		mGamePgMsg = null;
		mSystemTipMessage = null;
		if(mDlgInputText != null){
			mDlgInputText.destroy();
			mDlgInputText = null;
		}
		
		
	}

	/**
	 * Shows the layer for label now when none is active, otherwise queues it with paraArray
	 * unchanged. paraArray must hold, in order, the types cast in the matching case, or the cast
	 * throws ClassCastException or ArrayIndexOutOfBoundsException; for a queued request that
	 * happens only when it is dequeued. For example label 3 needs two Integers, while label 13
	 * never reads paraArray, which may then be null.
	 */
	public void open(int label, Object[] paraArray){
		// The share dialog is suppressed while the tutorial runs
		if(mGame.mTutorials.mIsOpen && label == 7){
			return;
		}
		
		if(mCurLabel != -1){
			// Only one share dialog may be shown or queued at a time
			if(label == 7 && hasSameFrontUI(7)){
				return;
			}
			Struct_FrontUI ui = new Struct_FrontUI();
			ui.mLabel = label;
			ui.mParaArray = paraArray;
			mUIQueue.add(ui);
		} else{
			// mBaseUI.doSnapShot is called on the current base UI before the label changes;
			// processUIQueue keeps the same order.
			mGame.mBaseUI.doSnapShot(mGame.mBaseUI.mCurUI, false);
			
			// A label with no case below still becomes active, which holds back the queue until
			// doClose.
			mCurLabel = label;
			switch(mCurLabel){
			case 0:
				mAniBanner.init((String[])paraArray[0]);
				break;
			case 2:
				mAniTreasure.init((Integer)paraArray[0], (Integer)paraArray[1],
						(Integer)paraArray[2], (Integer)paraArray[3], (Integer)paraArray[4], (Integer)paraArray[5],
						(Boolean)paraArray[6], (Boolean)paraArray[7]);
				break;
			case 3:
				mAniUIAction.init((Integer)paraArray[0], (Integer)paraArray[1]);
				break;
			case 4:
				mAniFight.init((Integer)paraArray[0], (Point)paraArray[1], (Boolean)paraArray[2],
						(int[])paraArray[3], (String)paraArray[4]);
				break;
			case 5:
				mAniSuccess.init((Integer)paraArray[0]);
				break;
			case 6:
				mDlgConfirm.init((String)paraArray[0], (String)paraArray[1]);
				break;
			case 7:
				mDlgShare.init((String)paraArray[0], (String)paraArray[1]);
				break;
			case 8:
				mDlgCommonTip.init((String)paraArray[0], (String)paraArray[1], (String)paraArray[2],
						(Rect)paraArray[3], (Integer)paraArray[4]);
				break;
			case 9:
				mDlgItemTip.init((Struct_Item)paraArray[0], (Struct_UserItem)paraArray[1]
						, (Rect)paraArray[2], (Integer)paraArray[3]);
				break;
			case 10:
				mDlgSkillTip.init((Struct_Skill)paraArray[0], (Struct_UserSkill)paraArray[1]
						, (Rect)paraArray[2]);
				break;
			case 11:
				mDlgYesNo.init((Integer)paraArray[0], (String)paraArray[1], (String)paraArray[2]);
				break;
			case 12:
				mDlgSelect.init((Integer)paraArray[0]);
				break;
			case 13:
				mDlgUpdateGame.init();
				break;
			case 14:
				mDlgBind.init((Integer)paraArray[0]);
				break;
			case 15:
				mLittleGameStealMoney.init((PageList)paraArray[0], (ArrayList)paraArray[1]);
				break;
			case 16:
				mLayerHelp.init((Integer)paraArray[0]);
				break;
			case 17:
				mDlgYDExit.init();
				break;
			case 18:
				mDlgDoAfterConfirm.init(paraArray);
				break;
			case 19:
				mDlgInvitationNotice.init();
				break;
			case 20:
				mDlgDoInvitation.init((String)paraArray[0], (Integer)paraArray[1]
						, (String)paraArray[2], (String)paraArray[3], (String)paraArray[4]);
				break;
			case 21:
				mDlgEmploy.init((Integer)paraArray[0], (GameUser)paraArray[1]);
				break;
			case 22:
				mDlgJoinActivity.init((String)paraArray[0], (String)paraArray[1], (String)paraArray[2]);
				break;
			case 23:
				mLayerGuideIntro.init((Integer)paraArray[0], (Boolean)paraArray[1]);
				break;
			default:
				break;}
			
			
		}
	}
	/**
	 * Shows the oldest queued request, but only when no layer is active and the queue is not
	 * empty; at most one is taken per call. The tutorial and duplicate-share checks in open are
	 * not repeated here.
	 */
	public void processUIQueue(){
		if(mCurLabel != -1 
				|| mUIQueue.size() <= 0)
			return;
		
		Struct_FrontUI ui = mUIQueue.get(0);
		
		// Removed before the switch runs, so each entry is shown at most once.
		mUIQueue.remove(0);
		mGame.mBaseUI.doSnapShot(mGame.mBaseUI.mCurUI, false);
		
		mCurLabel = ui.mLabel;
		switch(mCurLabel){
		case 0:
			mAniBanner.init((String[])ui.mParaArray[0]);
			break;
		case 2:
			mAniTreasure.init((Integer)ui.mParaArray[0], (Integer)ui.mParaArray[1],
					(Integer)ui.mParaArray[2], (Integer)ui.mParaArray[3], (Integer)ui.mParaArray[4], (Integer)ui.mParaArray[5],
					(Boolean)ui.mParaArray[6], (Boolean)ui.mParaArray[7]);
			break;
		case 3:
			mAniUIAction.init((Integer)ui.mParaArray[0], (Integer)ui.mParaArray[1]);
			break;
		case 4:
			mAniFight.init((Integer)ui.mParaArray[0], (Point)ui.mParaArray[1], (Boolean)ui.mParaArray[2],
					(int[])ui.mParaArray[3], (String)ui.mParaArray[4]);
			break;
		case 5:
			mAniSuccess.init((Integer)ui.mParaArray[0]);
			break;
		case 6:
			mDlgConfirm.init((String)ui.mParaArray[0], (String)ui.mParaArray[1]);
			break;
		case 7:
			mDlgShare.init((String)ui.mParaArray[0], (String)ui.mParaArray[1]);
			break;
		case 8:
			mDlgCommonTip.init((String)ui.mParaArray[0], (String)ui.mParaArray[1], (String)ui.mParaArray[2],
					(Rect)ui.mParaArray[3], (Integer)ui.mParaArray[4]);
			break;
		case 9:
			mDlgItemTip.init((Struct_Item)ui.mParaArray[0], (Struct_UserItem)ui.mParaArray[1]
					, (Rect)ui.mParaArray[2], (Integer)ui.mParaArray[3]);
			break;
		case 10:
			mDlgSkillTip.init((Struct_Skill)ui.mParaArray[0], (Struct_UserSkill)ui.mParaArray[1]
					, (Rect)ui.mParaArray[2]);
			break;
		case 11:
			mDlgYesNo.init((Integer)ui.mParaArray[0], (String)ui.mParaArray[1], (String)ui.mParaArray[2]);
			break;
		case 12:
			mDlgSelect.init((Integer)ui.mParaArray[0]);
			break;
		case 13:
			mDlgUpdateGame.init();
			break;
		case 14:
			mDlgBind.init((Integer)ui.mParaArray[0]);
			break;
		case 15:
			mLittleGameStealMoney.init((PageList)ui.mParaArray[0], (ArrayList)ui.mParaArray[1]);
			break;
		case 16:
			mLayerHelp.init((Integer)ui.mParaArray[0]);
			break;
		case 17:
			mDlgYDExit.init();
			break;
		case 18:
			mDlgDoAfterConfirm.init(ui.mParaArray);
			break;
		case 19:
			mDlgInvitationNotice.init();
			break;
		case 20:
			mDlgDoInvitation.init((String)ui.mParaArray[0], (Integer)ui.mParaArray[1]
					, (String)ui.mParaArray[2], (String)ui.mParaArray[3], (String)ui.mParaArray[4]);
			break;
		case 21:
			mDlgEmploy.init((Integer)ui.mParaArray[0], (GameUser)ui.mParaArray[1]);
			break;
		case 22:
			mDlgJoinActivity.init((String)ui.mParaArray[0], (String)ui.mParaArray[1], (String)ui.mParaArray[2]);
			break;
		case 23:
			mLayerGuideIntro.init((Integer)ui.mParaArray[0], (Boolean)ui.mParaArray[1]);
			break;
		default:
			break;}
	}
	
	
	public int getLabel(){
		return mCurLabel;
	}

	
	/**
	 * Labels 8, 9 and 10 close on an idle tick: doBack has no case for them, so isReallyBack stays
	 * false and doClose runs. Label 16 forwards the tick to its layer instead.
	 */
	public void doIdle(){
		switch(mCurLabel){
		case 8:
			doBack();
			break;
		case 9:
			doBack();
			break;
		case 10:
			doBack();
			break;
		case 16:
			mLayerHelp.doIdle();
			break;
		default:
			break;}
	}
	
	/**
	 * Closes the layer unless the back is marked as consumed. Labels 0, 3, 4, 5, 6, 15 and 18
	 * always keep their layer open. Labels 2, 13 and 23 let their component decide, and a true
	 * return keeps it open. Every other label, including 7 and 8, closes. Closing only clears
	 * mCurLabel; nothing is dequeued until processUIQueue runs.
	 */
	public void doBack(){
		boolean isReallyBack = false;
		
		switch(mCurLabel){
		case 0:
			isReallyBack = true;
			break;
		case 2:
			isReallyBack = mAniTreasure.doBack();
			break;
		case 3:
			isReallyBack = true;
			break;
		case 4:
			isReallyBack = true;
			break;
		case 5:
			isReallyBack = true;
			break;
		case 6:
			isReallyBack = true;
			break;
		case 13:
			isReallyBack = mDlgUpdateGame.doBack();
			break;
		case 15:
			isReallyBack = true;
			break;
		case 18:
			isReallyBack = true;
			break;
		case 23:
			isReallyBack = mLayerGuideIntro.doBack();
			break;
		default:
			break;}
		
		if(!isReallyBack){
			doClose();
		}
	}
	
	/**
	 * Neither destroys nor resets the component; the next open of the same label calls its init
	 * again.
	 */
	public void doClose(){
		mCurLabel = -1;
	}
	
	/**
	 * Labels 0 and 2 forward the drag; the tips 8, 9 and 10 treat any scroll as a dismissal
	 * through doBack.
	 */
	public void doScroll(Point startPos, Point endPos){
		switch(mCurLabel){
		case 0:
			mAniBanner.doScroll(startPos, endPos);
			break;
		case 2:
			mAniTreasure.doScroll(startPos, endPos);
			break;
		case 8:
			doBack();
			break;
		case 9:
			doBack();
			break;
		case 10:
			doBack();
			break;
		default:
			break;}
	}
	
	/**
	 * Like doLongPress and doDoubleTouch, this only dismisses the tips 8, 9 and 10 and ignores the
	 * coordinates.
	 */
	public void doDoubleClick(int x, int y){
		switch(mCurLabel){
		case 8:
			doBack();
			break;
		case 9:
			doBack();
			break;
		case 10:
			doBack();
			break;
		default:
			break;}
	}
	
	public void doLongPress(int x, int y){
		switch(mCurLabel){
		case 8:
			doBack();
			break;
		case 9:
			doBack();
			break;
		case 10:
			doBack();
			break;
		default:
			break;}
	}
	
	/**
	 * Forwards the tap to the active component, and its boolean result decides whether sound 0
	 * plays. The tips 8, 9 and 10 close on any tap without sound, and labels 3, 4 and 5 ignore
	 * taps.
	 */
	public void doTouchUp(int x, int y){
		boolean isNeedSnapShot = false;
		
		switch(mCurLabel){
		case 0:
			isNeedSnapShot = mAniBanner.doTouchUp(x, y);
			break;
		case 2:
			isNeedSnapShot = mAniTreasure.doTouchUp(x, y);
			break;
		case 6:
			isNeedSnapShot = mDlgConfirm.doTouchUp(x, y);
			break;
		case 7:
			isNeedSnapShot = mDlgShare.doTouchUp(x, y);
			break;
		case 8:
			doBack();
			break;
		case 9:
			doBack();
			break;
		case 10:
			doBack();
			break;
		case 11:
			isNeedSnapShot = mDlgYesNo.doTouchUp(x, y);
			break;
		case 12:
			isNeedSnapShot = mDlgSelect.doTouchUp(x, y);
			break;
		case 13:
			isNeedSnapShot = mDlgUpdateGame.doTouchUp(x, y);
			break;
		case 14:
			isNeedSnapShot = mDlgBind.doTouchUp(x, y);
			break;
		case 15:
			isNeedSnapShot = mLittleGameStealMoney.doTouchUp(x, y);
			break;
		case 16:
			isNeedSnapShot = mLayerHelp.doTouchUp(x, y);
			break;
		case 17:
			isNeedSnapShot = mDlgYDExit.doTouchUp(x, y);
			break;
		case 18:
			isNeedSnapShot = mDlgDoAfterConfirm.doTouchUp(x, y);
			break;
		case 19:
			isNeedSnapShot = mDlgInvitationNotice.doTouchUp(x, y);
			break;
		case 20:
			isNeedSnapShot = mDlgDoInvitation.doTouchUp(x, y);
			break;
		case 21:
			isNeedSnapShot = mDlgEmploy.doTouchUp(x, y);
			break;
		case 22:
			isNeedSnapShot = mDlgJoinActivity.doTouchUp(x, y);
			break;
		case 23:
			isNeedSnapShot = mLayerGuideIntro.doTouchUp(x, y);
			break;
		default:
			break;}
		
		if(isNeedSnapShot){
			mGame.mAudioPlayer.playSound(0);
		}
	}
	
	public void doDoubleTouch(long[] old_event_data, long[] event_data){
		switch(mCurLabel){
		case 8:
			doBack();
			break;
		case 9:
			doBack();
			break;
		case 10:
			doBack();
			break;
		default:
			break;}
	}
	
	public void autoScroll(float axisXAcc, float axisYAcc){
		switch(mCurLabel){
		default:
			break;}
	}

	/**
	 * A per-frame update runs only for labels 0, 2, 3, 4, 5, 14 and 15; the others get no logic
	 * tick from here.
	 */
	public void logic(){
		switch(mCurLabel){
		case 0:
			mAniBanner.logic();
			break;
		case 2:
			mAniTreasure.logic();
			break;
		case 3:
			mAniUIAction.logic();
			break;
		case 4:
			mAniFight.logic();
			break;
		case 5:
			mAniSuccess.logic();
			break;
		case 14:
			mDlgBind.logic();
			break;
		case 15:
			mLittleGameStealMoney.logic();
			break;
		default:
			break;}
	}
	
	/**
	 * Draws only the active component; the base UI is not drawn here, and with mCurLabel at -1
	 * nothing is painted.
	 */
	public void paint(Canvas canvas){
		switch(mCurLabel){
		case 0:
			mAniBanner.paint(canvas);
			break;
		case 2:
			mAniTreasure.paint(canvas);
			break;
		case 3:
			mAniUIAction.paint(canvas);
			break;
		case 4:
			mAniFight.paint(canvas);
			break;
		case 5:
			mAniSuccess.paint(canvas);
			break;
		case 6:
			mDlgConfirm.paint(canvas);
			break;
		case 7:
			mDlgShare.paint(canvas);
			break;
		case 8:
			mDlgCommonTip.paint(canvas);
			break;
		case 9:
			mDlgItemTip.paint(canvas);
			break;
		case 10:
			mDlgSkillTip.paint(canvas);
			break;
		case 11:
			mDlgYesNo.paint(canvas);
			break;
		case 12:
			mDlgSelect.paint(canvas);
			break;
		case 13:
			mDlgUpdateGame.paint(canvas);
			break;
		case 14:
			mDlgBind.paint(canvas);
			break;
		case 15:
			mLittleGameStealMoney.paint(canvas);
			break;
		case 16:
			mLayerHelp.paint(canvas);
			break;
		case 17:
			mDlgYDExit.paint(canvas);
			break;
		case 18:
			mDlgDoAfterConfirm.paint(canvas);
			break;
		case 19:
			mDlgInvitationNotice.paint(canvas);
			break;
		case 20:
			mDlgDoInvitation.paint(canvas);
			break;
		case 21:
			mDlgEmploy.paint(canvas);
			break;
		case 22:
			mDlgJoinActivity.paint(canvas);
			break;
		case 23:
			mLayerGuideIntro.paint(canvas);
			break;
		default:
			break;}
		
	}
	
	
	/**
	 * Only starts from state 0, so calls made while a dialog is starting, shown or ending are
	 * ignored. The anonymous Thread is handed to runOnUiThread as a plain Runnable and is never
	 * started, so its run method executes on the UI thread, where the ProgressDialog is created.
	 */
	public void startSystemProgress(String title, String message){
		// States: 0 idle, 1 starting, 2 shown, 3 ending
		if(mSysPgrState == 0){
			mSysPgrState = 1;
			mSysPgMsg = message;
			
			
			mGame.mActivity.runOnUiThread(new Thread(){
				public void run(){
					// The message is read from the field when the runnable executes, not when
					// startSystemProgress was called.
					mProgress = ProgressDialog.show(mGame.mActivity, "", mSysPgMsg);
					mProgress.show();
					
					// State 2 is set only after show returns, and endSystemProgress waits for
					// exactly this state before dismissing.
					mSysPgrState = 2;
				}
			});
		}
	}
	
	public void endSystemProgress(){
		// A call made while the state is still 1, before the UI thread has shown the dialog, is
		// posted to the UI thread so that it runs after the dialog is shown.
		if(mSysPgrState == 1){
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				public void run(){
					endSystemProgress();
				}
			});
			return;
		}
		// Dismissing and then polling isShowing means the dialog is gone before the state returns
		// to 0 and a new start is accepted. Calls made in state 0 or 3 do nothing.
		if(mSysPgrState == 2){
			mSysPgrState = 3;
			
			mProgress.dismiss();
			while(mProgress.isShowing()){
				Global.pause(10);
			}
			
			mProgress = null;
			
			
			
			
			mSysPgrState = 0;
		}
	}
	
	/**
	 * Before the drawing thread starts, the current frame is painted into ScreenView.mCanvas and
	 * posted, which releases that canvas so the thread can lock its own region. endGameProgress
	 * locks a canvas back into ScreenView.mCanvas, so each start must be matched by an end. Unlike
	 * startSystemProgress, this does not check the current state.
	 */
	public void startGameProgress(String title, String message){
		// States: 0 idle, 1 starting, 2 running, 3 ending
		mGamePgrState = 1;
		mGamePgCnt = 0;
		mGamePgMsg = message;
		
		mGame.paint(ScreenView.mCanvas);
		mGame.mActivity.mScreenView.unlockCanvasAndPost(ScreenView.mCanvas);
		Global.pause(80);
		
		// Sets state 2 on entry, redraws until the state becomes 3, then sets 0; endGameProgress
		// waits on both transitions.
		Thread progressThread = new Thread(){
			public void run(){			
				mGamePgrState = 2;
				
				do{
					try{
						// Only this fixed region is locked and redrawn each frame; its centre
						// works out to 399, 239.
						Rect dlgRect = new Rect(251, 189, 548, 290);
						Canvas canvas = mGame.mActivity.mScreenView.lockCanvas(dlgRect);
						
						// When lockCanvas returns null the frame is skipped with no pause and the
						// counter unchanged, so the loop retries at once.
						if(canvas != null){
							Global.drawImage(canvas, Res.common_loading_bg_png, dlgRect.centerX(), dlgRect.centerY(),
									3);
							
							int deg = 30;
							int imgW = Res.common_loading_bmp.getWidth();
							int imgH = Res.common_loading_bmp.getHeight();
							
							Matrix m = new Matrix();
							// Rotates about the bitmap centre in 30-degree steps: frame 13 gives
							// 390 % 360 = 30 degrees, so the image repeats every 12 frames.
							m.postRotate((mGamePgCnt*deg)%360, imgW/2, imgH/2);
							Bitmap rotateBmp = Bitmap.createBitmap(Res.common_loading_bmp, 0, 0, imgW, imgH, m, true);
							Global.drawImage(canvas, rotateBmp, dlgRect.left+imgW/2+10, dlgRect.centerY(), 255,
									3);
							int fontH = 20;
							// Wraps the message to the width left beside the spinner; the region
							// is 297 wide, so lines get 297 - imgW - 30 pixels.
							String[] pgMsg = Global.splitString(mGamePgMsg, fontH, dlgRect.width()-imgW - 30, 0, "\n");
							int msgCnt = pgMsg.length;
							int fromX = dlgRect.left + imgW + 20;
							// Centres the block vertically for 20-pixel lines with 5-pixel gaps:
							// two lines in the 101-pixel height give (101 - 40 - 5) / 2 = 28, so
							// the lines start at 217 and 242.
							int fromY = dlgRect.top + (dlgRect.height()-msgCnt*fontH-(msgCnt-1)*5)/2;
							for(int i = 0; i < msgCnt; i++){
								Global.drawString(canvas, fontH, 0, -1,
										pgMsg[i], fromX, fromY + i*25, 20);
							}
							
							mGame.mActivity.mScreenView.unlockCanvasAndPost(canvas);
							Global.pause(80);
							++mGamePgCnt;
						}
					} catch(Exception e){
						e.printStackTrace();
					}
				} while(mGamePgrState != 3);
				
				mGamePgrState = 0;
			}
		};
		
		progressThread.setPriority(Thread.MAX_PRIORITY);
		progressThread.start();
	}
	
	/**
	 * Blocks the caller, first until the thread has moved the state off 1. Then, from state 2, it
	 * blocks until the thread reports 0 after its last frame. Only then is the rectangle 0,0 to
	 * 800,480 locked back into ScreenView.mCanvas; in state 0 nothing is locked.
	 */
	public void endGameProgress(){
		while(mGamePgrState == 1){
			Global.pause(10);
		}
		
		if(mGamePgrState == 2){
			mGamePgrState = 3;
			
			while(mGamePgrState != 0){
				Global.pause(10);
			}
			ScreenView.mCanvas = mGame.mActivity.mScreenView.lockCanvas(new Rect(0, 0, 800, 480));
		}
	}
	
	
	public void popupSystemTip(final String message){
		// The message is kept in a field, and each toast shows its own captured message.
		mSystemTipMessage = message;
		
		// The Toast is built inside runOnUiThread so this method can be called from any thread;
		// the Thread object serves only as a Runnable and is never started.
		mGame.mActivity.runOnUiThread(new Thread(){
			public void run(){
				Toast.makeText(mGame.mActivity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Bypasses the label queue: the input dialog has no label, so this call is handled whatever
	 * mCurLabel holds.
	 */
	public void popupTextInputDialog(int inputDialogType, String message){
		mDlgInputText.inputText(inputDialogType, message);
	}
	
	/**
	 * Returns true when label is the active one or appears anywhere in the queue; open uses it
	 * only for label 7.
	 */
	private boolean hasSameFrontUI(int label){
		if(mCurLabel != label){
			for(int i = 0; i < mUIQueue.size(); i++){
				if(mUIQueue.get(i).mLabel == label){
					return true;
				}
			}
			return false;
		} else{
			return true;
		}
	}
}
