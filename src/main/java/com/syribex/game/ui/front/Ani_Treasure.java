/*
 * Animates a reward drop and credits it: exp, bhri, gold and evil amounts are split into token
 * kinds 0 to 11, each worth a fixed unit, which burst from a drop point, bounce inside a box, then
 * rest on screen until tapped or collected by back. Collected tokens fly to a fixed target for
 * their kind under a rising value label, and on arrival their value is added to encoded running
 * totals. Four Particle pools hold these stages, and a token moves on by being shown in the next
 * pool and hidden in the current one. init must run before paint, and once every pool is empty
 * logic posts the totals and calls mFrontUI.doClose.
 */
package com.syribex.game.ui.front;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;

public class Ani_Treasure 
{
	
	/** game owner */
	private Game mGame;
	
	/** particle */
	private Particle mPtcInScreen;
	/**
	 * mAppearPtc holds tokens bursting from the drop point; after more than APPEARNUM counts each
	 * moves into mPtcInScreen, where it rests until tapped or collected, then into mDisappearPtc,
	 * which flies it to its target and credits its value, while mEffectPtc carries the rising
	 * value labels.
	 */
	private Particle mAppearPtc;
	private Particle mDisappearPtc;
	private Particle mEffectPtc;
	
	/** frame num */
	private static final int FRAMENUM = 7;
	
	/** appear num */
	private static final int APPEARNUM = 10;
	
	/** disappear num */
	private static final int DISAPPEARNUM = 10;
	
	/** effect num */
	private static final int EFFECTNUM = 10;
	
	/** frequency */
	private int[] mFrequency;
	
	/** add attribute */
	private int mExp;
	/**
	 * All four totals are kept in the form returned by Common.Xor and read back by passing them
	 * through Common.Xor again, as recycleDisappearPtc and updateData do; init starts each at
	 * Common.Xor(0).
	 */
	private int mBHRI;
	private int mMoney;
	private int mEvil;
	
	/** is shaking */
	private boolean mIsShaking;
	
	/** has extra profit */
	private boolean mHasExtra;
	
	
	public Ani_Treasure(Game g)
	{
		mGame = g;
		
		// Each pool has 2000 slots; the add methods reuse the first invisible slot and create
		// nothing when every slot is visible.
		mPtcInScreen = new Particle(2000); 
		mAppearPtc = new Particle(2000);
		mDisappearPtc = new Particle(2000);
		mEffectPtc = new Particle(2000);
	}
	
	public void destroy()
	{
		// logic, paint and touch handling use the pools without null checks, so none of them may
		// run after destroy.
		mGame = null;
		
		if(mPtcInScreen != null)
		{
			mPtcInScreen.destroy();
			mPtcInScreen = null;
		}
		if(mAppearPtc != null)
		{
			mAppearPtc.destroy();
			mAppearPtc = null;
		}
		if(mDisappearPtc != null)
		{
			mDisappearPtc.destroy();
			mDisappearPtc = null;
		}
		if(mEffectPtc != null)
		{
			mEffectPtc.destroy();
			mEffectPtc = null;
		}
		
		mFrequency = null;
	}
	
	/** init(exp, bhri, goldCoin, evil, dropX, dropY, isShaking, hasExtra) */
	public void init(int exp, int bhri, int goldCoin, int evil, int dropX, int dropY, boolean isShaking, boolean hasExtra)
	{
		// Totals are reset before any token spawns; they only change later, as tokens arrive in
		// recycleDisappearPtc.
		mExp = Common.Xor(0);
		mBHRI = Common.Xor(0);
		mMoney = Common.Xor(0);
		mEvil = Common.Xor(0);
		mIsShaking = isShaking;
		mHasExtra = hasExtra;
		
		addTreasures(exp, bhri, goldCoin, evil, dropX, dropY);
		
		// One animation period per token kind 0 to 11, rolled once per init; paintFrame reads
		// mFrequency[index], so paint must not run before init.
		mFrequency = new int[12];
		for(int i = 0; i < mFrequency.length; i++)
		{
			mFrequency[i] = getFrequency(i);
		}
	}
	
