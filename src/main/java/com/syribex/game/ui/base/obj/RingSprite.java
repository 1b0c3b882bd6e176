/*
 * Shows a looping aura animation attached to a Fighter. The constructor plays action 0 for
 * BLOODTHIRSTY and action 1 for any other style. processSkillLogic restarts the action whenever it
 * finishes. paint moves the sprite to the owner's position, then draws it and advances it one
 * frame. isEnd reports the end once the owner's mLife is zero or below. The static getValue is a
 * per-level table.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Sprite;

/**
 * 光环Sprite类
 */
public class RingSprite 
{	
	//静态变量
	/**
	 * 嗜血
	 */
	public static final int BLOODTHIRSTY = 0;
	/**
	 * 护盾
	 */
	public static final int SHIELD = 1;
	
	private Fighter mOwner = null;
	private Sprite mSprite = null;
	private int mStyle = 0;
	
	public RingSprite(Fighter owner, int style)
	{
		mOwner = owner;
		mStyle = style;
		// Facing is read from the owner only here, so the aura does not turn when the owner turns
		// later.
		mSprite = new Sprite(0, 
									mOwner.getFaceLeft(), 
									false, 
									Res.fightdemo_sprite_ring, 
									1.0f);
		switch(mStyle)
		{
			case BLOODTHIRSTY:
				mSprite.setAction(0);
				break;
			default:
				mSprite.setAction(1);
				break;
		}
	}
	
	public void destroy()
	{
		mOwner = null;
		if(mSprite != null)
		{
			mSprite.destroy();
			mSprite = null;
		}
	}
	
	/**
	 * Must run before destroy(), which clears mOwner.
	 */
	public boolean isEnd()
	{
		//如果Fighter死亡，光环也随之结束
		return mOwner.mLife <= 0;
	}
	
	public void processSkillLogic()
	{
		//动画播放完毕后循环播放
		switch(mStyle)
		{
			case BLOODTHIRSTY:
				if(mSprite.getActionDone())
					mSprite.setAction(BLOODTHIRSTY);
				break;
			default:
				if(mSprite.getActionDone())
					mSprite.setAction(SHIELD);
				break;
		}
	}
	
	public void paint(Canvas canvas)
	{
		//光环跟随拥有者位置
		mSprite.setPos(mOwner.getPos().x, mOwner.getPos().y);
		mSprite.paint(canvas);
		mSprite.move();
		mSprite.toNextFrame();

	}
	
	public Point getPos()
	{
		// Always returns the origin, not the aura's drawn position.
		return new Point(0, 0);
	}
	
	/**
	 * 为了去做一个提示和说明
	 * @param style
	 * @param level
	 * @return
	 */
	public static int getValue(int style, int level)
	{
		// Both style branches hold the same table, level times 5 for levels 1 to 10 (level 4 gives
		// 20). Any other level keeps 1.
		int value = 1;
		switch(style)
		{
			case BLOODTHIRSTY:
				switch(level)
				{
					case 1:
						value = 5;
						break;
					case 2:
						value = 10;
						break;
					case 3:
						value = 15;
						break;
					case 4:
						value = 20;
						break;
					case 5:
						value = 25;
						break;
					case 6:
						value = 30;
						break;
					case 7:
						value = 35;
						break;
					case 8:
						value = 40;
						break;
					case 9:
						value = 45;
						break;
					case 10:
						value = 50;
						break;
				}
				break;
			case SHIELD:
			case 2:
			default:
				switch(level)
				{
					case 1:
						value = 5;
						break;
					case 2:
						value = 10;
						break;
					case 3:
						value = 15;
						break;
					case 4:
						value = 20;
						break;
					case 5:
						value = 25;
						break;
					case 6:
						value = 30;
						break;
					case 7:
						value = 35;
						break;
					case 8:
						value = 40;
						break;
					case 9:
						value = 45;
						break;
					case 10:
						value = 50;
						break;
				}
				break;
		}
		return value;
	}
}
