/*
 * Runs a snow effect on an 800 by 480 area using a pool of up to 100 particles. logic adds a new
 * flake every few frames, hides flakes that have left the area, and every few ticks of each
 * flake's own counter picks a new acceleration that steers its speed back toward a per-size target
 * speed. paint advances the particles, draws each visible flake from a strip of four 77-pixel
 * frames, and increments the frame counter that logic's spawn timing reads. Hidden particles serve
 * as free slots for new flakes.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;

/**
 * 下雪对象
 *
 */
public class Snowing {
	private Particle mSnowPtc;// 雪花粒子集合
	private int mCnt;// 计数器
	/**
	 * Read against mCnt, which only paint increments, so the spawn rate follows the paint rate.
	 */
	public static final int SNOWAPPEARINTERVAL = 5;// 雪花出现间隔
	public static final int SNOWDYNAMICINTERVAL = 3;// 变换雪花加速度方向间隔

	public Snowing(){
		mSnowPtc = new Particle(100);// 最多100个雪花
		mSnowPtc.setBoundaryRect(new Rect(0, 0, 800, 480));// 设置雪花边界
		
		// Seeds five flakes so the scene does not begin empty.
		for(int i = 0; i < 5; i++){
			// 刚开始先生成几个雪花
			singleSnowPtcAppear();
		}
		
		mCnt = 0;
	}
	
	public void destroy(){
		if(mSnowPtc != null){
			mSnowPtc.destroy();
			mSnowPtc = null;
		}
	}
	
	public void logic(){
		// Spawning does nothing once all 100 slots are visible.
		if(mCnt % SNOWAPPEARINTERVAL == 0){
			singleSnowPtcAppear();// 隔一段时间出现一个雪花
		}
		
		// 出界的粒子消失
		for(int i = 0; i < mSnowPtc.getNum(); i++){
			if(mSnowPtc.isVisible(i) && mSnowPtc.isOutOfBoundary(i)){
				mSnowPtc.setVisible(i, false);
			}
		}
		
		// 对于下降中的雪花，每隔SNOWDYNAMICINTERVAL帧改变一次加速度
		for(int i = 0; i < mSnowPtc.getNum(); i++){
			// Passes the slot index and the flake size, in that order; getRandomSnowA reads the
			// velocity by slot and the target speed by size.
			if(mSnowPtc.isVisible(i) && mSnowPtc.getCount(i) % SNOWDYNAMICINTERVAL == 0){
				PointF a = getRandomSnowA(i, mSnowPtc.getIndex(i));
				mSnowPtc.setAx(i, a.x);
				mSnowPtc.setAy(i, a.y);
			}
		}
	}
	
	public void paint(Canvas canvas){
		// The particles are advanced before they are drawn, so what is drawn is their new
		// position.
		mSnowPtc.action();
		
		// 绘制可见的雪花
		for(int i = 0; i < mSnowPtc.getNum(); i++){
			if(mSnowPtc.isVisible(i)){
				int centerX = (int)mSnowPtc.getX(i);
				int centerY = (int)mSnowPtc.getY(i);				
				int orderNum = mSnowPtc.getIndex(i);
				
				// The size index picks a column of the sprite strip, for example size 2 starts at
				// x = 154.
				Global.drawClipImage(canvas, Res.street_snow_png, orderNum * 77, 0, 77, 77, centerX,
						centerY, 3);
			}
		}
		
		mCnt++;
	}	
	
	/**
	 * 在第一个空闲的粒子上添加一个随机雪花
	 */
	private void singleSnowPtcAppear(){
		// Uses the first hidden slot and stops there, so each call adds at most one flake.
		for(int i = 0; i < mSnowPtc.getNum(); i++){// 遍历粒子
			if(!mSnowPtc.isVisible(i)){// 没分配出去
				// 先初始化一下
				int orderNum = getRandomSnowIndex();// 随机雪花编号
				PointF pos = getRandomSnowOriginPos();
				PointF v = getRandomSnowOriginV(orderNum);
				
				// 设置
				mSnowPtc.setVisible(i, true);
				mSnowPtc.refreshCount(i);
				mSnowPtc.setIndex(i, orderNum);
				mSnowPtc.setX(i, pos.x);
				mSnowPtc.setY(i, pos.y);
				mSnowPtc.setVx(i, v.x);
				mSnowPtc.setVy(i, v.y);
				// 随机加速度
				PointF a = getRandomSnowA(i, orderNum);
				mSnowPtc.setAx(i, a.x);
				mSnowPtc.setAy(i, a.y);
				
				return;
			}
		}
	}
	
	/**
	 * 随机获取被选中的雪花（0：50% 1：28% 2：15% 3：7%）
	 * @return
	 */
	private int getRandomSnowIndex(){
		int rand = (int)(1000 * Math.random());
		// rand % 100 falls in 0 to 99: 0 to 49 gives size 0, 50 to 77 gives 1, 78 to 92 gives 2,
		// and 93 to 99 gives 3.
		return (rand % 100 < 50) ? 0 : (rand % 100 < 78 ? 1 : (rand % 100 < 93 ? 2 : 3));
	}	
	
	/**
	 * 获取随机出现的雪花初始位置（从屏幕上边或右边进入）
	 * @return
	 */
	private PointF getRandomSnowOriginPos(){		
		float x, y;
		
		// Top edge: x in [266, 798) with y = 1; right edge: x = 799 with y in [1, 241).
		if(Math.random() < 0.5){// 概率各一半，决定进入点在哪一侧
			x = (float)(266.0 + Math.random() * 532.0);
			y = 1;		
		}else{
			x = 799;
			y = (float)(1.0 + Math.random() * 240.0);		
		}
		
		return new PointF(x, y);		
	}
	
