/*
 * Draws a fixed-size character panel for one GameUser and turns touches on it into actions. init
 * supplies the user and setPosition places the 340 by 360 panel. paint, doTouchUp and doLongPress
 * then work through the hit regions built by initRect, which are relative to the panel corner. A
 * two-value state separates idle (-1) from an open equipment menu (0). Opening the menu records
 * the slot in mEquipIndex, and the next touch-up closes the menu and, if an item was hit, unequips
 * that slot or opens the level-up window for it. Editing is offered only when the shown user's ID
 * equals the local player's ID in the data pool.
 */
package com.syribex.game.ui.base.subui_user;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

/**
 * Reads the user's data afresh on every paint, so an unequip done in doTouchUp shows on the next
 * frame without any refresh here.
 */
public class SubUI_Char 
{
	/**
	 * Size of mRect; getRectIndex scans regions 0 to RECTNUM-1 in order and returns the first hit,
	 * so a lower index wins where regions overlap.
	 */
	private static final int RECTNUM = 8;
	//区域:
	//[0]个性签名
	//[1]详细信息按钮
	//[2]头
	//[3]身体
	//[4]武器
	//[5]饰品
	//[6]倾向
	//[7]属性
	
	public GameUser mUser;
	
	/**
	 * Source of the data pool, the data-process helpers and the windows this panel calls into;
	 * cleared by destroy.
	 */
	public Game mGame;
	
	/**
	 * Panel bounds in screen coordinates; all zero until setPosition, and every hit region and the
	 * close button are offsets from its top-left corner.
	 */
	private Rect mUIRect;
	private Rect[] mRect;
	/**
	 * Close button area relative to the panel; it reaches above and to the right of the panel (top
	 * -24, right 365 against a width of 340), so it is tested on its own before the regions.
	 */
	private Rect mCloseBtnRect;
	/**
	 * -1 when idle, 0 while the equipment menu is open; paintPopupMenu, doBack, doLongPress and
	 * doTouchUp each switch on it.
	 */
	private int mState;
	/**
	 * Unequip/level-up menu, refilled and repositioned each time a filled slot is chosen by the
	 * local player.
	 */
	private PopupMenu mEquipMenu; 
	/**
	 * Slot region index (2 to 5) whose menu is open; it is set together with mState = 0 and read
	 * when a menu item is picked.
	 */
	private int mEquipIndex;
	
	public SubUI_Char( Game game ){
		mGame = game;
		
		// Starts idle so the first touch goes to the region handling.
		mState = -1;
		
		// initRect creates mUIRect, so it must run before setPosition writes into it.
		initRect();
		
		mEquipMenu = new PopupMenu();
	}
	
	/**
	 * Releases the popup menu and drops all references; paint and the touch handlers dereference
	 * these fields, so the object cannot be drawn or touched afterward.
	 */
	public void destroy(){
		mGame = null;
		mUIRect = null;
		mRect = null;
		mCloseBtnRect = null;
		if( mEquipMenu != null ){
			mEquipMenu.destroy();
			mEquipMenu = null;
		}
		mUser = null;
	}
	
	/**
	 * Must be called before paint or any touch handler, which all read mUser without a null check.
	 */
	public void init( GameUser user ){
		mUser = user;
	}
	
	/**
	 * Only the corner is free; width 340 and height 360 are fixed, e.g. (100, 50) gives right 440
	 * and bottom 410.
	 */
	public void setPosition( int x, int y){
		mUIRect.left = x;
		mUIRect.top = y;
		mUIRect.right = mUIRect.left + 340;
		mUIRect.bottom = mUIRect.top + 360;
	}
	
