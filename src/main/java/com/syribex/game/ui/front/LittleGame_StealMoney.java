/*
 * Runs a tap-to-collect mini game in which coins sit in the cells of a shared page list while two
 * searchlights bounce around its visible area. init must run before logic, paint or doTouchUp,
 * because they all read the page list, the coin list and the searchlight list it sets up. Each
 * frame logic moves the lights and expires effects, and paint draws lights, coins and rising
 * number effects. Touches either grab a coin or, inside a light, end the game with a penalty.
 * Either way the game reports the coin list and the total taken through doBeStealed.
 */
package com.syribex.game.ui.front;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.base.engine.Particle;

import java.util.ArrayList;

/**
 * 偷钱小游戏
 */
//////////////////////////////////////////////////////////////////////////
public class LittleGame_StealMoney {

	/**
	 * Caps each velocity component after a bounce. The same limit also sets the starting speed,
	 * since init splits SPEED into vx and vy so that the two add up to about SPEED.
	 */
	private final static int SPEED = 30;	// 探照灯的最大速度
	/**
	 * A particle is hidden once its count passes this value, so each number effect lasts about 10
	 * of its own counts.
	 */
	private final static int EFFECTNUM = 10;	// 效果存在时间
	
	
	//////////////////////////////////////////////////////////////////////////
	private Game mGame;
	private PageList mPageList;
	/**
	 * Held by reference rather than copied, so taken coins are zeroed in the caller's list, and
	 * that same list is then passed to doBeStealed.
	 */
	private ArrayList<Integer> mMoneyList;
	private ArrayList<int[]> mSearchlightList;	// 探照灯的属性组{ x, y, r, 光源x, 光源y, vx, vy }
	private Particle mEffectPtc;
	/**
	 * Sum of every coin value collected this round. It is reported as-is even when a searchlight
	 * ends the game.
	 */
	private int mMoney;	// 一共被偷了多少钱
	/**
	 * Frame counter that only paint advances; it drives the coin animation.
	 */
	private int mCnt;
	
	//////////////////////////////////////////////////////////////////////////
	// 构造
	public LittleGame_StealMoney(Game game){
		mGame = game; 
		mEffectPtc = new Particle(20);
	}
	
	public void destroy(){
		mGame = null;
		if(mPageList != null){
			mPageList.destroy();
			mPageList = null;
		}
		if(mMoneyList != null){
			mMoneyList.clear();
			mMoneyList = null;
		}
		if(mSearchlightList != null){
			mSearchlightList.clear();
			mSearchlightList = null;
		}
		if(mEffectPtc != null){
			mEffectPtc.destroy();
			mEffectPtc = null;
		}
	}

	// 初始化
	public void init(PageList pageList, ArrayList<Integer> moneyList){
		mPageList = pageList;
		mMoneyList = moneyList;
		
		Rect rect = mPageList.getShowRect();
		
		mSearchlightList = new ArrayList<int[]>();
		
		int[] attr = new int[7];
		// srcX is a random beam origin of 400 to 799, because (random*800)/2 covers [0,400). The
		// second light gets 0 to 399 instead, so the two beams start from opposite halves.
		int r = 100, srcX = (int)(Math.random() * 800/2)+400, srcY = 780;
		// The first light starts in the top-left quarter of the show rect, and the second starts
		// in the bottom-right quarter.
		attr[0] = rect.left + (int)(Math.random() * rect.width() / 2);
		attr[1] = rect.top + (int)(Math.random() * rect.height() / 2);
		attr[2] = r;
		attr[3] = srcX;
		attr[4] = srcY;
		// vx is 15 to 22, because random*30/4 truncates to 0..7 and 15 is added. vy is then
		// sqrt(900-vx²) with a random sign, e.g. vx=15 gives vy=±25 and vx=22 gives vy=±20.
		attr[5] = (int)(Math.random() * SPEED / 4) + SPEED / 2;		// 向右移动
		attr[6] = (Math.random() < 0.5 ? -1 : 1) * (int)Math.sqrt((SPEED * SPEED - attr[5] * attr[5]));
		mSearchlightList.add(attr);
		attr = new int[7];
		attr[0] = rect.right - (int)(Math.random() * rect.width() / 2);
		attr[1] = rect.bottom - (int)(Math.random() * rect.height() / 2);
		attr[2] = r;
		attr[3] = (int)(Math.random() * 800/2);
		attr[4] = srcY;
		attr[5] = -(int)(Math.random() * SPEED / 4) - SPEED / 2;	// 向左移动
		attr[6] = (Math.random() < 0.5 ? 1 : -1) * (int)Math.sqrt((SPEED * SPEED - attr[5] * attr[5]));
		mSearchlightList.add(attr);
		
		mMoney = 0;
		mCnt = 0;
		
		// 效果质点置空
		for(int i = 0; i < mEffectPtc.getNum(); i++){
			mEffectPtc.setVisible(i, false);
		}
	}
	
