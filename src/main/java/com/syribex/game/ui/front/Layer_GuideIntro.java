/*
 * Shows a paged tutorial panel for one of eight topics. init picks the topic's text from
 * INTROWORD, splits it on newlines into pages and loads the panel's images. paint draws the
 * current page, wrapped to the text box. doTouchUp moves through the pages; on the last page it
 * frees the images, closes the layer and opens the guide procedure. When mForceIntro is set, the
 * back button is hidden and neither back path dismisses the panel. init must run before paint or
 * doTouchUp, since both read mIntroWord.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.res.Res;
import com.syribex.game.res.SwitchRes;
import com.syribex.game.res.ui.LayerGuideIntroRes;

/*
 * 教学介绍图板
 */

public class Layer_GuideIntro
{
	/**
	 * Selects both the INTROWORD entry and the title; must be 0..7, the range INTROWORD covers.
	 */
	private int mGuideIndex;									//控制索引
	private boolean mForceIntro;								//是否强制教学
	
	private String[] mIntroWord;								//教学文字
	/**
	 * Current page within mIntroWord. Reset to 0 by init and only ever incremented.
	 */
	private int mIntroPageIndex;
	
	private Rect mTitleRect;
	private Rect mIntroRect;									//教学框位置
	private Rect mIntroWordRect;								//文字框位置
	private Rect mIntroBackBtnRect;								//返回按钮位置
	private Rect mIntroForwardBtnRect;							//继续按钮位置
	/**
	 * Frame counter passed to the girl sprite. Each paint adds one.
	 */
	private int mCnt;
	public Game mGame;	
	
	private final static int FONTH = 20;						//文字大小

	/*
	 * 教学介绍文字
	 */
	private final static String[] INTROWORD = new String[]
	{
		"没有被雇佣的玩家，都会按“身价和等级”在“人才市场”中出现，在那里可以方便快捷的雇佣自己想要的“小弟”",
		"没钱雇佣高级小弟？或者相中了别人的小弟？没关系，不用愁，\n" +
		"你可以进入到该小弟的“雇主家”，对喜欢的小弟进行抽打，\n" +
		"当被抽打的小弟“心情值”为0时，这时可以免费对其进行雇佣",
		"点击游戏中的“好友按钮”，可以查看自己大部分的社交关系，\n"+
		"其中包括：游戏中的好友、现实中手机通讯录里的联系人、微博中的互粉等，不单单是查看，\n"+
		"游戏中可以直接雇佣“手机通讯录里的联系人和微博中的互粉”成为自己的小弟，还可以对其发送游戏邀请",
		"带领自己的小弟在“GPS挑战”中，可以挑战全国各地不同的玩家，\n" +
		"这里也是提升自身等级和获得各种装备道具的主要途径",
		"小弟除了打架，更多的时间其实是通过工作帮自己赚钱，你只需要消耗少量“人气”就可以让小弟开始工作，\n" +
		"小弟的“工作倾向”决定工作内容，越高级的工作获得的金钱越多，小弟工作完成后即可收取金钱",
		"当玩家的小弟工作完成，并且没有收取金钱的这段时间，其他人是可以进入到房间内偷取工作金钱的，\n" +
		"可以“偷钱”的房间外面会亮起“小金币”图标噢",
		"在拥有自己的小弟后，可以对街区内的任意房子进行打劫，双方邪恶值和自身小弟数量越多，获得的金钱就越多，\n" +
		"打劫低于自己等级的玩家，收益会有相应缩减",
		"恭喜您获得神秘礼物，你真的很幸运，这么快就收到礼物了。\n" +
		"俗话说人多面子大，不吃亏，还能稳定快速的赚钱。所以有了蓝钻要多开小弟位置，招集最历害的小弟。"
	};
	
	public Layer_GuideIntro(Game g)
	{
		mGame = g;
		int x; 
		int y; 
		int w;
		int h;

		// The constructor fixes all the rects. mIntroRect becomes (160,370,640,460), which is 480
		// by 90.
		h = 90;
		x = 320/2; 
		y = 460-h;
		mIntroRect = new Rect(x,y,640,460);
		
		y -= 40;
		// Yields (160,330,303,369). Its centre anchors the title, and its top sets where the black
		// band starts.
		mTitleRect = new Rect(x,y,303,369);
		
		x = mIntroRect.left+70;
		y = mIntroRect.top+10;
		w = mIntroRect.width()-70*2;
		h = mIntroRect.height()-10*2;
		// Insets 70 px left and right and 10 px top and bottom, giving (230,380,570,450), so each
		// wrapped line can be 340 px wide.
		mIntroWordRect = new Rect(x,y,x+w,y+h);
		
		w = 55;
		h = 55;
		x = mIntroRect.left+5;
		y = mIntroRect.bottom-5-h;
		// A 55-px square in the lower-left corner: (165,400,220,455).
		mIntroBackBtnRect = new Rect(x,y,x+w,y+h);
		
		// Reuses w and h of 55 for the upper-right square (580,375,635,430).
		x = mIntroRect.right-5-w;
		y = mIntroRect.top+5;
		mIntroForwardBtnRect = new Rect(x,y,x+w,y+h);
	}
	
