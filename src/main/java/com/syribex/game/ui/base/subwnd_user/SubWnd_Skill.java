/*
 * Shows a scrollable list of every skill in the data pool inside a window rectangle, and turns a
 * tap on a row into a one-item popup menu whose choice opens the skill level-up window. init must
 * run after construction and before paint or any input, because it builds the layout rectangles
 * and the scroll control that the other methods dereference. mState is -1 while the list takes
 * scroll and tap input and SKILLMENU while the popup is up. doTouchUp enters SKILLMENU, and
 * doBack, doIdle or a tap in the menu return to -1. Drawing and hit testing work in coordinates
 * local to mUIRect, so touch points are shifted by its top-left corner.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

public class SubWnd_Skill
{
	/**
	 * State value for the open popup menu; -1 is used throughout as the plain list state.
	 */
	private final static int SKILLMENU = 0;
	
	private Game		              mGame;
	private int	                  mState;
	
	private final static int MARGIN            = 20;
  private Rect              mUIRect;
	private Rect							mLabelRect;
  private Rect 	            mListBgRect;
  /**
   * Frames of the grow animation for the selected row: paint raises it by one per frame until it
   * reaches 3, and tapping a different row resets it to 0.
   */
  private int               mSelectAniCnt;
	/**
	 * List index of the last tapped row, or -1 before any tap; paint enlarges this row and the
	 * menu action reads the skill at this index.
	 */
	private int               mSkillIndex; 
	private ScrollControl_Y   mScrollList;
	private PopupMenu         mSkillMenu;
	
	public SubWnd_Skill(Game game)
	{
		mGame = game;
		
		mSkillMenu = new PopupMenu();
	}

	public void destroy()
	{
		mGame = null;
		mUIRect = null;
		mLabelRect = null;
		mListBgRect = null;
		
		if(mScrollList != null)
		{
			mScrollList.destroy();
			mScrollList = null;
		}
	}

	public void init(Rect UIRect)
	{
		mUIRect = UIRect;
		
		mState = -1;
		
		initRect();
		// The view is inset 5 pixels inside the list background, with 22 more pixels taken off the
		// right side for the scroll bar drawn in paint; for example, a 300-wide background gives a
		// 268-wide view.
		int x = mListBgRect.left+5;
		int y = mListBgRect.top+5;
		int w = mListBgRect.width()-10-22;
		int h = mListBgRect.height()-10;
		Rect showRect = new Rect(x, y, x+w, y+h);
		mScrollList = new ScrollControl_Y(showRect, 4, 55, 3, 75);
		
		// The scroll range is set from the skill count at this moment only.
		mScrollList.setList(mGame.mDataPool.mSkillList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		
		mSkillIndex = -1;
		mSelectAniCnt = 0;
	}

	public void autoScroll(float vx, float vy) 
	{
		// Fling momentum reaches the list only in the list state, so the list stays still while
		// the popup is open.
		switch(mState)
		{
		case -1:
			mScrollList.autoScroll(vx, vy);
			break;
		}
	}
	
	public void paint(Canvas canvas)
	{
		// Moves drawing into window-local coordinates; the negative translate at the end must stay
		// paired with this one, or everything drawn later is offset.
		canvas.translate(mUIRect.left, mUIRect.top);

		//label
		Common.drawFrame(canvas, 
					           Res.common_frame_bmp[10], 
					           mLabelRect.left, 
					           mLabelRect.top, 
					           mLabelRect.width(), 
					           mLabelRect.height()+MARGIN, 
					           30, 0);
		// The label frame above is drawn MARGIN pixels taller than mLabelRect, so it runs under
		// the list frame that starts at mLabelRect.bottom.
		Global.drawImage(canvas, 
				             Res.user_skill_bookmark_png, 
		  		             mLabelRect.centerX(), 
		  		             mLabelRect.centerY(), 
		  		             3);
		
		//list
		Common.drawFrame(canvas, 
                     Res.common_frame_bmp[10], 
                     mListBgRect.left, 
                     mListBgRect.top, 
                     mListBgRect.width(), 
                     mListBgRect.height(), 
                     30, 0);
   	//bar
   	Rect showRect = mScrollList.getShowRect();
   	int x = showRect.right+3;
   	// Centers the 186-pixel bar background vertically on the view.
   	int y = showRect.top+(showRect.height()-186)/2;
    Global.drawImage(canvas, 
    						     Res.multi_stick_bg_png, 
                     x, 
                     y, 
                     20);
    y += 4;
    // The stick starts 4 pixels below the bar top and moves within 153 pixels of travel, following
    // the scroll position.
    int deltay = mScrollList.getStickDelta(153);
    Global.drawImage(canvas, 
    		             Res.multi_stick_png[0], 
                     x, 
                     y+deltay, 
                     20);
    
    // Clips rows to the view so that rows partly scrolled out do not draw over the frames.
    Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());

    for(int i = 0;i < mGame.mDataPool.mSkillList.size();i++)
   	{
   		Rect rect = mScrollList.getListRectByIndex(i);
   		Struct_Skill skill = mGame.mDataPool.mSkillList.get(i);
   		// Only rows that overlap the view vertically are drawn.
   		if((rect.top < showRect.bottom)&&
   			 (rect.bottom > showRect.top))//可显示的行
   		{
   			if(i != mSkillIndex)
   			{
   				paintScaleSingleSkill(canvas, skill, rect, 1.0f);
   			}
   			else
   			{
   				// The selected row grows to 1.04, 1.08 and then 1.12 over three frames, and stays
   				// at 1.12 after that.
   				if(mSelectAniCnt < 3)
   				{
   					paintScaleSingleSkill(canvas, skill, rect, 1.0f+0.04f*(mSelectAniCnt+1));
   					mSelectAniCnt++;
   				}
   				else
   				{
   					paintScaleSingleSkill(canvas, skill, rect, 1.12f);
   				}
   			}
   		}
   	}
    canvas.translate(-mUIRect.left, -mUIRect.top);
    // Resets the clip to the full 800x480 screen instead of restoring the clip that was in place
    // before.
    Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	public Rect getUIRect()
	{
		return mUIRect;
	}
	
	/**
	 * Kept apart from paint so the caller can draw the menu on top of other layers; it draws
	 * nothing unless the state is SKILLMENU.
	 */
	public void paintPopupMenu(Canvas canvas)
	{
		switch(mState)
		{
		case SKILLMENU:
			mSkillMenu.paint(canvas);
			break;
		}
	}
	
	private void paintScaleSingleSkill(Canvas canvas, 
			                               Struct_Skill skill,
			                               Rect rect,
			                               float scale)
	{
		// Rows at scale 1 are drawn directly. Other rows are drawn into an offscreen bitmap of row
		// size, then drawn scaled about the row center.
		if(scale == 1.0f)
		{
			paintSingleSkill(canvas, skill, rect.left, rect.top, rect.width(), rect.height());
		}
		else
		{
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			
			paintSingleSkill(bCanvas, skill, 0, 0, rect.width(), rect.height());
  		Global.drawScaleImage(canvas, 
	  		                    buffer, 
	  		                    scale, 
	  		                    scale, 
	  		                    rect.centerX(), 
	  		                    rect.centerY(), 
	  		                    255, 
	  		                    3);

  		// The buffer is recycled right after use, so a new one is created on each frame in which
  		// the row is scaled.
  		buffer.recycle();
		}
	}
	
	/**
	 * Draws the name centered on the bottom edge and the icon frame centered in the top h-20
	 * pixels; the skill icon itself sits 2 pixels in from the top-left corner.
	 */
	private void paintSingleSkill(Canvas canvas, 
			                          Struct_Skill skill,
			                          int x, int y, int w, int h)
	{
		//name
		Global.drawString(canvas, 12, 1, 0xff000000, skill.mSkillName, x+w/2, y+h, 33);
		//icon
		Global.drawImage(canvas, Res.multi_iconframe_png, x+w/2, y+(h-20)/2, 3);
		//skill
		Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
	  Common.paintSkillIcon(canvas, userSkill, skill, x+2, y+2);
	  if(userSkill == null)//未学习
	  {
	  	Global.drawImage(canvas, Res.multi_iconbg_png[2], x+w/2, y+(h-20)/2, 3);
			Global.drawImage(canvas, Res.common_lock_png, x+w/2, y+(h-20)/2, 3);
	  }
	}
	
	/**
	 * Closes the popup without acting on it.
	 */
	public void doIdle()
	{
		switch(mState)
		{
		case SKILLMENU:
			mState = -1;
			break;
		}
	}
	
	/**
	 * Returns true only when it closed the popup, so the caller can handle the back key itself in
	 * the list state.
	 */
	public boolean doBack()
	{
		boolean result = true;
		
		switch(mState)
		{
		case SKILLMENU:
			mState = -1;
			break;
			
		default:
			result = false;
		}
		
		return result;
	}
	
	public void doScroll(Point p1, Point p2) 
	{
		Point touchPoint1;
		Point touchPoint2;
		
		switch(mState)
		{
		case -1:
			// Both scroll points are shifted into window-local coordinates before they reach the
			// list.
			touchPoint1 = new Point(p1.x-mUIRect.left, p1.y-mUIRect.top);
			touchPoint2 = new Point(p2.x-mUIRect.left, p2.y-mUIRect.top);
			mScrollList.doScroll(touchPoint1, touchPoint2);
			break;
		}
	}	

	public boolean doTouchUp(int x, int y)
	{
		boolean result = true;

		switch(mState)
		{
		case SKILLMENU:
			// The popup closes on every tap in the menu state; a tap that misses every item
			// returns false.
			doBack();

			int item = mSkillMenu.getItemIndex(x, y);
			if(item >= 0)
			{
				switch(item)
	      {
	      case 0://学习/升级
	      	{
	      	  // mSkillIndex was set by the tap that opened the menu, so it indexes a valid row
	      	  // here.
	      	  Struct_Skill skill = mGame.mDataPool.mSkillList.get(mSkillIndex);
	      	  Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
	      		// Passes the skill and the player's copy of it (null when not learned) to the
	      		// level-up window.
	      		mGame.mBaseUI.mWndUser.switchShowStyle(3);
	      		mGame.mBaseUI.mWndUser.mSubWndSkillLevelUp.initSkill(skill, userSkill, null);
	      	}
	      	break;
	      }//end switch
			}
			else
			{
				result = false;
			}
	  	break;
		  
		case -1:
			//列表
			int index = mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
   		if(index >= 0)
   		{
   			// The grow animation restarts only when the row changes; tapping the same row again
   			// keeps it at full size.
   			if(index != mSkillIndex)
   				mSelectAniCnt = 0;
   			mSkillIndex = index;
   			
   			Struct_Skill skill = mGame.mDataPool.mSkillList.get(index);
   			Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skill.mSkillID);
   			Rect rect = mScrollList.getListRectByIndex(index);
   			// Converts the row back to screen coordinates so the popup is placed over the tapped
   			// row.
   			Rect rectInWindow = new Rect(mUIRect.left+rect.left, 
   					                         mUIRect.top+rect.top, 
   					                         mUIRect.left+rect.right, 
   					                         mUIRect.top+rect.bottom);

   			mState = SKILLMENU;
   			// The single menu label depends on whether the player has learned the skill.
   			if(userSkill == null)
   			{
   				mSkillMenu.setMenuText(new String[]{"\u5b66\u4e60"});
   			}
   			else
   			{
   				mSkillMenu.setMenuText(new String[]{"\u5347\u7ea7"});
   			}
   			mSkillMenu.setPosition(rectInWindow);
   			mGame.mFrontUI.open(10, new Object[]{skill, userSkill, mSkillMenu.getMenuRect()});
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
	
	public int getState()
	{
		return mState;
	}
	
	private void initRect()
	{
		// With a 400x300 UIRect, the label spans (20,20) to (170,70) and the list background spans
		// (20,70) to (380,280), keeping a 20-pixel margin on the left, right and bottom.
		int x = 20;
		int y = 20;
		mLabelRect = new Rect(x, y, 170, 50+20);
		x = 20;
		y = mLabelRect.bottom;
		int w = mUIRect.width()-40;
		int h = mUIRect.height()-y-20;
		mListBgRect = new Rect(x, y, x+w, y+h);
	}
}