	// 执行逻辑
	public void logic(){
		if(!isDone()){
			Rect rect = mPageList.getShowRect();
			int[] attr;
			for(int i = 0; i < mSearchlightList.size(); i++){
				attr = mSearchlightList.get(i);
				// The position advances by its velocity first and is tested against the edges
				// afterwards, so a light may end a frame up to one step outside the rect.
				attr[0] += attr[5];
				attr[1] += attr[6];
				
				if(attr[0] < rect.left){
					// On bounce the direction flips and the speed grows by 2, capped at 30, e.g.
					// vx=-20 past the left edge becomes 22.
					attr[5] = -attr[5] + 2;
					if(attr[5] > 30){
						attr[5] = 30;
					}
				}else if(attr[0] > rect.right){
					attr[5] = -attr[5] - 2;
					if(attr[5] < -30){
						attr[5] = -30;
					}
				}
				if(attr[1] < rect.top){
					attr[6] = -attr[6] + 2;
					if(attr[6] > 30){
						attr[6] = 30;
					}
				}else if(attr[1] > rect.bottom){
					attr[6] = -attr[6] - 2;
					if(attr[6] < -30){
						attr[6] = -30;
					}
				}
			}
			recycleEffectPtc();
		}else{
			// Runs once every coin is taken and every effect has faded, so the last number is seen
			// before the page closes.
			mGame.mFrontUI.doClose();
			mGame.mBaseUI.mUIOtherCorp.doBeStealed(mMoneyList, mMoney);
		}
	}
	
	// 绘制
	public void paint(Canvas canvas){
		// 绘制探照灯
		int[] attr;
		for(int i = 0; i < mSearchlightList.size(); i++){
			attr = mSearchlightList.get(i);
			paintSearchlight(canvas, attr[0], attr[1], attr[2], attr[3], attr[4]);
		}
		// 绘制金钱
		int moneyNum;
		for(int i = 0; i < mMoneyList.size(); i++){
			moneyNum = mMoneyList.get(i);
			if(moneyNum > 0){
				Rect rect = mPageList.getListRectByIndex(i);
				// The coin sheet holds four 80-pixel frames, and each frame is held for 4 paints,
				// e.g. mCnt=9 selects frame 2 at x offset 160.
				Global.drawClipImage(canvas, Res.common_coin_bmp, (mCnt / 4 % 4) * 80, 0, 80, 80, rect.centerX(), rect.centerY(), 255, 3);
			}
		}
		// 绘制效果
		paintEffectPtc(canvas);
		
		mCnt++;
	}
	
