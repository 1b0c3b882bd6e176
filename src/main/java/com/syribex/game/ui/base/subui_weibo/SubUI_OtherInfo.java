/*
 * Shows the profile screen of another microblog user and handles the buttons on its bars. init
 * fetches the user from the Sina or QQ call (chosen by mLoginStyle == 2), adds it to
 * mGame.mWeiboDataPool and keeps the pooled copy in mWeiboUser, which both paint and doTouchUp
 * read. The bar slots mRect[0..5] of mGame.mBaseUI.mUIWeibo place the icons drawn here, and
 * getRectIndex maps a touch to the same slot numbers. Until a fetch succeeds, mWeiboUser is null,
 * so paint draws only the background and doTouchUp ignores slots 0–3.
 */
package com.syribex.game.ui.base.subui_weibo;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;

public class SubUI_OtherInfo {
	/**
	 * Static, so every instance shares it; destroy on any instance clears it for all of them.
	 */
	private static Game mGame = null;
	/**
	 * Spans x 0–800 and y 72–408 (height 336), between the top and bottom bars; every position in
	 * paintInfo is measured from it.
	 */
	private Rect mContentRect = null;// 数据区矩形
	private Struct_WeiboUser mWeiboUser = null;

	public SubUI_OtherInfo(Game game) {
		mGame = game;
		mContentRect = new Rect(0, 72, 800, 480 - 72);
	}

	public void destroy() {
		mGame = null;
		mContentRect = null;
	}

	public void init(String sourceID) {
		update(sourceID);
	}

