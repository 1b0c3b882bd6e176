/*
 * Draws and drives the street screen: a three-by-three isometric grid of nine house lots on an
 * 800x480 canvas that can be scrolled and zoomed, with a name, an icon row and a scrolling
 * signature per house, plus a door menu and a robbery animation. Geometry for each of the five
 * zoom levels is computed once in initStreet. mLeftTop and mScaleIndex then select the live screen
 * rects, which calcCurHouseRect rebuilds, with setTextScrollBoxPara following, whenever either
 * changes. The host calls init for a street, then logic and paint each frame, and forwards touches
 * to doTouchUp, doScroll and doDoubleTouch. mState is -1 while browsing and ROBANI during the
 * robbery animation, and mStateCnt, advanced once per paint, clocks the blinking and pulsing
 * effects.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;
import com.syribex.game.ui.base.engine.TextScrollBox;
import com.syribex.game.ui.base.obj.PetalsFalling;
import com.syribex.game.ui.base.subui_menu.MainMenu;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class UI_Street {
	//街道常量
	public static final double MINSCALE = 1.0;
	/**
	 * Zoom runs in SCALENUM equal steps from MINSCALE to MAXSCALE, so level i has scale 1 + i *
	 * 0.1875: 1.0, 1.1875, 1.375, 1.5625, 1.75.
	 */
	public static final double MAXSCALE = 1.75;
	public static final int SCALENUM = 5;
	private int mScaleIndex;//缩放的级别（0~4)
	private int mDeltaIndex; //delta_index为1或-1或0，分别代表放大进行中，缩小进行中，不变
	/**
	 * Extra pixel gaps that initStreet adds per grid row and per grid column, on top of half a
	 * house size per step.
	 */
	public static final int ROWINTERVAL = 16;
	public static final int COLINTERVAL = 12;
	/**
	 * mState value for the robbery animation; -1 is the normal browsing state.
	 */
	public static final int ROBANI = 0;
	/**
	 * House label font height and signature scroll speed at scale 1.0; both are multiplied by the
	 * current scale and truncated.
	 */
	private static final int MINHOUSEFONTH = 21;
	private static final int MINHOUSEFONTSPEED = 2;
	public static final int MINSTREETFONTH = 39;
	/**
	 * Screen rects of the nine houses at the current zoom and scroll; calcCurHouseRect overwrites
	 * these same Rect objects in place.
	 */
	private Rect []mCurHouseRect;
	/**
	 * Street-relative house rects indexed [house][zoom level], computed once in initStreet.
	 */
	private Rect [][]mHouseRect;
	/**
	 * Base house layout at scale 1.0: the grid origin, plus one house's height and width.
	 */
	public static final int HOUSETOP = 29;
	public static final int HOUSELEFT = 295;
	public static final int HOUSEHEIGHT = 118;
	public static final int HOUSEWIDTH = 220;
	/**
	 * Area that holds the street name at scale 1.0; paintBlock scales it and offsets it by
	 * mLeftTop.
	 */
	public static final Rect MINSTREETLINE = new Rect(498, 43, 737, 175);
	/**
	 * Screen position of the street image's top-left corner; fixLeftTop keeps each axis between
	 * the negative overflow and zero, so the image always covers the screen.
	 */
	private Point mLeftTop;
	/**
	 * Full street size per zoom level, which is 800x480 scaled: widths 800 to 1400 and heights 480
	 * to 840.
	 */
	private int []mStreetWidth;
	private int []mStreetHeight;
	/**
	 * Door menu button rects indexed [button][zoom level], stored as offsets from a house's
	 * center; button 0 lies left of the center and button 1 lies right of it.
	 */
	private Rect [][]mDoorMenuRect;
	
	/**
	 * Hit areas for the status bar head, the friend button, the back-home and stroll buttons, and
	 * the previous and next street arrows, in fixed screen coordinates.
	 */
	private Rect mHeadRect;
	private Rect mFriendRect;
	private Rect mBackMyStreetRect;
	private Rect mStrollRect;
	private Rect mLastBtnRect;
	private Rect mNextBtnRect;
	
	/**
	 * One signature scroller per house slot, using the same index as mCurHouseRect.
	 */
	private TextScrollBox []mTextScrollBox;
	
	/**
	 * Particles for the robbery animation: index 0 is the player and index k is the player's
	 * employee k-1.
	 */
	private Particle mRobAniPtc;
	/**
	 * Tick counter for robAniLogic; it may start negative so the animation waits for a zoom-out.
	 */
	private int mRobAniCnt;
	
	public int mState;
	public int mStateCnt;
	/**
	 * Selected house slot, 0 to 8, or -1 for none; it is also the focus point for zooming.
	 */
	public int mDoorIndex;	
	private Game mGame;	
	public MainMenu mMainMenu;
	private PetalsFalling mPetalsFalling;
	
	/**
	 * initStreet has to run here, before init, because init reads mStreetWidth and
	 * calcCurHouseRect needs mHouseRect and mCurHouseRect.
	 */
	public UI_Street(Game game){
		mGame = game;
		mMainMenu = new MainMenu(mGame);
		initStreet();
		mPetalsFalling = new PetalsFalling();
	}

	/**
	 * Releases the child widgets and drops all references; the object cannot be used afterwards,
	 * because logic, paint and init dereference these fields.
	 */
	public void destroy(){
		mGame = null;
		mDoorMenuRect = null;
		mHeadRect = null;
		mFriendRect = null;
		mBackMyStreetRect = null;
		mStrollRect = null;
		mLastBtnRect = null;
		mNextBtnRect = null;
		mStreetWidth = null;
		mStreetHeight = null;
		mHouseRect = null;
		mCurHouseRect = null;
		mLeftTop = null;
		if (mMainMenu != null) {
			mMainMenu.destroy();
			mMainMenu = null;
		}
		if (mTextScrollBox != null) {
			int len = mTextScrollBox.length;
			for (int i = 0; i <len; i ++) {
				mTextScrollBox[i].destroy();
			}
			mTextScrollBox = null;
		}
		if (mRobAniPtc != null) {
			mRobAniPtc.destroy();
			mRobAniPtc = null;
		}
		if (mPetalsFalling != null) {
			mPetalsFalling.destroy();
			mPetalsFalling = null;
		}
	}

	/**
	 * Reloads every slot's signature text from the current user data, leaving layout and zoom
	 * untouched.
	 */
	public void refreshData(){
		setTextScrollBoxText();
	}

	//第一次打开街道界面
	public void init(int streetNum){
		// A street number of 0 means the player's own street. New users get the tutorial street.
		// Otherwise the cached street is used, and only when it has no data is it fetched through
		// the client data system and stored back into the pool.
		if (streetNum == 0){
			streetNum = mGame.mDataPool.mMine.mUserStreetData.mStreetNum;
		}	
		if (mGame.mNewUser) {
			mGame.mDataPool.mCurStreetData = mGame.mTutorialDataPool.mStreetData;
		} else {
			mGame.mDataPool.mCurStreetData = mGame.mDataPool.getStreetData(streetNum);
			if (!mGame.mDataPool.mCurStreetData.mHasData) {
				mGame.mDataPool.mCurStreetData = mGame.mClientDataSystem.getStreetData(streetNum);
				mGame.mDataPool.updateOrAddToStreetDataList(mGame.mDataPool.mCurStreetData);
			}
			mGame.mDataPool.prepareStreetUIData(mGame.mDataPool.mCurStreetData);
		}
		// Resets to browsing, fully zoomed out, with nothing selected. At level 0 the street is
		// exactly 800x480, so centering gives an origin of (0, 0).
		mState = -1;
		mStateCnt = 0;
		setTextScrollBoxText();
		
		mScaleIndex = 0;
		mDeltaIndex = 0;
		mDoorIndex = -1;
		mLeftTop = new Point();
		mLeftTop.x = (800 - mStreetWidth[mScaleIndex]) / 2;
		mLeftTop.y = (480 - mStreetHeight[mScaleIndex]) / 2;
		// The rects must be recomputed after mLeftTop is replaced, before the main menu and the
		// first paint use them.
		calcCurHouseRect();
		mMainMenu.init();
	}

	/**
	 * Moves into the selected lot through a blocking call wrapped in the progress dialog;
	 * mIsMoveHouse is raised only while that call runs. The result is not acted on here but left
	 * in mGame.mMoveHouseSuccess for the next logic tick.
	 */
	public void moveHouse(){
		mGame.mFrontUI.startGameProgress("", "请稍后...");
			mGame.mClientDataSystem.mIsMoveHouse = true;
			mGame.mClientDataSystem.mStreetLastOperateTime = Common.getServerFormatDate();			
			mGame.mMoveHouseSuccess = mGame.mClientDataSystem.moveHouse(mDoorIndex);
			mGame.mClientDataSystem.mIsMoveHouse = false;
			mGame.mFrontUI.endGameProgress();		
	}

	/**
	 * Consumes the flag set by moveHouse exactly once, so the success dialog and the 5000 gold
	 * deduction happen a single time.
	 */
	public void logic(){
		//搬家成功
		if (mGame.mMoveHouseSuccess){
			enterMoveSuccess();
			mGame.mMoveHouseSuccess = false;
		}
		switch (mState) {
		case -1:
			dynamicScale();
			// The main menu runs only on the player's own street; on other streets paintStatus
			// shows the navigation buttons instead.
			if (mGame.mDataPool.mCurStreetData.mNum == mGame.mDataPool.mMine.mUserStreetData.mStreetNum){
				mMainMenu.logic();
			}
			break;
		case ROBANI:
			dynamicScale();
			robAniLogic();
			break;
		}
		// While a zoom is running, dynamicScale keeps the view aligned itself; once idle, the view
		// is clamped again and the rects and scrollers are refreshed on every tick.
		if (mDeltaIndex == 0){
			fixLeftTop();
			calcCurHouseRect();
			setTextScrollBoxPara();
			
		}
		mPetalsFalling.logic();
	}

	/**
	 * Layers are drawn in this order: street and houses, falling petals, the state overlay, then
	 * the status bar on top. mStateCnt advances once per painted frame and drives every blink in
	 * this class.
	 */
	public void paint(Canvas canvas){
		paintBlock(canvas);
		mPetalsFalling.paint(canvas);
		switch (mState) {
		case -1:
			paintDoorMenu(canvas);
			if (mGame.mDataPool.mCurStreetData.mNum == mGame.mDataPool.mMine.mUserStreetData.mStreetNum){
				mMainMenu.paint(canvas);
			}
			break;
		case ROBANI:
			paintRobAni(canvas);
			break;
		}
		paintStatus(canvas);
		mStateCnt++;
	}

	/**
	 * Draws only the street layer, without menus, overlays or the status bar.
	 */
	public void doScreenshots(Canvas canvas){
		paintBlock(canvas);
	}
	
	private void paintBlock(Canvas canvas){
		// Example: level 2 gives 1.0 + 2 * 0.75 / 4 = 1.375.
		double scale = MINSCALE + mScaleIndex * (MAXSCALE - MINSCALE) / (SCALENUM - 1);
			
		Global.drawScaleImage(canvas, Res.street_bg_bmp, (float)scale, (float)scale, mLeftTop.x, mLeftTop.y, 255, 20);
		String streetName = mGame.mDataPool.mCurStreetData.mName; //街道名称
		//街道名称
		Global.drawSlantingString(
			canvas, 
			(int)(MINSTREETFONTH * scale), 
			1, 
			0xffe0e0c1, 
			streetName, 
			mLeftTop.x + (int)(MINSTREETLINE.left * scale), 
			mLeftTop.y + (int)(MINSTREETLINE.top * scale), 
			mLeftTop.x + (int)(MINSTREETLINE.right * scale), 
			mLeftTop.y + (int)(MINSTREETLINE.bottom * scale), 
			false);
		//绘制店面
		int houseFontH = (int)(MINHOUSEFONTH * scale);
		// An empty user ID marks a vacant lot, drawn as an empty plot; an occupied lot gets the
		// highlight, building, name, icons and signature.
		for (int i = 0; i < 9 ; i ++){
			if (!mGame.mDataPool.mCurStreetData.mUserID[i].equals("")){
				GameUser user;
				if (mGame.mDataPool.mCurStreetData.mUserID[i].equals(mGame.mDataPool.mMine.mUserID)){
					user = mGame.mDataPool.mMine;
				} else {
					user = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[i]);
				}
				//绘制高亮
				if (user.mUserID == mGame.mDataPool.mMine.mUserID){
					// factor is a triangle wave over 18 frames: mStateCnt % 18 from 0 to 8 gives 0
					// up to 8/9, and 9 to 17 falls from 8/9 back to 0, so the highlight under the
					// player's own lot pulses.
					float arg = mStateCnt % 18;
					float factor = (arg < 9 ? arg / 9 : (17 - arg) / 9);
					Global.drawScaleImage(
						canvas, 
						Res.street_base_bmp, 
						(float)scale, 
						(float)scale, 
						mCurHouseRect[i].centerX(),
						mCurHouseRect[i].bottom, 
						255,
						0 - 63 * factor, 1, 
						33);
				}			
				//绘制建筑物
				int houseStyle = user.mUserCorpPara.mHouseStyle;
				// The building image depends on the owner's house style and level band: levels 0-9
				// use image 0, 10-19 use image 1, and 20 and above use image 2.
				int level = Struct_UserAttribute.getLevel(user.mUserAttribute);
				int houseLevel = Math.min(2, level / 10);
				Global.drawScaleImage(
					canvas, 
					Res.street_house_bmp[houseStyle][houseLevel], 
					(float)scale, 
					(float)scale, 
					mCurHouseRect[i].centerX(), 
					mCurHouseRect[i].bottom, 
					255, 
					33);
				// Six-frame arrow over the selected house: frame mStateCnt % 6 is clipped from a
				// strip of 35-pixel cells, and the arrow also rises by that same number of pixels.
				if (i == mDoorIndex){
					//绘制箭头
					Global.drawClipImage(
						canvas, 
						Res.multi_arrow_png[3], 
						(mStateCnt % 6) * 35, 
						0, 
						35, 
						38, 
						mCurHouseRect[i].centerX(), 
						mCurHouseRect[i].top - mStateCnt % 6, 
						33);
				}
				//绘制名称
				int nameColor = mGame.mProcessUser.getColorByEvil(user);
				// Names are cut to a width limit of 8. The player's own name gets a frame behind
				// it, sized to the measured string width.
				String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 8);
				if (user.mUserID == mGame.mDataPool.mMine.mUserID){
					int nameLength = Global.stringWidth(nickName, houseFontH, 0);
					Common.drawFrame(
						canvas,
						Res.common_frame_bmp[19],
						mCurHouseRect[i].centerX() - nameLength / 2, 
						mCurHouseRect[i].top, 
						nameLength, 
						houseFontH, 
						15, 
						0);
				}
				Global.drawHollowString(
					canvas, 
					houseFontH, 
					0, 
					nickName, 
					mCurHouseRect[i].centerX(), 
					mCurHouseRect[i].top, 
					17, 
					0xff000000,
					nameColor);		
				//绘制图标	
				ArrayList<Integer> tempIconList = mGame.mProcessUser.getHouseIconList(user);
				// The icon row is centered on the house. With 3 icons of width 21 the left edge is
				// centerX - 21, giving offsets -21, 0 and +21; an even count shifts right by half
				// an icon.
				int iconLength = (int)(MINHOUSEFONTH * scale);
				int iconLeft = mCurHouseRect[i].centerX() - tempIconList.size() / 2 * iconLength + (tempIconList.size() % 2 == 0 ? iconLength / 2 : 0);
				// Icons sit one label height below the name, and setTextScrollBoxPara places the
				// signature scroller below both.
				int iconTop = mCurHouseRect[i].top + houseFontH;			 
				for (int temp = 0; temp < tempIconList.size(); temp ++){											
					// Each icon type clips a different 21-pixel cell from the same icon strip;
					// type 0 also draws the level number over its icon, and type 1 picks its cell
					// from the owner's sex.
					switch (tempIconList.get(temp)) {
					case 0://等级
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), 147, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						Common.drawNum(
							canvas, 
							Res.common_num_bmp[15], 
							Integer.toString(Struct_UserAttribute.getLevel(user.mUserAttribute)), 
							(float)(scale / 1), 
							5, 
							8, 
							1, 
							iconLeft + temp * iconLength, 
							iconTop + (int)(10 * scale / 1), 
							17);
						break;
					case 1://性别
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), (4 + user.mUserBaseInfo.mSex) * 21, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						break;
					case 2:
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), 0, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						break;
					case 3:
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), 42, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						break;
					case 4:
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), 21, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						break;
					case 5:
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), 63, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						break;
					case 6:
						Global.drawClipScaleImage(canvas, Res.common_icon_bmp[2], (float)(scale / 1), (float)(scale / 1), 168, 0, 21, 21, iconLeft + temp * iconLength, iconTop, 255, 17);
						break;
					}
				}
				//绘制文字
				mTextScrollBox[i].paint(canvas);				
			} else {
				// A selected vacant lot gets its selection marker first, so the empty plot is
				// drawn over it.
				if (i == mDoorIndex){
					Global.drawScaleImage(
						canvas, 
						Res.street_select_bmp, 
						(float)scale,
						(float)scale, 
						mCurHouseRect[mDoorIndex].centerX(),
						mCurHouseRect[mDoorIndex].centerY(), 
						255,
						3);
				} 
				Global.drawScaleImage(
					canvas, 
					Res.street_empty_bmp, 
					(float)scale, 
					(float)scale, 
					mCurHouseRect[i].centerX(),
					mCurHouseRect[i].centerY() + 16, 
					255,
					33);
			}
		}
		
	}

	/**
	 * Door menu scale is the street scale divided by MAXSCALE (0.5714 is 1 / 1.75 and 0.1071 is
	 * 0.1875 / 1.75), so level 0 draws at about 0.57 and level 4 at 1.0, matching mDoorMenuRect.
	 */
	private void paintDoorMenu(Canvas canvas){
		int i = mStateCnt % 50;
		double scale = 0.5714285714285714 + mScaleIndex * 0.10714285714285715;
		if (mDoorIndex >= 0){	
			Rect tempTQ;
			int index;	
			//绘制门前的小菜单
			tempTQ = getDoorMenuRect(mDoorIndex, 0);
			if (mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals("")){	
				index = 2;//入住
			} else if (mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals(mGame.mDataPool.mMine.mUserID)) {
				index = 0;//管理街道
			} else {
				index = 1;//打劫
			}
			// Within each 50-frame cycle the first button pops through Const.SCALE[0..2] on frames
			// 0-2 and the second button does the same on frames 25-27; all other frames use the
			// plain scale.
			if (i < 3){
				Global.drawScaleImage(
					canvas, 
					Res.street_doormenu_icon_bmp[index], 
					(float)(Const.SCALE[i] * scale), 
					(float)(Const.SCALE[i] * scale), 
					tempTQ.right,
					tempTQ.centerY(), 
					255, 
					10);
			} else {
				Global.drawScaleImage(
					canvas,
					Res.street_doormenu_icon_bmp[index], 
					(float)scale, 
					(float)scale, 
					tempTQ.right, 
					tempTQ.centerY(), 
					255, 
					10);
			}
			tempTQ = getDoorMenuRect(mDoorIndex, 1);
			if (!mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals("")){//非空地			
				if (i < 28 && i >= 25){
					Global.drawScaleImage(
						canvas, 
						Res.street_doormenu_icon_bmp[3], 
						(float)(Const.SCALE[i - 25] * scale), 
						(float)(Const.SCALE[i - 25] * scale), 
						tempTQ.left, 
						tempTQ.centerY(), 
						255, 
						6);
				} else {
					Global.drawScaleImage(
						canvas, 
						Res.street_doormenu_icon_bmp[3], 
						(float)scale, 
						(float)scale, 
						tempTQ.left, 
						tempTQ.centerY(), 
						255, 
						6);
				}				
			}			
		}		
	}

	/**
	 * Navigation buttons appear only when another street is shown, and the previous and next
	 * arrows only when a neighbouring street exists; doTouchUp applies the same conditions.
	 */
	private void paintStatus(Canvas canvas){
		//绘制用户状态
		Common.paintCommonStatusBar(canvas,mGame.mDataPool.mMine,mHeadRect);
		if (mGame.mDataPool.mCurStreetData.mNum != mGame.mDataPool.mMine.mUserStreetData.mStreetNum){
			Global.drawImage(canvas, Res.street_mainmenu_friend_png, mFriendRect.centerX(), mFriendRect.centerY(), 3);
			Global.drawImage(canvas, Res.street_btn_back_png, mBackMyStreetRect.centerX(), mBackMyStreetRect.centerY(), 3);
			Global.drawImage(canvas, Res.street_btn_stroll_png, mStrollRect.centerX(), mStrollRect.centerY(), 3);
			if (getLastStreetNum(mGame.mDataPool.mCurStreetData.mNum) >= 0){
				Global.drawClipImage(canvas, Res.multi_arrow_png[2], 0, 0, 61, 81, mLastBtnRect.centerX(), mLastBtnRect.centerY(), 3);
			}
			if (getNextStreetNum(mGame.mDataPool.mCurStreetData.mNum) >= 0){
				Global.drawClipImage(canvas, Res.multi_arrow_png[2], 61, 0, 61, 81, mNextBtnRect.centerX(), mNextBtnRect.centerY(), 3);
			}
		}
	}
	
	//返回主界面
	public boolean doBack(){
		// Returns true only during the robbery animation; browsing returns false.
		boolean ret = false;
		switch (mState) {
		case ROBANI:
			ret = true;
			break;
		}
		return ret;
	}

	public void doScroll(Point oldP, Point curP){
		switch (mState) {
		case -1:
			// Dragging is ignored while a zoom step runs, because dynamicScale is repositioning
			// the view itself.
			if (mDeltaIndex == 0){
				mLeftTop.x += (curP.x - oldP.x);
				mLeftTop.y += (curP.y - oldP.y);
				fixLeftTop();
				calcCurHouseRect();
				setTextScrollBoxPara();
			}
			break;
		default:
			break;
		}
	}

	//返回ture表示有响应
	public boolean doTouchUp(int x,int y){
		// Hit tests run in priority order: the head area, then the main menu on the own street or
		// the navigation buttons elsewhere, and only then the houses. Each break leaves the switch
		// and skips doBlockTouchUp with ret still true, except the arrows, which report false when
		// no neighbouring street exists.
		boolean ret = true;
		switch (mState) {
		case -1:
			if (Global.pointInRect(x,y,mHeadRect)){
				String mTextBoxCon = Common.limitStringWidth(
						mGame.mDataPool.mMine.mUserCorpPara.mSignature, 20);
				mGame.mFrontUI.open(8, 
						new Object[] { 
						mGame.mDataPool.mMine.mUserGamePara.mNickName,
						mGame.mProcessUser.getTip(mGame.mDataPool.mMine),
						"心情语：" + mTextBoxCon,mHeadRect,0});
			} else {
				if (mGame.mDataPool.mCurStreetData.mNum == mGame.mDataPool.mMine.mUserStreetData.mStreetNum){
					if (mMainMenu.doTouchUp(x, y)){
						break;
					} 
				} else {
					if (Global.pointInDiamond(x,y,mFriendRect)){
						mGame.mBaseUI.toWndFriend(1);
						mGame.mGuideProcedure.close(2);
						break;
					} 
					if (Global.pointInRect(x,y,mBackMyStreetRect)){
						mGame.mBaseUI.toUIStreet(mGame.mDataPool.mMine.mUserStreetData.mStreetNum);
						break;
					} 
					if (Global.pointInRect(x,y,mStrollRect)){
						mGame.mBaseUI.toWndStreetList();
						break;
					} 
					if (Global.pointInRect(x,y,mLastBtnRect)){
						int temp = getLastStreetNum(mGame.mDataPool.mCurStreetData.mNum);
						if (temp >= 0){
							mGame.mBaseUI.toUIStreet(temp);
						} else {
							ret = false;
						}
						break;
					}
					if (Global.pointInRect(x,y,mNextBtnRect)){
						int temp = getNextStreetNum(mGame.mDataPool.mCurStreetData.mNum);
						if (temp >= 0){
							mGame.mBaseUI.toUIStreet(temp);
						} else {
							ret = false;
						}
						break;
					}
				}
				// Reached only when no menu or button took the touch.
				ret = doBlockTouchUp(x, y);
			}
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	//双点操作
	public void doDoubleTouch(long[] oldev, long[] curev){
		int x,y;
		double l_old,l_cur;
		Point cur_p1,cur_p2,old_p1,old_p2;	
		switch (mState) {
		case -1:
			// Indexes 3-6 of each event array carry the two pointer positions as x1, y1, x2, y2.
			old_p1 = new Point((int)oldev[3],(int)oldev[4]);
			old_p2 = new Point((int)oldev[5],(int)oldev[6]);
			cur_p1 = new Point((int)curev[3],(int)curev[4]);
			cur_p2 = new Point((int)curev[5],(int)curev[6]);
			l_old = Math.sqrt((old_p2.x - old_p1.x) * (old_p2.x - old_p1.x) + (old_p2.y - old_p1.y) * (old_p2.y - old_p1.y));
			l_cur = Math.sqrt((cur_p2.x - cur_p1.x) * (cur_p2.x - cur_p1.x) + (cur_p2.y - cur_p1.y) * (cur_p2.y - cur_p1.y));
			// The midpoint of the old pointers picks the nearest house, which becomes both the
			// selection and the zoom focus.
			x = (old_p1.x + old_p2.x) / 2;
			y = (old_p1.y + old_p2.y) / 2;
			mDoorIndex = getNearDoorNum(x,y);
			// Zoom is all or nothing: spreading starts a zoom-in only from level 0, and pinching
			// starts a zoom-out only from the top level; gestures at other levels change nothing.
			if (l_cur > l_old){//放大
				if (mScaleIndex == 0){
					mDeltaIndex = 1;
				}				
			} else if (l_cur < l_old){
				if (mScaleIndex == SCALENUM - 1){
					mDeltaIndex = -1;
				}				
			}						
		break;
		}
	}

	/**
	 * With a door selected, its menu gets the first chance at the tap. Otherwise a tap on a new
	 * house selects it, a tap on the selected house toggles between the two zoom extremes, and a
	 * tap on no house clears the selection and returns false.
	 */
	private boolean doBlockTouchUp(int x,int y){
		boolean ret = true;
		int temp;
		if (mDoorIndex >= 0 && doDoorMenuTouchUp(x,y)){
			//在门口小菜单中断	
		} else {		
			temp = getDoorNum(x,y);
			if (temp >= 0){
				if (temp != mDoorIndex){
					mDoorIndex = temp;
				} else {					
					if (mScaleIndex == 0){
						mDeltaIndex = 1;
					} else if (mScaleIndex == SCALENUM - 1) {
						mDeltaIndex = -1;
					}
				}
			} else {
				mDoorIndex = -1;
				ret = false;
			}				
		}
		return ret;
	}
	
	/**
	 * Button 0 acts by lot owner: a vacant lot checks the 5000 gold move fee and opens a
	 * confirmation dialog, the player's own lot opens the street list, and another player's lot
	 * starts a robbery. Button 1 opens the player's own or the other company and returns false on
	 * a vacant lot.
	 */
	private boolean doDoorMenuTouchUp(int x,int y){
		boolean ret = false;
		int menuIndex;
		menuIndex = getDoorMenuRectIndex(x,y);
		if (menuIndex >= 0){
			ret = true;
			switch (menuIndex) {
			case 0://进入菜单，门口的小菜单
				if (mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals("")){
					if (mGame.mDataProcess.payCost(5000, 0, 0, false)) {
						mGame.mFrontUI.open(11, new Object[] { 5, "搬家",
						Global.sumStr("您确定要入住",
								mGame.mDataPool.mCurStreetData.mName	+ (mDoorIndex + 1), "号么？费用5000金币")});		
					}		
				} else if (mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals(mGame.mDataPool.mMine.mUserID)){
					mGame.mBaseUI.toWndStreetList();
				} else {
					GameUser userTemp = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex]);
					// In the tutorial the robbery starts without the rob check or its cost.
					// Otherwise both must pass, and the rob is recorded locally only after paying.
					if (mGame.mTutorials.mIsOpen){
						enterRobAni();
					} else {
						if (mGame.mDataProcess.canRob(userTemp, true)){						
							if (mGame.mDataProcess.payCost(0,0,30,true)){
								enterRobAni();
								mGame.mLocalDataSystem.addRob(mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex]);
							}
						}
					}				
				}
				break;
			case 1://进入公司
				if (!mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals("")){
					if (mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex].equals(mGame.mDataPool.mMine.mUserID)){
						mGame.mBaseUI.toUIMyCorp();
					} else {
						GameUser user = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex]);
						mGame.mBaseUI.toUIOtherCorp(user);
					}
				} else {
					ret = false;
				}						
				break;
			}
		}
		return ret;
	}

	/**
	 * Advances one zoom level per tick. Stepping past either end clamps and stops, so a zoom from
	 * 0 to 4 takes four moving ticks plus one stopping tick. Each moving tick recenters the
	 * selected house at screen (400, 240), so mDoorIndex must name a house whenever mDeltaIndex is
	 * nonzero.
	 */
	private void dynamicScale(){		
		if (mDeltaIndex != 0){
			mScaleIndex += mDeltaIndex;
			if (mScaleIndex > SCALENUM - 1){
				mScaleIndex = SCALENUM - 1;
				mDeltaIndex = 0;
			} else if (mScaleIndex < 0){
				mScaleIndex = 0;
				mDeltaIndex = 0;
			} else {
				// Rects are computed twice: first to find where the selected house lands at the
				// new scale, then again after mLeftTop has been shifted and clamped.
				calcCurHouseRect();
				mLeftTop.x += 400 - mCurHouseRect[mDoorIndex].centerX();
				mLeftTop.y += 240 - mCurHouseRect[mDoorIndex].centerY();
				fixLeftTop();
				calcCurHouseRect();
				setTextScrollBoxPara();
			}
		}		
	}
	
	//初始化界面-街道，通用街道
	private void initStreet(){ 
		int i,j;
		double scale;
		int anchorX,anchorY;	
		// Sized [9 houses][SCALENUM levels].
		int[] array = { 9, 5 };
		mHouseRect = (Rect[][]) Array.newInstance( Rect.class, array);
		for (i = 0; i < 9; i ++){
			// House i sits in column i % 3 and row i / 3 of an isometric diamond: each column step
			// moves right and down, each row step moves left and down. Example i = 4: x = 295 + 12
			// - 16 + 0 = 291, y = 29 + 12 + 16 + 2 * 59 = 175.
			anchorX = HOUSELEFT + i % 3 * COLINTERVAL - i / 3 * ROWINTERVAL + (i % 3 - i / 3) * HOUSEWIDTH / 2;
			anchorY = HOUSETOP + i % 3 * COLINTERVAL + i / 3 * ROWINTERVAL + (i / 3 + i % 3) * HOUSEHEIGHT / 2;
			for (j = 0; j < SCALENUM; j ++){
				scale = MINSCALE + j * (MAXSCALE - MINSCALE) / (SCALENUM - 1);
				mHouseRect[i][j] = new Rect();
				// Anchor and size are scaled and truncated separately, so at level 4 house 0 gets
				// left (int)(295 * 1.75) = 516 and width 385.
				mHouseRect[i][j].left = (int)(anchorX * scale);
				mHouseRect[i][j].right = mHouseRect[i][j].left + (int)(HOUSEWIDTH * scale);
				mHouseRect[i][j].top = (int)(anchorY * scale);
				mHouseRect[i][j].bottom = mHouseRect[i][j].top + (int)(HOUSEHEIGHT * scale);
			}
		}
		mStreetWidth = new int[SCALENUM];
		mStreetHeight = new int[SCALENUM];
		for (i = 0; i< SCALENUM; i ++){
			scale = MINSCALE + i * (MAXSCALE - MINSCALE) / (SCALENUM - 1);
			mStreetWidth[i] = (int)(800 * scale);
			mStreetHeight[i] = (int)(480 * scale);
		}	
		mCurHouseRect = new Rect[9];
		for (i = 0; i < 9; i ++){
			mCurHouseRect[i] = new Rect();
		}
		// Scroller positions are set here from rects that are still empty; logic sets them again
		// once the real rects have been computed.
		initTextScrollBox();
		setTextScrollBoxPara();
		
		int[] array2 = { 2, 5 };
		mDoorMenuRect = (Rect[][]) Array.newInstance( Rect.class, array2);
		// The base door menu rects are for the top zoom level: measured from the house center,
		// button 0 spans x -205 to -30 and button 1 spans x 30 to 205, both 110 high.
		int len = 175,height = 110;
		int left = -len - 30,right = -30;
		int top = -height / 2,bottom = height / 2;
		mDoorMenuRect[0][SCALENUM - 1] = new Rect(left,top,right,bottom);//入住按钮
		left = 30;
		right = left + len;
		mDoorMenuRect[1][SCALENUM - 1] = new Rect(left,top,right,bottom);//进公司按钮
		// Lower levels are scaled by level scale over top scale. Button 0 is scaled from its right
		// edge, so at level 0 (scale 0.5714) right = (int)(-17.14) = -17, width 100, left -117,
		// top -31 and bottom 31.
		for (i = 0; i < SCALENUM - 1; i ++){
			scale = 0.5714285714285714 + i * 0.10714285714285715;
			mDoorMenuRect[0][i] = new Rect();			
			mDoorMenuRect[0][i].right = (int)(mDoorMenuRect[0][SCALENUM-1].right * scale);
			mDoorMenuRect[0][i].left = mDoorMenuRect[0][i].right - (int)(mDoorMenuRect[0][SCALENUM-1].width() * scale);			
			mDoorMenuRect[0][i].top = (int)(mDoorMenuRect[0][SCALENUM-1].top * scale);
			mDoorMenuRect[0][i].bottom = (int)(mDoorMenuRect[0][SCALENUM-1].bottom * scale);
			
			mDoorMenuRect[1][i] = new Rect();
			mDoorMenuRect[1][i].left = (int)(mDoorMenuRect[1][SCALENUM-1].left * scale);
			mDoorMenuRect[1][i].right = mDoorMenuRect[1][i].left + (int)(mDoorMenuRect[1][SCALENUM-1].width() * scale);
			mDoorMenuRect[1][i].top = (int)(mDoorMenuRect[1][SCALENUM-1].top * scale);
			mDoorMenuRect[1][i].bottom = (int)(mDoorMenuRect[1][SCALENUM-1].bottom * scale);
		}
		
		//底栏
		left = 8;
		right = 58;
		top = 13;
		bottom = 63;
		mHeadRect = new Rect(left , top , right , bottom);
		len = 51;
		right = 800;
		left = 800 - len;
		top = 199-162;
		bottom = 118;
		mFriendRect = new Rect(left,top,right,bottom);
		len = 0;
		height = 73;
		left = 0;
		right = left + 125;
		top = 480 - height;
		bottom = 480;
		mBackMyStreetRect = new Rect(left, top, right, bottom);
		len = 83;
		height = 52;
		right = 800;
		left = right - len;
		bottom = 480;
		top = bottom - height;
		mStrollRect = new Rect(left, top, right, bottom);
		
		len = 61;
		left = 0;
		right = left + len;
		// 399 / 2 is integer division, so both arrow areas span y 199 to 280.
		top = 399 / 2;
		bottom = 280;
		mLastBtnRect = new Rect(left, top, right, bottom);
		len = 61;
		right = 800;
		left = right - len;
		bottom = 280;
		mNextBtnRect = new Rect(left, top, right, bottom);
	}

	/**
	 * Returns the first slot whose diamond contains the point, so lower indexes win where diamonds
	 * overlap; returns -1 when none does.
	 */
	public int getDoorNum(int x,int y){
		int i;
		for (i = 0; i < 9; i ++){
			if (Global.pointInDiamond(x, y, mCurHouseRect[i])){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Picks the house whose center has the smallest squared distance to the point. The start value
	 * is the squared 800x480 screen diagonal, 870400, so -1 comes back only if every center is at
	 * least that far away.
	 */
	private int getNearDoorNum(int x,int y){
		int i, door, lenmin, len;
		lenmin = 800 * 800 + 480 * 480;
		door = -1;
		for (i = 0; i < 9; i ++){
			len = (x - mCurHouseRect[i].centerX()) * (x - mCurHouseRect[i].centerX()) + (y - mCurHouseRect[i].centerY()) * (y - mCurHouseRect[i].centerY());
			if(len < lenmin){
				door = i;
				lenmin = len;
			}
		}
		return door;		
	}

	/**
	 * The street is never smaller than the screen, so the range from 800 - width to 0 is never
	 * empty; at level 4, x is held in -600..0 and y in -360..0.
	 */
	private void fixLeftTop(){
		if (mLeftTop.x > 0){
			mLeftTop.x = 0;
		} else if (mLeftTop.x < 800 - mStreetWidth[mScaleIndex]){
			mLeftTop.x = 800 - mStreetWidth[mScaleIndex];
		}
		if (mLeftTop.y > 0){
			mLeftTop.y = 0;
		} else if (mLeftTop.y < 480 - mStreetHeight[mScaleIndex]){
			mLeftTop.y = 480 - mStreetHeight[mScaleIndex];
		}
	}
	
	/**
	 * Each screen rect is mLeftTop plus the precomputed rect for the current level; this must run
	 * after any change to mLeftTop or mScaleIndex.
	 */
	private void calcCurHouseRect(){
		int i;
		for (i = 0; i < 9; i ++){
			mCurHouseRect[i].left = mLeftTop.x + mHouseRect[i][mScaleIndex].left;
			mCurHouseRect[i].right = mLeftTop.x + mHouseRect[i][mScaleIndex].right;
			mCurHouseRect[i].top = mLeftTop.y + mHouseRect[i][mScaleIndex].top;
			mCurHouseRect[i].bottom = mLeftTop.y + mHouseRect[i][mScaleIndex].bottom;
		}		
	}

	/**
	 * A valid index returns the live Rect, which calcCurHouseRect overwrites on later scrolls and
	 * zooms; any other index gets a new 1x1 rect at the origin.
	 */
	public Rect getCurHouseRect(int d){
		Rect rect; 
		if (d >= 0 && d < 9){
			rect = mCurHouseRect[d];
		} else {
			rect = new Rect(0,0,1,1);
		}
		return rect;
	}

	/**
	 * Builds a new rect on each call from the house center plus the offsets for the current level;
	 * invalid indexes give a 1x1 rect at the origin.
	 */
	public Rect getDoorMenuRect(int doorIndex, int index) {
		Rect rect;
		if (doorIndex >= 0 && doorIndex < 9 && index >= 0
				&& index < 2) {
			rect = new Rect(mCurHouseRect[doorIndex].centerX()
					+ mDoorMenuRect[index][mScaleIndex].left,
					mCurHouseRect[doorIndex].centerY()
							+ mDoorMenuRect[index][mScaleIndex].top,
					mCurHouseRect[doorIndex].centerX()
							+ mDoorMenuRect[index][mScaleIndex].right,
					mCurHouseRect[doorIndex].centerY()
							+ mDoorMenuRect[index][mScaleIndex].bottom);
		} else {
			rect = new Rect(0, 0, 1, 1);
		}
		return rect;
	}

	/**
	 * Returns the door menu button that contains the point, checking button 0 first; returns -1 if
	 * none does or no door is selected.
	 */
	private int getDoorMenuRectIndex(int x,int y){
		int i,ret;
		Rect TQ;
		ret = -1;
		if (mDoorIndex >= 0){
			for (i = 0; i < 2; i ++){
				TQ = getDoorMenuRect(mDoorIndex, i);
				if (Global.pointInRect(x, y, TQ)){
					ret = i;
					break;
				}
			}
		}
		return ret;
	}
	
	public Rect getStrollRect(){
		return mStrollRect;
	}

	public Rect getFriendRect(){
		return mFriendRect;
	}

	private void initTextScrollBox(){
		int i;
		mTextScrollBox = new TextScrollBox[9];
		for (i = 0; i < 9; i ++){
			mTextScrollBox[i] = new TextScrollBox();
		}
	}

	/**
	 * Places each signature box over the middle half of its house, one name row and one icon row
	 * below the top. At level 0 this gives font 21, speed 2, a box 110 wide and 29 high, left at
	 * house.left + 55 and top at house.top + 42; at level 4 the font is 36 and the speed 3.
	 */
	private void setTextScrollBoxPara(){
		double scale = MINSCALE + mScaleIndex * (MAXSCALE - MINSCALE) / (SCALENUM - 1);
		int fontH = (int)(MINHOUSEFONTH * scale);
		int fontSpeed = (int)(MINHOUSEFONTSPEED * scale);
		int i,w,h,left,top;
		for (i = 0; i < 9; i ++){
			w = mCurHouseRect[i].width() / 2;
			h = fontH + 8;
			left = mCurHouseRect[i].left + w / 2;
			top = mCurHouseRect[i].top + fontH + MINHOUSEFONTH;					
			mTextScrollBox[i].setRect(new Rect(0,0,w,h));
			mTextScrollBox[i].setPosition(left, top);
			mTextScrollBox[i].setFontH(fontH);
			mTextScrollBox[i].setTypeface(2);
			mTextScrollBox[i].setColor(0xffffffff, 0xffd003ea);
			mTextScrollBox[i].setAnchorH(1);
			mTextScrollBox[i].setSpeed(fontSpeed);
		}
	}

	/**
	 * Updates the player's signature in the scroller at the player's door number, in local data,
	 * on the server through the client data system, and in a share.
	 */
	public void setSignature(String str){
		mTextScrollBox[mGame.mDataPool.mMine.mUserStreetData.mDoorNum].setText(str);
		mGame.mDataPool.mMine.mUserCorpPara.mSignature = str;
		mGame.mClientDataSystem.updateUserCorpPara();
		mGame.mShareSystem.signatureShare(str);
	}

	/**
	 * Vacant slots get empty text. Users come from mMine for the player, from getUser during the
	 * tutorial, and from getDirectlyUser otherwise. Every box is switched to scrolling.
	 */
	private void setTextScrollBoxText(){
		int i;
		for (i = 0; i < 9; i ++){
			if (!mGame.mDataPool.mCurStreetData.mUserID[i].equals("")){
				GameUser user;
				if (mGame.mDataPool.mCurStreetData.mUserID[i].equals(mGame.mDataPool.mMine.mUserID)){
					user = mGame.mDataPool.mMine;
				} else if (mGame.mNewUser) {
					user = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[i]);
				} else {
					user = mGame.mDataPool.getDirectlyUser(mGame.mDataPool.mCurStreetData.mUserID[i]);
				}
				mTextScrollBox[i].setText(user.mUserCorpPara.mSignature);
			} else {
				mTextScrollBox[i].setText("");
			}
			mTextScrollBox[i].setScroll(true);
		}
	}

	/**
	 * Applies the gold and evil changes to the owner of the selected lot and sends the rob message
	 * with the outcome.
	 */
	public void doRobUser(boolean isWin,int goldNum,int evilNum){
		GameUser user;
		user = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex]);
		mGame.mClientDataSystem.updateUserUsualAttribute(user, goldNum, 0, 0, 0, evilNum, 0, 0);
		mGame.mMessageSystem.sendRob(user, isWin, goldNum, evilNum);					
	}

	/**
	 * Runs when the robbery animation ends. It loads data for any of the victim's employees that
	 * lack it, then decides the outcome (always a win in the tutorial) and gets the award array.
	 */
	private void doRob(){
		mGame.mAudioPlayer.playSound(8);//播放打劫音效
		boolean isRobOK;
		GameUser other = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[mDoorIndex]);	
		for (int i = 0; i < other.mUserEmployeeList.size(); i ++){
			Struct_UserEmployee employee = other.mUserEmployeeList.get(i);
			GameUser userEmployee = mGame.mDataPool.getUser(employee.mEmployeeID);
			if (!userEmployee.mHasData){
				mGame.mClientDataSystem.getUserInfo(userEmployee, false);
			}
		}
		mGame.mClientDataSystem.getUserAndEmployee(new String[]{other.mUserID});//获取员工信息
		int x,y;
		x = mCurHouseRect[mDoorIndex].centerX();
		y = mCurHouseRect[mDoorIndex].centerY();
		Point point = new Point(x,y);
		if (mGame.mTutorials.mIsOpen){
			isRobOK = true;
		} else {
			isRobOK = mGame.mDataProcess.winUser(other);
		}
		int[] award = mGame.mDataProcess.getFightAward(0, other, isRobOK);
		// When the victim's evil value is 0, there is a one in two chance that award entry 2 is
		// set to zero.
		if (Struct_UserAttribute.getEvil(other.mUserAttribute) == 0 && Math.random() < 0.5){
			award[2] = 0;
		}
		// The outcome dialog is positioned at the house center. Login style 1 passes the victim's
		// source ID; the other styles pass the nickname.
		if (mGame.mSaveDataSystem.mLoginStyle == 2 
				|| Game.mGamePoint.mSaveDataSystem.mLoginStyle == 3) {
			mGame.mFrontUI.open(
					4,
					new Object[] { 0, point,
							isRobOK, award, other.mUserGamePara.mNickName});
		} else {
			if (mGame.mSaveDataSystem.mLoginStyle == 1){
				mGame.mFrontUI.open(
						4,
						new Object[] { 0, point,
								isRobOK, award, other.mSourceID});
			} else {
				mGame.mFrontUI.open(
						4,
						new Object[] { 0, point,
								isRobOK, award, other.mUserGamePara.mNickName});
			}	
		}
		
	}

	/**
	 * Creates one particle per employee plus one for the player. At the top zoom level it first
	 * zooms out, and the counter starts at -5 because that zoom takes 5 ticks (four steps plus the
	 * clamp), so the animation begins only once the zoom has stopped.
	 */
	public void enterRobAni(){
		mState = ROBANI;
		mRobAniPtc = new Particle(mGame.mDataPool.mMine.mUserEmployeeList.size() + 1);
		if (mScaleIndex == SCALENUM - 1){
			mDeltaIndex = -1;
			mRobAniCnt = 0 - 5;
		} else {
			mRobAniCnt = 0;
		}
		mGame.mGuideProcedure.close(6);
	}
	
	/**
	 * The counter sets the phase: at 0 the particles are placed, at 1-9 they move, at 10 they are
	 * aimed at the target house, and above 10 they fly in and vanish on arrival; once all are
	 * gone, browsing resumes and doRob settles the outcome.
	 */
	private void robAniLogic(){
		int step1 = 10;
		if (mRobAniCnt == 0){
			if (mGame.mDataPool.mCurStreetData.mNum == mGame.mDataPool.mMine.mUserStreetData.mStreetNum){
				// On the player's own street the team starts at the player's house and spreads out
				// to a circle of radius 100, covering the distance in step1 = 10 ticks.
				Point center = new Point(
						mCurHouseRect[mGame.mDataPool.mMine.mUserStreetData.mDoorNum].centerX(), 
						mCurHouseRect[mGame.mDataPool.mMine.mUserStreetData.mDoorNum].centerY());
				Point ptArr[] = Global.getCirclePointArray(center, 100, mRobAniPtc.getNum(), 0);
				for (int i = 0; i < mRobAniPtc.getNum(); i ++){
					mRobAniPtc.setX(i, center.x);
					mRobAniPtc.setY(i, center.y);
					mRobAniPtc.setVx(i, (ptArr[i].x - center.x) / step1);
					mRobAniPtc.setVy(i, (ptArr[i].y - center.y) / step1);
					mRobAniPtc.setAx(i, 0);
					mRobAniPtc.setAy(i, 0);
					mRobAniPtc.setVisible(i, true);
				}
				mRobAniPtc.action();		
			} else {			
				int x,y;
				// On other streets the team enters from off screen on the side nearer the target
				// (x = -50 or 850), spaced evenly in height: with 3 particles the gap is 480 / 4 =
				// 120, giving y = 120, 240 and 360. The spread phase is skipped.
				x = mCurHouseRect[mDoorIndex].centerX() < 400 ? 0 - 50 : 850;
				y = 480 / (mRobAniPtc.getNum() + 1);
				for (int i = 0; i < mRobAniPtc.getNum(); i ++){
					mRobAniPtc.setX(i, x);
					mRobAniPtc.setY(i, i * y + y);
					mRobAniPtc.setVisible(i, true);
				}
				// the increment below brings the counter to step1
				mRobAniCnt = step1 - 1;
			}
		} else if (mRobAniCnt > 0 && mRobAniCnt < step1) {
			mRobAniPtc.action();
		} else if (mRobAniCnt == step1){
			for (int i = 0; i < mRobAniPtc.getNum(); i ++){
				float vx,vy,x,y;
				x = mRobAniPtc.getX(i);
				y = mRobAniPtc.getY(i);
				// The starting speed covers a thirtieth of the distance per tick, and the
				// acceleration adds a tenth of that speed each tick, in the same direction.
				vx = (mCurHouseRect[mDoorIndex].centerX() - x) / 30;
				vy = (mCurHouseRect[mDoorIndex].centerY() - y) / 30;
				mRobAniPtc.setVx(i, vx);
				mRobAniPtc.setVy(i, vy);
				mRobAniPtc.setAx(i, vx / 10);
				mRobAniPtc.setAy(i, vy / 10);
			}
			mRobAniPtc.action();
		} else if (mRobAniCnt > step1){
			if (!mRobAniPtc.isVisible()){
				mState = -1;
				doRob();
			} else {
				mRobAniPtc.action();
				for (int i = 0; i < mRobAniPtc.getNum(); i ++){
					if (mRobAniPtc.isVisible(i)){
						int x,y; 
						float vx, vy;
						boolean bx, by; 
						x = (int)mRobAniPtc.getX(i);
						y = (int)mRobAniPtc.getY(i);
						vx = mRobAniPtc.getVx(i);
						vy = mRobAniPtc.getVy(i);
						// A particle is hidden once it has reached or passed the target center on
						// both axes in its direction of travel, so overshooting within one tick
						// still counts as arrival.
						bx = (vx <= 0 && x <= mCurHouseRect[mDoorIndex].centerX()) || (vx >= 0 && x >= mCurHouseRect[mDoorIndex].centerX());
						by = (vy <= 0 && y <= mCurHouseRect[mDoorIndex].centerY()) || (vy >= 0 && y >= mCurHouseRect[mDoorIndex].centerY());
						if (bx && by){
							mRobAniPtc.setVisible(i, false);
						}
					}
				}
			}			
		}
		mRobAniCnt ++;
	}

	/**
	 * Particle 0 shows the player and particle k shows employee k-1, each with the name above a
	 * 50-size head. Without a loaded head image it draws the default head and a sex-based head,
	 * then requests the head image for later frames.
	 */
	private void paintRobAni(Canvas canvas){
		for (int i = 0; i < mRobAniPtc.getNum(); i ++){
			if (mRobAniPtc.isVisible(i)){
				if (i == 0){
					Global.drawHollowString(
						canvas, 
						18,
						0,
						mGame.mDataPool.mMine.mUserGamePara.mNickName, 
						(int)mRobAniPtc.getX(i),
						(int)mRobAniPtc.getY(i) - 32,
						33,
						0xff000000,
						0xffffffff);
					if (mGame.mDataPool.mMine.mUserGamePara.mHeadImage != null){
						Global.drawScaleImage(canvas, mGame.mDataPool.mMine.mUserGamePara.mHeadImage, 50, 50, (int)mRobAniPtc.getX(i), (int)mRobAniPtc.getY(i), 255, 3);
					} else {
						Global.drawScaleImage(canvas,Res.common_weibohead_bmp, 50, 50, (int)mRobAniPtc.getX(i), (int)mRobAniPtc.getY(i), 255, 3);
						int sex = mGame.mDataPool.mMine.mUserBaseInfo.mSex;
						Global.drawScaleImage(canvas,Res.multi_head_bmp[sex][0], 50, 50, (int)mRobAniPtc.getX(i), (int)mRobAniPtc.getY(i), 255, 3);
						mGame.mDataPool.mMine.mUserGamePara.mHeadImage = mGame.mWeiboDataPool.loadWeiboHeadImage(mGame.mDataPool.mMine.mSourceID);
					}
				} else {
					Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i - 1);
					GameUser employee = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
					Global.drawHollowString(
							canvas, 
							18,
							0,
							employee.mUserGamePara.mNickName, 
							(int)mRobAniPtc.getX(i),
							(int)mRobAniPtc.getY(i) - 32,
							33,
							0xff000000,
							0xffffffff);
					if (employee.mUserGamePara.mHeadImage != null){						
						Global.drawScaleImage(canvas, employee.mUserGamePara.mHeadImage, 50, 50, (int)mRobAniPtc.getX(i), (int)mRobAniPtc.getY(i), 255, 3);
					} else {
						Global.drawScaleImage(canvas,Res.common_weibohead_bmp, 50, 50, (int)mRobAniPtc.getX(i), (int)mRobAniPtc.getY(i), 255, 3);	
						int sex = employee.mUserBaseInfo.mSex;
						Global.drawScaleImage(canvas,Res.multi_head_bmp[sex][0], 50, 50, (int)mRobAniPtc.getX(i), (int)mRobAniPtc.getY(i), 255, 3);
						employee.mUserGamePara.mHeadImage = mGame.mWeiboDataPool.loadWeiboHeadImage(employee.mSourceID);
					}
				}
			}
		}
	}

	/**
	 * Shows the move success dialog, deducts the 5000 gold move fee from the player and shares the
	 * move.
	 */
	private void enterMoveSuccess(){
		mGame.mFrontUI.open(5, new Object[]{0});
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -5000, 0, 0, 0, 0, 0,0);
		mGame.mShareSystem.moveHouseShare();
	}
	
	/**
	 * Streets 1-36 step by one; from 37 on they step by 34. Examples: 5 gives 4, 1 gives -1, 37
	 * gives -1 and 71 gives 37.
	 */
	private int getLastStreetNum(int c){
		int ret = -1;
		if (c < 37){
			if(c > 1){
				ret = c - 1;
			}
		} else {
			if(c - 37 >= 34){
				ret = c - 34;
			}
		}
		return ret;
	}

	/**
	 * Mirrors getLastStreetNum: 35 gives 36 and 36 gives -1, and from 37 on c + 34 is returned
	 * only if it does not exceed mMaxStreetNum.
	 */
	private int getNextStreetNum(int c){
		int ret = -1;
		if (c < 37){
			if (c < 36){
				ret = c + 1;
			}
		} else {
			if (c <= mGame.mDataPool.mMaxStreetNum - 34){
				ret = c + 34;
			}
		}
		return ret;
	}
}
