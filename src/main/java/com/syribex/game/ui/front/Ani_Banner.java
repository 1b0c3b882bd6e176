/*
 * Animates a banner carried by a bird that flies in a straight line from a random point off the
 * right or bottom screen edge to the center of a main-menu rectangle over FRMNUM frames, and lets
 * the player tap it. init must run before logic and paint. paint advances mStateCnt once per
 * frame, and logic reads that count. In state -1, reaching the end of the path closes the front UI
 * and stores the letter at the front of mMyLetterList. A tap near the bird switches to HIT, which
 * freezes the banner for a few frames, then scatters particle birds. Once they leave the screen,
 * it opens the event or encounter window depending on the letter's first element.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;

public class Ani_Banner
{
	public final static int HIT = 0;
	
	/**
	 * Number of path points, which is also the number of frames the banner flies.
	 */
	public final static int FRMNUM = 100;

	private Game 		   mGame; 
	private int 		   mState;
	private int 		   mStateCnt;
	/**
	 * Element 0 selects the event or the encounter banner and target window; the whole array is
	 * handed on to the next window or to the letter list.
	 */
	private String[] mLetter;
	
	private Point[]           mAnimationPos; 
	private Particle          mDynamicPic;   
	/**
	 * Path index at the moment of the tap; the HIT state draws the banner and particles from this
	 * point.
	 */
	private int               mPosIndex;
	
	public Ani_Banner(Game game)
	{
		mGame = game;
		
		mDynamicPic = new Particle(20);
	}
	
	public void destroy() 
	{
		mGame = null;
		mAnimationPos = null; 
		mLetter = null;
		
		if(mDynamicPic != null)
		{
			mDynamicPic.destroy();
			mDynamicPic = null;
		}
	}

	public void init(String[] data)
	{
		mState = -1;
		mStateCnt = 0;
		
		mLetter = data;
		
		Point startPos;
		// Half the time the start is x=840 with y from 120 to 479; otherwise it is y=520 with x
		// from 200 to 799.
		if(Math.random() <= 0.5)
		{
    	int x = 840;
    	int y = 120+(int)((480*1.0*3.0/4)*Math.random());
    	startPos = new Point(x, y);
    }
    else
    {
    	int x = 200+(int)((800*1.0*3.0/4)*Math.random());
    	int y = 520;
    	startPos = new Point(x, y);
    }

		//终点在主界面上的位置
		Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(8);
		Point endPos = new Point(rect.centerX(), rect.centerY());
		
		//算出插值
		mAnimationPos = new Point[FRMNUM];
		// Integer division truncates toward zero, so the last point can fall short of endPos; a dx
		// of -500 gives a step of -5 and an end 495 pixels away, 5 short.
		int deltax = (endPos.x-startPos.x)/(FRMNUM-1);
		int deltay = (endPos.y-startPos.y)/(FRMNUM-1);
		for(int i = 0;i < FRMNUM;i++)
		{
			mAnimationPos[i] = new Point(startPos.x+i*deltax, startPos.y+i*deltay);
		}
	}
	
	public void logic()
	{
		switch(mState)
		{
		case -1:
			// paint indexes mAnimationPos with mStateCnt, so the banner is closed once the counter
			// passes the last index.
			if(mStateCnt > (FRMNUM-1))
			{
				mGame.mFrontUI.doClose();
				
				//保存到记录列表
				mGame.mDataPool.mMyLetterList.add(0, mLetter);
			}
		  break;
		
		case HIT:
			// Particles are spawned on frame 5 of the hit, and from then on the code waits for
			// them to leave the screen.
			if(mStateCnt == 5)
			{
				//初始化动态小鸟
				initDynamic();
			}
			else if(mStateCnt > 5)
			{
				//出界检测
				if(mDynamicPic.isOutOfBoundary())
				{
					mGame.mFrontUI.doClose();
					if(mLetter[0].equals("event"))
					{
						mGame.mBaseUI.toWndEvent(mLetter);
					}
					else
					{
						mGame.mBaseUI.toWndGPSEncounter(mLetter);
					}
				}
			}
			break;
			
		}
	}
	
	public void paint(Canvas canvas)
	{
		int x;
		int y;
		
		switch(mState)
		{
		case -1:
			if(mLetter[0].equals("event"))
			{
				Global.drawImage(canvas, 
							           Res.common_banner_event_png, 
							           mAnimationPos[mStateCnt].x, 
							           mAnimationPos[mStateCnt].y, 
							           6);
			}
			else
			{
				Global.drawImage(canvas, 
				           Res.common_banner_encounter_png, 
				           mAnimationPos[mStateCnt].x, 
				           mAnimationPos[mStateCnt].y, 
				           6);
			}
		  //fly
			x = mStateCnt % 4;
      // Wing frames cycle through four 85-pixel cells of the sheet; frame 6, for example, uses
      // cell 2 at x=170.
      x = x * 85;
      y = 0;
      Global.drawClipImage(canvas, 
      		                 Res.common_bird_bmp[2], 
      		                 x, y, 85, 90, 
      		                 mAnimationPos[mStateCnt].x, 
      		                 mAnimationPos[mStateCnt].y, 
      		                 255, 
      		                 3);
      break;
      
		case HIT:
			if(mStateCnt <= 5)
			{
				if(mLetter[0].equals("event"))
				{
					Global.drawImage(canvas, 
						               Res.common_banner_event_png, 
						               mAnimationPos[mPosIndex].x, 
						               mAnimationPos[mPosIndex].y, 
						               6);
				}
				else
				{
					Global.drawImage(canvas, 
							             Res.common_banner_encounter_png, 
							             mAnimationPos[mPosIndex].x, 
							             mAnimationPos[mPosIndex].y, 
							             6);
				}
				//fly
				x = 85*4;
	      // The hit pose uses the fifth cell, at x=340, held at the tapped position.
	      y = 0;
	      //小鸟
	      Global.drawClipImage(canvas, 
	      		                 Res.common_bird_bmp[2], 
	      		                 x, y, 85, 90, 
	      		                 mAnimationPos[mPosIndex].x, 
	      		                 mAnimationPos[mPosIndex].y, 
	      		                 255, 
	      		                 3);
        // Skips the particles during the first hit frames, before initDynamic has placed them.
        break;
			}

			paintDynamic(canvas);
      break;
		}
		
		// The counter advances on every paint in both states, so the thresholds in logic count
		// painted frames.
		mStateCnt++;
	}
	
	/**
	 * A drag is treated as taps at its start, its end and its midpoint, tried in that order and
	 * stopping at the first hit.
	 */
	public void doScroll(Point startPoint, Point endPoint)
	{
		boolean result = doTouchUp(startPoint.x, startPoint.y);
		if(!result)
		{
			if(!doTouchUp(endPoint.x, endPoint.y))
				doTouchUp((startPoint.x+endPoint.x)/2, (startPoint.y+endPoint.y)/2);
		}
	}
	
	public boolean doTouchUp(int x, int y)
	{
		boolean result = true;
		
		switch(mState)
		{
		case -1:
			// Taps are ignored once the path has run out.
			if(mStateCnt >= FRMNUM)
			{
				result = false;
				break;
			}
			
			Point touchPoint = new Point(x, y);
			int sickW = 85, sickH = 85;
			// Hit box of 85x85 pixels centered on the bird's current path point.
			int sx = mAnimationPos[mStateCnt].x-sickW/2;
			int sy = mAnimationPos[mStateCnt].y-sickH/2;
			Rect rect = new Rect(sx, sy, sx+sickW, sy+sickH);
			if(Global.pointInRect(touchPoint, rect))
			{
				mPosIndex = mStateCnt;//记录触摸到点时的位置索引
				mState = HIT;
				mStateCnt = 0;

				mGame.mAudioPlayer.playSound(1);
			}
			else
			{
		    result = false;
			}
			break;
			
		default:
			result = false;
			break;
		}
		
		return result;
	}
	
	private void initDynamic()
	{
		//小鸟
		for(int i = 0;i < mDynamicPic.getNum();i++)
		{
			int x;
			// Each particle is offset 20 to 104 pixels from the tap point on a random side, in
			// each axis.
			int randValue = (int)(Math.random()*100);
			if(randValue%2 == 0)
			{
				x = mAnimationPos[mPosIndex].x-20-(int)(Math.random()*85);
			}
			else
			{
				x = mAnimationPos[mPosIndex].x+20+(int)(Math.random()*85);
			}
			int y;
			randValue = (int)(Math.random()*100);
			if(randValue%2 == 0)
			{
				y = mAnimationPos[mPosIndex].y-20-(int)(Math.random()*85);
			}
			else
			{
				y = mAnimationPos[mPosIndex].y+20+(int)(Math.random()*85);
			}
			int vx;
		  // Horizontal speed is plus or minus 1, with acceleration in the same direction; vertical
		  // speed starts at 0 with an acceleration of 1.
		  if(100*Math.random() < 50)
		  {
		  	vx = -1;
		  }
		  else
		  {
		  	vx = 1;
		  }
		  
		  int ax = vx < 0 ? -1 : 1;
			// Picks one of three 17-pixel sprite cells per particle.
			int index = (int)(3*Math.random());
			mDynamicPic.setIndex(i, index);
			mDynamicPic.setX(i, x);
			mDynamicPic.setY(i, y);
  		mDynamicPic.setVx(i, vx);
  		mDynamicPic.setVy(i, 0);
			mDynamicPic.setAx(i, ax);
  		mDynamicPic.setAy(i, 1);
		}

		// Particles count as out of bounds against the full 800x480 screen, which ends the HIT
		// state in logic.
		mDynamicPic.setBoundaryRect(new Rect(0, 0, 800, 480));
	}
	
	private void paintDynamic(Canvas canvas)
	{
		// Steps all particles before drawing them.
		mDynamicPic.action();
  	
    for(int i = 0;i < mDynamicPic.getNum();i++)
    {
    	float vx = mDynamicPic.getVx(i);
    	// Once horizontal speed passes 5 either way, the acceleration is turned against it, so the
    	// birds swing back and forth while falling.
    	if(Math.abs(vx) > 5)
    	{
    		mDynamicPic.setAx(i, vx < 0 ? 1 : -1);
    	}
    	
    	Global.drawClipImage(canvas, 
    			                 Res.common_bird_bmp[5], 
    			                 mDynamicPic.getIndex(i)*17, 0, 17, 16, 
    			                 (int)mDynamicPic.getX(i), 
    			                 (int)mDynamicPic.getY(i), 
    			                 255, 3);
    }
	}
}