	public boolean isShaking()
	{
		return mIsShaking;
	}
	
	public void logic()
	{
		// The end check comes before the physics steps, so the commit happens on the first logic
		// call after every pool has emptied; when all amounts are zero no token exists and the
		// first call already closes.
		if(isDynamicEnd())
		{
			updateData();
			mGame.mFrontUI.doClose();
		}
		
		// Bouncing runs before recycling, so an appear token handed to the screen pool keeps its
		// clamped in-box position.
		appearPtcLogic();
		recycleAppearPtc();
		recycleDisappearPtc();
		recycleEffectPtc();
	}
	
	public void paint(Canvas g)
	{
		// Resting tokens are drawn first, so flying tokens, bursting tokens and labels appear on
		// top of them.
		paintPtcInScreen(g);
		paintDisappearPtc(g);
		paintAppearPtc(g);
		paintEffectPtc(g);
	}
	
	/** do back */
	public boolean doBack()
	{
		// Back collects every remaining token at once instead of waiting for taps, and always
		// returns true.
		doClose();
		
		return true;
	}
	
	/** do scroll */
	public void doScroll(Point p1, Point p2)
	{
		// A two-point scroll counts as a tap: p1 is tried, then p2, then their midpoint, e.g.
		// (100, 200) and (300, 400) give (200, 300); each try stops at its first hit, so at most
		// one token is collected per call.
		boolean touchOK = doTouchUp(p1.x, p1.y);
		if(!touchOK)
		{
			touchOK = doTouchUp(p2.x, p2.y);
		}
		if(!touchOK)
		{
			int x = (p1.x + p2.x) / 2;
			int y = (p1.y + p2.y) / 2;
			doTouchUp(x, y);
		}
	}
	
	public boolean doTouchUp(int x, int y)
	{
		boolean touchOK;
		
		// -1 means no visible resting token lies under the point.
		int selectIndex = getSelectedPtcIndex(x, y);
		if(selectIndex >= 0)
		{
			// getIndex gives the token kind 0 to 11, not the slot number.
			int index = mPtcInScreen.getIndex(selectIndex);
			int posX = (int)mPtcInScreen.getX(selectIndex);
			int posY = (int)mPtcInScreen.getY(selectIndex);
			
			// The label shows the token's unit; kinds 10 and 11 show 5 and 1 even though they
			// lower evil by that much on arrival.
			addDisappearPtc(index, posX, posY);
			
			/** add effect */
			switch(index)
			{
			case 0:
				addEffectPtc(5, posX, posY);
				break;
			case 1:
				addEffectPtc(1, posX, posY);
				break;
			case 2:
				addEffectPtc(5, posX, posY);
				break;
			case 3:
				addEffectPtc(1, posX, posY);
				break;
			case 4:
				addEffectPtc(1000, posX, posY);
				break;
			case 5:
				addEffectPtc(100, posX, posY);
				break;
			case 6:
				addEffectPtc(10, posX, posY);
				break;
			case 7:
				addEffectPtc(1, posX, posY);
				break;
			case 8:
				addEffectPtc(5, posX, posY);
				break;
			case 9:
				addEffectPtc(1, posX, posY);
				break;
			case 10:
				addEffectPtc(5, posX, posY);
				break;
			case 11:
				addEffectPtc(1, posX, posY);
				break;
			}
			
			// Hiding the slot frees it and takes the token out of hit tests; its value is credited
			// only when the flying copy arrives.
			mPtcInScreen.setVisible(selectIndex, false);
			
			touchOK = true;
		}
		else
		{
			touchOK = false;
		}
		
		return touchOK;
	}
	
