/*
 * Overlays callouts on the screen whose label init receives. Each callout is a text box with a
 * wedge pointing at one control. initHelp fills three parallel arrays, holding target point, box
 * and text lines. It does so only for labels 8 and 9, taking some target positions from the rects
 * of mUIMyCorp or mUIOtherCorp. paint draws every entry in order. Any touch, and doIdle, closes
 * the layer.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Layer_Help
{
	/**
	 * Chooses which callout set initHelp builds.
	 */
	private int mSrcUILabel;

	/**
	 * mHelpPoint, mHelpRect and mHelpText are indexed together and must share a length, since
	 * paint loops over mHelpPoint.length.
	 */
	private Point[] mHelpPoint;							//帮助对象中心点集合
	private Rect[] mHelpRect;							//帮助对象框集合
	private String[][] mHelpText;						//帮助描述文字
	private Game mGame;
	
	private final static int LINEH = 30;				//行高
	private final static int FONTH = 18;				//字体
	
	public Layer_Help(Game g)
	{
		mGame = g;
	}
	
	public void destroy()
	{
		mGame = null;
		mHelpRect = null;
		mHelpPoint = null;
	}
	
	public void init(int srcUILabel)
	{
		// Must be set before initHelp, which switches on it.
		mSrcUILabel = srcUILabel;
		initHelp();
	}
	
	public void paint(Canvas canvas)
	{
		for(int i=0;i<mHelpPoint.length;i++)
		{
			paintSingleHelp(canvas,mHelpPoint[i],mHelpRect[i],mHelpText[i]);
		}
	}
	
	public void doIdle()
	{
		mGame.mFrontUI.doClose();
	}
	
	/*
	 * 外观上还是“返回”，实际和“返回”一致
	 */
	public boolean doTouchUp(int x,int y)
	{
		mGame.mFrontUI.doClose();
		
		return true;
	}
	
	/*
	 * 根据原UI，初始化HELP参数：所指点、说明框和说明文字
	 */
	private void initHelp()
	{
		Rect rect;
		switch(mSrcUILabel)
		{
		case 8:
		case 9:
			// Label 8 gets nine callouts and label 9 seven. Slots 7 and 8 are filled only for
			// label 8, so every slot of each array is assigned.
			if(mSrcUILabel==8)
			{
				mHelpPoint = new Point[9];
				mHelpRect = new Rect[9];
				mHelpText = new String[9][];
			}
			else
			{
				mHelpPoint = new Point[7];
				mHelpRect = new Rect[7];
				mHelpText = new String[7][];
			}
			
			mHelpPoint[0] = new Point(81, 48);
			mHelpRect[0] = new Rect(80, 75, 200, 105);
			mHelpText[0] = new String[]{"当前用户信息"};
			
			// Slots 1 and 2 read mUIMyCorp for both labels. Slots 3 to 5 read mUIMyCorp for label
			// 8 and mUIOtherCorp for label 9.
			rect = mGame.mBaseUI.mUIMyCorp.getRect(13);
			mHelpPoint[1] = new Point(rect.left, rect.centerY());
			mHelpRect[1] = new Rect(360, 20, 480, 80);
			mHelpText[1] = new String[]{"显示别人留下", "的脚印内容"};
			
			rect = mGame.mBaseUI.mUIMyCorp.getRect(10);
			mHelpPoint[2] = new Point(rect.centerX(), rect.centerY());
			mHelpRect[2] = new Rect(580, 400, 660, 430);
			mHelpText[2] = new String[]{"技能槽"};
			
			if(mSrcUILabel==8)
			{
				rect = mGame.mBaseUI.mUIMyCorp.getRect(4);
				mHelpPoint[3] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[3] = new Rect(640, 60, 760, 90);
				mHelpText[3] = new String[]{"查看礼物界面"};
			}
			else
			{
				rect = mGame.mBaseUI.mUIOtherCorp.getRect(4);
				mHelpPoint[3] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[3] = new Rect(640, 60, 760, 90);
				mHelpText[3] = new String[]{"给用户送礼"};
			}
			
			if(mSrcUILabel==8)
			{
				rect = mGame.mBaseUI.mUIMyCorp.getRect(1);
				mHelpPoint[4] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[4] = new Rect(560, 100, 680, 130);
				mHelpText[4] = new String[]{"查看留言界面"};
			}
			else
			{
				rect = mGame.mBaseUI.mUIOtherCorp.getRect(1);
				mHelpPoint[4] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[4] = new Rect(560, 100, 680, 130);
				mHelpText[4] = new String[]{"给用户留言"};
			}
			
			if(mSrcUILabel==8)
			{
				rect = mGame.mBaseUI.mUIMyCorp.getRect(2);
				mHelpPoint[5] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[5] = new Rect(470, 250, 650, 310);
				mHelpText[5] = new String[]{"查看其他人都对自己", "做了什么的评价"};
			}
			else
			{
				rect = mGame.mBaseUI.mUIOtherCorp.getRect(2);
				mHelpPoint[5] = new Point(rect.centerX(), rect.centerY());
				// Taller than the label-8 box (90 px against 60) because it holds three lines at
				// LINEH 30 instead of two.
				mHelpRect[5] = new Rect(470, 250, 650, 340);
				mHelpText[5] = new String[]{"给别人留下脚印，大", "家也都能知道你对他", "的评价"};
			}
			
			mHelpPoint[6] = new Point(227, 264);
			mHelpRect[6] = new Rect(50, 320, 270, 410);
			mHelpText[6] = new String[]{"雇员栏，点击雇员弹出菜单", "和简介。您可以对自己或他", "人的雇员做任何想做的事情"};
			
			if(mSrcUILabel==8)
			{
				rect = mGame.mBaseUI.mUIMyCorp.getRect(3);
				mHelpPoint[7] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[7] = new Rect(650, 220, 740, 250);
				mHelpText[7] = new String[]{"更换主题"};
			}
			
			if(mSrcUILabel==8)
			{
				rect = mGame.mBaseUI.mUIMyCorp.getRect(9);
				mHelpPoint[8] = new Point(rect.centerX(), rect.centerY());
				mHelpRect[8] = new Rect(350, 360, 530, 390);
				mHelpText[8] = new String[]{"统一开始或取消打工"};
			}
			break;
		default:
			break;
		}	
	}
	
	/*
	 * 演示一对点和方框
	 */
	private void paintSingleHelp(Canvas canvas, Point helpPoint, Rect helpRect, String[] helpText)
	{
		Common.drawFrame(canvas, Res.common_frame_bmp[13], helpRect.left, helpRect.top, helpRect.width(), helpRect.height(), 27, 4);
		
		int cx = helpRect.centerX();
		int cy = helpRect.centerY();
		// The wedge's apex is the target. Its two other corners sit at the target-to-centre
		// distance, 0.12 rad either side of that direction. For slot 0 the centre is (140,90) and
		// the target (81,48), giving len ≈ 72.4 and a base about 8.7 px either side of the centre.
		double angle = Global.getAngleToXAxis(new Point(cx, cy), helpPoint);				//方框中心点与所指点形成的角度
		double angle1 = angle + 0.12;
		double angle2 = angle - 0.12;
		double len = Math.sqrt((cx-helpPoint.x)*(cx-helpPoint.x) + (cy-helpPoint.y)*(cy-helpPoint.y));
		int x1 = (int)(helpPoint.x + Math.cos(angle1)*len);
		int y1 = (int)(helpPoint.y - Math.sin(angle1)*len);
		int x2 = (int)(helpPoint.x + Math.cos(angle2)*len);
		int y2 = (int)(helpPoint.y - Math.sin(angle2)*len);
		Point[] pntArray = new Point[3];
		pntArray[0] = helpPoint;
		pntArray[1] = new Point(x1, y1);
		pntArray[2] = new Point(x2, y2);
		Global.fillPolygon(canvas, 0xffe9eef2, pntArray);
		
		// Text is drawn after the wedge so it stays on top where the wedge overlaps the box. Lines
		// begin 6 px below the box top, 30 px apart.
		for(int i=0; i<helpText.length; i++)
		{
			Global.drawString(canvas, FONTH, 0, 0xff000000,
					helpText[i],
					cx, helpRect.top+6+i*LINEH, 17);
		}
	}
}
