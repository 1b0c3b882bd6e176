/*
 * Runs the start menu as a three-state screen: mState -1 shows the six main buttons, 0 shows the
 * music and sound panel, and 1 shows the paged help text. The constructor builds every hit
 * rectangle, and init() must come after it because init wraps the help text to the width of
 * mHelpTextRect. paint() always draws the main backdrop and then overlays the panel for the
 * current state. doTouchUp() sends each release to the handler for that state, and those handlers
 * and doBack() are the only places that change mState. destroy() clears the fields that the other
 * methods read, so it must be the last call.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;

public class UI_YDMenu {

    /* DEFINE */

    private static final int RECTNUM=6;// 按钮的块数

    private static final int CONFIG=0;// 设置选项--

    private static final int HELP=1;// 帮助选项--

    private static final int MARGIN=20;

    private static final int TITLEH=30;

    private static final int FONTH=18;

    private static final int LINECNT=9;

    private static final int LINEDIS=10;

    /* INIT */

    private int mState, mCnt;

    private Game mGame;

    private Rect[] mRect;// 主菜单按钮--

    /** CONFIG **/

    private Rect mConfigUIRect, mConfigCloseBtnRect;

    private Rect[] mConfigRect;// 设置选项--

    private Rect mHelpTextRect,mHelpCloseBtnRect,mHelpUIRect;
    private Rect[]mHelpRect;//帮助选项-----

    private String[] mHelpText;

    /**
     * mHelpCurPageIndex is zero-based. mHelpPageCnt is set in init() from the number of wrapped
     * help lines.
     */
    private int mHelpCurPageIndex,mHelpPageCnt;

    /**
     * All rectangles are built here, so mHelpTextRect already exists when init() uses its width.
     */
    public UI_YDMenu(Game game) {
        this.mGame=game;

        initRect();
        initConfigRect();
        initHelpRect();
    }

    /** LIFE **/

    public void destroy() {

        mGame=null;
        mRect=null;

        mConfigUIRect=null;
        mConfigRect=null;
        mConfigCloseBtnRect=null;

        mHelpUIRect=null;
        mHelpTextRect=null;
        mHelpRect=null;
        mHelpCloseBtnRect=null;
        mHelpText=null;
    }

    /** PUBLIC **/

    public void init() {
        // Every init() returns the menu to its main screen.
        mState=-1;

        mCnt=0;

        /* 获取显示页面的数量 */
        String str=Common.loadTxtFile(mGame.mActivity.getResources(), R.raw.help);// 加载帮助文本
        // Wraps the help text at a width of 360-10=350 px, since mHelpTextRect is 360 px wide,
        // with a font size of FONTH.
        mHelpText=Global.splitString(str, FONTH, mHelpTextRect.width()-10, 0, "\n");
        // Rounds the page count up. For example, 20 lines gives 20/9=2 with a remainder of 2, so
        // there are 3 pages, and the last page shows 2 lines.
        mHelpPageCnt=mHelpText.length/LINECNT
                +(mHelpText.length%LINECNT!=0 ? 1:0);
    }

    /**
     * The backdrop is redrawn on every frame. A panel is drawn over it only when mState is 0 or 1,
     * and state -1 falls through with only the main menu visible.
     */
    public void paint(Canvas canvas) {

        doScreenshots(canvas);//画背景图

        switch (mState) {
            case 0:
            {
                paintConfig(canvas);// 画设置的选项
            }
                break;
            case 1:
            {
                paintHelp(canvas);// 帮助选项的
            }
            break;
        }
    }




    /**
     * Draws the main screen each frame: the background, a doll using set 0 of each doll resource,
     * the six framed buttons with their labels, the title, and an animated flame.
     */
    public void doScreenshots(Canvas g) {

        Global.drawImage(g, Res.ydmenu_bg_png, 0, 0, 20);
        // 画胖子的形象
        int index=0;
        Doll.paint(g, null, null,
                null, null, Res.common_doll_body_bmp[index],
                Res.common_doll_head_bmp[index],
                Res.common_doll_hair_bmp[index],
                Res.common_doll_jewelry_bmp[index],
                Res.common_doll_weapon_bmp[index],
                Res.common_doll_body_frm[index],
                Res.common_doll_head_frm[index],
                Res.common_doll_hair_frm[index],
                Res.common_doll_jewelry_frm[index],
                Res.common_doll_weapon_frm[index], index,
                 0, 430, 407, 1.0F);

        /* 按钮的形象的设置 */
        for (int i=0;i<RECTNUM;i++) {

            // Each label below is cut from one strip image at multiples of 76 px and centred on
            // the same button centre as the frame drawn here.
            Global.drawImage(g, Res.ydmenu_frame_png, mRect[i].centerX(), mRect[i].centerY(),
                    3);

            switch (i) {
                case 0:
                    // 版本的选择
                {
                    Global.drawClipImage(g,
                            Res.ydmenu_word_png, 0, 0, 76, 40,
                            mRect[i].centerX(),mRect[i].centerY(),
                            3);
                }

                    break;
                case 1:
                    /*设置*/
                {
                    int w=76;

                    Global.drawClipImage(g,
                            Res.ydmenu_word_png,228, 0, w, 40,
                            mRect[i].centerX(),mRect[i].centerY(),
                            3);
                }

                    break;
                case 2:
                    // 帮助
                {
                    int w=76;

                    Global.drawClipImage(g,
                            Res.ydmenu_word_png,76, 0, w, 40,
                            mRect[i].centerX(),mRect[i].centerY(),
                            3);
                }

                    break;
                case 3:
                    // 关于
                {
                    int w=76;

                    Global.drawClipImage(g,
                            Res.ydmenu_word_png,152, 0, w, 40,
                            mRect[i].centerX(),mRect[i].centerY(),
                            3);
                }
                    break;
                case 4:
                    // 更多游戏
                {
                    // This label is twice the normal width, so its clip is 152 px wide and begins
                    // at 76*6=456.
                    int w=76*2;
                    Global.drawClipImage(g,
                            Res.ydmenu_word_png,76*6, 0, w, 40,
                            mRect[i].centerX(),mRect[i].centerY(),
                            3);
                }

                    break;
                case 5:
                    // 退出
                {
                    int w=76;

                    Global.drawClipImage(g,
                            Res.ydmenu_word_png,76*8, 0, w, 40,
                            mRect[i].centerX(),mRect[i].centerY(),
                            3);
                }
                    break;

            }

        }

        /*画游戏的名字*/
        int centerx=540;//横坐标
        int centery=10;//纵坐标

        int x = centerx;
        int y = centery;

        Global.drawImage(g, Res.ydmenu_gamename_png, x, y,20);

        /* 画图点的闪动 */
        int w=59;

        int h=75;

        // Picks one of four 59-px frames. Each frame is held for 5 paints. For example, mCnt=7
        // gives 7/5=1 and 1%4=1, so the source x is 59, and mCnt=23 gives 4%4=0, which returns to
        // x=0.
        Global.drawClipImage(g,
                Res.ydmenu_fire_png, mCnt/5%4*w, 0, w, h,
                746,81,
                36);

        // mCnt advances once per paint, which makes the animation speed depend on the frame rate.
        mCnt++;
    }

    /**
     * Reports the back action as handled whatever the state. From either panel it returns to the
     * main menu, and on the main menu it changes nothing.
     */
    public boolean doBack() {
        switch (mState) {
            case CONFIG:
            case HELP:
                // 能够将按钮返回到起始界面去
            {
                mState=-1;
            }
                break;

        }
        return true;
    }

    /**
     * Returns true only when the release landed on a control of the current screen. A state other
     * than -1, 0 or 1 returns false.
     */
    public boolean doTouchUp(int x, int y) {
        boolean touched=false;
        switch (mState) {
            case -1:
                touched=doMainTouchUp(x, y);
                break;
            case CONFIG:
                touched=doConfigTouchUp(x, y);
                break;
            case HELP:
                touched=doHelpTouchUp(x, y);
                break;
        }
        return touched;
    }

    /** PRIVATE **/


    // 按钮的区域数的信息收集起
    private void initRect() {

        // The six buttons are stacked vertically from x=60 to x=271, each 59 px tall and 77 px
        // apart. For example, button 2 spans y=172..231, which leaves an 18-px gap before button 3
        // at 249.
        mRect=new Rect[6];


        /*   按钮的创建设计 */
        int h=59;
        int disy=77;//按钮之间的距离

        int x=60;//第一个按钮的逻辑的横坐标
        int y=18;

        int buttonnum=RECTNUM+1;

        int margin=126/buttonnum;

        for(int i=0;i<6;i++) {
            mRect[i]=new Rect(x,i*disy+y,271, i*disy+y+h);
        }
    }

    /**
     * Button indices follow the order in which doScreenshots lays out the labels. Index 0 moves to
     * another UI, 1 and 2 switch this screen's state, 3 and 5 open front-UI dialogs, and 4 calls
     * Common.openYDGame().
     */
    private boolean doMainTouchUp(int x, int y) {
        boolean touched=true;
        int index=getRectIndex(x, y);

        if (index>=0) {
            switch (index) {
                case 0:
                    /* 版本的选择 */
                {
                    mGame.mBaseUI.toUISelectVersion();
                }
                    break;
                case 1:
                    /* 设置 */
                {
                    mState=0;
                }
                    break;
                case 2:
                    /* 帮助 */
                {
                    // Help always opens on its first page, whichever page was showing when it was
                    // last closed.
                    mState=1;

                    mHelpCurPageIndex=0;
                }
                    break;
                case 3:
                    /* 关于 */
                {

                    String content="游戏开发商\n";
                    content=Global.sumStr(content,
                            "示例软件\n");
                    content=Global.sumStr(content,
                            "工作室\n\n");
                    content=Global.sumStr(content,
                            "客服电话\n");
                    content=Global.sumStr(content,
                            "400-000-0000\n\n");
                    content=Global.sumStr(content,
                            "客服邮箱\n");
                    content=Global.sumStr(content,
                            "support@studio.example\n\n");
                    content=Global.sumStr(content,
                            "示例软件工作室\n");
                    // Inserts the application's name from the string resources into the about
                    // text.
                    content=Global.sumStr(content,
                            "为《", mGame.mActivity
                                    .getString(R.string.app_name), "》\n");
                    content=Global.sumStr(content,
                            "的软件著作权人");


                    // The about dialog is opened through mFrontUI with id 6 and a title and body
                    // array. Its layout is decided by that dialog, not by this class.
                    mGame.mFrontUI.open(
                            6,
                            new Object[] {"关于", content
                            });
                }
                    break;
                case 4:
                    /* 更多游戏 */
                {
                    Common.openYDGame();
                }
                    break;
                case 5:
                /* 退出 */
                {
                    // The exit prompt is delegated to a front-UI dialog with id 11, so this screen
                    // does not exit by itself.
                    mGame.mFrontUI.open(11,
                            new Object[]{0,"","退出游戏？"});

                    break;
                }
            }
        } else {
            touched=false;
        }
        return touched;
    }

    //判断按钮的领域的范围
    private int getRectIndex(int x, int y) {
        // Returns the first button that contains the point, or -1 if none does. Because the button
        // rectangles do not overlap, at most one can match.
        int index= -1;
        Point p=new Point(x, y);
        for (int i=0;i<RECTNUM;i++) {
            if (Global.pointInRect(p, mRect[i])) {
                index=i;
                break;
            }
        }
        return index;
    }

    /*/-- 设置的选择的*/

    // 初始化设置界面的区域
    private void initConfigRect() {

        // The settings panel spans (235,150)-(565,330). The two option rows below are 290x40, at
        // y=190 and y=250.
        int x=470/2;
        int y=300/2;

        mConfigUIRect=new Rect(x, y, 565,330);

        int w=290;
        int h=40;
        mConfigRect=new Rect[2];

        x=mConfigUIRect.left+MARGIN;
        y=mConfigUIRect.top+2*MARGIN;
        mConfigRect[0]=new Rect(x, y, x+w, y+h);


        y+=h+MARGIN;
        mConfigRect[1]=new Rect(x, y, x+w, y+h);

        // 设置界面的关闭按钮的区域

        w=69;
        h=68;

        // Places the 69x68 close button so that it sits over the panel's top-right corner, at
        // (521,126)-(590,194).
        x=mConfigUIRect.right-34-10;
        y=mConfigUIRect.top-34+10;

        mConfigCloseBtnRect=new Rect(x, y, x+w, y+h);
    }

    private void paintConfig(Canvas g) {
        Common.drawFrame(g, Res.multi_bg_bmp,
                mConfigUIRect.left, mConfigUIRect.top, mConfigUIRect.width(), mConfigUIRect.height(),
                130, 0);

        // 画音乐设置的字样
        /*1*/Global.drawImage(g, Res.ydmenu_config_png[0], mConfigRect[0].left,mConfigRect[0].top,
                20);
        int width=184;
        int x=mConfigRect[0].left+width;
        int y=mConfigRect[0].top+8;

        // A switch value of 1 draws the clip that starts at x=0 of the toggle strip, and any other
        // value draws the clip that starts at x=50.
        int i=mGame.mSaveDataSystem.mMusicSwitch;

        if (i==1) {
            // 用游戏的图片
            Global.drawClipImage(g,
                    Res.ydmenu_config_png[2], 0, 0, 91, 24, x, y,
                    20);
        } else {
            Global.drawClipImage(g,
                    Res.ydmenu_config_png[2], 50, 0, 91, 24, x, y,
                    20);

        }


        // 画音效设置的字样
        /*2*/Global.drawImage(g, Res.ydmenu_config_png[1], mConfigRect[1].left,mConfigRect[1].top,
                20);
        width=184;
         x=mConfigRect[1].left+width;
         y=mConfigRect[1].top+8;

        int j=mGame.mSaveDataSystem.mSoundSwitch;
        if (j==1) {
            // 用游戏的图片
            Global.drawClipImage(g,
                    Res.ydmenu_config_png[2], 0, 0, 91, 24, x, y,
                    20);
        } else {
            Global.drawClipImage(g,
                    Res.ydmenu_config_png[2], 50, 0, 91, 24, x, y,
                    20);

        }



        // 画的关闭的按钮的图像
        Global.drawImage(g, Res.common_btn_close_png,
                mConfigCloseBtnRect.centerX(), mConfigCloseBtnRect.centerY(),
                3);

    }

    private boolean doConfigTouchUp(int x, int y) {
        boolean touched=true;
        int index=getConfigRectIndex(x, y);//处理按钮响应的信息
        if (index>=0) {
            switch (index) {
                case 0:
                    /* 音乐 */
                {

                    // Turning music on restarts the track for the UI that is currently active, and
                    // turning it off stops playback. Either way, the new switch value is saved
                    // straight away.
                    if (mGame.mSaveDataSystem.mMusicSwitch==0) {
                        mGame.mSaveDataSystem.mMusicSwitch=1;

                        mGame.mBaseUI.playMusic(mGame.mBaseUI.mCurUI.mLabel);
                    } else {
                        mGame.mSaveDataSystem.mMusicSwitch=0;

                        mGame.mAudioPlayer.closeMusic();
                    }

                    mGame.mSaveDataSystem.writeSaveData();
                }
                    break;
                case 1:
                    /* 声音 */
                {
                    // XOR with 1 flips between 0 and 1. Unlike music, nothing is played or stopped
                    // here; the value is only saved.
                    mGame.mSaveDataSystem.mSoundSwitch^=1;

                    mGame.mSaveDataSystem.writeSaveData();
                }
                    break;
            }
        } else {
            /* 关 */
            Point p=new Point(x, y);
            // The close button is checked only after the option rows miss. A tap outside every
            // control returns false and leaves the panel open.
            if (Global.pointInRect(p, mConfigCloseBtnRect)) {
                mState=-1;
            } else {
                touched=false;
            }
        }
        return touched;
    }

    private int getConfigRectIndex(int x, int y) {
        int index= -1;
        Point p=new Point(x, y);//判断是否在按钮的范围内

        for (int i=0;i<2;i++) {
            if (Global.pointInRect(p, mConfigRect[i])) {
                index=i;

                break;
            }
        }
        return index;
    }


    //---------------獨立幫助------------------
    private void initHelpRect()
    {
        // The help panel spans (200,34)-(600,446). The text area starts below a margin, the title
        // height and another margin, at y=104, and is 360x262 px.
        int x=400/2;
        int y=68/2;
        mHelpUIRect=new Rect(x, y, 600,446);

        x=mHelpUIRect.left+MARGIN;
        y=mHelpUIRect.top+MARGIN+TITLEH+MARGIN;
        int w=mHelpUIRect.width()-2*MARGIN;
        int h=262;
         mHelpTextRect=new Rect(x, y, x+w, y+h);

        mHelpRect=new Rect[2];
        w=85;
        h=40;
        x=mHelpUIRect.left+MARGIN;
        // Both page buttons are 85x40 and sit on one row at y=386..426. Previous is at the left
        // edge and next is at the right edge (x=495..580).
        y=mHelpUIRect.bottom-MARGIN-h;
        mHelpRect[0]=new Rect(x, y, x+w, y+h);

        x=mHelpUIRect.right-MARGIN-w;
        mHelpRect[1]=new Rect(x, y, x+w, y+h);

        w=69;
        h=68;
        // Uses the same corner placement as the settings close button, which gives a rectangle of
        // (556,10)-(625,78).
        x=mHelpUIRect.right-34-10;
        y=mHelpUIRect.top-34+10;
        mHelpCloseBtnRect=new Rect(x, y, x+w, y+h);

    }

    private void paintHelp(Canvas g) {
        Common.drawFrame(g, Res.common_frame_bmp[6],
                mHelpUIRect.left, mHelpUIRect.top, mHelpUIRect.width(),
                mHelpUIRect.height(), 22, 0);

        Global.drawString(g, 30, 3, 0xffffffff, "帮助",
                mHelpUIRect.centerX(), mHelpUIRect.top+MARGIN,
                17);

        Common.drawFrame(g, Res.common_frame_bmp[7],
                mHelpTextRect.left, mHelpTextRect.top, mHelpTextRect.width(),
                mHelpTextRect.height(), 22, 0);

        for (int i=mHelpCurPageIndex*LINECNT;i<Math.min(
                (mHelpCurPageIndex+1)*LINECNT, mHelpText.length);i++) {
            String s=mHelpText[i];

            int x=mHelpTextRect.left+5;
            int y=mHelpTextRect.top+10;
            // Measures the line offset from the first line of the page, so every page starts at
            // the top. Rows are FONTH+LINEDIS=28 px apart, which makes the ninth row 8*28=224 px
            // below the first.
            Global.drawString(g, FONTH, 0, 0xff000000, s, x,
                    y+(i-mHelpCurPageIndex*LINECNT)
                            *(FONTH+LINEDIS), 20);
        }

        Global.drawImage(g, Res.ydmenu_page_png[0], mHelpRect[0].centerX(), mHelpRect[0].centerY(),
                3);
        Global.drawImage(g, Res.ydmenu_page_png[1], mHelpRect[1].centerX(), mHelpRect[1].centerY(),
                3);


        // Shows the page number counting from one. For example, index 0 of 3 pages is shown as
        // "1/3".
        String str=String.valueOf(mHelpCurPageIndex+1)+"/"+mHelpPageCnt;
        Global.drawString(g, 24, 1, 0xffffffff, str,
                mHelpUIRect.centerX(), mHelpRect[0].centerY(),
                3);

        Global.drawImage(g, Res.common_btn_close_png,
                mHelpCloseBtnRect.centerX(), mHelpCloseBtnRect.centerY(),
                3);
    }

    private boolean doHelpTouchUp(int x, int y) {
        boolean touched=true;
        int index=getHelpRectIndex(x, y);//处理按钮响应的信息
        if (index>=0) {
            switch (index) {
                case 0:
                    /* 上一页 */
                {
                    // Moves back one page and stops at the first page rather than wrapping around.
                    mHelpCurPageIndex-- ;
                    if ( mHelpCurPageIndex<0) {
                        mHelpCurPageIndex=0;
                    }
                }
                    break;
                case 1:
                    /* 下一页 */
                {
                    // Moves forward one page and holds on the last page, mHelpPageCnt-1.
                    mHelpCurPageIndex++ ;
                    if ( mHelpCurPageIndex>mHelpPageCnt-1) {
                        mHelpCurPageIndex=mHelpPageCnt-1;
                    }
                }
                    break;
            }
        } else {
            /* 关 */
            Point p=new Point(x, y);
            if (Global.pointInRect(p, mHelpCloseBtnRect)) {
                mState=-1;
            } else {
                touched=false;
            }
        }
        return touched;
    }

    /**
     * Checks only the two page buttons. The close button is handled separately by doHelpTouchUp.
     */
    private int getHelpRectIndex(int x, int y) {
        int index= -1;
        Point p=new Point(x, y);//判断是否在按钮的范围内

        for (int i=0;i<2;i++) {
            if (Global.pointInRect(p, mHelpRect[i])) {
                index=i;

                break;
            }
        }
        return index;
    }
}