	public void paint( Canvas canvas )
	{
		// Everything up to the matching translate back is drawn in panel-local coordinates, the
		// same space as mRect.
		canvas.translate( mUIRect.left, mUIRect.top );
		
		Global.drawImage( canvas, Res.user_char_bg_png, 0, 0, 20 );
		
		//昵称
		int fontH = 25;
		String nickName = Common.limitStringWidth( mUser.mUserGamePara.mNickName, 6 );
		Global.drawString( canvas, fontH, 1, 0xff000000, nickName, 103, 46, 3 );
		//个性签名
		fontH = 18;
		// A blank or whitespace-only signature shows a grey prompt only on the local player's own
		// panel; on other users' panels that row stays empty.
		if( mUser.mUserCorpPara.mSignature.trim().equals("") ){
			if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
				Global.drawString( canvas, fontH, 1, 0xffcec5c2, "点击输入心情语", mRect[0].centerX(), mRect[0].centerY(), 3 );
			}
		}else{
			String signature = Common.limitStringWidth( mUser.mUserCorpPara.mSignature, 14 );
			Global.drawString( canvas, fontH, 1, 0xffffffff, signature, mRect[0].centerX(), mRect[0].centerY(), 3 );
		}
		//头像
		int sex = mUser.mUserBaseInfo.mSex;
		// The four equipped pieces are drawn over sex-indexed assets, so mSex must be a valid
		// index into each Res doll array; the doll is centred on the detail button region and
		// placed 15 pixels above its top, at scale 0.45.
		Doll.paint( canvas, 
				mUser.mUserPack.mHead, mUser.mUserPack.mBody, mUser.mUserPack.mWeapon, mUser.mUserPack.mJewelry, 
				Res.common_doll_body_bmp[sex], Res.common_doll_head_bmp[sex], Res.common_doll_hair_bmp[sex], Res.common_doll_jewelry_bmp[sex], Res.common_doll_weapon_bmp[sex], 
				Res.common_doll_body_frm[sex], Res.common_doll_head_frm[sex], Res.common_doll_hair_frm[sex], Res.common_doll_jewelry_frm[sex], Res.common_doll_weapon_frm[sex], 
				sex, 
				0, mRect[1].centerX(), mRect[1].top-15, 0.45f );
		