	/**
	 * If the fetch returns null, mWeiboUser keeps its earlier value, so a failed refresh leaves
	 * the old profile on screen. Reading the user back by source ID after adding it means the
	 * screen holds whatever object the pool keeps for that ID.
	 */
	private void update(String sourceID) {
		Struct_WeiboUser weiboUser = null;
		if(mGame.mSaveDataSystem.mLoginStyle == 2){
			weiboUser = mGame.mWeiboDataSystem.getSinaWeiboUser(sourceID);
		}
		else{
			weiboUser = mGame.mWeiboDataSystem.getQQWeiboUser(sourceID);
		}
		if (weiboUser != null) {
			mGame.mWeiboDataPool.addToWeiboUserList(weiboUser, true);
			mWeiboUser = mGame.mWeiboDataPool
					.getWeiboUserBySourceID(weiboUser.mSourceID);
		}
	}

	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}

	public void doScreenshots(Canvas canvas) {
		// The full 800×480 fill comes first so that, with no user loaded, a blank screen is shown
		// instead of the previous frame.
		Global.fillRect(canvas, -1, 0, 0, 800, 480);// 背景填充
		if (mWeiboUser == null) {
			return;
		}

		// The content is drawn before the bars, so the bar backgrounds and icons paint over its
		// edges.
		paintInfo(canvas);

		mGame.mBaseUI.mUIWeibo.paintBarsBg(canvas, -1);
		
		// Only the nickname is shortened, before the suffix is appended, so the suffix always
		// shows.
		String temp = Common.limitStringWidth(mWeiboUser.mNickName,15);
		Global.drawString(canvas, 26, 1, 0xff000000, temp + "的资料",
				mGame.mBaseUI.mUIWeibo.mUpBarRect.centerX(), // x
				mGame.mBaseUI.mUIWeibo.mUpBarRect.centerY(), // y
				3);
		
		// Each icon is a 74×72 clip from the same strip at its own x offset, centred (anchor 3) on
		// its bar slot; the slot number is the index doTouchUp switches on.
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 370, 0, 74,// 资料刷新
				72, mGame.mBaseUI.mUIWeibo.mRect[0].centerX(),
				mGame.mBaseUI.mUIWeibo.mRect[0].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 1258, 0, 74,// 战斗
				72, mGame.mBaseUI.mUIWeibo.mRect[1].centerX(),
				mGame.mBaseUI.mUIWeibo.mRect[1].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 888, 0, 74,// @Ta
				72, mGame.mBaseUI.mUIWeibo.mRect[2].centerX(),
				mGame.mBaseUI.mUIWeibo.mRect[2].centerY(), 3);
		// Slot 3 shows one of three icons: unfollow when already followed, otherwise one follow
		// icon for users with a non-empty mUserID and another for the rest.
		if(mGame.mWeiboDataPool.isInMyFriendIDList(mWeiboUser.mSourceID)){
			Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 1110, 0, 74,// 取消关注
					72, mGame.mBaseUI.mUIWeibo.mRect[3].centerX(),
					mGame.mBaseUI.mUIWeibo.mRect[3].centerY(), 3);
		}
		else{
			if(!mWeiboUser.mUserID.equals("")){
				Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 1036, 0, 74,// 关注Ta(游戏用户)
						72, mGame.mBaseUI.mUIWeibo.mRect[3].centerX(),
						mGame.mBaseUI.mUIWeibo.mRect[3].centerY(), 3);
			}
			else{
				Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 962, 0, 74,// 关注Ta
						72, mGame.mBaseUI.mUIWeibo.mRect[3].centerX(),
						mGame.mBaseUI.mUIWeibo.mRect[3].centerY(), 3);
			}
			
		}
		
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 1332, 0, 74,// 返回上一界面
				72, mGame.mBaseUI.mUIWeibo.mRect[4].centerX(),
				mGame.mBaseUI.mUIWeibo.mRect[4].centerY(), 3);

		Global.drawClipImage(canvas, Res.weibo_upbar_icon_png, 72, 0, 72, 72,// 返回
				mGame.mBaseUI.mUIWeibo.mRect[5].centerX(),
				mGame.mBaseUI.mUIWeibo.mRect[5].centerY(), 3);
	}

	private void paintInfo(Canvas canvas) {
		// With the content rect above, the avatar sits at (20, 92), the nickname at (110, 112),
		// the sex line at (110, 152) and the location at (20, 192).
		Common.drawFrame(canvas, Res.weibo_frame_bmp[2], mContentRect.left,
				mContentRect.top, mContentRect.width(), mContentRect.height(),
				40, 0);

		int x = mContentRect.left + 20;
		int y = mContentRect.top + 20;
		int w = 80;
		int h = 80;
		// When no image is cached, the default head is drawn and a load is requested; this repeats
		// on every paint until loadWeiboHeadImage returns a non-null image.
		if (mWeiboUser.mUserImage != null) {
			Global.drawScaleImage(canvas, mWeiboUser.mUserImage, w, h, x, y,
					255, 20);// 头像
		} else {
			Global.drawScaleImage(canvas, Res.common_weibohead_bmp, w, h, x, y,
					255, 20);// 头像
			// 加载头像
			mWeiboUser.mUserImage = mGame.mWeiboDataPool
					.loadWeiboHeadImage(mWeiboUser.mSourceID);
		}

		x = mContentRect.left + 20 + w + 10;
		y = mContentRect.top + 20 + 20;
		Global.drawString(canvas, 20, 0, 0xff424542,// 昵称
				mWeiboUser.mNickName, x, y, 6);

		x = mContentRect.left + 20 + w + 10;
		y = mContentRect.top + 20 + 60;
		String sex = "性别：未知";
		// mSex 0 and 1 pick the two known labels; any other value keeps the unknown text.
		if(mWeiboUser.mSex == 0){
			sex = "性别：男";
		}
		else if(mWeiboUser.mSex == 1){
			sex = "性别：女";
		}
		Global.drawString(canvas, 20, 0, 0xff424542,// 性别
				sex, x, y, 6);

		x = mContentRect.left + 20;
		y = mContentRect.top + 20 + h + 20;
		Global.drawString(canvas, 20, 0, 0xff424542,
				"所在地：" + mWeiboUser.mLocation, x, y, 6);

		// For the 800×336 content rect this gives a 600×168 frame at (100, 220); the counts are
		// centred at (250, 262), (550, 262) and (250, 346).
		w = mContentRect.width() * 3 / 4;
		h = mContentRect.height() / 2;
		x = mContentRect.left + (mContentRect.width() - w) / 2;
		y = mContentRect.bottom - 20 - h;
		Common.drawFrame(canvas, Res.weibo_frame_bmp[1], x, y, w, h, 10, 0);

		Global.drawString(canvas, 20, 0, 0xffffffff,
				"关注 " + mWeiboUser.mFriendsCount, x + w / 4, y + h / 4,
				3);
		Global.drawString(canvas, 20, 0, 0xffffffff,
				"微博 " + mWeiboUser.mStatusesCount, x + w * 3 / 4, y + h / 4,
				3);
		Global.drawString(canvas, 20, 0, 0xffffffff,
				"粉丝 " + mWeiboUser.mFollowersCount, x + w / 4, y + h * 3 / 4,
				3);
	}

	public boolean doTouchUp(int x, int y) {
		// Returns true when the touch hits a bar slot (index >= 0), consumed or not, and false
		// otherwise.
		int index = mGame.mBaseUI.mUIWeibo.getRectIndex(x, y);
		// With no user loaded, only the back buttons (4 and 5) act.
		if (mWeiboUser == null && index >= 0 && index < 4) {
			return true;
		}
		if (index >= 0) {
			switch (index) {
			case 0: {// 资料刷新
				mGame.mFrontUI.startGameProgress("","资料更新中...");
				// Reloads the same source ID between the progress start and end calls.
				update(mWeiboUser.mSourceID);
				mGame.mFrontUI.endGameProgress();
			}
				break;
			case 1: {// 战斗
				boolean result = false;
				// Nothing further happens unless payCost(500, 0, 0, true) succeeds.
				if (mGame.mDataProcess.payCost(500, 0, 0, true)) {
					// A non-empty mUserID means the opponent has game data to fight against;
					// otherwise winNPC decides the result.
					if (!mWeiboUser.mUserID.equals("")) {
						mGame.mFrontUI.startGameProgress("","战斗准备中...");
						GameUser otherUser = mGame.mDataPool
								.getUser(mWeiboUser.mUserID);
						// Missing data for the opponent and each listed employee is fetched before
						// winUser, so the result is computed on loaded data.
						if (otherUser.mHasData == false) {
							mGame.mClientDataSystem
									.getUserInfo(otherUser, false);
						}
						for (int i = 0; i < otherUser.mUserEmployeeList.size(); i++) {
							Struct_UserEmployee userEmployee = otherUser.mUserEmployeeList
									.get(i);
							GameUser employeeUser = mGame.mDataPool
									.getUser(userEmployee.mEmployeeID);
							if (employeeUser.mHasData == false) {
								mGame.mClientDataSystem.getUserInfo(
										employeeUser, false);
							}
						}
						result = mGame.mDataProcess.winUser(otherUser);
						mGame.mFrontUI.endGameProgress();
					} else {
						result = mGame.mDataProcess.winNPC();
					}

					// The centre of the content rect, (400, 240), is passed to the result dialog.
					Point pos = new Point(mContentRect.centerX(),
							mContentRect.centerY());
					int[] awardList = mGame.mDataProcess.getFightAward(
							2, null, result);
					// The dialog gets the nickname under login style 2 and the source ID
					// otherwise, matching the @ text built in case 2.
					if(mGame.mSaveDataSystem.mLoginStyle == 2){
						mGame.mFrontUI.open(
								4,
								new Object[] { 2, pos,
										result, awardList,
										mWeiboUser.mNickName });
					}
					else{
						mGame.mFrontUI.open(
								4,
								new Object[] { 2, pos,
										result, awardList,
										mWeiboUser.mSourceID });
					}

					// The opponent and employees are fetched again after the dialog is opened.
					if (!mWeiboUser.mUserID.equals("")) {
						GameUser otherUser = mGame.mDataPool
								.getUser(mWeiboUser.mUserID);
						mGame.mClientDataSystem
								.getUserAndEmployee(new String[] { otherUser.mUserID });
					}
				}
			}
				break;
			case 2: {// @Ta
				if(mGame.mSaveDataSystem.mLoginStyle == 2){
					mGame.mBaseUI.mUIWeibo.toSendWeibo(0,Common.getAtString(mWeiboUser.mNickName), null);
				}
				else{
					mGame.mBaseUI.mUIWeibo.toSendWeibo(0,Common.getAtString(mWeiboUser.mSourceID), null);
				}

			}
				break;
			// The progress shown here is closed after both the follow and unfollow branches.
			case 3: {// 关注/取消关注
				mGame.mFrontUI.startGameProgress("","请稍后...");
				if(mGame.mWeiboDataPool.isInMyFriendIDList(mWeiboUser.mSourceID)){
					boolean result = false;
					if(mGame.mSaveDataSystem.mLoginStyle == 2){
						result = mGame.mWeiboDataSystem.destroySinaFriend(mWeiboUser.mSourceID);
						if(result){
							mGame.mFrontUI.popupSystemTip("取消了对" + mWeiboUser.mNickName + "的关注");
						}
						else{
							mGame.mFrontUI.open(6, new Object[] { "取消关注",
									"操作失败，请稍后再试！" });
						}
					}
					else{
						result = mGame.mWeiboDataSystem.destroyQQFriend(mWeiboUser.mSourceID);
						if(result){
							mGame.mFrontUI.popupSystemTip("取消了对" + mWeiboUser.mNickName + "的关注");
						}
						else{
							mGame.mFrontUI.open(6, new Object[] { "取消关注",
									"操作失败，请稍后再试！" });
						}
					}
				}
				else{
					boolean result = false;
					if(mGame.mSaveDataSystem.mLoginStyle == 2){
						result = mGame.mWeiboDataSystem.createSinaFriend(mWeiboUser.mSourceID);
					}
					else{
						result = mGame.mWeiboDataSystem.createQQFriend(mWeiboUser.mSourceID);
					}
					if (result) {
						mGame.mFrontUI.popupSystemTip("成功关注" + mWeiboUser.mNickName);
						
						// A game user who already follows us gets sendAttention; any other game
						// user gets sendNeedAttention.
						if(!mWeiboUser.mUserID.equals("")){
							if(mGame.mWeiboDataPool.isInMyFollowerIDList(mWeiboUser.mSourceID)){
								mGame.mMessageSystem.sendAttention(mWeiboUser.mUserID);
							}
							else{
								mGame.mMessageSystem.sendNeedAttention(mWeiboUser.mUserID);
							}
						}
					} else {
						mGame.mFrontUI.open(6, new Object[] { "关注",
								"操作失败，请稍后再试！" });
					}
				}
				mGame.mFrontUI.endGameProgress();
			}
				break;
			// Slots 4 and 5 work even with no user loaded: 4 leaves for the previous base UI, 5
			// returns to the previous microblog state.
			case 4: {// 返回上一界面
				mGame.mBaseUI.toLastUI();
			}
				break;
			case 5: {// 返回
				mGame.mBaseUI.mUIWeibo.toLastState();
			}
				break;
			}
			return true;
		}
		return false;
	}
}
