/*
 * Drives a falling-petal effect over an 800x480 area using a Particle pool of 20 slots. The
 * constructor launches five petals. logic() adds one more every APPEARINTERVAL frames, hides
 * petals that leave the boundary, and re-rolls each petal's acceleration whenever its own count is
 * a multiple of DYNAMICINTERVAL, so it wanders around its kind's base velocity. paint() steps the
 * particles, draws the visible petals and advances the frame counter that logic() reads, so the
 * two are expected to alternate. Call nothing else after destroy().
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;

/**
 * 花瓣飘落效果
 */
public class PetalsFalling 
{
	/**
	 * 粒子效果：花瓣
	 */
	private Particle mPetalPtc = null;
	/**
	 * 形参：花瓣出现这个值的倍数，也就是每APPEARINTERVAL帧出现一个花瓣
	 */
	public static final int APPEARINTERVAL = 20;
	/**
	 * 形参：花瓣每DYNAMICINTERVAL帧调整一次加速度
	 */
	public static final int DYNAMICINTERVAL = 3;
	/**
	 * 参数：逻辑帧计数
	 */
	private int mCnt = 0;
	
	/**
	 * 构造方法 
	 */
	public PetalsFalling()
	{
		// With 20 slots, singlePetalPtcAppear does nothing once every slot is visible.
		mPetalPtc = new Particle(20);
		//设定边界矩形
		mPetalPtc.setBoundaryRect(new Rect(0, 0, 800, 480));
		//开始花瓣飘动
		for(int i=0; i<5; i++)
			singlePetalPtcAppear();
		// Because mCnt starts at 0, the first logic() call (0 % 20 == 0) spawns a sixth petal.
		mCnt = 0;
	}
	
	/**
	 * 析构函数
	 */
	public void destroy()
	{
		if(mPetalPtc != null)
		{
			mPetalPtc.destroy();
			mPetalPtc = null;
		}
	}
	
	/**
	 * 花瓣逻辑处理
	 */
	public void logic()
	{
		//随机出现花瓣
		if(mCnt%APPEARINTERVAL == 0)
			singlePetalPtcAppear();
		
		//运动出屏幕的花瓣执行消失操作
		for(int i=0; i<mPetalPtc.getNum(); i++)
			if(mPetalPtc.isVisible(i) && mPetalPtc.isOutOfBoundary(i))
				mPetalPtc.setVisible(i, false);
		
		//动态设置花瓣的加速度
		for(int i=0; i<mPetalPtc.getNum(); i++)
			if(mPetalPtc.isVisible(i) && mPetalPtc.getCount(i)%DYNAMICINTERVAL == 0)
			{
				// The new acceleration depends on the petal's current velocity, so each re-roll
				// steers the velocity back toward its kind's band.
				PointF a = getRandomPetalA(i, mPetalPtc.getIndex(i));
				mPetalPtc.setAx(i, a.x);
				mPetalPtc.setAy(i, a.y);
			}
	}
	