	// 触控回调
	public boolean doTouchUp(int x, int y){
		boolean ret = false;
		
		// The light is tested before the coin, so tapping a coin inside a light counts as being
		// caught and never adds that coin to mMoney.
		int searchlightIndex = getSearchlightIndex(x,y);
		int moneyIndex = mPageList.getListIndex(x, y);

		if(searchlightIndex >= 0){
			// 如果被探照灯了
			String str = "\u88ab\u6293\u4e86\uff01\u6263\u9664\u91d1\u5e0150";
			mGame.mFrontUI.popupSystemTip(str);
			
			// Applies -50 as the first attribute delta of the player's own user, with every other
			// delta left at zero.
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -50, 0, 0, 0, 0, 0, 0);
			
			if(moneyIndex >= 0){
				int num = mMoneyList.get(moneyIndex);
				if(num > 0){
					// Removing and reinserting 0 keeps the list length and indices, so coin slots
					// stay aligned with getListRectByIndex.
					mMoneyList.remove(moneyIndex);
					mMoneyList.add(moneyIndex, 0);
				}
			}
			
			mGame.mBaseUI.mUIOtherCorp.doBeStealed(mMoneyList, mMoney);
			
			mGame.mFrontUI.doClose();
			
			ret = true;
		}else{
			// 如果点上钱了
			if(moneyIndex >= 0){
				int num = mMoneyList.get(moneyIndex);
				if(num > 0){
					mMoneyList.remove(moneyIndex);
					mMoneyList.add(moneyIndex, 0);
					addEffectPtc(num, x, y);
					mMoney += num;
					
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	// 是否完成
	private boolean isDone(){
		// Finished only when no slot holds a positive value and no effect particle is still
		// visible.
		for(int i = 0; i < mMoneyList.size(); i++){
			if(mMoneyList.get(i) > 0){
				return false;
			}
		}
		for(int i = 0; i < mEffectPtc.getNum(); i++){
			if(mEffectPtc.isVisible(i)){
				return false;
			}
		}
		return true;
	}	
	
	// 返回被正在探测的探照灯的索引，-1为未被探测
	private int getSearchlightIndex(int x, int y){
		int index = -1;
		
		// 获得探照灯区域（圆）
		int[] attr;
		Rect rect;
		for(int i = 0; i < mSearchlightList.size(); i++){
			attr = mSearchlightList.get(i);
			// The square bounding the light's circle is what pointInCircle takes. The first light
			// that matches wins.
			rect = new Rect(attr[0] - attr[2], attr[1] - attr[2], attr[0] + attr[2], attr[1] + attr[2]);
			if(Global.pointInCircle(x, y, rect)){
				index = i;
				break;
			}
		}
			
		return index;
	}
	
	// 绘制探照灯
	private void paintSearchlight(Canvas canvas, int x, int y, int r, int srcX, int srcY){
		Rect sRect = new Rect(x - r, y - r, x + r, y + r);	// 探照灯区域
		
		Point center = new Point(x, y);
		Point srcPt = new Point(srcX, srcY);
		
		Point[] tgPts = Global.getTangentPoint(srcPt, center, r);
		
		// 截取探照灯缓存
		Path arcClipPath = new Path();
		// The circle is translated by -left/-top so that the clip path fits a bitmap whose origin
		// is sRect's corner.
		arcClipPath.addArc(new RectF(sRect), 0, 360);
		Path clipPath = new Path();
		clipPath.addPath(arcClipPath, -sRect.left, -sRect.top);
		// Copies the circle from the screen buffer before the beam is filled. Drawing the copy
		// back afterwards leaves the lit spot without the translucent wash.
		Bitmap searchlightBmp = Global.createPathBitmap(mGame.mBaseUI.mScreenBuffer, sRect, clipPath);
		
		// 绘制探照灯
		arcClipPath.reset();
		arcClipPath.moveTo(tgPts[0].x, tgPts[0].y);
		arcClipPath.lineTo(srcPt.x, srcPt.y);
		arcClipPath.lineTo(tgPts[1].x, tgPts[1].y);
		arcClipPath.addCircle(center.x, center.y, r, Path.Direction.CW);
		// Fills the beam triangle from the light source to the two tangent points, together with
		// the circle, in half-transparent white (alpha 0x7F).
		Global.fillPolygon(canvas, 0x7FFFFFFF, arcClipPath);
		
		Global.drawImage(canvas, searchlightBmp, sRect.left, sRect.top, 255, 20);
		
		// The bitmap is built and released on every paint, so none is kept between frames.
		searchlightBmp.recycle();
	}
	
	// 添加效果质点
	private void addEffectPtc(int num, int x, int y){
		// Uses the first hidden slot of the 20 in the pool; when all of them are busy, the coin is
		// still counted but shows no effect.
		for(int i = 0; i < mEffectPtc.getNum(); i++){
			if(!mEffectPtc.isVisible(i)){
				mEffectPtc.setVisible(i, true);
				mEffectPtc.refreshCount(i);
				mEffectPtc.setIndex(i, num);
				mEffectPtc.setX(i, x);
				mEffectPtc.setY(i, y);
				mEffectPtc.setVx(i, 0);
				// Starts upward at 10 with downward acceleration 1, so the number rises, slows and
				// turns back before recycleEffectPtc hides it.
				mEffectPtc.setVy(i, -10);
				mEffectPtc.setAx(i, 0);
				mEffectPtc.setAy(i, 1);
				break;
			}
		}
	}
	
	// 回收效果质点
	private void recycleEffectPtc(){
		for(int i = 0; i < mEffectPtc.getNum(); i++){
			if(mEffectPtc.isVisible(i) && mEffectPtc.getCount(i) > EFFECTNUM){
				mEffectPtc.setVisible(i, false);
			}
		}
	}
	
	// 绘制效果
	private void paintEffectPtc(Canvas canvas){
		// Particles advance here in paint rather than in logic, so effect timing follows the paint
		// rate.
		mEffectPtc.action();
		for(int i = 0; i < mEffectPtc.getNum(); i++){
			if(mEffectPtc.isVisible(i)){
				int index = mEffectPtc.getIndex(i);
				int x = (int)mEffectPtc.getX(i);
				int y = (int)mEffectPtc.getY(i);
				Global.drawClipImage(canvas, Res.common_num_bmp[12], 210, 0, 21, 26, x - 1, y, 255, 24);
				Common.drawNum(canvas, Res.common_num_bmp[12], "" + index, 1.0f, 21, 26, 1, x, y, 20);
			}
		}
	}
	
}
