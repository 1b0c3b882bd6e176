/*
 * A fixed-size particle pool stored as parallel arrays indexed by slot. Callers set each slot's
 * position, velocity, acceleration and visibility, and action advances every slot one step. count
 * tracks ticks since refreshCount, and index holds a caller-chosen value per slot. Setters ignore
 * indexes at or above num, while getters do no checking. After destroy, every array-based method
 * fails.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Rect;

import com.syribex.game.Global;

public class Particle {

	private int num;
	
	private boolean[] visible;
	
	private float[] x;
	private float[] y;
	private float[] vx;
	private float[] vy;
	private float[] ax;
	private float[] ay;
	
	private int[] count;
	private int[] index;
	
	private Rect mBoundaryRect;		// 边界框
	
	public Particle(int num){
		
		this.num = num;
		this.visible = new boolean[num];
		for(int i=0; i<num; i++)
			this.visible[i] = false;
		
		this.x = new float[num];
		for(int i=0; i<num; i++)
			this.x[i] = 0;
		
		this.y = new float[num];
		for(int i=0; i<num; i++)
			this.y[i] = 0;
		
		this.vx = new float[num];
		for(int i=0; i<num; i++)
			this.vx[i] = 0;
		
		this.vy = new float[num];
		for(int i=0; i<num; i++)
			this.vy[i] = 0;
		
		this.ax = new float[num];
		for(int i=0; i<num; i++)
			this.ax[i] = 0;
		
		this.ay = new float[num];
		for(int i=0; i<num; i++)
			this.ay[i] = 0;
		
		this.count = new int[num];
		for(int i=0; i<num; i++)
			this.count[i] = 0;
		
		this.index = new int[num];
		for(int i=0; i<num; i++)
			this.count[i] = 0;
	}
	
	public void setBoundaryRect(Rect boundaryRect){
		mBoundaryRect = boundaryRect;
	}
	
	
	public void destroy(){
		
		visible = null;
		
		x = null;
		y = null;
		vx = null;
		vy = null;
		ax = null;
		ay = null;
		count = null;
		index = null;
		
		mBoundaryRect = null;
	}
	
	
	// 更新
	public void action(){
		// Position moves by the old velocity before the velocity gains the acceleration. Example:
		// x 0, vx 2, ax 1 gives x 2, vx 3 after one step and x 5, vx 4 after the next. Invisible
		// slots are advanced too.
		for(int i=0; i<num ;i++){
			x[i] += vx[i];
			y[i] += vy[i];
			vx[i] += ax[i];
			vy[i] += ay[i];
			count[i]++;
		}
	}
	
	
	// set
	public void setVisible(int index, boolean visible){
		// Only the upper bound is checked, so a negative index throws.
		if(index < num)
			this.visible[index] = visible;
	}

	public void setX(int index, float x){
		if(index < num)
			this.x[index] = x;
	}

	public void setY(int index, float y){
		if(index < num)
			this.y[index] = y;
	}

	public void setVx(int index, float vx){
		if(index < num)
			this.vx[index] = vx;
	}

	public void setVy(int index, float vy){
		if(index < num)
			this.vy[index] = vy;
	}

	public void setAx(int index, float ax){
		if(index < num)
			this.ax[index] = ax;
	}

	public void setAy(int index, float ay){
		if(index < num)
			this.ay[index] = ay;
	}
	
	public void refreshCount(int index){
		if(index < num)
			this.count[index] = 0;
	}
	
	public void setIndex(int index, int ptcIndex){
		if(index < num)
			this.index[index] = ptcIndex;
	}
	
	
	// get
	public int getNum(){
		return num;
	}
	
	public float getX(int index){
		return x[index];
	}

	public float getY(int index){
		return y[index];
	}

	public float getVx(int index){
		return vx[index];
	}

	public float getVy(int index){
		return vy[index];
	}
	
	public boolean isVisible(int index){
		return visible[index];
	}
	
	// 所有粒子均不可见，才会返回false
	public boolean isVisible(){
		for(int i=0; i<num; i++){
			if(visible[i])
				return true;
		}
		return false;
	}
	
	public int getCount(int index){
		return count[index];
	}
	
	public int getIndex(int index){
		return this.index[index];
	}
	
	/**
	 * setBoundaryRect must have been called first. Coordinates are truncated to int before the
	 * test.
	 */
	public boolean isOutOfBoundary(int index){
		return !Global.pointInRect((int)x[index], (int)y[index], mBoundaryRect);
	}
	
	// 所有粒子均在边界外，才会返回true
	public boolean isOutOfBoundary(){
		for(int i=0; i<num; i++){
			if(Global.pointInRect((int)x[i], (int)y[i], mBoundaryRect))
				return false;
		}
		return true;
	}
	
}
