/*
 * Plays a success animation in which a ball drops in from above the screen, bounces to rest and
 * bursts into falling paper and strip particles. A word image is then revealed and the front UI is
 * closed. logic() advances a four-step state machine and paint() draws the current step. The frame
 * counter mAnimationCnt is only incremented in paint, so step timing depends on both being called
 * each frame. init(style) must run before either, since it creates the points and particles, and
 * destroy() releases them.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;

public class Ani_Success
{
    /**
     * Possible style values; style indexes Res.common_success_word_png when the word is drawn in
     * step 3.
     */
    public static final int MOVEHOUSESUCCESS = 0;
    public static final int BINDSOURCESUCCESS = 1;

    private Game mGame;

    private int mAnimationStep;
    private int mAnimationCnt;

    private Point mBallPos;
    private Point mBallV;
    private Point mBallA;
    /**
     * Allowed overshoot around the rest height 160; it is halved on each bounce, going 40, 20, 10,
     * 5, and once it drops below 10 the ball phase ends.
     */
    private int mBallLimit;

    private Particle mPaperPtc;
    private Particle mStripPtc;

    private int mStyle;

    public Ani_Success(Game game)
    {
        mGame = game;
    }

    public void destroy()
    {
        mGame = null;

        mBallPos = null;
        mBallV = null;
        mBallA = null;

        if(mPaperPtc != null)
        {
            mPaperPtc.destroy();
            mPaperPtc = null;
        }

        if(mStripPtc != null)
        {
            mStripPtc.destroy();
            mStripPtc = null;
        }
    }

    public void init(int style)
    {
        mAnimationStep = 0;
        mAnimationCnt = 0;

        // The ball starts 250 px above the top edge, falling at 20 with gravity 5 per tick.
        mBallPos = new Point(400, -250);
        mBallV = new Point(0, 20);
        mBallA = new Point(0, 5);
        mBallLimit = 40;

        mPaperPtc = new Particle(20);
        mStripPtc = new Particle(20);

        mStyle = style;
    }

    public void logic()
    {
        switch(mAnimationStep)
        {
            case 0:

                // Checked before moving, so the tick after the bounce that makes the limit 5
                // switches to step 1 without moving the ball.
                if(mBallLimit < 10)
                {
                    mAnimationStep++;
                    mAnimationCnt = 0;

                    break;
                }

                mBallV.y += mBallA.y;
                mBallPos.y += mBallV.y;

                // Reverses and halves the speed when the ball passes 160 plus the limit going
                // down, or 160 minus the limit going up; three such reversals take the limit from
                // 40 to 5.
                if(mBallV.y > 0 && mBallPos.y > 160 + mBallLimit || mBallV.y < 0 && mBallPos.y < 160 - mBallLimit)
                {
                    mBallV.y /= -2;
                    mBallLimit /= 2;
                }

                break;

            // Runs for a single tick, seeding both particle sets from the ball's resting position,
            // then moves on to step 2.
            case 1:

                initPaper();
                initStrip();

                mAnimationStep++;
                mAnimationCnt = 0;

                break;

            case 2:

                // Step 3 waits until Particle reports both sets outside the 800x480 rect given in
                // initPaper and initStrip.
                if(mPaperPtc.isOutOfBoundary() && mStripPtc.isOutOfBoundary())
                {
                    mAnimationStep++;
                    mAnimationCnt = 0;
                }

                break;

            case 3:

                // mAnimationCnt counts paint calls, so the close waits for more than 20 drawn
                // frames of the word.
                if(mAnimationCnt > 20)
                {
                    mGame.mFrontUI.doClose();
                }

                break;
        }
    }

    public void paint(Canvas canvas)
    {
        switch(mAnimationStep)
        {
            case 0:

                Global.drawImage(canvas, Res.common_success_ball_png[0], mBallPos.x, mBallPos.y, 3);
                Global.drawImage(canvas, Res.common_success_ball_png[2], mBallPos.x, mBallPos.y - 30, 33);

                break;

            case 1:

                Global.drawImage(canvas, Res.common_success_ball_png[1], mBallPos.x, mBallPos.y, 3);
                Global.drawImage(canvas, Res.common_success_ball_png[2], mBallPos.x, mBallPos.y - 30, 33);

                break;

            case 2:

                Global.drawImage(canvas, Res.common_success_ball_png[1], mBallPos.x, mBallPos.y, 3);
                Global.drawImage(canvas, Res.common_success_ball_png[2], mBallPos.x, mBallPos.y - 30, 33);

                paintPaper(canvas);
                paintStrip(canvas);

                break;

            case 3:

                Global.drawImage(canvas, Res.common_success_ball_png[1], mBallPos.x, mBallPos.y, 3);
                Global.drawImage(canvas, Res.common_success_ball_png[2], mBallPos.x, mBallPos.y - 30, 33);

                // The word sheet stacks 72 px high frames vertically; offsets 0, 72, 144 and 216
                // play on the first four frames, then the frame at 216 stays.
                if(mAnimationCnt < 4)
                {
                    Global.drawClipImage(canvas, Res.common_success_word_png[mStyle], 0, mAnimationCnt*72, 252, 72, mBallPos.x, mBallPos.y, 3);
                }
                else
                {
                    Global.drawClipImage(canvas, Res.common_success_word_png[mStyle], 0, 216, 252, 72, mBallPos.x, mBallPos.y, 3);
                }

                break;
        }

        // This is the only increment of the counter, so logic's timing checks rely on paint being
        // called.
        mAnimationCnt++;
    }

    private void initPaper()
    {
        for(int i = 0; i < mPaperPtc.getNum(); i++)
        {
            // Each paper piece gets a random image 0 to 4, a start within 80 px of the ball and a
            // speed of -20 to 19 on each axis, so some burst upward before gravity 10 pulls them
            // down.
            mPaperPtc.setIndex(i, (int)(Math.random()*5));

            mPaperPtc.setX(i, mBallPos.x - 80 + (int)(Math.random() * 160));
            mPaperPtc.setY(i, mBallPos.y - 80 + (int)(Math.random() * 160));

            mPaperPtc.setVx(i, (int)(Math.random() * 40) - 20);
            mPaperPtc.setVy(i, (int)(Math.random() * 40) - 20);

            mPaperPtc.setAx(i, 0);
            mPaperPtc.setAy(i, 10);
        }

        mPaperPtc.setBoundaryRect(new Rect(0, 0, 800, 480));
    }

    private void paintPaper(Canvas canvas)
    {
        // Particles advance inside paint, so they move once per drawn frame, not once per logic
        // tick.
        mPaperPtc.action();

        for(int i = 0; i < mPaperPtc.getNum(); i++)
        {
            Global.drawImage(canvas, Res.common_success_paper_png[mPaperPtc.getIndex(i)], (int)mPaperPtc.getX(i), (int)mPaperPtc.getY(i), 3);
        }
    }

    private void initStrip()
    {
        for(int i = 0; i < mStripPtc.getNum(); i++)
        {
            int tmp = (int)(Math.random() * 4);

            mStripPtc.setIndex(i, tmp);

            mStripPtc.setX(i, (int)(Math.random() * 400) + 200);
            // Strips fall in from above in groups of three spaced 200 px apart; i 0 to 2 start at
            // -300 and i 18 and 19 start at -1500, so they arrive in waves.
            mStripPtc.setY(i, -300 - (i/3)*200);

            // Images 0 and 1 drift left at 20 to 29 px, and images 2 and 3 drift right at the same
            // speeds.
            if(tmp < 2)
            {
                mStripPtc.setVx(i, -20 - (int)(Math.random()*10));
            }
            else
            {
                mStripPtc.setVx(i, 20 + (int)(Math.random()*10));
            }
            mStripPtc.setVy(i, 40 + (int)(Math.random() * 20));

            mStripPtc.setAx(i, 0);
            mStripPtc.setAy(i, 20);
        }

        mStripPtc.setBoundaryRect(new Rect(0, 0, 800, 480));
    }

    private void paintStrip(Canvas canvas)
    {
        mStripPtc.action();

        for(int i = 0; i < mStripPtc.getNum(); i++)
        {
            Global.drawImage(canvas, Res.common_success_strip_png[mStripPtc.getIndex(i)], (int)mStripPtc.getX(i), (int)mStripPtc.getY(i), 3);
        }
    }
}