	public void destroy()
	{
		mGame = null;
		mTitleRect = null;
		mIntroRect = null;
		mIntroWordRect = null;
		mIntroBackBtnRect = null;
		mIntroForwardBtnRect = null;
		mIntroWord = null;
	}
	
	public void init(int guideIndex,boolean forceIntro)
	{
		mGuideIndex = guideIndex;
		mForceIntro = forceIntro;
		// Each "\n" starts a new page. Entry 1 has two, giving three pages, while entry 0 has
		// none, so its first forward tap already finishes the guide.
		mIntroWord = INTROWORD[mGuideIndex].split("\n");
		mIntroPageIndex = 0;
		mCnt = 0;
		
		if(mGame.mBaseUI.mCurUI.mStyle!=1)
		{
			SwitchRes.releaseWndRes();
		}
		
		LayerGuideIntroRes.load(mGame.mActivity.getResources());
	}
	
	public void paint(Canvas canvas)
	{
		// Blacks out from 20 px above the title (y 310) down to y 480, across 800 px.
		Global.fillRect(canvas,0xff000000,0,mTitleRect.top-20,800,480-(mTitleRect.top-20));
		
		Common.paintSprite(canvas,Res.guideintro_girl_png,0,80,0,99,mCnt);
		
		Common.paintTitle(canvas,Res.common_title_frame_png,getGuideTitle(mGuideIndex),mTitleRect.centerX(),mTitleRect.centerY());
		
		Common.drawFrame(canvas, Res.guideintro_frame_bmp, mIntroRect.left, mIntroRect.top, mIntroRect.width(), mIntroRect.height(),30, 0);

		if(!mForceIntro)
		{
			Global.drawImage(canvas, Res.guideintro_btn_back_png, mIntroBackBtnRect.centerX(), mIntroBackBtnRect.centerY(), 3);
		}
		Global.drawImage(canvas, Res.guideintro_btn_forward_png, mIntroForwardBtnRect.centerX(), mIntroForwardBtnRect.centerY(), 3);
		
		String[] showWord = Global.splitString(mIntroWord[mIntroPageIndex], FONTH, mIntroWordRect.width(), 0, "\n");
		for(int i=0;i<showWord.length;i++)
		{
			Global.drawString(canvas,FONTH,0,0xffffffff,showWord[i],mIntroWordRect.left,mIntroWordRect.top+i*(FONTH+5),20);
		}
		
		mCnt++;
	}
	
	/*
	 * 返回，销毁资源
	 */
	public boolean doBack()
	{
		boolean b = false;
		if(!mForceIntro)
		{
			LayerGuideIntroRes.release();
			b = false;
		}
		else
		{
			b = true;
		}
		return b;
	}
	
	public boolean doTouchUp(int x,int y)
	{
		boolean b = false;
		
		// Returns true if the forward button was hit, or if back was hit while not forced. A back
		// hit on a forced intro returns false.
		if(Global.pointInRect(x, y, mIntroForwardBtnRect))
		{
			// On the last page, the images are released and the layer closed before any UI switch
			// or guide procedure starts.
			if(mIntroPageIndex>=mIntroWord.length-1)
			{
				LayerGuideIntroRes.release();
				mGame.mFrontUI.doClose();
				
				if(mGame.mBaseUI.mCurUI.mLabel==12)
				{
					mGame.mBaseUI.toLastUI();//回到上一个界面
				}
				
				// Guide 7 continues into the guide procedure only while the player has fewer than
				// 6 employees; every other guide always continues.
				if(mGuideIndex==7)
				{
					if(Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara)<6)
					{
						mGame.mGuideProcedure.open(mGuideIndex);
					}
				}
				else
				{
					mGame.mGuideProcedure.open(mGuideIndex);
				}
			}
			else
			{
				mIntroPageIndex++;
			}
			b = true;
		}
		else if(Global.pointInRect(x, y, mIntroBackBtnRect))
		{
			if(!mForceIntro)
			{
				LayerGuideIntroRes.release();
				mGame.mFrontUI.doClose();
				b = true;
			}
		}
		else
		{
			b = false;
		}
			
		return b;
	}

	/*
	 * 所要显示的标题
	 */
	private String getGuideTitle(int guideIndex)
	{
		String s = "";
		switch(guideIndex)
		{
		case 0:		s = "人才市场";			break;
		case 1:		s = "免费小弟";			break;
		case 2:		s = "朋友圈";				break;
		case 3:		s = "GPS挑战";			break;
		case 4:		s = "工作";				break;
		case 5:		s = "偷钱";				break;
		case 6:		s = "打劫";				break;
		case 7:		s = "开小弟位";			break;
		default:	s = "";					break;
		}
		return s;
	}
}