	/** do close */
	private void doClose()
	{
		// Appear tokens are moved to the screen pool first so the second loop also collects those
		// still in flight; in the other order they would settle and wait for a tap.
		for(int i = 0; i < mAppearPtc.getNum(); i++)
		{
			if(mAppearPtc.isVisible(i))
			{
				int index = mAppearPtc.getIndex(i);
				int x = (int)mAppearPtc.getX(i);
				int y = (int)mAppearPtc.getY(i);
				addPtcInScreen(index, x, y);
				mAppearPtc.setVisible(i, false);
			}
		}
		
		for(int i = 0; i < mPtcInScreen.getNum(); i++)
		{
			if(mPtcInScreen.isVisible(i))
			{
				int index = mPtcInScreen.getIndex(i);
				int posX = (int)mPtcInScreen.getX(i);
				int posY = (int)mPtcInScreen.getY(i);
				
				// Same collection as doTouchUp, applied to every resting token.
				addDisappearPtc(index, posX, posY);
				
				/** add effect */
				switch(index)
				{
				case 0:
					addEffectPtc(5, posX, posY);
					break;
				case 1:
					addEffectPtc(1, posX, posY);
					break;
				case 2:
					addEffectPtc(5, posX, posY);
					break;
				case 3:
					addEffectPtc(1, posX, posY);
					break;
				case 4:
					addEffectPtc(1000, posX, posY);
					break;
				case 5:
					addEffectPtc(100, posX, posY);
					break;
				case 6:
					addEffectPtc(10, posX, posY);
					break;
				case 7:
					addEffectPtc(1, posX, posY);
					break;
				case 8:
					addEffectPtc(5, posX, posY);
					break;
				case 9:
					addEffectPtc(1, posX, posY);
					break;
				case 10:
					addEffectPtc(5, posX, posY);
					break;
				case 11:
					addEffectPtc(1, posX, posY);
					break;
				}
				
				mPtcInScreen.setVisible(i, false);
			}
		}
	}
	
	
	/** add treasures */
	public void addTreasures(int exp, int bhri, int goldCoin, int evil, int dropX, int dropY)
	{
		// Each amount is split greedily into its largest units, all spawned at the same drop point
		// and scattered only by random velocities; e.g. exp 12 gives two kind-0 and two kind-1
		// tokens, and zero or negative exp or bhri adds nothing. Being public, it can also add
		// tokens to a running animation.
		if(exp > 0)
		{
			int count5 = exp / 5;
			for(int i = 0; i < count5; i++)
			{
				addAppearPtc(0, dropX, dropY);
			}
			int count1 = exp - count5 * 5;
			for(int i = 0; i < count1; i++)
			{
				addAppearPtc(1, dropX, dropY);
			}
		}
		
		if(bhri > 0)
		{
			int count5 = bhri / 5;
			for(int i = 0; i < count5; i++)
			{
				addAppearPtc(2, dropX, dropY);
			}
			int count1 = bhri - count5 * 5;
			for(int i = 0; i < count1; i++)
			{
				addAppearPtc(3, dropX, dropY);
			}
		}
		
		if(goldCoin > 0)
		{
			// For example goldCoin 2345 gives 2 kind-4, 3 kind-5, 4 kind-6 and 5 kind-7 tokens, 14
			// in all.
			int count1000 = goldCoin / 1000;
			for(int i = 0; i < count1000; i++)
			{
				addAppearPtc(4, dropX, dropY);
			}
			int restCount = goldCoin - count1000 * 1000;
			int count100 = restCount / 100;
			for(int i = 0; i < count100; i++)
			{
				addAppearPtc(5, dropX, dropY);
			}
			restCount -= count100 * 100;
			int count10 = restCount / 10;
			for(int i = 0; i < count10; i++)
			{
				addAppearPtc(6, dropX, dropY);
			}
			restCount -= count10 * 10;
			int count1 = restCount;
			for(int i = 0; i < count1; i++)
			{
				addAppearPtc(7, dropX, dropY);
			}
		}
		
		// evil keeps its sign: positive amounts use kinds 8 and 9, negative ones kinds 10 and 11
		// built from the magnitude, e.g. -7 gives one kind-10 and two kind-11 tokens.
		if(evil > 0)
		{
			int count5 = evil / 5;
			for(int i = 0; i < count5; i++)
			{
				addAppearPtc(8, dropX, dropY);
			}
			int count1 = evil - count5 * 5;
			for(int i = 0; i < count1; i++)
			{
				addAppearPtc(9, dropX, dropY);
			}
		}
		else if(evil < 0)
		{
			// This local holds the magnitude; the field of the same name is not touched.
			int mEvil = -evil;
			int count5 = mEvil / 5;
			for(int i = 0; i < count5; i++)
			{
				addAppearPtc(10, dropX, dropY);
			}
			int count1 = mEvil - count5 * 5;
			for(int i = 0; i < count1; i++)
			{
				addAppearPtc(11, dropX, dropY);
			}
		}
	}
	
