/*
 * Draws a user's character panel and turns taps on it into actions. The constructor lays out seven
 * hit rects relative to the panel, init binds a GameUser and the panel's screen rect, and paint
 * draws inside that rect by translating the canvas. So every rect in mRect is panel-local, while
 * touch coordinates and popup anchors are screen coordinates. For the viewer's own equipment,
 * doTouchUp opens a PopupMenu and sets mState to 0; the next tap closes it and runs the chosen
 * entry. paintPopupMenu, doIdle and doBack read or reset that same state.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

public class SubWnd_Char {

	/**
	 * Number of hit areas in mRect; getRectIndex scans exactly this many, so adding an area means
	 * raising it and filling the new slot in initRect.
	 */
	private static final int RECTNUM = 7;
	
	public Game				mGame;
	public GameUser			mUser;
	/**
	 * Panel position on screen; paint translates by its left/top, and touch handling subtracts or
	 * adds them to convert between screen and panel-local coordinates.
	 */
	private Rect			mUIRect;

	/**
	 * Panel-local origin of the background image; every other position in paint and initRect is an
	 * offset from it.
	 */
	private Point			mBgImgLefTop;
	/**
	 * Hit areas: 0 is the used-props strip, 1 to 4 are the head, body, weapon and jewelry slots, 5
	 * is the tendency area and 6 is the attribute area.
	 */
	private Rect[]			mRect;
	
	private PopupMenu		mEquipMenu;
	
	/**
	 * -1 when idle, 0 while the equipment popup menu is open; paintPopupMenu, doIdle, doBack and
	 * doTouchUp all branch on it.
	 */
	private int				mState;
	/**
	 * Slot index (1 to 4) of the equipment whose menu is open, read by the next tap to pick the
	 * item to act on.
	 */
	private int				mEquipIndex;
	
	public SubWnd_Char(Game game){
		mGame = game;
		// initRect must run before paint or getRectIndex, since both read mBgImgLefTop and mRect.
		initRect();
		mEquipMenu = new PopupMenu();
	}
	
	/**
	 * Drops all references and destroys the popup menu; the object can't be painted or touched
	 * afterwards.
	 */
	public void destroy(){
		mGame = null;
		mUser = null;
		mUIRect = null;
		mBgImgLefTop = null;
		mRect = null;
		if(mEquipMenu != null){
			mEquipMenu.destroy();
			mEquipMenu = null;
		}
	}
	
	public void init(GameUser user, Rect rect){
		mUser = user;
		mUIRect = rect;
		// Starting in the idle state means a menu left open for a previous user is not carried
		// over.
		mState = -1;
	}
	
	public void paint(Canvas canvas){
		// Everything up to the closing translate is drawn in panel-local coordinates, matching the
		// rects built in initRect.
		canvas.translate(mUIRect.left, mUIRect.top);
		//背景图
		Global.drawImage(canvas, Res.user_char_bg_png, mBgImgLefTop.x, mBgImgLefTop.y,	20);
        
        int iFontH = 25;
        int posx = mBgImgLefTop.x + 2 + 3;
        int posy = mBgImgLefTop.y + 2 + 3;
        //用户昵称
        String sNickName = Common.limitStringWidth(mUser.mUserGamePara.mNickName, 6);
        Global.drawString(canvas, iFontH, 1, 0xFF000000, sNickName, posx+83, posy+13, 3);
        
		//道具使用-------
		if(mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID))
		{
			//user is mine, so draw props list
			if(mGame.mDataPool.mMyPropsUsedList.size() > 0){
				Common.drawFrame(canvas, Res.common_frame_bmp[0], mRect[0].left, mRect[0].top, mRect[0].width(), mRect[0].height(), 15, 0);
				
				int itemwh = 21;
				// Spreads seven 21-pixel icons over the strip: (245 - 147) / 8 = 12 with integer
				// division, so the first icon sits at 18 + 12 + 10 = 40 and each next one 33
				// pixels further.
				int itemdistance = (mRect[0].width()-(itemwh*7))/(7+1);
				posx = mRect[0].left + itemdistance + 10;
				posy = mRect[0].centerY();
				// Source sprites are 51 pixels square, so 21/51 (about 0.41) shrinks them to the
				// 21-pixel slot.
				float scale = itemwh/51.0f;
				
				for(int i=0; i<mGame.mDataPool.mMyPropsUsedList.size(); ++i){
					int propID = mGame.mDataPool.mMyPropsUsedList.get(i).mPropsID;
					Struct_Item item = mGame.mDataPool.getItem(propID);
					// The sprite sheet has eight 51-pixel icons per row; for example, image 10 is
					// cut from column 2, row 1, at (102, 51).
					int iImgID = item.mItemImgID;
					Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, scale, scale, 
							(iImgID%8)*51, (iImgID/8)*51,
							51, 51, posx+i*(itemdistance+itemwh), posy, 255, 3);
				}
			}
			else{
				Global.drawString(canvas, 21, 0, 0xFF0488BA, "您未使用任何道具", mRect[0].left+10, mRect[0].centerY(), 6);
			}
		}
		else
		{
			// For any other user, only a fixed text is drawn, without the props list.
			Global.drawString(canvas, 21, 0, 0xFF0488BA, "道具使用（未知）", mRect[0].left+10, mRect[0].centerY(), 6);
		}
		//----------------
		
		/*---------绘制人物模型------*/
        posx = mBgImgLefTop.x + 132+66;
        posy = mBgImgLefTop.y + 186+96;
		// The sex value indexes every doll bitmap and frame array below, so it must be a valid
		// index into all ten arrays.
		int iSex = mUser.mUserBaseInfo.mSex;
        Doll.paint(canvas, mUser.mUserPack.mHead, mUser.mUserPack.mBody, mUser.mUserPack.mWeapon, mUser.mUserPack.mJewelry,
				Res.common_doll_body_bmp[iSex],
				Res.common_doll_head_bmp[iSex],
				Res.common_doll_hair_bmp[iSex],
				Res.common_doll_jewelry_bmp[iSex],
				Res.common_doll_weapon_bmp[iSex],
				Res.common_doll_body_frm[iSex],
				Res.common_doll_head_frm[iSex],
				Res.common_doll_hair_frm[iSex],
				Res.common_doll_jewelry_frm[iSex],
				Res.common_doll_weapon_frm[iSex],
				iSex, 0, posx, posy, 0.45f);
        /*------------------------*/
        
        //排名Ranking
        iFontH = 14;
        posx = mBgImgLefTop.x + 71+36;
        posy = mBgImgLefTop.y + 87+10;
        // Rank is only shown for the viewer's own account and only for ranks 1 to 1000; anything
        // else, including 0, prints dashes.
        if(mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)
        		&& mGame.mDataPool.mRanking.mMyLevelRanking > 0
        		&& mGame.mDataPool.mRanking.mMyLevelRanking <= 1000)
        {
        	Global.drawString(canvas, iFontH, 0, 0xFFFFFFFF, "No."+mGame.mDataPool.mRanking.mMyLevelRanking, posx+30, posy+9,  3);
        }
        else
        {
        	Global.drawString(canvas, iFontH, 0, 0xFFFFFFFF, "----", posx+30, posy+9,  3);
        }
        
        //金钱Money
        posx = mBgImgLefTop.x + 71+36;
        posy = mBgImgLefTop.y + 107+10;
        String sMoney = Global.sumStr("￥", mGame.mProcessUser.getValue(mUser));
        Global.drawString(canvas, iFontH, 0, 0xFFFFFFFF, sMoney, posx+30, posy+9,  3);

        //星座
        posx = mBgImgLefTop.x + 71+36;
        posy = mBgImgLefTop.y + 132+10;
        int iConstellation = mUser.mUserGamePara.mConstellation;
        // Constellation icons are 65-pixel cells, three per row, scaled down to 37 pixels;
        // constellation 4 is cut from (65, 65).
        float fScale = 37/65f;
        Global.drawClipScaleImage(canvas, Res.multi_con_img_bmp, fScale, fScale,
        		(iConstellation%3)*65, (iConstellation/3)*65, 65, 65,
        		posx, posy, 255, 20);
        
        //道具头像
        if(mUser.mUserPack.mHead!=null){
        	Struct_Item iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mHead.mItemID);
        	Global.drawImage(canvas, Res.user_char_frame_png, mRect[1].centerX(), mRect[1].centerY(), 3);
        	Common.paintItemIcon(canvas, mUser.mUserPack.mHead, iteminfo, mRect[1].left+2, mRect[1].top+2);
        }
        if(mUser.mUserPack.mBody!=null){
        	Struct_Item iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mBody.mItemID);
        	Global.drawImage(canvas, Res.user_char_frame_png, mRect[2].centerX(), mRect[2].centerY(), 3);
        	Common.paintItemIcon(canvas, mUser.mUserPack.mBody, iteminfo, mRect[2].left+2, mRect[2].top+2);
        }
        if(mUser.mUserPack.mWeapon!=null){
        	Struct_Item iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mWeapon.mItemID);
        	Global.drawImage(canvas, Res.user_char_frame_png, mRect[3].centerX(), mRect[3].centerY(), 3);
        	Common.paintItemIcon(canvas, mUser.mUserPack.mWeapon, iteminfo, mRect[3].left+2, mRect[3].top+2);
        }
        if(mUser.mUserPack.mJewelry!=null){
        	Struct_Item iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mJewelry.mItemID);
        	Global.drawImage(canvas, Res.user_char_frame_png, mRect[4].centerX(), mRect[4].centerY(), 3);
        	Common.paintItemIcon(canvas, mUser.mUserPack.mJewelry, iteminfo, mRect[4].left+2, mRect[4].top+2);
        }
        
        //人物属性
        iFontH = 15;
        int iDeltaX = 5;
        int iDeltaY = 4;
        posx = mBgImgLefTop.x + 4;
        posy = mBgImgLefTop.y + 102;
        // Values start this far right of the labels: the width of the two-character life label
        // plus 5, so the three value columns line up.
        int iShiftX = Global.stringWidth("生命", iFontH, 0)+5;
        
        //level
        int iParaLevel = Struct_UserAttribute.getLevel(mUser.mUserAttribute);
        Global.drawString(canvas, iFontH, 0, 0xFFFFFFFF, "LV", posx+iDeltaX, posy+0+iDeltaY, 20);
        Global.drawString(canvas, iFontH, 0, 0xFFFFD35A, Integer.toString(iParaLevel), posx+iDeltaX+iShiftX, posy+0+iDeltaY, 20);
        
        //life
        int iParaLife = mGame.mDataProcess.getCurUserAttr(mUser, 0, true);
        Global.drawString(canvas, iFontH, 0, 0xFFFFFFFF, "生命", posx+iDeltaX, posy+25+iDeltaY, 20);
        Global.drawString(canvas, iFontH, 0, 0xFFFFD35A, Integer.toString(iParaLife), posx+iDeltaX+iShiftX, posy+25+iDeltaY, 20);
        
        //attack
        int iParaAttack = mGame.mDataProcess.getCurUserAttr(mUser, 2, true);
        Global.drawString(canvas, iFontH, 0, 0xFFFFFFFF, "攻击", posx+iDeltaX, posy+50+iDeltaY, 20);
        Global.drawString(canvas, iFontH, 0, 0xFFFFD35A, Integer.toString(iParaAttack), posx+iDeltaX+iShiftX, posy+50+iDeltaY, 20);
        
        //远征度, 魅力值, 求生欲
        for(int i=0; i<4; ++i){
        	int iProgressValue = 0;
        	int iCurDelta = 0;
        	switch(i){
        	case 0:
        		iProgressValue = Struct_UserAttribute.getCombatTendency(mUser.mUserAttribute);
        		// The delta is the current attribute minus the base tendency, so only a bonus
        		// above the base is shown, as in 30+5; a zero or negative delta shows the base
        		// alone.
        		iCurDelta = mGame.mDataProcess.getCurUserAttr(mUser, 15, true)-iProgressValue;
        		break;
        	case 1:
        		iProgressValue = Struct_UserAttribute.getCharmTendency(mUser.mUserAttribute);
        		iCurDelta = mGame.mDataProcess.getCurUserAttr(mUser, 16, true)-iProgressValue;
        		break;
        	case 2:
        		iProgressValue = Struct_UserAttribute.getOfLifeTendency(mUser.mUserAttribute);
        		iCurDelta = mGame.mDataProcess.getCurUserAttr(mUser, 17, true)-iProgressValue;
        		break;
        	case 3:
        		// The fourth row shows job points, which have no current-versus-base split here,
        		// so the delta stays 0 and only the number is shown.
        		iProgressValue = mGame.mProcessUser.getJobPoints(mUser);
        		iCurDelta = 0;
        		break;
        	}
        	
        	String sValue = "";
        	if(iCurDelta>0){
        		sValue = Global.sumStr(
        				iProgressValue,
        				"+", iCurDelta);
        	}
        	else{
        		sValue = Integer.toString(iProgressValue);
        	}
        	
        	posx = mBgImgLefTop.x + 7;
        	// Rows are 28 pixels apart: the icon and text sit at 205 + i*28 and the bar 13 pixels
        	// lower.
        	posy = mBgImgLefTop.y + 205+i*28;
        	Global.drawImage(canvas, Res.user_char_icon_png[i], posx, posy, 20);
        	posx = mBgImgLefTop.x + 64;
        	Global.drawHollowString(canvas, 14, 0, sValue,
        			posx+32, posy+1, 17, android.graphics.Color.BLACK, android.graphics.Color.WHITE);

        	posx = mBgImgLefTop.x + 64;
        	posy = mBgImgLefTop.y + 205+13+i*28;
            Global.drawImage(canvas, Res.user_char_slot_png[0], posx, posy, 20);
            // The save/restore pair keeps the bar clip from affecting the next row and the rest of
            // the panel.
            canvas.save();
        	int iBarRealWidth = 0;
        	if(i<3){
        		// Tendency bars fill 61 pixels at a value of 59; for example, 30 gives 1830/59 =
        		// 31 pixels.
        		iBarRealWidth = 61*iProgressValue/59;
        	}
        	else{
        		// Job points use a 150 scale instead: 75 points give 4575/150 = 30 pixels after
        		// integer division.
        		iBarRealWidth = 61*iProgressValue/150;
        	}
            Global.setIntersectClip(canvas, posx+2, posy+2, iBarRealWidth, 8);
            Global.drawImage(canvas, Res.user_char_slot_png[1], posx+2, posy+2, 20);
            canvas.restore();
        }
        
		// Undoes the initial translate and resets the clip to the full 800x480 screen so later
		// drawing is unaffected.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	public Rect getUIRect(){
		return mUIRect;
	}
	
	/**
	 * Drawn separately from paint, in screen coordinates, and only while the menu state is 0.
	 */
	public void paintPopupMenu(Canvas canvas){
		switch(mState){
		case 0:
			mEquipMenu.paint(canvas);
			break;
		}
	}
	
	/**
	 * A call here while the menu is open closes it without running an action.
	 */
	public void doIdle(){
		switch(mState){
		case 0:
			mState = -1;
			break;
		}
	}
	
	/**
	 * Returns true only when it closed the menu, so the caller can tell that the back press was
	 * used.
	 */
	public boolean doBack(){
		boolean ret = false;
		switch(mState){
		case 0:
			mState = -1;
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Returns true when the tap hit a panel area or a menu entry. In the idle state, a tap is
	 * resolved to one hit rect. With the menu open, the tap first closes the menu via doBack and
	 * then runs the entry under it, so a tap outside the menu just dismisses it.
	 */
	public boolean doTouchUp(int x, int y){
		boolean ret = false;
		switch(mState){
		case -1:
			int index = getRectIndex(x, y);
			if(index >= 0){
				ret = true;
				switch(index){
				case 1:
				case 2:
				case 3:
				case 4:	
					//click equip icon
					Rect rect = null;
					Struct_Item iteminfo = null;
					Object equip = null;
					switch(index){
					case 1:
						//浮动小窗的矩形框
						if(mUser.mUserPack.mHead != null){
							// The slot rect is shifted by the panel offset into screen
							// coordinates, because the popup and front UI draw without the panel
							// translate.
							rect = new Rect(mRect[index].left+mUIRect.left, mRect[index].top+mUIRect.top, mRect[index].right+mUIRect.left, mRect[index].bottom+mUIRect.top);
							//道具信息
							iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mHead.mItemID);
							equip = mUser.mUserPack.mHead;
						}
						break;
					case 2:
						if(mUser.mUserPack.mBody != null){
							rect = new Rect(mRect[index].left+mUIRect.left, mRect[index].top+mUIRect.top, mRect[index].right+mUIRect.left, mRect[index].bottom+mUIRect.top);
							iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mBody.mItemID);
							equip = mUser.mUserPack.mBody;
						}
						break;
					case 3:
						if(mUser.mUserPack.mWeapon != null){
							rect = new Rect(mRect[index].left+mUIRect.left, mRect[index].top+mUIRect.top, mRect[index].right+mUIRect.left, mRect[index].bottom+mUIRect.top);
							iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mWeapon.mItemID);
							equip = mUser.mUserPack.mWeapon;
						}
						break;
					case 4:
						if(mUser.mUserPack.mJewelry != null){
							rect = new Rect(mRect[index].left+mUIRect.left, mRect[index].top+mUIRect.top, mRect[index].right+mUIRect.left, mRect[index].bottom+mUIRect.top);
							iteminfo = mGame.mDataPool.getItem(mUser.mUserPack.mJewelry.mItemID);
							equip = mUser.mUserPack.mJewelry;
						}
						break;
					}
					
					//点到按钮
					if(rect != null){
						if(mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)){
							//user's own equip
							mEquipIndex = index;
							mState = 0;
							// The jewelry slot (index 4) gets only the first two entries, which is
							// why the third action below handles slots 1 to 3 only.
							if(index != 4){
								mEquipMenu.setMenuText(new String[]{"卸下", "重铸", "加星"});
							}
							else{
								mEquipMenu.setMenuText(new String[]{"卸下", "重铸"});
							}
							mEquipMenu.setPosition(rect);
							
							// For the viewer's own item, the info panel is anchored to the menu's
							// rect; for other users it is anchored to the slot itself and no menu
							// opens.
							mGame.mFrontUI.open(9, new Object[]{iteminfo, equip, mEquipMenu.getMenuRect(), 3});
						}
						else{
							mGame.mFrontUI.open(9, new Object[]{iteminfo, equip, rect, 3});
						}
					}
					break;
				case 5:
					if(mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)){
						// Only the viewer's own tendency area opens the selection window.
						mGame.mBaseUI.toWndSelectTendency(1);
					}
					break;
				case 6:
					rect = new Rect(mUIRect.left+mRect[6].left, mUIRect.top+mRect[6].top, mUIRect.left+mRect[6].right, mUIRect.top+mRect[6].bottom);
					mGame.mFrontUI.open(8, new Object[]{"属性", mGame.mProcessUser.getAttributeTip(mUser), "", rect, 0});
					break;
				case 0:
					if(mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)
							&& mGame.mDataPool.mMyPropsUsedList.size()>0){
						mGame.mBaseUI.toWndPropsUsedList();
					}
					break;
				}
			}
			break;
		case 0:
			// Closes the menu before checking the hit, so the state is back to -1 whether or not
			// an entry was chosen.
			doBack();
			int idxEquipOp = mEquipMenu.getItemIndex(x, y);
			if(idxEquipOp >= 0){
				ret = true;
				switch(idxEquipOp){
				case 0:	//卸下
					switch(mEquipIndex){
					case 1:
						// Order matters: the flag is cleared and saved, the item is put back in
						// the pack list, and only then is the slot nulled, since the earlier calls
						// need the reference.
						mUser.mUserPack.mHead.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem(mUser.mUserPack.mHead);
						mGame.mProcessUser.addToUserPackList(mUser.mUserPack, mUser.mUserPack.mHead);
						mUser.mUserPack.mHead = null;
						break;
					case 2:
						mUser.mUserPack.mBody.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem(mUser.mUserPack.mBody);
						mGame.mProcessUser.addToUserPackList(mUser.mUserPack, mUser.mUserPack.mBody);
						mUser.mUserPack.mBody = null;
						break;
					case 3:
						mUser.mUserPack.mWeapon.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem(mUser.mUserPack.mWeapon);
						mGame.mProcessUser.addToUserPackList(mUser.mUserPack, mUser.mUserPack.mWeapon);
						mUser.mUserPack.mWeapon = null;
						break;
					case 4:
						mUser.mUserPack.mJewelry.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem(mUser.mUserPack.mJewelry);
						mGame.mProcessUser.addToUserPackList(mUser.mUserPack, mUser.mUserPack.mJewelry);
						mUser.mUserPack.mJewelry = null;
						break;
					}
					// Refreshes the pack sub-window so the returned item shows in its list.
					mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
					break;
				case 1:	//重铸
					switch(mEquipIndex){
					case 1:
						// Switches the user window to style 5 before handing the item to the
						// recoin sub-window; style 4 below does the same for the level-up
						// sub-window.
						mGame.mBaseUI.mWndUser.switchShowStyle(5);
						mGame.mBaseUI.mWndUser.mSubWndEquipRecoin.initEquip(mUser.mUserPack.mHead);
						break;
					case 2:
						mGame.mBaseUI.mWndUser.switchShowStyle(5);
						mGame.mBaseUI.mWndUser.mSubWndEquipRecoin.initEquip(mUser.mUserPack.mBody);
						break;
					case 3:
						mGame.mBaseUI.mWndUser.switchShowStyle(5);
						mGame.mBaseUI.mWndUser.mSubWndEquipRecoin.initEquip(mUser.mUserPack.mWeapon);
						break;
					case 4:
						mGame.mBaseUI.mWndUser.switchShowStyle(5);
						mGame.mBaseUI.mWndUser.mSubWndEquipRecoin.initEquip(mUser.mUserPack.mJewelry);
						break;
					}
					break;
				case 2:	//提升
					switch(mEquipIndex){
					case 1:
						mGame.mBaseUI.mWndUser.switchShowStyle(4);
						mGame.mBaseUI.mWndUser.mSubWndEquipLevelUp.initEquip(mUser.mUserPack.mHead);
						break;
					case 2:
						mGame.mBaseUI.mWndUser.switchShowStyle(4);
						mGame.mBaseUI.mWndUser.mSubWndEquipLevelUp.initEquip(mUser.mUserPack.mBody);
						break;
					case 3:
						mGame.mBaseUI.mWndUser.switchShowStyle(4);
						mGame.mBaseUI.mWndUser.mSubWndEquipLevelUp.initEquip(mUser.mUserPack.mWeapon);
						break;
					}
					break;
				}
			}
			break;
		}
		return ret;
	}
	
	public int getState(){
		return mState;
	}
	
	/**
	 * Positions are offsets from the background origin (15, 18). The four slots are 55 pixels high
	 * and 56 apart; for example, head spans (271, 111) to (326, 166) and body starts at y 167.
	 */
	private void initRect(){
		mBgImgLefTop = new Point(15, 18);
		mRect = new Rect[RECTNUM];
		//道具使用列表
        int xx = mBgImgLefTop.x + 3;
        int yy = mBgImgLefTop.y + 44;
        int w = 245;
        int h = 32;
        mRect[0] = new Rect(xx, yy, xx+w, yy+h);
        //头部，身体，武器，饰品
        xx = mBgImgLefTop.x + 256;
        yy = mBgImgLefTop.y + 93;
        w = 55;
        h = 55;
        mRect[1] = new Rect(xx, yy+0, xx+w, yy+0+h);
        mRect[2] = new Rect(xx, yy+56, xx+w, yy+56+h);
        mRect[3] = new Rect(xx, yy+112, xx+w, yy+112+h);
        mRect[4] = new Rect(xx, yy+168, xx+w, yy+168+h);
        //倾向值区域
        xx = mBgImgLefTop.x + 2;
        yy = mBgImgLefTop.y + 214;
        w = 134;
        h = 106;
        mRect[5] = new Rect(xx, yy, xx+w, yy+h);
        //属性区域
        xx = mBgImgLefTop.x + 2;
        yy = mBgImgLefTop.y + 89;
        w = 88;
        h = 100;
        mRect[6] = new Rect(xx, yy, xx+w, yy+h);
	}
	
	/**
	 * Converts the screen tap to panel-local coordinates and returns the first matching rect
	 * index, or -1; the lowest index wins if rects overlap.
	 */
	private int getRectIndex(int x, int y){
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		int ret = -1;
		for(int i=0; i<RECTNUM; ++i){
			if(Global.pointInRect(touchPoint, mRect[i])){
				ret = i;
				break;
			}
		}
		return ret;
	}

}