		//排名
		fontH = 14;
		// Rank is shown only on the local player's panel and only in the range 1 to 1000; a rank
		// of 0 or less, above 1000, or another user's panel shows "----".
		if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) 
				&& mGame.mDataPool.mRanking.mMyLevelRanking > 0 && mGame.mDataPool.mRanking.mMyLevelRanking <= 1000 ){			
			Global.drawString( canvas, fontH, 0, 0xffffffff, "No."+mGame.mDataPool.mRanking.mMyLevelRanking, 152, 134, 3 );
		}else{
			Global.drawString( canvas, fontH, 0, 0xffffffff, "----", 152, 134, 3 );
		}
		//称号
		if( !mUser.mUserGamePara.mTitle.equals("") ){
			Global.drawString( canvas, fontH, 0, 0xffffffff, mUser.mUserGamePara.mTitle, 152, 154, 3 );
		}else{
			Global.drawString( canvas, fontH, 0, 0xffffffff, "----", 152, 154, 3 );
		}
		//星座
		int x = 122;
		int y = 170;
		// The constellation image is a sheet of 65-pixel cells, three per row: index 4 gives
		// column 4%3=1 and row 4/3=1, source (65, 65), drawn about 37 pixels wide after the
		// 0.5692308 scale.
		int conIndex = mUser.mUserGamePara.mConstellation;
		Global.drawClipScaleImage( canvas, Res.multi_con_img_bmp, 0.5692308f, 0.5692308f, conIndex%3*65, conIndex/3*65, 65, 65, x, y, 255, 20 );
		
		//详细信息按钮
		Global.drawImage( canvas, Res.user_char_detail_btn_png, mRect[1].centerX(), mRect[1].centerY(), 3 );
		
		//装备
		if( mUser.mUserPack.mHead != null ){
			// Each filled slot draws a frame centred on its region and the icon 2 pixels in from
			// the corner; an empty slot draws nothing over the background.
			Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mHead.mItemID );
			Global.drawImage( canvas, Res.user_char_frame_png, mRect[2].centerX(), mRect[2].centerY(), 3 );
			Common.paintItemIcon( canvas, mUser.mUserPack.mHead, item, mRect[2].left+2, mRect[2].top+2 );
		}
		if( mUser.mUserPack.mBody != null ){
			Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mBody.mItemID );
			Global.drawImage( canvas, Res.user_char_frame_png, mRect[3].centerX(), mRect[3].centerY(), 3 );
			Common.paintItemIcon( canvas, mUser.mUserPack.mBody, item, mRect[3].left+2, mRect[3].top+2 );
		}
		if( mUser.mUserPack.mWeapon != null ){
			Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mWeapon.mItemID );
			Global.drawImage( canvas, Res.user_char_frame_png, mRect[4].centerX(), mRect[4].centerY(), 3 );
			Common.paintItemIcon( canvas, mUser.mUserPack.mWeapon, item, mRect[4].left+2, mRect[4].top+2 );
		}
		if( mUser.mUserPack.mJewelry != null ){
			Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mJewelry.mItemID );
			Global.drawImage( canvas, Res.user_char_frame_png, mRect[5].centerX(), mRect[5].centerY(), 3 );
			Common.paintItemIcon( canvas, mUser.mUserPack.mJewelry, item, mRect[5].left+2, mRect[5].top+2 );
		}
		
		//等级、生命、攻击
		fontH = 15;
		// Shared value offset: the width of the "生命" label plus 5, so the LV, life and attack
		// values start at the same x.
		int shiftx = Global.stringWidth( "生命", fontH, 0 ) + 5;
		x = 24;
		y = 134;
		Global.drawString( canvas, fontH, 0, 0xffffffff, "LV", x, y, 20 );
		Global.drawString( canvas, fontH, 0, 0xffffd35a, ""+mUser.mUserAttribute.mLevel, x+shiftx, y, 20 );

		// Life and attack come from getCurUserAttr, while the level above is read straight from
		// the attribute field.
		int life = mGame.mDataProcess.getCurUserAttr( mUser, 0, true );
		x = 24;
		y = 159;
		Global.drawString( canvas, fontH, 0, 0xffffffff, "生命", x, y, 20 );
		Global.drawString( canvas, fontH, 0, 0xffffd35a, ""+life, x+shiftx, y, 20 );

		int attackHigh = mGame.mDataProcess.getCurUserAttr( mUser, 2, true );
		x = 24;
		y = 184;
		Global.drawString( canvas, fontH, 0, 0xffffffff, "攻击", x, y, 20 );
		Global.drawString( canvas, fontH, 0, 0xffffd35a, ""+attackHigh, x+shiftx, y, 20 );

		//倾向
		int combatTendency = mGame.mDataProcess.getCurUserAttr( mUser, 15, true );
		// Each of the three tendency rows draws an icon, its getCurUserAttr value as digits, then
		// a bar clipped out of the filled slot image.
		x = 22;
		y = 254;
		Global.drawImage( canvas, Res.user_char_combat_icon_png, x, y, 20 );
		x = 79;
		Common.drawNum( canvas, Res.common_num_bmp[1], 
				""+combatTendency, 
				1, 10, 12, 1,
				111, 255, 17 );
		
		y += 13;
		Global.drawImage( canvas, Res.user_char_slot_png[0], x, y, 20 );
		// Bar width is 61*value/50 in integer math, taken from the raw attribute field rather than
		// the printed value: 25 gives 30 pixels, 50 gives 61, 0 gives an empty clip.
		int len = 61*mUser.mUserAttribute.mCombatTendency/50;
		// save/restore keeps this bar's clip from cutting off the drawing that follows.
		canvas.save();
		Global.setIntersectClip( canvas, 81, 269, len, 8 );
		Global.drawImage( canvas, Res.user_char_slot_png[1], 81, 269, 20 );
		canvas.restore();

		int charmTendency = mGame.mDataProcess.getCurUserAttr( mUser, 16, true );
		x = 22;
		y = 282;
		Global.drawImage( canvas, Res.user_char_charm_icon_png, x, y, 20 );
		x = 79;
		Common.drawNum( canvas, Res.common_num_bmp[1], 
				""+charmTendency, 
				1, 10, 12, 1,
				111, 283, 17 );

		y += 13;
		Global.drawImage( canvas, Res.user_char_slot_png[0], x, y, 20 );
		len = 61*mUser.mUserAttribute.mCharmTendency/50;
		canvas.save();
		Global.setIntersectClip( canvas, 81, 297, len, 8 );
		Global.drawImage( canvas, Res.user_char_slot_png[1], 81, 297, 20 );
		canvas.restore();
		
		int ofLifeTendency = mGame.mDataProcess.getCurUserAttr( mUser, 17, true );
		x = 22;
		y = 310;
		Global.drawImage( canvas, Res.user_char_oflife_icon_png, x, y, 20 );
		x = 79;
		Common.drawNum( canvas, Res.common_num_bmp[1], 
				""+ofLifeTendency, 
				1, 10, 12, 1,
				111, 311, 17 );

		y += 13;
		Global.drawImage( canvas, Res.user_char_slot_png[0], x, y, 20 );
		// Same scaling as the combat bar; the three bars sit 28 pixels apart at y 269, 297 and
		// 325.
		len = 61*mUser.mUserAttribute.mOfLifeTendency/50;
		canvas.save();
		Global.setIntersectClip( canvas, 81, 325, len, 8 );
		Global.drawImage( canvas, Res.user_char_slot_png[1], 81, 325, 20 );
		canvas.restore();
		
		// Back to screen coordinates; the close button and title lie partly outside the panel, so
		// they are drawn after the clip is reset to the full 800 by 480 area.
		canvas.translate( -mUIRect.left, -mUIRect.top );
		
		Global.setClip(canvas,  0, 0, 800, 480 );
		// Close button centre is the panel corner plus the rect centre (330, 10), e.g. a panel at
		// (100, 50) draws it at (430, 60).
		Global.drawImage( canvas, Res.common_btn_close_png, mUIRect.left+mCloseBtnRect.centerX(), mUIRect.top+mCloseBtnRect.centerY(), 3 );
		
		Global.drawImage( canvas, Res.common_title_frame_png, mUIRect.centerX(), mUIRect.top+25, 33 );
		// The title text sits 48 pixels above the frame anchor, 23 pixels above the panel top.
		Global.drawHollowString( canvas, 26, 1, "属性", mUIRect.centerX(), mUIRect.top+25-48, 3, 0xff000000, 0xffffffff );
	}
	
	public Rect getUIRect(){
		return mUIRect;
	}
	
	/**
	 * Draws the equipment menu only while mState is 0; in the idle state it draws nothing.
	 */
	public void paintPopupMenu( Canvas canvas ){
		switch( mState ){
		case 0://装备
			mEquipMenu.paint( canvas );
			break;
		}
	}
	
	/**
	 * Returns true only when it consumed the back action by closing the open menu; when idle it
	 * changes nothing and returns false.
	 */
	public boolean doBack()
	{
		boolean ret = false;
		switch( mState ){
		case 0://加星等按钮
			mState = -1;
			ret = true;
			break;
		}
		return ret;
	}
	
	/**
	 * Acts only when idle and on the local player's own panel; over a filled slot it opens the
	 * menu with unequip and level-up, except jewelry, which gets only unequip.
	 */
	public void doLongPress( int touchX, int touchY ){
		switch( mState ){
		case -1:
			if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
				int Index = this.getRectIndex( touchX, touchY );
				switch( Index ){
				case 2://头
					if( mUser.mUserPack.mHead != null ){
						mEquipIndex = Index;
						mEquipMenu.setMenuText( new String[]{
								"卸下", "加星"
						});
						mState = 0;
						// The menu is placed over the slot, converted to screen coordinates by
						// adding the panel corner.
						mEquipMenu.setPosition( new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
								mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top ) );
					}
					// WndUser.toState(3) runs for any of the four slot regions, filled or empty.
					mGame.mBaseUI.mWndUser.toState( 3 );
					break;
				case 3://身体
					if( mUser.mUserPack.mBody != null ){
						mEquipIndex = Index;
						mEquipMenu.setMenuText( new String[]{
								"卸下", "加星"
						});
						mState = 0;
						mEquipMenu.setPosition( new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
								mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top ) );
					}
					mGame.mBaseUI.mWndUser.toState( 3 );
					break;
				case 4://武器
					if( mUser.mUserPack.mWeapon != null ){
						mEquipIndex = Index;
						mEquipMenu.setMenuText( new String[]{
								"卸下", "加星"
						});
						mState = 0;
						mEquipMenu.setPosition( new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
								mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top ) );
					}
					mGame.mBaseUI.mWndUser.toState( 3 );
					break;
				case 5://饰品
					if( mUser.mUserPack.mJewelry != null ){
						mEquipIndex = Index;
						mEquipMenu.setMenuText( new String[]{
								"卸下"
						});
						mState = 0;
						mEquipMenu.setPosition( new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
								mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top ) );
					}
					mGame.mBaseUI.mWndUser.toState( 3 );
					break;
				}
			}
			break;
		}
	}
	
	/**
	 * Returns true when the touch was consumed. Expects screen coordinates: the close test
	 * converts to panel-local here, and getRectIndex does the same conversion itself.
	 */
	public boolean doTouchUp( int viewx, int viewy ){
		switch( mState ){
		case -1:
			{
				//基本功能菜单
				Point touchPoint = new Point( viewx-mUIRect.left, viewy-mUIRect.top );
				if( Global.pointInRect( touchPoint, mCloseBtnRect ) ){//关闭UI
					mGame.mBaseUI.mWndUser.doClose( 0 );
					return true;
				}

				int Index = this.getRectIndex( viewx, viewy );
				// Any hit on a region returns true even when its action does nothing, e.g. another
				// user's signature or tendency region.
				if( Index >= 0 ){
					switch( Index ){
					case 0://个性签名
						// Only the local player's own signature can be edited; the input dialog is
						// prefilled with the current signature.
						if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
							mGame.mFrontUI.popupTextInputDialog( 13, mGame.mDataPool.mMine.mUserCorpPara.mSignature);
						}
						break;
					case 1://基础属性
						mGame.mBaseUI.mWndUser.openInfoWindow();
						break;
					case 2://头
						{
							if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
								mGame.mBaseUI.mWndUser.toState( 3 );
							}
							
							if( mUser.mUserPack.mHead != null ){	
								Rect rect = new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
										mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top );
								//显示物品详细信息
								Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mHead.mItemID );
								// For the local player the details window gets the menu's
								// rectangle and the menu opens at the same time; for another user
								// it gets the bare slot rectangle and the state stays idle.
								if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
									mEquipIndex = Index;
									mState = 0;
									mEquipMenu.setMenuText( new String[]{
											"卸下", "加星"
									});
									mEquipMenu.setPosition( rect );
									//获取一个带菜单的矩形
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mHead, mEquipMenu.getMenuRect() } );
								}else{
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mHead, rect } );
								}
							}
						}
						return true;
					case 3://身体
						{
							if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
								mGame.mBaseUI.mWndUser.toState( 3 );
							}
							if( mUser.mUserPack.mBody != null ){
								Rect rect = new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
										mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top );
								Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mBody.mItemID );
								if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
									mEquipIndex = Index;
									mState = 0;
									mEquipMenu.setMenuText( new String[]{
											"卸下", "加星"
									});
									mEquipMenu.setPosition( rect );
									//获取一个带菜单的矩形
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mBody, mEquipMenu.getMenuRect() } );
								}else{
									//显示物品详细信息
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mBody, rect } );
								}
							}
						}
						break;
					case 4://武器
						{
							if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
								mGame.mBaseUI.mWndUser.toState( 3 );
							}
							if( mUser.mUserPack.mWeapon != null ){
								Rect rect = new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
										mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top );
								Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mWeapon.mItemID );
								if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
									mEquipIndex = Index;
									mState = 0;
									mEquipMenu.setMenuText( new String[]{
											"卸下", "加星"
									});
									mEquipMenu.setPosition( rect );
									//获取一个带菜单的矩形
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mWeapon, mEquipMenu.getMenuRect()  } );
								}else{
									//显示物品详细信息
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mWeapon, rect } );
								}
							}
						}
						break;
					case 5://饰品
						{
							if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){		
								mGame.mBaseUI.mWndUser.toState( 3 );
							}
							if( mUser.mUserPack.mJewelry != null ){
								Rect rect = new Rect( mRect[Index].left+mUIRect.left, mRect[Index].top+mUIRect.top, 
										mRect[Index].right+mUIRect.left, mRect[Index].bottom+mUIRect.top );
								Struct_Item item = mGame.mDataPool.getItem( mUser.mUserPack.mJewelry.mItemID );
								if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
									mEquipIndex = Index;
									mState = 0;
									mEquipMenu.setMenuText( new String[]{
											"卸下"
									});
									mEquipMenu.setPosition( rect );
									//获取一个带菜单的矩形
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mJewelry, mEquipMenu.getMenuRect() } );
								}else{
									//显示物品详细信息
									mGame.mFrontUI.open( 9, new Object[]{ item, mUser.mUserPack.mJewelry, rect } );
								}
							}
						}
						break;
					case 6://倾向
						if( mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) ){
							mGame.mBaseUI.toWndSelectTendency( 1 );
						}
						break;
					case 7://属性说明
						{
							// The attribute region is converted to screen coordinates so the tip
							// window can be placed against it.
							Rect rect = new Rect( mUIRect.left+mRect[7].left, mUIRect.top+mRect[7].top, mUIRect.left+mRect[7].right, mUIRect.top+mRect[7].bottom );
							mGame.mFrontUI.open( 8, 
						    		new Object[]{
						    		"属性", mGame.mProcessUser.getAttributeTip(mUser), "", rect, 0
						    });
						}
						break;
					}		
					return true;
				}
			}
			break;
		case 0:
			// Any touch-up while the menu is open closes it first, so mState is already -1 when
			// the chosen action runs; a touch that misses the menu only closes it and returns
			// false.
			doBack();
			//判断是否点在菜单上
			int itemIndex = mEquipMenu.getItemIndex( viewx, viewy );
			if( itemIndex >= 0 ){
				switch( itemIndex ){
				case 0://卸下
					switch( mEquipIndex ){
					case 2://头
						// The item is flagged unequipped, saved and returned to the pack list
						// before the slot is cleared, because those calls need the reference that
						// the last step drops.
						mUser.mUserPack.mHead.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem( mUser.mUserPack.mHead );
						mGame.mProcessUser.addToUserPackList( mUser.mUserPack, mUser.mUserPack.mHead );
						mUser.mUserPack.mHead = null;
						break;
					case 3://身体
						mUser.mUserPack.mBody.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem( mUser.mUserPack.mBody );
						mGame.mProcessUser.addToUserPackList( mUser.mUserPack, mUser.mUserPack.mBody );
						mUser.mUserPack.mBody = null;
						break;
					case 4://武器
						mUser.mUserPack.mWeapon.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem( mUser.mUserPack.mWeapon );
						mGame.mProcessUser.addToUserPackList( mUser.mUserPack, mUser.mUserPack.mWeapon );
						mUser.mUserPack.mWeapon = null;
						break;
					case 5://饰品
						mUser.mUserPack.mJewelry.mIsEquiped = 0;
						mGame.mClientDataSystem.updateUserItem( mUser.mUserPack.mJewelry );
						mGame.mProcessUser.addToUserPackList( mUser.mUserPack, mUser.mUserPack.mJewelry );
						mUser.mUserPack.mJewelry = null;
						break;
					}
					// After any unequip the pack list is rebuilt so the removed item appears
					// there.
					mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
					mGame.mBaseUI.mWndUser.toState( 3 );
					break;
				case 1://加星
					// There is no jewelry case, which matches the jewelry menu listing only
					// unequip.
					switch( mEquipIndex ){
					case 2://头
						//打开装备升星界面
						mGame.mBaseUI.toWndEquipLevelUp( mUser.mUserPack.mHead );
						return true;
					case 3://身体
						//打开装备升星界面
						mGame.mBaseUI.toWndEquipLevelUp( mUser.mUserPack.mBody );
						return true;
					case 4://武器
						//打开装备升星界面
						mGame.mBaseUI.toWndEquipLevelUp( mUser.mUserPack.mWeapon );
						return true;
					}
					break;
				}
				return true;
			}
			break;
		}
		return false;
	}
	
	public int getState(){
		return mState;
	}
	
	private void initRect()
	{
		// Region coordinates are relative to the panel corner, matching the translated canvas in
		// paint; the four slots are 55-pixel squares at x 271, stacked with a 1-pixel gap.
		mUIRect = new Rect();
		mRect = new Rect[RECTNUM];
		mRect[0] = new Rect( 16, 75, 315, 104 );
		mRect[1] = new Rect( 166, 304, 262, 339 );
		int x = 271;
		mRect[2] = new Rect( x, 121, 326, 176 );
		mRect[3] = new Rect( x, 177, 326, 232 );
		mRect[4] = new Rect( x, 233, 326, 288 );
		mRect[5] = new Rect( x, 289, 326, 344 );
		mRect[6] = new Rect( 17, 242, 151, 348 );
		mRect[7] = new Rect( 17, 117, 105, 217 );
		
		int h = 68;
		int x2 = 306-10;
		int y2 = -h/2+10;
		// Close rect spans x 296 to 365 and y -24 to 44, since y2 = -68/2+10 = -24, so it
		// straddles the panel's top edge.
		mCloseBtnRect = new Rect( x2, y2, 365, y2+h );
	}
	
	//获取点所在区域的索引，不在任何区域时返回-1
	private int getRectIndex( int x, int y )
	{
		// Converts from screen to panel-local before testing, so callers pass raw touch
		// coordinates.
		x -= mUIRect.left;
		y -= mUIRect.top;
		Point p = new Point( x, y );
		for( int i = 0; i < RECTNUM; i++ ){
			if( Global.pointInRect( p, mRect[i] ) ){
				return i;
			}
		}
		return -1;
	}
}
