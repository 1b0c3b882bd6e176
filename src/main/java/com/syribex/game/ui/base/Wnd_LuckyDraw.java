/*
 * Runs a four-step lucky-draw card dialog: a start screen, a screen of four random items where up
 * to three can be marked for discard at a gold cost, a face-down pick screen, and a result screen
 * to use or store the won item. mState drives both doScreenshots and doTouchUp. Each state change
 * is followed by initRect, which rebuilds mUIRect and mRect for the new state. mRect boxes are
 * relative to mUIRect's top-left, so painting translates the canvas and getRectIndex shifts raw
 * touch points by the same offset. init must run before paint or doTouchUp, because the rectangles
 * are null until initRect builds them.
 */
package com.syribex.game.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

import java.util.ArrayList;

public class Wnd_LuckyDraw {
	/*界面*/
	private static final int LUCKYDRAW_START = 0;
	private static final int LUCKYDRAW_DISCARD = 1;
	private static final int LUCKYDRAW_PROCESS = 2;
	private static final int LUCKYDRAW_END = 3;
	
	/*Object*/
	private Game mGame;
	
	/*数据信息*/
	private int mState;
	/**
	 * When 16, the start screen sends nothing to the server, and any hit on the result screen
	 * marks the message window as operated.
	 */
	private int mSrcUILabel;
	/**
	 * Passed to getRandomItems when the four cards are dealt, and to sendLuckyDraw.
	 */
	private int mDeltaLevel;
	/**
	 * Filled with four items when DISCARD is laid out, then shrunk by the discards and reshuffled
	 * by riffle.
	 */
	private ArrayList<Struct_UserItem> mShowUserItemList;
	/**
	 * One flag per dealt card, 0 kept and 1 marked; getDiscardNum counts the marks, and PROCESS
	 * layout still reads it after cards are removed.
	 */
	private int[] mDiscardArray;
	/**
	 * 4 minus the discard count, so 1 to 4 face-down cards.
	 */
	private int mLeftCardNum;
	/**
	 * Index into the shuffled list; initRect sets it to -1 for PROCESS so no card starts selected.
	 */
	private int mCardIndex;
	/**
	 * Counts paint calls since a card was selected, driving its grow animation.
	 */
	private int mSelectAniCnt;
	
	/*UI*/
	private Rect mUIRect;
	/**
	 * Meaning depends on state: START has two buttons; DISCARD has cards 0 to 3, the cost label at
	 * 4 and the confirm button at 5; PROCESS has one per remaining card; END has the card, the use
	 * button and the pack button.
	 */
	private Rect[] mRect;
	/**
	 * Icon box relative to a card's top-left corner.
	 */
	private Rect mIconRect;
	/**
	 * Discard toggle box relative to a card's top-left corner.
	 */
	private Rect mDiscardRect;
	