	/**
	 * 花瓣绘制
	 * @param canvas
	 */
	public void paint(Canvas canvas)
	{
		mPetalPtc.action();
		for(int i=0; i<mPetalPtc.getNum(); i++)
			if(mPetalPtc.isVisible(i))
			{
				int x = (int)mPetalPtc.getX(i);
				int y = (int)mPetalPtc.getY(i);
				// The index picks a 77-pixel column of the petal strip; for example, kind 2 reads
				// from source x 154.
				int index = mPetalPtc.getIndex(i);
				//绘制花瓣
				Global.drawClipImage(canvas, Res.street_petal_png, index*77, 0, 77, 77, x, y, 3);
			}
		
		// The counter only advances here, so two logic() calls with no paint between them see the
		// same mCnt.
		mCnt++;
	}
	
//=====私有函数=================================
	/**
	 * 随机一个花瓣
	 */
	private void singlePetalPtcAppear()
	{
		// Only the first hidden slot is reused; the break after it limits each call to one petal.
		for(int i=0; i<mPetalPtc.getNum(); i++)
			if(!mPetalPtc.isVisible(i))
			{
				//先随机花瓣的index，再设定随机的初始位置和速度、加速度
				int index = getRandomPetalIndex();
				PointF pos = getRandomPetalOriginPos();
				PointF v = getRandomPetalOriginV(index);
				//花瓣入场
				mPetalPtc.setVisible(i, true);
				//刷新花瓣的逻辑帧计数
				mPetalPtc.refreshCount(i);
				mPetalPtc.setIndex(i, index);
				mPetalPtc.setX(i, pos.x);
				mPetalPtc.setY(i, pos.y);
				mPetalPtc.setVx(i, v.x);
				mPetalPtc.setVy(i, v.y);
				// Velocity must be stored before this call because getRandomPetalA reads vx and vy
				// back from slot i.
				PointF a = getRandomPetalA(i, index);
				mPetalPtc.setAx(i, a.x);
				mPetalPtc.setAy(i, a.y);
				break;
			}
	}
	
	/**
	 * 随机花瓣的种类，主要根据花瓣的权重
	 * @return
	 */
	private int getRandomPetalIndex()
	{
		//先随机index，种类1是50%的概率；种类2是78%-50%的概率；
		//种类3是93%-78%的概率；其余（种类0）则是7%的概率
		int index = 1;
		// i % 100 of a value in 0..999 falls in 0..99, so the thresholds give kind 1 about 50%,
		// kind 2 28%, kind 3 15% and kind 0 7%.
		int i = (int)(Math.random()*1000);
		if(i%100 < 50)
			index = 1;
		else if(i%100 < 78)
			index = 2;
		else if(i%100 < 93)
			index = 3;
		else
			index = 0;
			
		return index;
	}
	
	/**
	 * 靠上和靠右两个边随机出现花瓣
	 * @return
	 */
	private PointF getRandomPetalOriginPos()
	{
		float x = 0, y = 0;
		//竖中线偏右
		if(Math.random() < 0.5)
		{
			// Top edge: x lies in [266, 798) and y is 1.
			x = (float)(266 + 532 * Math.random());
			y = 1;
		}
		//横中线偏上
		else
		{
			// Right edge: x is 799 and y lies in [1, 241).
			x = 799;
			y = (float)(1 + 240 * Math.random());
		}
		
		return new PointF(x, y);
	}
	
	/**
	 * 计算花瓣随机初速的固定部分
	 * @param index
	 * @return
	 */
	private PointF getFixPetalV(int index)
	{
		// Every branch overwrites -20. The default branch covers kind 3 and any other index.
		float fixVx = -20;
		switch(index)
		{
			case 0:
				fixVx = -2;
				break;
			case 1:
				fixVx = -5;
				break;
			case 2:
				fixVx = -10;
				break;
			default:
				fixVx = -17;
				break;
		}
		
		// The vertical part is scaled by 480/800, so petals head down-left along the screen's
		// diagonal slope. For kind 2, fixVx = -10 gives fixVy = 10*480/800 = 6.
		float fixVy = -fixVx*480/800;
		return new PointF(fixVx, fixVy);
	}
	
	/**
	 * 通过花瓣的index类型来随机速度
	 * @param index
	 * @return
	 */
	private PointF getRandomPetalOriginV(int index)
	{
		//获取每种花瓣的 初速 固定部分
		PointF fixV = getFixPetalV(index);
		//先获取固定速度
		float vx = fixV.x;
		float vy = fixV.y;
		//再根据不同随机数去修正这个速度
		switch(index)
		{
			case 0:	
				// Each kind gets jitter in proportion to its speed; for kind 0, vx falls in [-2.2,
				// -1.8).
				vx = vx + (float)(-0.2 + 0.4*Math.random());
				vy = vy + (float)(-0.15 + 0.3*Math.random());
				break;
			case 1: 
				vx = vx + (float)(-0.3 + 0.6*Math.random());
				vy = vy + (float)(-0.25 + 0.5*Math.random());
				break;
			case 2:	
				vx = vx + (float)(-0.6 + 1.2*Math.random());
				vy = vy + (float)(-0.55 + 1.1*Math.random());
				break;
			default: 
				vx = vx + (float)(-0.9 + 1.8*Math.random());
				vy = vy + (float)(-0.85 + 1.7*Math.random());
				break;
		}

		return new PointF(vx, vy);
	}