	private void updateData()
	{
		// Totals are decoded, then reset before being sent, so a later call posts only what
		// arrives afterwards.
		int exp = Common.Xor(mExp);
		int bhri = Common.Xor(mBHRI);
		int money = Common.Xor(mMoney);
		int evil = Common.Xor(mEvil);
		mExp = Common.Xor(0);
		mBHRI = Common.Xor(0);
		mMoney = Common.Xor(0);
		mEvil = Common.Xor(0);
		// evil is tested with != 0 because kinds 10 and 11 can drive it below zero.
		if(exp > 0 || bhri > 0 || money > 0 || evil != 0)
		{
			int extraMoney = 0;
			// Bonus amounts are derived from the collected money and exp, and only when init was
			// given hasExtra.
			if(mHasExtra)
			{
				extraMoney = mGame.mProcessUser.getExtraMoneyByGreed(money);
			}
			int extraExp = 0;
			if(mHasExtra)
			{
				extraExp = mGame.mProcessUser.getExtraExpByGrowth(exp);
			}
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, money, 0, exp, bhri, evil, extraMoney, extraExp);
		}
	}
	
	private boolean isDynamicEnd()
	{
		// Ends only when none of the four pools has a visible particle; each later pool is scanned
		// only if the earlier ones were empty.
		boolean isEnd = true;
		
		for(int i = 0; i < mPtcInScreen.getNum(); i++)
		{
			if(mPtcInScreen.isVisible(i))
			{
				isEnd = false;
				break;
			}
		}
		
		if(isEnd)
		{
			for(int j = 0; j < mAppearPtc.getNum(); j++)
			{
				if(mAppearPtc.isVisible(j))
				{
					isEnd = false;
					break;
				}
			}
		}
		
		if(isEnd)
		{
			for(int k = 0; k < mDisappearPtc.getNum(); k++)
			{
				if(mDisappearPtc.isVisible(k))
				{
					isEnd = false;
					break;
				}
			}
		}
		
		if(isEnd)
		{
			for(int l = 0; l < mEffectPtc.getNum(); l++)
			{
				if(mEffectPtc.isVisible(l))
				{
					isEnd = false;
					break;
				}
			}
		}
		
		return isEnd;
	}
	
	
	/** appear particle */
	private void addAppearPtc(int index, int posX, int posY)
	{		
		for(int i = 0; i < mAppearPtc.getNum(); i++)
		{
			if(!mAppearPtc.isVisible(i))
			{
				mAppearPtc.setVisible(i, true);
				mAppearPtc.refreshCount(i);
				mAppearPtc.setIndex(i, index);
				
				mAppearPtc.setX(i, posX);
				mAppearPtc.setY(i, posY);
				
				// vx is a whole number from -15 to 15, vy from -23 to -16 (upward) and ay 4 or 5,
				// so each token arcs up then falls while drifting sideways.
				int vx = (int)(Math.random() * 16);
				vx *= (Math.random() < 0.5) ? -1 : 1;
				int vy = -16 - (int)(Math.random() * 8);
				mAppearPtc.setVx(i, vx);
				mAppearPtc.setVy(i, vy);
				
				mAppearPtc.setAx(i, 0);
				mAppearPtc.setAy(i, 4 + (int)(Math.random() * 2));
				
				break;
			}
		}
	}
	
	private void appearPtcLogic()
	{
		// Appear tokens bounce inside the box from 60 to 740 across and 60 to 420 down.
		final int lx1 = 60;
		final int ly1 = 60;
		final int lx2 = 740;
		final int ly2 = 420;
		
		for(int i = 0; i < mAppearPtc.getNum(); i++)
		{
			if(mAppearPtc.isVisible(i))
			{
				int posX = (int)mAppearPtc.getX(i);
				int posY = (int)mAppearPtc.getY(i);
				float vx = mAppearPtc.getVx(i);
				float vy = mAppearPtc.getVy(i);
				
				// Velocity is reversed only while moving further outward, so a token past an edge
				// and already heading back is not flipped again on the next step; the position is
				// clamped to the edge when it is reversed.
				if(posX < lx1 && vx < 0)
				{
					mAppearPtc.setX(i, lx1);
					mAppearPtc.setVx(i, -vx);
				}
				else if(posX > lx2 && vx > 0)
				{
					mAppearPtc.setX(i, lx2);
					mAppearPtc.setVx(i, -vx);
				}
				
				if(posY < ly1 && vy < 0)
				{
					mAppearPtc.setY(i, ly1);
					mAppearPtc.setVy(i, -vy);
				}
				else if(posY > ly2 && vy > 0)
				{
					mAppearPtc.setY(i, ly2);
					mAppearPtc.setVy(i, -vy);
				}
			}
		}
	}
	
	private void recycleAppearPtc()
	{
		for(int i = 0; i < mAppearPtc.getNum(); i++)
		{
			if(mAppearPtc.isVisible(i))
			{
				// A token is handed over once its count exceeds APPEARNUM, keeping its position
				// but not its velocity.
				if(mAppearPtc.getCount(i) > APPEARNUM)
				{
					int index = mAppearPtc.getIndex(i);
					int posX = (int)mAppearPtc.getX(i);
					int posY = (int)mAppearPtc.getY(i);
					
					addPtcInScreen(index, posX, posY);
					
					mAppearPtc.setVisible(i, false);
				}
			}
		}
	}
	
	private void paintAppearPtc(Canvas g)
	{
		mAppearPtc.action();
		
		for(int i = 0; i < mAppearPtc.getNum(); i++)
		{
			if(mAppearPtc.isVisible(i))
			{
				int index = mAppearPtc.getIndex(i);
				int posX = (int)mAppearPtc.getX(i);
				int posY = (int)mAppearPtc.getY(i);
				int count = mAppearPtc.getCount(i);
				
				/** scale */
				float scale;
				// Scale grows 0.2, 0.5, 0.8, 1.1, 1.4 over counts 0 to 4, then falls by 0.1 per
				// count from 1.4 at count 5 to 1.0 at count 9 and stays at 1.
				if(count < 5)
				{
					scale = 0.2f + count * 0.3f;
				}
				else
				{
					scale = Math.max(1, 1.4000001f - (count - 5) * 0.1f);
				}
				
				/** create buffer */
				int imgIndex = getImageIndex(index);
				Point size = getFrameSize(imgIndex);
				// The frame is rendered into a temporary bitmap of the full frame size so it can
				// be scaled as one image; the bitmap is recycled after the draw, so one is
				// allocated per visible token per paint.
				Bitmap bmp = Global.createBuffer(size.x, size.y);
				Canvas can = Global.getCanvas(bmp);
				paintFrame(can, index, 0, 0, i, count, 20);
				
				/** draw */
				Global.drawScaleImage(g, bmp, scale, scale, posX, posY, 255, 3);
				
				bmp.recycle();
			}
		}
	}
	
	
	/** screen particle */
	private void addPtcInScreen(int index, int posX, int posY)
	{		
		// Resting tokens get zero velocity and acceleration, so they stay where the appear stage
		// left them.
		for(int i = 0; i < mPtcInScreen.getNum(); i++)
		{
			if(!mPtcInScreen.isVisible(i))
			{
				mPtcInScreen.setVisible(i, true);
				mPtcInScreen.refreshCount(i);
				mPtcInScreen.setIndex(i, index);
				
				mPtcInScreen.setX(i, posX);
				mPtcInScreen.setY(i, posY);
				
				mPtcInScreen.setVx(i, 0);
				mPtcInScreen.setVy(i, 0);
				
				mPtcInScreen.setAx(i, 0);
				mPtcInScreen.setAy(i, 0);
				
				break;
			}
		}
	}
	
	private void paintPtcInScreen(Canvas g)
	{
		mPtcInScreen.action();
		
		// Drawn from the highest slot down so the lowest slot ends on top, matching
		// getSelectedPtcIndex, which picks the lowest matching slot first.
		for(int i = mPtcInScreen.getNum() - 1; i >= 0; i--)
		{
			if(mPtcInScreen.isVisible(i))
			{
				int index = mPtcInScreen.getIndex(i);
				int posX = (int)mPtcInScreen.getX(i);
				int posY = (int)mPtcInScreen.getY(i);
				int count = mPtcInScreen.getCount(i);
				
				paintFrame(g, index, posX, posY, i, count, 3);
			}
		}
	}
	
	
	/** disappear particle */
	private void addDisappearPtc(int index, int posX, int posY)
	{		
		for(int i = 0; i < mDisappearPtc.getNum(); i++)
		{
			if(!mDisappearPtc.isVisible(i))
			{
				int desX, desY;
				
				mDisappearPtc.setVisible(i, true);
				mDisappearPtc.refreshCount(i);
				mDisappearPtc.setIndex(i, index);
				
				mDisappearPtc.setX(i, posX);
				mDisappearPtc.setY(i, posY);
				
				// Targets by kind: exp 0 and 1, bhri 2 and 3, money 4 to 7, and the default serves
				// evil kinds 8 to 11.
				switch(index)
				{
				case 0:
				case 1:
					desX = 122;
					desY = 25;
					break;
					
				case 2:
				case 3:
					desX = 122;
					desY = 51;
					break;
					
				case 4:
				case 5:
				case 6:
				case 7:
					desX = 223;
					desY = 19;
					break;
					
				default:
					desX = 33;
					desY = 37;
					break;
				}
				
				// Velocity is a tenth of the distance so DISAPPEARNUM steps cover it, e.g. from x
				// 422 to target 122 gives vx -30.
				float vx = (desX - posX) / (float)DISAPPEARNUM;
				float vy = (desY - posY) / (float)DISAPPEARNUM;
				mDisappearPtc.setVx(i, vx);
				mDisappearPtc.setVy(i, vy);
				
				mDisappearPtc.setAx(i, 0);
				mDisappearPtc.setAy(i, 0);
				
				break;
			}
		}
	}
	
	private void recycleDisappearPtc()
	{
		for(int i = 0; i < mDisappearPtc.getNum(); i++)
		{
			if(mDisappearPtc.isVisible(i))
			{
				// On arrival the token's unit is added to the decoded total and re-encoded; each
				// money kind also plays sound 3.
				if(mDisappearPtc.getCount(i) > DISAPPEARNUM)
				{
					int index = mDisappearPtc.getIndex(i);
					switch(index)
					{
					case 0:
						mExp = Common.Xor(Common.Xor(mExp) + 5);
						break;
					case 1:
						mExp = Common.Xor(Common.Xor(mExp) + 1);
						break;
					case 2:
						mBHRI = Common.Xor(Common.Xor(mBHRI) + 5);
						break;
					case 3:
						mBHRI = Common.Xor(Common.Xor(mBHRI) + 1);
						break;
					case 4:
						mMoney = Common.Xor(Common.Xor(mMoney) + 1000);
						mGame.mAudioPlayer.playSound(3);
						break;
					case 5:
						mMoney = Common.Xor(Common.Xor(mMoney) + 100);
						mGame.mAudioPlayer.playSound(3);
						break;
					case 6:
						mMoney = Common.Xor(Common.Xor(mMoney) + 10);
						mGame.mAudioPlayer.playSound(3);
						break;
					case 7:
						mMoney = Common.Xor(Common.Xor(mMoney) + 1);
						mGame.mAudioPlayer.playSound(3);
						break;
					case 8:
						mEvil = Common.Xor(Common.Xor(mEvil) + 5);
						break;
					case 9:
						mEvil = Common.Xor(Common.Xor(mEvil) + 1);
						break;
					case 10:
						// Kinds 10 and 11 subtract, so the evil total can end negative.
						mEvil = Common.Xor(Common.Xor(mEvil) - 5);
						break;
					case 11:
						mEvil = Common.Xor(Common.Xor(mEvil) - 1);
						break;
					}
					
					mDisappearPtc.setVisible(i, false);
				}
			}
		}
	}
	
	private void paintDisappearPtc(Canvas g)
	{
		mDisappearPtc.action();
		
		for(int i = 0; i < mDisappearPtc.getNum(); i++)
		{
			if(mDisappearPtc.isVisible(i))
			{
				int index = mDisappearPtc.getIndex(i);
				int posX = (int)mDisappearPtc.getX(i);
				int posY = (int)mDisappearPtc.getY(i);
				int count = mDisappearPtc.getCount(i);
				
				paintFrame(g, index, posX, posY, i, count, 3);
			}
		}
	}
	
	
	/** effect particle */
	private void addEffectPtc(int num, int posX, int posY)
	{		
		for(int i = 0; i < mEffectPtc.getNum(); i++)
		{
			if(!mEffectPtc.isVisible(i))
			{
				mEffectPtc.setVisible(i, true);
				mEffectPtc.refreshCount(i);
				// For labels the index slot stores the number to display, not a token kind.
				mEffectPtc.setIndex(i, num);
				
				mEffectPtc.setX(i, posX);
				mEffectPtc.setY(i, posY);
				
				mEffectPtc.setVx(i, 0);
				// Labels start rising at 10 per step with 1 added each step, so they slow down.
				mEffectPtc.setVy(i, -10);
				
				mEffectPtc.setAx(i, 0);
				mEffectPtc.setAy(i, 1);
				
				break;
			}
		}
	}
	
	private void recycleEffectPtc()
	{
		for(int i = 0; i < mEffectPtc.getNum(); i++)
		{
			if(mEffectPtc.isVisible(i))
			{
				// Labels use the APPEARNUM limit of 10 counts before they are hidden.
				if(mEffectPtc.getCount(i) > APPEARNUM)
				{
					mEffectPtc.setVisible(i, false);
				}
			}
		}
	}
	
	private void paintEffectPtc(Canvas g)
	{
		mEffectPtc.action();
		
		for(int i = 0; i < mEffectPtc.getNum(); i++)
		{
			if(mEffectPtc.isVisible(i))
			{
				int num = mEffectPtc.getIndex(i);
				int posX = (int)mEffectPtc.getX(i);
				int posY = (int)mEffectPtc.getY(i);
				
				// A fixed 21 by 26 cell of the number strip is drawn just left of the position
				// before the digits.
				Global.drawClipImage(g, Res.common_num_bmp[12], 210, 0, 21, 26, posX - 1, posY, 255, 24);
				Common.drawNum(g, Res.common_num_bmp[12], num + "", 1.0f, 21, 26, 1, posX, posY, 20);
			}
		}
	}
	
	
	/** get selected particle index */
	private int getSelectedPtcIndex(int x, int y)
	{
		int selectIndex = -1;
		
		Point touchPoint = new Point(x, y);
		for(int i = 0; i < mPtcInScreen.getNum(); i++)
		{
			if(mPtcInScreen.isVisible(i))
			{
				int index = mPtcInScreen.getIndex(i);
				int posX = (int)mPtcInScreen.getX(i);
				int posY = (int)mPtcInScreen.getY(i);
				
				int imgIndex = getImageIndex(index);
				Point size = getFrameSize(imgIndex);
				// The hit box is centred on the token and uses its image's full frame size, also
				// for the kinds drawn at half size.
				Rect rect = new Rect(posX - size.x / 2, posY - size.y / 2, posX + size.x / 2, posY + size.y / 2);
				if(Global.pointInRect(touchPoint, rect))
				{
					selectIndex = i;
					break;
				}
			}
		}
		
		return selectIndex;
	}
	
	private int getImageIndex(int index)
	{
		int imgIndex;
		
		// Twelve kinds share seven sprite strips: the 5 and 1 units of exp, bhri and positive evil
		// share a strip each, as do gold 10 and 1, while gold 1000 and 100 have their own and the
		// default gives strip 6 to kinds 10, 11 and any other value.
		switch(index)
		{
		case 0:
		case 1:
			imgIndex = 0;
			break;
		case 2:
		case 3:
			imgIndex = 1;
			break;
		case 4:
			imgIndex = 2;
			break;
		case 5:
			imgIndex = 3;
			break;
		case 6:
		case 7:
			imgIndex = 4;
			break;
		case 8:
		case 9:
			imgIndex = 5;
			break;
			
		default:
			imgIndex = 6;
			break;
		}
		
		return imgIndex;
	}
	
	private Point getFrameSize(int imgIndex)
	{
		Point size;
		
		// Strips 4, 5 and 6 fall to the default 59 by 62; frames lie side by side, so frame n
		// starts at n times the width.
		switch(imgIndex)
		{
		case 0:
			size = new Point(66, 62);
			break;
			
		case 1:
			size = new Point(63, 62);
			break;
			
		case 2:
			size = new Point(65, 62);
			break;
			
		case 3:
			size = new Point(68, 89);
			break;
			
		default:
			size = new Point(59, 62);
			break;
		}
		
		return size;
	}
	
	private int getFrequency(int index)
	{
		int frequency;
		
		// Most cases give a random integer from base to twice the base minus one, e.g. kinds 0 and
		// 1 get 4 to 7; kinds 8 and 9 get 3 to 6 and the default 4 to 6.
		switch(index)
		{
		case 0:
		case 1:
			frequency = 4 + (int)(Math.random() * 4);
			break;
			
		case 2:
		case 3:
			frequency = 3 + (int)(Math.random() * 3);
			break;
			
		case 4:
			frequency = 2 + (int)(Math.random() * 2);
			break;
			
		case 5:
			frequency = 5 + (int)(Math.random() * 5);
			break;
			
		case 6:
		case 7:
			frequency = 6 + (int)(Math.random() * 6);
			break;
			
		case 8:
		case 9:
			frequency = 3 + (int)(Math.random() * 4);
			break;
			
		default:
			frequency = 4 + (int)(Math.random() * 3);
			break;
		}
		
		return frequency;
	}
	
	private void paintFrame(Canvas g, int index, int posX, int posY, int selectIndex, int count, int anchor)
	{
		int imgIndex = getImageIndex(index);
		Point size = getFrameSize(imgIndex);
		// Frames advance every 3 counts and repeat with period frequency * 2 + slot * 10; values
		// past FRAMENUM - 1 hold the last frame. E.g. frequency 4 in slot 0 gives period 8: counts
		// 0 to 20 show frames 0 to 6, counts 21 to 23 hold frame 6 and count 24 restarts at frame
		// 0. The slot term gives tokens in different slots different cycle lengths, so they do not
		// animate in step.
		int frame = (count / 3) % (mFrequency[index] * 2 + selectIndex * 10);
		if(frame < FRAMENUM)
		{
			/** single-unit treasures are drawn at half size */
			if(index == 1 || index == 3 || index == 7 ||
					index == 9 || index == 11)
			{
				Global.drawClipScaleImage(g, Res.common_float_icon_bmp[imgIndex], 0.5f, 0.5f, 
						frame * size.x, 0, size.x, size.y, posX, posY, 255, anchor);
			}
			else
			{
				Global.drawClipImage(g, Res.common_float_icon_bmp[imgIndex], 
						frame * size.x, 0, size.x, size.y, posX, posY, 255, anchor);
			}
		}
		else
		{
			if(index == 1 || index == 3 || index == 7 ||
					index == 9 || index == 11)
			{
				Global.drawClipScaleImage(g, Res.common_float_icon_bmp[imgIndex], 0.5f, 0.5f, 
						(FRAMENUM - 1) * size.x, 0, size.x, size.y, posX, posY, 255, anchor);
			}
			else
			{
				Global.drawClipImage(g, Res.common_float_icon_bmp[imgIndex], 
						(FRAMENUM - 1) * size.x, 0, size.x, size.y, posX, posY, 255, anchor);
			}
		}
	}
}