	/**构造函数*/
	public Wnd_LuckyDraw(Game game) {
		mGame = game;
	}
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mRect = null;
		mIconRect = null;
		mDiscardRect = null;
		if(mShowUserItemList != null) {
			mShowUserItemList.clear();
			mShowUserItemList = null;
		}
		mDiscardArray = null;
	}
	/**
	 * Resets only the state and layout; the other fields are replaced when later states are laid
	 * out.
	 */
	public void init(int srcUILabel, int deltaLevel) {
		mSrcUILabel = srcUILabel;
		mDeltaLevel = deltaLevel;
		mState = LUCKYDRAW_START;

		initRect();
	}

	/**绘图*/
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas) {
		int fontSize = 18;
		// Moves the origin to the dialog corner so every mRect can be drawn at its own
		// coordinates; the translate at the end undoes it.
		canvas.translate(mUIRect.left, mUIRect.top);
		switch(mState) {
		case LUCKYDRAW_START:
			Global.drawImage(canvas, Res.luckydraw_card_bg_png, 
					mUIRect.width(), mUIRect.height(), 40);
			Global.drawImage(canvas, Res.luckydraw_card_yesbtn_png, 
					mRect[0].left, mRect[0].top, 20);
			Global.drawImage(canvas, Res.luckydraw_card_nobtn_png, 
					mRect[1].left, mRect[1].top, 20);
			break;
		case LUCKYDRAW_DISCARD:
			Struct_UserItem userItem;
			Struct_Item item;
			Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, 
					mUIRect.width(), mUIRect.height(), 0x82, 0);
			// Assumes the list still holds the four dealt cards, which is true only until confirm
			// removes some.
			for(int i = 0; i < 4; i++) {
				userItem = mShowUserItemList.get(i);
				item = mGame.mDataPool.getItem(userItem.mItemID);
				paintSingleCardFront(canvas, item, userItem, mRect[i]);
				if(mDiscardArray[i] == 0) {
					// Unmarked toggles are hidden once three cards are marked, matching the cap of
					// three in doTouchUp.
					if(getDiscardNum() < 3) {
						Global.drawImage(canvas, Res.luckydraw_card_abandon_png[0], 
								mRect[i].left+mDiscardRect.centerX(), mRect[i].top+mDiscardRect.centerY(), 
								3);
					}
				} else {
					Global.drawImage(canvas, Res.luckydraw_card_abandon_png[1], 
							mRect[i].left+mDiscardRect.centerX(), mRect[i].top+mDiscardRect.centerY(), 
							3);
				}
			}
			Global.drawImage(canvas, Res.luckydraw_card_abandon_png[2], 
					mRect[4].centerX(), mRect[4].centerY(), 3);
			Global.drawString(canvas, fontSize, 0, -1, 
					"弃牌将花费："+getDiscardPay()+"金币", 
					mRect[4].centerX(), mRect[4].centerY(), 3);
			Global.drawImage(canvas, Res.luckydraw_card_yesbtn_png, 
					mRect[5].left, mRect[5].top, 20);
			break;
		case LUCKYDRAW_PROCESS:
			Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, 
					mUIRect.width(), mUIRect.height(), 0x82, 0);
			for(int i = 0; i < mLeftCardNum; i++) {
				if(i != mCardIndex) {//非选中
					paintScalseSingleCardBack(canvas, mRect[i], 1.0f);
				} else {
					// Grows the card to 1.04, 1.08 and 1.12 over the first three paints, then
					// holds 1.12; the step counts frames, not time.
					if(mSelectAniCnt < 3) {
						float deltaPec = 0.04f;
						paintScalseSingleCardBack(canvas, mRect[i], 1.0f+deltaPec*(mSelectAniCnt+1));
						mSelectAniCnt++;
					} else {
						paintScalseSingleCardBack(canvas, mRect[i], 1.12f);
					}
				}
			}
			break;
		case LUCKYDRAW_END:
			userItem = mShowUserItemList.get(mCardIndex);
			item = mGame.mDataPool.getItem(userItem.mItemID);
			Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, 
					mUIRect.width(), mUIRect.height(), 0x82, 0);
			paintSingleCardFront(canvas, item, userItem, mRect[0]);
			Global.drawImage(canvas, Res.luckydraw_card_usebtn_png, 
					mRect[1].left, mRect[1].top, 20);
			Global.drawImage(canvas, Res.luckydraw_card_packbtn_png, 
					mRect[2].left, mRect[2].top, 20);
			break;
		}
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the full 800x480 screen.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Returns true whenever the touch hits any box of the current state, even if that box triggers
	 * no action.
	 */
	public boolean doTouchUp(int x, int y) {
		boolean ret = false;		
		int rectIndex = getRectIndex(x, y);		
		if(rectIndex >= 0) {
			ret = true;
			switch(mState) {
			case LUCKYDRAW_START:
				switch(rectIndex) {
				case 0://弃牌
					mState = LUCKYDRAW_DISCARD;
					initRect();
					break;
				case 1://收牌
					if(mSrcUILabel != 16) {//非消息界面进入时才向服务器发送
						mGame.mMessageSystem.sendLuckyDraw(mDeltaLevel);
					}
					mGame.mBaseUI.toLastUI();
					break;
				}
				break;
			case LUCKYDRAW_DISCARD:
				switch(rectIndex) {
				case 0:
				case 1:
				case 2:
				case 3:
					// Converts the card-relative icon and toggle boxes to screen coordinates so
					// they can be tested against the raw x and y.
					Rect rect4Icon = new Rect(
						mUIRect.left + mRect[rectIndex].left + mIconRect.left, 
						mUIRect.top + mRect[rectIndex].top + mIconRect.top, 
						mUIRect.left + mRect[rectIndex].left + mIconRect.right, 
						mUIRect.top + mRect[rectIndex].top + mIconRect.bottom
					);
					Rect rect4Btn = new Rect(
						mUIRect.left + mRect[rectIndex].left + mDiscardRect.left, 
						mUIRect.top + mRect[rectIndex].top + mDiscardRect.top, 
						mUIRect.left + mRect[rectIndex].left + mDiscardRect.right, 
						mUIRect.top + mRect[rectIndex].top + mDiscardRect.bottom
					);
					if(Global.pointInRect(x, y, rect4Icon)) {
						Struct_UserItem userItem = mShowUserItemList.get(rectIndex);
						Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
						// A tap on the icon opens front UI 9 with the item, the user item and the
						// on-screen icon box, and does not toggle the discard mark.
						mGame.mFrontUI.open(9, 
								new Object[]{item, userItem, rect4Icon, -1});
					} else {
						if(Global.pointInRect(x, y, rect4Btn)) {
							// A mark can always be cleared, but a new one is added only while
							// fewer than three cards are marked.
							if(mDiscardArray[rectIndex] == 0) {
								if(getDiscardNum() < 3) {
									mDiscardArray[rectIndex] = 1;
								}
							} else {
								mDiscardArray[rectIndex] = 0;
							}
						}
					}
					break;
				case 5://弃牌
					int discardNum = getDiscardNum();
					if(discardNum > 0) {
						// If payCost fails, nothing changes and the dialog stays on the discard
						// screen.
						if(mGame.mDataProcess.payCost(getDiscardPay(), 0, 0, true)) {
							// Removes from the highest index down so earlier removals don't shift
							// later ones; for marks at 1 and 3, index 3 goes first, then 1.
							for(int i = 3; i >= 0; i--) {
								if(mDiscardArray[i] > 0) {
									mShowUserItemList.remove(i);
								}
							}
							riffle();
							// After three discards only one card is left, so the pick screen is
							// skipped and index 0 is shown directly.
							if(discardNum < 3) {
								mState = LUCKYDRAW_PROCESS;
								initRect();
							} else {
								mCardIndex = 0;
								mState = LUCKYDRAW_END;
								initRect();
							}
						}
					}  else {
						// With nothing marked, all four cards are shuffled and no cost is charged.
						riffle();
						mState = LUCKYDRAW_PROCESS;
						initRect();
					}
					break;
				}
				break;
			case LUCKYDRAW_PROCESS:
				// The first tap on a card selects it and restarts the animation; a second tap on
				// the same card reveals it.
				if(rectIndex >= 0 && rectIndex < mLeftCardNum) {
					if(mCardIndex != rectIndex) {
						mCardIndex = rectIndex;
						mSelectAniCnt = 0;
					} else {
						mState = LUCKYDRAW_END;
						initRect();
					}
				}				
				break;
			case LUCKYDRAW_END:
				Struct_UserItem userItem = mShowUserItemList.get(mCardIndex);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				switch(rectIndex) {
				case 1://使用
					// Leaves the dialog before the item is handled, so popups and dialogs opened
					// below appear over the previous UI.
					mGame.mBaseUI.toLastUI();
					if(!mGame.mProcessUser.isPackFull(
							mGame.mDataPool.mMine, userItem, 1)) {
						// For type 2, a failed useProps puts the item in the pack with a tip; a
						// successful use also adds it to the pack only for subtype 1 or item ID
						// 57.
						if(item.mItemType == 2) {
							if(!mGame.mDataProcess.useProps(userItem)) {
								mGame.mClientDataSystem.addUserItem(userItem, 1, true);
								mGame.mFrontUI.popupSystemTip(
										item.mItemName+"无法立即使用，请到背包中查收");
								break;
							}
							if(item.mItemSubType != 1 && item.mItemID != 57) {
								break;
							}
							mGame.mClientDataSystem.addUserItem(userItem, 1, true);
						} else {
							// Type 1 items are added to the pack first and then equipped; a failed
							// equip leaves them in the pack with a tip.
							if(item.mItemType == 1) {
								mGame.mClientDataSystem.addUserItem(userItem, 1, true);
								if(!mGame.mBaseUI.mWndUser.mSubWndPack.equipItem(item, userItem)) {
									mGame.mFrontUI.popupSystemTip(
											item.mItemName+"无法立即装备，请到背包中查收");
								}
							} else {
								mGame.mClientDataSystem.addUserItem(userItem, 1, true);
								mGame.mFrontUI.popupSystemTip(
										item.mItemName+"无法立即使用，请到背包中查收");
							}
						}						
					} else {
						// With a full pack, the item is reported to the server and a dialog tells
						// the player to collect it from messages.
						mGame.mMessageSystem.sendItemGift_PackIsFull(userItem);
						mGame.mFrontUI.open(6, 
								new Object[]{"背包已满", "请及时清理背包，并到消息中查收"+item.mItemName});
					}
					break;
				case 2://放入背包
					if(!mGame.mProcessUser.isPackFull(
							mGame.mDataPool.mMine, userItem, 1)) {
						mGame.mClientDataSystem.addUserItem(userItem, 1, true);
					} else {
						mGame.mMessageSystem.sendItemGift_PackIsFull(userItem);
						mGame.mFrontUI.open(6, 
								new Object[]{"背包已满", "请及时清理背包，并到消息中查收"+item.mItemName});
					}
					mGame.mBaseUI.toLastUI();
					break;
				}
				// Runs after the inner switch for any hit on the result screen, including a tap on
				// the card itself.
				if(mSrcUILabel == 16) {
					mGame.mBaseUI.mWndMessage.changeToOperated();
				}
				break;
			}	
		}
		
		return ret;
	}	
	
	/**
	 * Draws the item icon into a 51x51 buffer and scales it to mIconRect; for the 102x102 box that
	 * is a 2.0 scale. The buffer is recycled on every paint.
	 */
	private void paintSingleCardFront(Canvas canvas, Struct_Item item, Struct_UserItem userItem, Rect rect) {
		/*绘制牌面*/
		Global.drawImage(canvas, Res.luckydraw_card_front_png, 
				rect.centerX(), rect.centerY(), 3);
		/*绘制图标*/
		Bitmap bitmap = Global.createBuffer(51, 51);
		Canvas bufCanvas = Global.getCanvas(bitmap);
		Common.paintItemIcon(bufCanvas, userItem, item, 0, 0);
		float w_scale = (float)mIconRect.width()/51.0f;
		float h_scale = (float)mIconRect.height()/51.0f;
		Global.drawScaleImage(canvas, bitmap, w_scale, h_scale, 
				rect.left+mIconRect.centerX(), rect.top+mIconRect.centerY(), 0xff, 3);
		bitmap.recycle();
		/*绘制名字*/
		String name = mGame.mDataProcess.getUserItemName(userItem);
		int fontSize = 18;
		Global.drawHollowString(canvas, fontSize, 0, name, rect.centerX(), rect.bottom-50, 
				3, 0xff000000, -1);
	}
	/**
	 * At scale 1 the back image is drawn directly. Otherwise it is first drawn into a card-sized
	 * buffer, which is then scaled around the card's center.
	 */
	private void paintScalseSingleCardBack(Canvas canvas, Rect rect, float scale) {
		if(scale == 1.0f) {
			Global.drawImage(canvas, Res.luckydraw_card_back_bmp, 
					rect.centerX(), rect.centerY(), 0xff, 3);
		} else {
			Bitmap bitmap = Global.createBuffer(rect.width(), rect.height());
			Canvas bufCanvas = Global.getCanvas(bitmap);
			Global.drawImage(bufCanvas, Res.luckydraw_card_back_bmp, 
					0+rect.width()/2, 0+rect.height()/2, 0xff, 3);
			Global.drawScaleImage(canvas, bitmap, scale, scale, 
					rect.centerX(), rect.centerY(), 0xff, 3);		
			bitmap.recycle();
		}
	}
	
	/**矩形*/
	private void initRect() {
		int x, y, w, h;
		int disX, disY;
		switch(mState) {
		case LUCKYDRAW_START:
			w = 478/2;
			h = 324/2;
			// Gives a 322x156 dialog at (239,162); the buttons sit at x=(322-234-40)/2=24 and
			// y=(156-56)/2+10=60.
			mUIRect = new Rect(w, h, 
					800-w, 480-h);
			mRect = new Rect[2];
			w = 117;
			h = 56;
			disX = 40;
			x = (mUIRect.width()-w*2-disX)/2;
			y = (mUIRect.height()-h)/2+10;
			mRect[0] = new Rect(x+0, y, 
					x+0+w, y+h);
			mRect[1] = new Rect(x+w+disX, y, 
					x+w+disX+w, y+h);
			break;
		case LUCKYDRAW_DISCARD:
			w = 123/2;
			h = 124/2;
			mUIRect = new Rect(w, h, 
					800-w, 480-h);
			// Each entry into DISCARD deals a fresh random set of four and clears all marks.
			mShowUserItemList = mGame.mDataPool.getRandomItems(4, mDeltaLevel);
			mDiscardArray = new int[4];
			mRect = new Rect[6];
			w = 138;
			h = 196;
			// In the 678x356 dialog, the gap is (678-552)/5=25, so cards start at x=25, 188, 351
			// and 514, with y=(356-196-47)/3=37.
			disX = (mUIRect.width()-w*4)/5;
			disY = (mUIRect.height()-h-47)/3;
			x = disX;
			y = disY;
			mRect[0] = new Rect(x+(w+disX)*0, y, 
					x+(w+disX)*0+w, y+h);
			mRect[1] = new Rect(x+(w+disX)*1, y, 
					x+(w+disX)*1+w, y+h);
			mRect[2] = new Rect(x+(w+disX)*2, y, 
					x+(w+disX)*2+w, y+h);
			mRect[3] = new Rect(x+(w+disX)*3, y, 
					x+(w+disX)*3+w, y+h);
			w = 102;
			h = 102;
			x = (mRect[0].width()-w)/2;
			y = x;
			mIconRect = new Rect(x, y, 
					x+w, y+h);
			w = 88;
			h = 35;
			x = (mRect[0].width()-w)/2;
			y = mRect[0].height()-5-h;
			mDiscardRect = new Rect(x, y, x+w, y+h);
			x = 17;
			y = 267;
			mRect[4] = new Rect(x, y, 
					289, 334);
			x = 517;
			y = 269;
			mRect[5] = new Rect(x, y, 
					634, 325);
			break;
		case LUCKYDRAW_PROCESS:
			w = 123/2;
			h = 124/2;
			mUIRect = new Rect(w, h, 
					800-w, 480-h);
			mCardIndex = -1;
			mSelectAniCnt = 0;
			// Depends on mDiscardArray still holding the marks from the discard screen.
			mLeftCardNum = 4-getDiscardNum();
			mRect = new Rect[mLeftCardNum];
			w = 138;
			h = 196;
			// With two cards, the gap is (678-276)/3=134, so the cards sit at x=134 and 406.
			disX = (mUIRect.width()-w*mLeftCardNum)/(mLeftCardNum+1);
			disY = (mUIRect.height()-h-47)/2;
			x = disX;
			y = disY;
			for(int i = 0; i < mLeftCardNum; i++) {
				mRect[i] = new Rect(x+(w+disX)*i, y, 
					x+(w+disX)*i+w, y+h);
			}
			break;
		case LUCKYDRAW_END:
			w = 123/2;
			h = 124/2;
			mUIRect = new Rect(w, h, 
					800-w, 480-h);
			mRect = new Rect[3];
			w = 138;
			h = 196;
			// Centres the single card at x=(678-138)/2=270.
			disX = (mUIRect.width()-w)/2;
			disY = (mUIRect.height()-h-47)/2;
			x = disX;
			y = disY;
			mRect[0] = new Rect(x, y, 
					x+w, y+h);
			x = 375;
			y = 269;
			mRect[1] = new Rect(x, y, 
					492, 325);
			x = 517;
			y = 269;
			mRect[2] = new Rect(x, y, 
					634, 325);
			w = 102;
			h = 102;
			x = (mRect[0].width()-w)/2;
			y = x;
			mIconRect = new Rect(x, y, 
					x+w, y+h);
			break;
		}
	}
	/**
	 * Returns the first box containing the point, or -1. The box count follows the state, so in
	 * PROCESS only the remaining cards are tested.
	 */
	private int getRectIndex(int x, int y) {
		int ret = -1, num = 0;
		switch(mState) {
		case LUCKYDRAW_START:
			num = 2;
			break;
		case LUCKYDRAW_DISCARD:
			num = 6;
			break;
		case LUCKYDRAW_PROCESS:
			num = mLeftCardNum;
			break;
		case LUCKYDRAW_END:
			num = 3;
			break;
		}
		Point touchPoint = new Point(
				x-mUIRect.left, 
				y-mUIRect.top
			);
		for(int i = 0; i < num; i++) {
			if(Global.pointInRect(touchPoint, mRect[i])) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	private int getDiscardNum() {
		int discardNum = 0;
		for(int i = 0; i < 4; i++) {
			if(mDiscardArray[i] > 0) {
				discardNum++;
			}
		}
		return discardNum;
	}
	/**
	 * Cost scales with the player's level: 200, 600 or 1000 gold per level for 1, 2 or 3 marks,
	 * and 0 with none; at level 10 with two marked it is 6000.
	 */
	private int getDiscardPay() {
		int discardNum = getDiscardNum();
		int discardPay = 0;
		switch(discardNum) {
		case 1:
			discardPay = 200 * Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
			break;
		case 2:
			discardPay = 600 * Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
			break;
		case 3:
			discardPay = 1000 * Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
			break;
		}
		return discardPay;
	}
	/**
	 * Builds a new list by repeatedly moving a random element out of the current one, which leaves
	 * the old list empty and replaces it with a shuffled copy.
	 */
	private void riffle() {
		ArrayList<Struct_UserItem> temp = new ArrayList<Struct_UserItem>();
		while(true) {
			if(mShowUserItemList.size() == 0) {
				break;
			}
			int index = (int)(Math.random()*mShowUserItemList.size());
			temp.add(mShowUserItemList.get(index));
			mShowUserItemList.remove(index);
		}
		mShowUserItemList = temp;
	}

}