	/**
	 * 根据花瓣的种类随机产生加速度
	 * @param i
	 * @param index
	 * @return
	 */
	private PointF getRandomPetalA(int i, int index)
	{
		float ax = 0;
		float ay = 0;
		
		//获取当前花瓣的速度
		float vx = mPetalPtc.getVx(i);
		float vy = mPetalPtc.getVy(i);
		//获取固定速度
		PointF fixV = getFixPetalV(index);
		//根据不同花瓣种类提供的速度的变换来决定给一个什么样的加速度
		switch(index)
		{
			case 0:
				// vx is negative. Above fixV.x/2 the petal is moving left too slowly, so ax pushes
				// it further left. Below fixV.x*2 it is too fast, so ax pushes back. For kind 1
				// (fixV.x = -5), vx = -2 gives ax in (-0.4, -0.2].
				if(vx > fixV.x/2)
					ax = (float)(-0.15 -0.15*Math.random());
				else if(vx < fixV.x*2)
					ax = (float)(0.15 + 0.15*Math.random());
				else
					ax = (float)(-0.15 + 0.3*Math.random());
				// vy is positive, so the test mirrors the x case. Below half the base, ay pushes
				// the petal down; above double the base, ay slows it.
				if(vy < fixV.y/2)
					ay = (float)(0.1 + 0.1*Math.random());
				else if(vy > fixV.y*2)
					ay = (float)(-0.1 - 0.1*Math.random());
				else
					ay = (float)(-0.1 + 0.2*Math.random());
				break;
			case 1:
				if(vx > fixV.x/2)
					ax = (float)(-0.2 -0.2*Math.random());
				else if(vx < fixV.x*2)
					ax = (float)(0.2 + 0.2*Math.random());
				else
					ax = (float)(-0.2 + 0.4*Math.random());
				if(vy < fixV.y/2)
					ay = (float)(0.15 + 0.15*Math.random());
				else if(vy > fixV.y*2)
					ay = (float)(-0.15 - 0.15*Math.random());
				else
					ay = (float)(-0.15 + 0.3*Math.random());
				break;
			case 2:
				if(vx > fixV.x/2)
					ax = (float)(-0.45 - 0.45*Math.random());
				else if(vx < fixV.x*2)
					ax = (float)(0.45 + 0.45*Math.random());
				else
					ax = (float)(-0.45 + 0.9*Math.random());
				if(vy < fixV.y/2)
					ay = (float)(0.4 + 0.4*Math.random());
				else if(vy > fixV.y*2)
					ay = (float)(-0.4 - 0.4*Math.random());
				else
					ay = (float)(-0.4 + 0.8*Math.random());
				break;
			default:
				if(vx > fixV.x/2)
					ax = (float)(-0.8 - 0.8*Math.random());
				else if(vx < fixV.x*2)
					ax = (float)(0.8 + 0.8*Math.random());
				else
					ax = (float)(-0.8 + 1.6*Math.random());
				if(vy < fixV.y/2)
					ay = (float)(0.75 + 0.75*Math.random());
				else if(vy > fixV.y*2)
					ay = (float)(-0.75 - 0.75*Math.random());
				else
					ay = (float)(-0.75 + 1.5*Math.random());
				break;
		}
		return new PointF(ax, ay);
	}
}
