/*
 * Animates and draws one sprite from a Struct_SpriteRes whose integer tables describe modules
 * (bitmap source regions), frames (lists of module placements) and actions (rows of steps holding
 * a frame index, a hold count, a movement delta and attack and defend boxes). The constructor
 * loads the bitmap through FightDemoRes before storing the resource. setAction resets the step and
 * loop counters, toNextFrame advances them, and move, paint and the box getters all read the
 * action row they point at. When mFaceLeft differs from mImgFaceLeft, the x movement, the draw
 * transform and the box x positions are mirrored.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.struct.Struct_SpriteRes;
import com.syribex.game.res.ui.FightDemoRes;

public class Sprite {
	private int mID;
	private Point mPos;
	private boolean mFaceLeft;
    /**
     * The direction the source art faces; mirroring happens only when it differs from mFaceLeft.
     */
    private boolean mImgFaceLeft;
    /**
     * Starts true, is cleared by setAction and is set again once the last step of the action has
     * finished its hold count.
     */
    private boolean mActionDone;
    private float mScale;		//  注意：这里设定的比例尺是与原始图片大小的比例
	
	private Struct_SpriteRes mSpriteRes;
	/**
	 * Current action, step within that action, and ticks already spent on the step.
	 */
	private int mCurActIdx;
	private int mCurFrmIdx;
	private int mCurLoopIdx;
		
	public Sprite(int id, boolean faceLeft, boolean imgFaceLeft, Struct_SpriteRes res, float scale) {
		//  加载Sprite图片
		FightDemoRes.loadSpriteBitmap(Game.mGamePoint.mActivity.getResources(), res);
		mSpriteRes = res;
		
		mID = id;
		mPos = new Point();
		mFaceLeft = faceLeft;
        mImgFaceLeft = imgFaceLeft;
        mActionDone = true;
        mScale = scale;
	}
	public void destroy() {
		mPos = null;
		mSpriteRes = null;
	}
	//  设置面向
	public void setFaceLeft(boolean faceLeft) {
		mFaceLeft = faceLeft;
	}
	//  设置位置
	public void setPos(int x, int y) {
		mPos.x = x;
		mPos.y = y;
	}
	//  设置动作
	public void setAction(int idx) {
		mCurActIdx = idx;
		mCurFrmIdx = 0;
		mCurLoopIdx = 0;
		mActionDone = false;
	}
	//  移动精灵位置
	public void move() {
		if(mFaceLeft == mImgFaceLeft) {
			// Columns 2 and 3 of the step row are a per-step displacement scaled by mScale; the
			// compound assignment truncates the result to int, so dx 3 at scale 1.5 adds 4.5 and
			// drops the fraction.
			mPos.x += mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][2]*mScale;
			mPos.y += mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][3]*mScale;
		}
		else {
			// Mirrored facing reverses only the x displacement.
			mPos.x -= mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][2]*mScale;
			mPos.y += mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][3]*mScale;
		}
	}
	public void move(int deltax,int deltay) {
		mPos.x += deltax;
		mPos.y += deltay;
	}
	//  绘制遍历的各个模块
	public void paint(Canvas canvas) {
		// Column 0 of the step row picks the frame; each frame entry is [module index, dx, dy].
		int frameIdx = mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][0];
		int cmuCnt = mSpriteRes.mFrames[frameIdx].length;
		for(int i=0; i<cmuCnt; i++) {
			// Module coordinates are stored unscaled and multiplied by mBmpScale to match the
			// loaded bitmap, and the draw scale mScale/mBmpScale maps them back, e.g. mBmpScale
			// 0.5 and mScale 1 halve the source region and draw it at 2x.
			int x = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][0]*mSpriteRes.mBmpScale);
			int y = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][1]*mSpriteRes.mBmpScale);
			int w = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][2]*mSpriteRes.mBmpScale);
			int h = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][3]*mSpriteRes.mBmpScale);
			int dx = (int)(mSpriteRes.mFrames[frameIdx][i][1]*mSpriteRes.mBmpScale);
			int dy = (int)(mSpriteRes.mFrames[frameIdx][i][2]*mSpriteRes.mBmpScale);
			if(mFaceLeft == mImgFaceLeft) {
				Global.drawRegion(canvas, mSpriteRes.mBmp, 
						x, y, w, h, 
						dx, dy, 
						mPos.x, mPos.y, 
						0, 255, mScale/mSpriteRes.mBmpScale);
			}
			else {
				// The mirrored branch passes transform code 4 instead of 0; every other argument
				// is the same.
				Global.drawRegion(canvas, mSpriteRes.mBmp, 
						x, y, w, h, 
						dx, dy, 
						mPos.x, mPos.y, 
						4, 255, mScale/mSpriteRes.mBmpScale);
			}
		}
	}
    /**
     * Same drawing as paint(Canvas), but the anchor is shifted by deltax/deltay without changing
     * mPos.
     */
    public void paint(Canvas canvas, int deltax, int deltay) {
        int frameIdx = mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][0];
        int cmuCnt = mSpriteRes.mFrames[frameIdx].length;
        for(int i=0; i<cmuCnt; i++) {
                int x = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][0]*mSpriteRes.mBmpScale);
                int y = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][1]*mSpriteRes.mBmpScale);
                int w = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][2]*mSpriteRes.mBmpScale);
                int h = (int)(mSpriteRes.mModules[mSpriteRes.mFrames[frameIdx][i][0]][3]*mSpriteRes.mBmpScale);
                int dx = (int)(mSpriteRes.mFrames[frameIdx][i][1]*mSpriteRes.mBmpScale);
                int dy = (int)(mSpriteRes.mFrames[frameIdx][i][2]*mSpriteRes.mBmpScale);
                if(mFaceLeft == mImgFaceLeft) {
                        Global.drawRegion(canvas, mSpriteRes.mBmp, 
                                        x, y, w, h, 
                                        dx, dy, 
                                        mPos.x+deltax, mPos.y+deltay, 
                                        0, 255, mScale/mSpriteRes.mBmpScale);
                }
                else {
                        Global.drawRegion(canvas, mSpriteRes.mBmp, 
                                        x, y, w, h, 
                                        dx, dy, 
                                        mPos.x+deltax, mPos.y+deltay, 
                                        4, 255, mScale/mSpriteRes.mBmpScale);
                }
        }
    }
	//  当前帧结束，循环数++，并判断当前帧和动作状态
	public void toNextFrame() {
		// Column 1 is the hold count: with 3 the loop index runs 0, 1, 2 and the step advances on
		// the third call; hold counts of 0 and 1 both advance on every call.
		mCurLoopIdx++;
		if(mCurLoopIdx > mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][1]-1) {
			mCurLoopIdx = 0;
			mCurFrmIdx++;
			// After the last step, the index stays on that step and mActionDone is set; later
			// calls keep holding the final frame instead of looping.
			if(mCurFrmIdx > mSpriteRes.mActions[mCurActIdx].length-1) {
				mCurFrmIdx = mSpriteRes.mActions[mCurActIdx].length-1;
				mActionDone = true;
			}
		}
	}
	public int getID() {
		return mID;
	}
	public Point getPos() {
		return mPos;
	}
	public boolean getFaceLeft() {
		return mFaceLeft;
	}
	public int getCurActIdx() {
		return mCurActIdx;
	}
    public int getCurFrmIdx() {
        return mCurFrmIdx;
    }
    public int getCurLoopIdx() {
        return mCurLoopIdx;
    }
	public int getActionNum() {
		return mSpriteRes.mActions.length;
	}
	public int getFrameNum(int actIdx) {
		return mSpriteRes.mActions[actIdx].length;
	}
	public boolean getActionDone() {
		return mActionDone;
	}
    public int[] getAttackRect() {
            // Columns 4-7 are the attack box relative to the sprite position, scaled by mScale and
            // returned as {x, y, w, h}.
            int rectx = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][4]*mScale);
            int recty = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][5]*mScale);
            int rectw = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][6]*mScale);
            int recth = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][7]*mScale);
            if(mFaceLeft != mImgFaceLeft) {
                // Mirrors the box about the sprite's x origin: x 10, w 30 (covering 10..40)
                // becomes x -40 (covering -40..-10).
                rectx = -(rectx+rectw);
            }
            int[] attackRect = new int[]{rectx, recty, rectw, recth};
            return attackRect;
    }
    /**
     * Reads the given action and step without touching the animation state.
     */
    public int[] getAttackRect(int actIdx, int frmIdx) {
            int rectx = (int)(mSpriteRes.mActions[actIdx][frmIdx][4]*mScale);
            int recty = (int)(mSpriteRes.mActions[actIdx][frmIdx][5]*mScale);
            int rectw = (int)(mSpriteRes.mActions[actIdx][frmIdx][6]*mScale);
            int recth = (int)(mSpriteRes.mActions[actIdx][frmIdx][7]*mScale);
            if(mFaceLeft != mImgFaceLeft) {
                rectx = -(rectx+rectw);
            }
            int[] attackRect = new int[]{rectx, recty, rectw, recth};
            return attackRect;
    }
	public int[] getDefendRect() {
		// Columns 8-11 hold the defend box, scaled and mirrored the same way as the attack box.
		int rectx = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][8]*mScale);
		int recty = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][9]*mScale);
		int rectw = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][10]*mScale);
		int recth = (int)(mSpriteRes.mActions[mCurActIdx][mCurFrmIdx][11]*mScale);
		if(mFaceLeft != mImgFaceLeft) {
			rectx = -(rectx+rectw);
		}
		int[] defendRect = new int[]{rectx, recty, rectw, recth};
		return defendRect;
	}
	public int[] getDefendRect(int actIdx, int frmIdx) {
		int rectx = (int)(mSpriteRes.mActions[actIdx][frmIdx][8]*mScale);
		int recty = (int)(mSpriteRes.mActions[actIdx][frmIdx][9]*mScale);
		int rectw = (int)(mSpriteRes.mActions[actIdx][frmIdx][10]*mScale);
		int recth = (int)(mSpriteRes.mActions[actIdx][frmIdx][11]*mScale);
		if(mFaceLeft != mImgFaceLeft) {
			rectx = -(rectx+rectw);
		}
		int[] defendRect = new int[]{rectx, recty, rectw, recth};
		return defendRect;
	}
}