	/**
	 * 获得该雪花的定速
	 * @param orderNum
	 * @return
	 */
	private PointF getFixSnowV(int orderNum){
		float vX, vY;
		
		// 水平，自右向左
		switch(orderNum){
		case 0:
			vX = -2;
			break;
		case 1:
			vX = -5;
			break;
		case 2:
			vX = -10;
			break;
		default:
			vX = -17;
		}
		// 垂直，自上向下
		vY = -vX * 480.0F / 800.0F;
		return new PointF(vX, vY);
	}
	
	/**
	 * 获取随机出现的雪花初速度向量，注意天气是由不同大小的雪花组成
	 * @return
	 */
	private PointF getRandomSnowOriginV(int orderNum){
		PointF fixV = getFixSnowV(orderNum);// 定速
		
		// Larger flakes get a wider random spread around their target speed.
		switch(orderNum){
		case 0:// 小
			fixV.x += -0.2f + (float)(0.4 * Math.random());
			fixV.y += -0.15f + (float)(0.3 * Math.random());
			break;
		case 1:
			fixV.x += -0.3f + (float)(0.6 * Math.random());
			fixV.y += -0.25f + (float)(0.5 * Math.random());
			break;
		case 2:
			fixV.x += -0.6f + (float)(1.2 * Math.random());
			fixV.y += -0.55f + (float)(1.1 * Math.random());
			break;
		default:// 大
			fixV.x += -0.9f + (float)(1.8 * Math.random());
			fixV.y += -0.85f + (float)(1.7 * Math.random());
			break;
		}
		
		return fixV;		
	}
	
	/**
	 * 给出随机的加速度（初始的时候生成，间隔一段时间重新生成一次，目的是让雪花不要以几乎相同的方式降落）<p>
	 * 
	 * 具体的规律是：<p>
	 * 1.当速度过快时，往反方向加速（减速），并且有点随机<p>
	 * 2.当速度过慢时，继续加速，直至到达正常的范围<p> 
	 * 3.当速度刚好，只做小幅的随机变化<p>
	 * @see PointF
	 * @return
	 */
	private PointF getRandomSnowA(int orderNum, int number){
		float ax, ay;
		// The first parameter is used as a particle slot and the second as the flake size.
		float vX = mSnowPtc.getVx(orderNum);
		float vY = mSnowPtc.getVy(orderNum);		
		PointF fixV = getFixSnowV(number);// 定速
		
		switch(number){
		case 0:// 最小的
			// vX is negative, so for size 1 (target -5) a vX above -2.5 counts as too slow and
			// gets pushed more negative, while one below -10 counts as too fast and gets pushed
			// back up.
			if(vX > (fixV.x / 2)){// 太慢
				ax = -0.15f - (float)(0.15 * Math.random());
			}else if(vX < (fixV.x * 2)){// 太快
				ax = 0.15f + (float)(0.15 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ax = -0.15f + (float)(0.3 * Math.random());
			}
			
			// For size 0 (target vY 1.2), a vY below 0.6 counts as too slow and one above 2.4 as
			// too fast; the size cases that follow only change the acceleration band.
			if(vY < (fixV.y / 2)){// 太慢			
				ay = 0.1f + (float)(0.1 * Math.random());
			}else if(vY > (fixV.y * 2)){// 太快
				ay = -0.1f - (float)(0.1 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ay = -0.1f + (float)(0.2 * Math.random());
			}
			
			break;
		case 1:// 中
			if(vX > (fixV.x / 2)){// 太慢
				ax = -0.2f - (float)(0.2 * Math.random());
			}else if(vX < (fixV.x * 2)){// 太快
				ax = 0.2f + (float)(0.2 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ax = -0.2f + (float)(0.4 * Math.random());
			}
			
			if(vY < (fixV.y / 2)){// 太慢			
				ay = 0.15f + (float)(0.15 * Math.random());
			}else if(vY > (fixV.y * 2)){// 太快
				ay = -0.15f - (float)(0.15 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ay = -0.15f + (float)(0.3 * Math.random());
			}
			
			break;
		case 2:// 大
			if(vX > (fixV.x / 2)){// 太慢
				ax = -0.45f - (float)(0.45 * Math.random());
			}else if(vX < (fixV.x * 2)){// 太快
				ax = 0.45f + (float)(0.45 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ax = -0.45f + (float)(0.9 * Math.random());
			}
			
			if(vY < (fixV.y / 2)){// 太慢			
				ay = 0.4f + (float)(0.4 * Math.random());
			}else if(vY > (fixV.y * 2)){// 太快
				ay = -0.4f - (float)(0.4 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ay = -0.4f + (float)(0.8 * Math.random());
			}

			break;
		default:// 最大
			if(vX > (fixV.x / 2)){// 太慢
				ax = -0.8f - (float)(0.8 * Math.random());
			}else if(vX < (fixV.x * 2)){// 太快
				ax = 0.8f + (float)(0.8 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ax = -0.8f + (float)(1.6 * Math.random());
			}
			
			if(vY < (fixV.y / 2)){// 太慢			
				ay = 0.75f + (float)(0.75 * Math.random());
			}else if(vY > (fixV.y * 2)){// 太快
				ay = -0.75f - (float)(0.75 * Math.random());
			}else{// 刚刚好，只有点随机变化能够略微提速或者减速（略微带点弧线）
				ay = -0.75f + (float)(1.5 * Math.random());
			}
			
			break;
		}
		
		return new PointF(ax, ay);
	}
}
