/*
 * Runs the in-game message window: six category tabs across the top choose which of the player's
 * messages are listed, and each row shows a pin, a type icon, a time, a title and up to two action
 * buttons. init or refreshData must run before painting or touch handling, since they fill the
 * shown list, the parallel TextScrollBox list and the scroller through setMessageCategory.
 * doTouchUp switches tabs, selects and acts on rows, or opens a one-entry popup whose handled
 * entry deletes the selected message; mState is -1 for normal input and MESSAGEMENU while that
 * popup is up. getButtonWordIndex chooses the row buttons and doButtonClick runs them, then marks
 * the message read and saves it through the client data system.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.engine.TextScrollBox;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import java.util.ArrayList;

/**
 * Layout rects are computed once in the constructor, while everything listed comes from
 * mGame.mDataPool and is rebuilt on every category change.
 */
public class Wnd_Message 
{
	/**
	 * Shared game context; destroy sets it to null, so no method can run after destroy.
	 */
	public Game 				mGame;

	/**
	 * Number of hit areas inside one message row and the size of mMessageRect; doTouchUp gives
	 * areas 0, 4 and 5 their own actions.
	 */
	private static final int 	MESSAGERECTNUM 		= 6;

	/**
	 * mState value while the delete popup is shown; the idle state is 0xFFFFFFFF, i.e. -1, so the
	 * two never collide.
	 */
	private static final int 	MESSAGEMENU 		= 0;
	
	/**
	 * Number of category tabs; doScreenshots indexes Res.message_btn_png with the same loop, so
	 * that array needs at least this many entries.
	 */
	private static final int 	RECTNUM 			= 6;
	
	/**
	 * Tab rects relative to mUIRect; the index of a tab is the category number stored in
	 * mMessageType.
	 */
	private Rect[]				mRect;

	/**
	 * Either -1 (list accepts scrolling and taps) or MESSAGEMENU (taps go to the popup);
	 * autoScroll and doScroll ignore input while the popup is up.
	 */
	private int					mState;
	
	private PopupMenu			mMessageMenu;
	
	/**
	 * Window position on the 800x480 screen; the other rects are relative to its top-left, so
	 * touch coordinates are shifted by its left and top before hit tests.
	 */
	private Rect 				mUIRect;
	
	/**
	 * Panel behind the scrolling list; the constructor derives the list's show rect from it.
	 */
	private Rect 				mMessageBgRect;
	
	/**
	 * Close button rect relative to mUIRect; its top is negative, so the button overhangs the
	 * window's top edge.
	 */
	private Rect				mCloseBtnRect;
	
	/**
	 * Selected tab, 0 to 5; passed to getMyMessageList to choose which messages are listed.
	 */
	public int					mMessageType;
	
	/**
	 * Messages of the current category after sorting; the text boxes, the scroller rows and
	 * mMyMessageIndex all refer to positions in this list.
	 */
	private ArrayList<Struct_UserMessage> mShowMyMessageList;
	
	/**
	 * One title box per entry of mShowMyMessageList, in the same order; deletion removes from both
	 * lists at the same index to keep them aligned.
	 */
	private ArrayList<TextScrollBox>	mTextScrollBoxList;
	
	/**
	 * Areas inside one row, relative to the row's top-left: 0 pin icon, 1 type icon, 2 time, 3
	 * title text, 4 and 5 the two action buttons.
	 */
	private Rect[]				mMessageRect;
	
	/**
	 * Owns the row layout: it maps a row index to its rect and a window-relative point back to a
	 * row index.
	 */
	private ScrollControl_Y		mScrollList;
	
	/**
	 * Selected row in mShowMyMessageList, or -1 for none; reset to -1 on every category change and
	 * clamped after deletion.
	 */
	private int					mMyMessageIndex;
	
	/**
	 * Category that doClose marks as read; only 0 to 4 have an effect, and any other value leaves
	 * messages untouched.
	 */
	private int					mAutoReadTypeAfterClose;
	
	/**
	 * Worked example: mMessageBgRect is 570x287 at (20,70), so the 492-wide list is centred at x
	 * 20+(570-492)/2 = 59, with y 75 and height 287-10 = 277. Messages arrive later through init.
	 */
	public Wnd_Message(Game game)
	{
		mGame = game;
		
		// initRect must come first because the show rect below is derived from mMessageBgRect.
		initRect();
		
		int show_w = 492;
		int show_x = mMessageBgRect.left + (mMessageBgRect.width() - show_w)/2;
		int show_y = mMessageBgRect.top + 5;
		int show_h = mMessageBgRect.height() - 10;
		Rect show_rect = new Rect(show_x, 
				show_y, 
				show_x+show_w,	  		
				show_y+show_h);
		mScrollList = new ScrollControl_Y(show_rect, 1, 472, 5, 45);
		
		mMessageMenu = new PopupMenu();
		mMessageMenu.setMenuText(new String[]{
				"删除"
		});
	}
	
	/**
	 * Destroys the text boxes and the scroller and drops all references; the window is unusable
	 * afterwards because mGame and the rects become null.
	 */
	public void destroy()
	{
		mGame 			= null;
		mUIRect			= null;
		mMessageBgRect	= null;
		mRect			= null;
		mCloseBtnRect	= null;
		
		if(mShowMyMessageList != null)
		{
			mShowMyMessageList.clear();
			mShowMyMessageList = null;
		}
		
		if(mTextScrollBoxList != null)
		{
			for(int i=0; i<mTextScrollBoxList.size(); i++)
			{
				TextScrollBox temp_tsb = mTextScrollBoxList.get(i);
				temp_tsb.destroy();
			}
			mTextScrollBoxList.clear();
			mTextScrollBoxList = null;
		}
		
		mMessageRect		= null;
		
		if(mScrollList != null)
		{
			mScrollList.destroy();
			mScrollList = null;
		}
	}
	
	/**
	 * Rebuilds the current category from the data pool and returns to the idle state, keeping
	 * mMessageType and skipping the setPos(0) that init does.
	 */
	public void refreshData()
	{
		// 0xFFFFFFFF is -1 as an int, the idle state; setting it also closes any open delete
		// popup.
		mState = 0xFFFFFFFF;
		
		setMessageCategory();	/*设置消息类别*/
		
		mScrollList.stopAutoScroll();
	}
	
	/**
	 * Entry point when the window opens: prepares the data pool, selects tab messagetype and
	 * remembers prereadtype for doClose.
	 */
	public void init(int messagetype, int prereadtype)
	{
		// Runs before setMessageCategory so the pool lists it reads are already prepared.
		mGame.mDataPool.prepareMessageUIData(mGame.mDataPool.mMyMessageList);
		
		mState = 0xFFFFFFFF;
		
		mMessageType = messagetype;
		setMessageCategory();	/*设置消息类别*/
		
		// A freshly opened window starts scrolled to the first row.
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		
		mAutoReadTypeAfterClose = prereadtype;
	}
	
	/**
	 * Forwards a fling velocity to the list only in the idle state.
	 */
	public void autoScroll(float vx, float vy)
	{
		switch(mState)
		{
		case 0xFFFFFFFF:
			mScrollList.autoScroll(vx, vy);
			break;
		}
	}
	
	/**
	 * The window is drawn first and the popup on top of it while mState is MESSAGEMENU.
	 */
	public void paint(Canvas c)
	{
		doScreenshots(c);
		
		switch(mState)
		{
		case MESSAGEMENU:
			mMessageMenu.paint(c);
			break;
		}
	}
	
	/**
	 * Draws the whole window on a canvas translated to mUIRect, so every rect used before the
	 * matching negative translate is window-relative.
	 */
	public void doScreenshots(Canvas c)
	{
		c.translate(mUIRect.left, mUIRect.top);
		
		Common.drawFrame(c, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		
		// The selected tab gets a frame 20 px taller than its rect, reaching down toward the list
		// panel.
		Common.drawFrame(c, Res.common_frame_bmp[10], mRect[mMessageType].left, 
														mRect[mMessageType].top, 
														mRect[mMessageType].width(), 
														mRect[mMessageType].height()+20,
														30,
														0);

		// All six tab images are drawn over the frames, the selected one included.
		for(int i=0; i<RECTNUM; i++)
		{
			Global.drawImage(c, Res.message_btn_png[i], mRect[i].centerX(), mRect[i].centerY(), 3);
		}
		
		Common.drawFrame(c, Res.common_frame_bmp[10], mMessageBgRect.left, 
													mMessageBgRect.top, 
													mMessageBgRect.width(), 
													mMessageBgRect.height(),
													30,
													0);
		
		Rect show_rect = mScrollList.getShowRect();
		
		// The scrollbar track sits 3 px right of the list; with a 277-high list its top is at show
		// top + (277-186)/2 = show top + 45.
		int stick_x = show_rect.right + 3;
		int stick_y = show_rect.top + (show_rect.height()-186)/2;
		Global.drawImage(c, Res.multi_stick_bg_png, stick_x, stick_y, 20);
		stick_y += 4;
		// Thumb offset within a 153 px travel, computed by the scroller from its position; the 4
		// px added above starts the thumb inside the track.
		int delta = mScrollList.getStickDelta(153);
		Global.drawImage(c, Res.multi_stick_png[0], stick_x, stick_y+delta, 20);
		
		// Clips to the list's vertical extent so scrolled rows are cut at the top and bottom, with
		// 50 px of extra width on each side.
		Global.setClip(c, show_rect.left-50, show_rect.top, show_rect.width()+100, show_rect.height());
		
		// The highlight is painted before the rows, so it shows as a 3 px rounded border around
		// the selected row.
		if(mMyMessageIndex >= 0)
		{
			Rect temp_rect = mScrollList.getListRectByIndex(mMyMessageIndex);
			Global.fillRoundRect(c, 0xFF65C0CE, temp_rect.left-3, temp_rect.top-3, temp_rect.width()+6, temp_rect.height()+6, 6, 6);
		}
		
		for(int i=0; i<mShowMyMessageList.size(); i++)
		{
			Rect temp_rect = mScrollList.getListRectByIndex(i);
			// Skips rows fully outside the visible band; a row that overlaps it by even one pixel
			// is drawn and clipped.
			if(temp_rect.top >= show_rect.bottom || temp_rect.bottom <= show_rect.top)
			{
				continue;
			}
			
			paintSingleMessage(c, i);
		}

		
		// Undoes the translate and resets the clip to the full 800x480 screen; the close button
		// and title below use screen coordinates, so mUIRect is added back explicitly.
		c.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(c, 0, 0, 800, 480);
		
		Global.drawImage(c, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);

		Common.paintTitle(c, Res.common_title_frame_png, "消息", mUIRect.centerX(), mUIRect.top);
	}
	
	/**
	 * Marks the selected message as handled and saves it; needs mMyMessageIndex >= 0, otherwise
	 * get(-1) throws.
	 */
	public void changeToOperated()
	{
		Struct_UserMessage struct_user_msg = mShowMyMessageList.get(mMyMessageIndex);
		struct_user_msg.mIsOperated = 1;
		
		mGame.mClientDataSystem.updateUserMessage(struct_user_msg);
		
	}
	
	/**
	 * Closes the delete popup without acting; has no effect in the idle state.
	 */
	public void doIdle()
	{
		switch(mState)
		{
		case MESSAGEMENU:
			mState = 0xFFFFFFFF;
			break;
		}
	}
	
	/**
	 * Returns true when back only closed the popup; otherwise it runs doClose for the read marking
	 * and returns false, and the window itself is not closed here.
	 */
	public boolean doBack()
	{
		boolean ret = true;
		
		switch(mState)
		{
		case MESSAGEMENU:
			mState = 0xFFFFFFFF;
			break;
			
		default:
			ret = false;
			doClose();
			break;
		}
		
		return ret;
	}

	/**
	 * Drags the list, with both points shifted into window coordinates; ignored while the popup is
	 * open.
	 */
	public void doScroll(Point downpoint, Point curpoint)
	{
		switch(mState)
		{
		case 0xFFFFFFFF:
			Point touchpoint1 = new Point(downpoint.x-mUIRect.left, downpoint.y-mUIRect.top);
			Point touchpoint2 = new Point(curpoint.x-mUIRect.left, curpoint.y-mUIRect.top);
			mScrollList.doScroll(touchpoint1, touchpoint2);
			break;
		}
	}
	
	/**
	 * Hit tests run in priority order: tabs, then list rows, then the close button, and the first
	 * hit ends the case. Returns true when the tap was consumed.
	 */
	public boolean doTouchUp(int x, int y)
	{
		boolean ret = false;
		
		switch(mState)
		{
		case 0xFFFFFFFF:
			int rect_index = getRectIndex(x, y);
			// Tapping the already selected tab falls through to the row and close-button tests.
			if(rect_index >= 0 && rect_index != mMessageType)
			{
				mMessageType = rect_index;
				setMessageCategory();	/*设置消息类别*/
				mScrollList.setPos(0);
				mScrollList.stopAutoScroll();
				ret = true;
				break;
			}
			
			// x and y are screen coordinates, while the scroller works in window coordinates.
			int list_index = mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
			if(list_index >= 0)
			{
				// On a new selection the old row's title stops scrolling and the new one's starts;
				// tapping the same row again leaves both as they are.
				if(list_index != mMyMessageIndex)
				{
					if(mMyMessageIndex >= 0)
					{
						TextScrollBox temp_tsb = mTextScrollBoxList.get(mMyMessageIndex);
						temp_tsb.setScroll(false);
					}
					
					mMyMessageIndex = list_index;
					
					TextScrollBox temp_tsb = mTextScrollBoxList.get(mMyMessageIndex);
					temp_tsb.setScroll(true);
				}
				
				Struct_UserMessage struct_user_msg = mShowMyMessageList.get(mMyMessageIndex);
				// Area within the row; -1 (a gap) and areas 1 to 3 all go to the default branch.
				int msgrectindex = getMessageRectIndex(x, y, list_index);
				int[] buttonword = getButtonWordIndex(list_index);
				switch(msgrectindex)
				{
				case 0:
					// XOR toggles the pin flag between 0 and 1 and the change is saved at once;
					// the list is not re-sorted until the next setMessageCategory.
					struct_user_msg.mIsSetTop ^= 1;
					mGame.mClientDataSystem.updateUserMessage(struct_user_msg);
					break;
					
				case 4:
					// A slot with no button holds -1, which doButtonClick matches to no action but
					// still marks the message read.
					doButtonClick(buttonword[0]);
					break;
					
				case 5:
					doButtonClick(buttonword[1]);
					break;
					
				default:
					// Any other tap opens the delete popup in screen coordinates, anchored to a
					// 10x20 rect that ends at the row's centre x and starts 20 px above the row
					// top.
					mState = MESSAGEMENU;
					
					Rect temp_rect = mScrollList.getListRectByIndex(mMyMessageIndex);
					int menu_rect_x = 	mUIRect.left + temp_rect.centerX() - 10;
					int menu_rect_y = 	mUIRect.top + temp_rect.top - 20;
					Rect menu_rect = new Rect(menu_rect_x, 
												menu_rect_y, 
												menu_rect_x+10,	  		
												menu_rect_y+20);
					
					mMessageMenu.setPosition(menu_rect);
					break;
				}
				ret = true;
				break;
			}
			
			Point touch_point = new Point(x-mUIRect.left, y-mUIRect.top);
			if(Global.pointInRect(touch_point, mCloseBtnRect))
			{
				mGame.mBaseUI.toLastUI();
				doClose();
				
				ret = true;
				break;
			}
			break;
			
		case MESSAGEMENU:
			// doBack first returns mState to -1, so any tap closes the popup; only a hit on an
			// item acts.
			doBack();
			int index = mMessageMenu.getItemIndex(x, y);
			if(index >= 0)
			{
				switch(index)
				{
				case 0:
					// Removes the message from the client store, the pool list and both shown
					// lists, then resizes the scroller; the message and text box lists lose the
					// same index to stay aligned.
					Struct_UserMessage struct_user_msg = mShowMyMessageList.get(mMyMessageIndex);
					mGame.mClientDataSystem.deleteUserMessage(struct_user_msg);
					
					mGame.mDataPool.mMyMessageList.remove(struct_user_msg);
					
					mShowMyMessageList.remove(mMyMessageIndex);
					mTextScrollBoxList.remove(mMyMessageIndex);
					mScrollList.setList(mShowMyMessageList.size());
					// Clamps the selection: deleting the last row selects the new last row, and
					// emptying the list leaves -1.
					if(mMyMessageIndex > mShowMyMessageList.size()-1)
					{
						mMyMessageIndex = mShowMyMessageList.size()-1;
					}
					break;
				}
				ret = true;
				break;
			}
			break;
		}
		
		return ret;
	}
	
	/**
	 * Asks the data pool to mark category mAutoReadTypeAfterClose as read; values outside 0 to 4
	 * skip the call.
	 */
	private void doClose()
	{
		switch(mAutoReadTypeAfterClose)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			
			mGame.mDataPool.setMyMessageRead(mAutoReadTypeAfterClose);
			break;
		}
	}
	
	/**
	 * Loads and sorts the messages of mMessageType, builds one title box per message with
	 * scrolling off, sizes the scroller and clears the selection.
	 */
	private void setMessageCategory()
	{
		mShowMyMessageList = mGame.mDataPool.getMyMessageList(mMessageType);
		mShowMyMessageList = mGame.mDataPool.sortUserMessageList(mShowMyMessageList);
		
		mTextScrollBoxList = new ArrayList<TextScrollBox>();
		// The box size comes from area 3 (172x35) inset by 2: Rect(2, 2, 168, 31) gives a 166x29
		// box, and paintSingleMessage sets its position on each paint.
		Rect show_rect = new Rect(2, 
									2, 
									mMessageRect[3].width() - 4,			// 3是单个消息的文本区域的rect
									mMessageRect[3].height() - 4);
		for(int i=0; i<mShowMyMessageList.size(); i++)
		{
			TextScrollBox temp_tsb = new TextScrollBox();
			temp_tsb.setRect(show_rect);
			temp_tsb.setFontH(18);
			temp_tsb.setTypeface(0);
			temp_tsb.setColor(-1, -1);
			temp_tsb.setAnchorH(4);
			// Rows show only the title; word 3 opens the full message text.
			temp_tsb.setText(mShowMyMessageList.get(i).mTitle);
			
			mTextScrollBoxList.add(temp_tsb);
		}
		
		mScrollList.setList(mShowMyMessageList.size());
		// -1 means no row is selected, so there is no highlight and no scrolling title.
		mMyMessageIndex = 0xFFFFFFFF;
	}
	

	
	/**
	 * Builds all fixed layout rects once; only mUIRect is in screen coordinates.
	 */
	private void initRect()
	{
		// Window at (95,51), 610x377, so its right edge is 705 and its bottom 428, inside the
		// 800x480 screen.
		int rect_l = 190/2;
		int rect_t = 103/2;
		mUIRect = new Rect(rect_l,
							rect_t,
							rect_l + 610,
							rect_t + 377);
		
		rect_l = 20;
		rect_t = 70;
		mMessageBgRect = new Rect(rect_l,
								rect_t,
								rect_l + 570,
								rect_t + 287);
		
		mRect	= new Rect[RECTNUM];
		
		// Six 95x50 tabs side by side from x 20: tab i spans 20+95i to 115+95i, and the last ends
		// at 590.
		rect_l = 20;
		rect_t = 20;
		int rect_w = 95;
		int rect_h = 50;
		mRect[0] = new Rect(rect_l,
						rect_t,
						rect_l+rect_w,
						rect_t+rect_h);

		rect_l += 95;
		rect_t = 20;
		mRect[1] = new Rect(rect_l,
						rect_t,
						rect_l+rect_w,
						rect_t+rect_h);

		rect_l += 95;
		rect_t = 20;
		mRect[2] = new Rect(rect_l,
						rect_t,
						rect_l+rect_w,
						rect_t+rect_h);

		rect_l += 95;
		rect_t = 20;
		mRect[3] = new Rect(rect_l,
						rect_t,
						rect_l+rect_w,
						rect_t+rect_h);

		rect_l += 95;
		rect_t = 20;
		mRect[4] = new Rect(rect_l,
						rect_t,
						rect_l+rect_w,
						rect_t+rect_h);

		rect_l += 95;
		rect_t = 20;
		mRect[5] = new Rect(rect_l,
						rect_t,
						rect_l+rect_w,
						rect_t+rect_h);
		
		mMessageRect = new Rect[MESSAGERECTNUM];
		
		// Row-relative areas; the buttons at x 348 and 412 are 54x35, so the row content ends at x
		// 466.
		rect_l = 6;
		rect_t = 5;
		rect_w = 35;
		rect_h = 35;
		mMessageRect[0] = new Rect(rect_l, rect_t, rect_l+rect_w, rect_t+rect_h);
		
		rect_l = 47;
		rect_t = 5;
		mMessageRect[1] = new Rect(rect_l, rect_t, rect_l+rect_w, rect_t+rect_h);
		
		rect_l = 94;
		rect_t = 12;
		rect_w = 60;
		rect_h = 22;
		mMessageRect[2] = new Rect(rect_l, rect_t, rect_l+rect_w, rect_t+rect_h);
		
		rect_l = 166;
		rect_t = 5;
		rect_w = 172;
		rect_h = 35;
		mMessageRect[3] = new Rect(rect_l, rect_t, rect_l+rect_w, rect_t+rect_h);
		
		rect_l = 348;
		rect_w = 54;
		mMessageRect[4] = new Rect(rect_l, rect_t, rect_l+rect_w, rect_t+rect_h);
		
		rect_l = 412;
		mMessageRect[5] = new Rect(rect_l, rect_t, rect_l+rect_w, rect_t+rect_h);
		
		rect_w = 69;
		rect_h = 68;
		// 69/2 and 68/2 both give 34 by integer division: left 610-34-10 = 566 and top -34+10 =
		// -24, so the button overhangs the top-right corner.
		rect_l = mUIRect.width() - rect_w/2 - 10;
		rect_t = -rect_h/2 + 10;
		mCloseBtnRect = new Rect(rect_l,
				rect_t,
				rect_l+rect_w,
				rect_t+rect_h);
	}
	
	/**
	 * Returns the tab under a screen point, or -1; the first match wins.
	 */
	private int getRectIndex(int x, int y)
	{
		int ret = -1;
		
		Point p = new Point(x-mUIRect.left, y-mUIRect.top);

		for(int i=0; i<RECTNUM; i++)
		{
			if(Global.pointInRect(p, mRect[i]))
			{
				ret = i;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the area of row index under a screen point, or -1 when the point is outside that row
	 * or between areas; each area is shifted by the row's top-left before the test.
	 */
	private int getMessageRectIndex(int x, int y, int index)
	{
		int ret = -1;
		
		Point p = new Point(x-mUIRect.left, y-mUIRect.top);
		
		Rect list_rect = mScrollList.getListRectByIndex(index);
		if(Global.pointInRect(p, list_rect))
		{
			for(int i=0; i<MESSAGERECTNUM; i++)
			{
				Rect temp_rect = new Rect(
						list_rect.left+mMessageRect[i].left,
						list_rect.top+mMessageRect[i].top,
						list_rect.left+mMessageRect[i].right,
						list_rect.top+mMessageRect[i].bottom);
				if(Global.pointInRect(p, temp_rect))
				{
					ret = i;
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Positions the row's title box for the current scroll offset first, then draws the slot, pin,
	 * type icon, time, title and buttons, with the unread marker last so it lies on top.
	 */
	private void paintSingleMessage(Canvas c, int index)
	{
		Struct_UserMessage struct_user_msg = mShowMyMessageList.get(index);
		Rect list_rect = mScrollList.getListRectByIndex(index);
		TextScrollBox temp_tsb = mTextScrollBoxList.get(index);
		temp_tsb.setPosition(list_rect.left+mMessageRect[3].left, list_rect.top+mMessageRect[3].top);
		
		Global.drawImage(c, Res.message_slot_png, list_rect.centerX(), list_rect.centerY(), 3);
		
		int draw_x = list_rect.left+mMessageRect[0].centerX();
		int draw_y = list_rect.top+mMessageRect[0].centerY();;
		
		if(struct_user_msg.mIsSetTop == 1)
		{
			Global.drawImage(c, Res.message_icon_png[1], draw_x, draw_y, 3);
		}

		draw_x = list_rect.left+mMessageRect[1].centerX();
		draw_y = list_rect.top+mMessageRect[1].centerY();;
		
		// Type icons are cut from a strip of 27x24 cells; types 0 to 4 use x offsets 243, 135,
		// 216, 189 and 162, and other types draw none.
		switch(struct_user_msg.mType)
		{
		case 0:
			Global.drawClipImage(c, Res.common_icon_bmp[1], 243, 0, 27, 24, draw_x, draw_y, 0xFF, 3);
			break;
			
		case 1:
			Global.drawClipImage(c, Res.common_icon_bmp[1], 135, 0, 27, 24, draw_x, draw_y, 0xFF, 3);
			break;
			
		case 2:
			Global.drawClipImage(c, Res.common_icon_bmp[1], 216, 0, 27, 24, draw_x, draw_y, 0xFF, 3);
			break;
			
		case 3:
			Global.drawClipImage(c, Res.common_icon_bmp[1], 189, 0, 27, 24, draw_x, draw_y, 0xFF, 3);
			break;
			
		case 4:
			Global.drawClipImage(c, Res.common_icon_bmp[1], 162, 0, 27, 24, draw_x, draw_y, 0xFF, 3);
			break;
		}
		
		draw_x = list_rect.left+mMessageRect[2].left;
		draw_y = list_rect.top+mMessageRect[2].centerY();
		
		// A day delta above 0 shows characters 4-5 and 6-7 of mTime, and the same day shows 8-9
		// and 10-11; each pair takes 24 px, then comes a 12 px separator glyph (strip offset 121
		// or 110).
		if(Global.getDeltaDay(Common.getServerFormatDate(), struct_user_msg.mTime) > 0)
		{
			String temp_str = struct_user_msg.mTime.substring(4, 6);
			Common.drawNum(c, Res.common_num_bmp[11], temp_str, 1.0F, 11, 14, 1, draw_x, draw_y, 6);
			draw_x += 24;
			Global.drawClipImage(c, Res.common_num_bmp[11], 121, 0, 11, 14, draw_x, draw_y, 0xFF, 6);
			draw_x += 12;
			temp_str = struct_user_msg.mTime.substring(6, 8);
			Common.drawNum(c, Res.common_num_bmp[11], temp_str, 1.0F, 11, 14, 1, draw_x, draw_y, 6);
		}
		else
		{
			String temp_str = struct_user_msg.mTime.substring(8, 10);
			Common.drawNum(c, Res.common_num_bmp[11], temp_str, 1.0F, 11, 14, 1, draw_x, draw_y, 6);
			draw_x += 24;
			Global.drawClipImage(c, Res.common_num_bmp[11], 110, 0, 11, 14, draw_x, draw_y, 0xFF, 6);
			draw_x += 12;
			temp_str = struct_user_msg.mTime.substring(10, 12);
			Common.drawNum(c, Res.common_num_bmp[11], temp_str, 1.0F, 11, 14, 1, draw_x, draw_y, 6);
		}
		
		temp_tsb.paint(c);
		
		// Each present button draws its background and a 40x22 word cut at x = word*40; word 3,
		// for example, starts at x 120.
		int[] buttonword = getButtonWordIndex(index);
		if(buttonword[0] >= 0)
		{
			Global.drawImage(c, Res.message_button_png, list_rect.left+mMessageRect[4].centerX(), list_rect.top+mMessageRect[4].centerY(), 3);
			Global.drawClipImage(c, Res.message_word_png, buttonword[0]*40, 0, 40, 22, list_rect.left+mMessageRect[4].centerX(), list_rect.top+mMessageRect[4].centerY(), 3);
		}

		if(buttonword[1] >= 0)
		{
			Global.drawImage(c, Res.message_button_png, list_rect.left+mMessageRect[5].centerX(), list_rect.top+mMessageRect[5].centerY(), 3);
			Global.drawClipImage(c, Res.message_word_png, buttonword[1]*40, 0, 40, 22, list_rect.left+mMessageRect[5].centerX(), list_rect.top+mMessageRect[5].centerY(), 3);
		}
		
		// The unread marker is drawn at the row's top-left corner.
		if(struct_user_msg.mIsRead == 0)
		{
			Global.drawImage(c, Res.message_icon_png[0], list_rect.left, list_rect.top, 3);
		}
	}
	
	/**
	 * Maps mType and mSubType, and for some subtypes mIsOperated, to the words shown on buttons 4
	 * and 5; -1 means no button, and any unlisted combination gives {-1, -1}. The same number is
	 * the action type in doButtonClick, so a word index picks both the label column and the
	 * action.
	 */
	private int[] getButtonWordIndex(int index)
	{
		int[] ret = new int[]{-1, -1};
		
		Struct_UserMessage struct_user_msg = mShowMyMessageList.get(index);
		
		switch(struct_user_msg.mType)
		{
		case 0:
			switch(struct_user_msg.mSubType)
			{
			case 0:
				ret = new int[]{3, 1};
				break;
				
			case 1:
				ret = new int[]{-1, 3};
				break;
				
			case 2:
				ret = new int[]{-1, 3};
				break;
			}
			break;
			
			
		case 1:
			switch(struct_user_msg.mSubType)
			{
			case 0:
				ret = new int[]{-1, 3};
				break;
				
			case 1:
				ret = new int[]{-1, -1};
				break;
				
			case 2:
				if(struct_user_msg.mIsOperated == 0)
				{
					ret = new int[]{9, 3};
				}
				else
				{
					ret = new int[]{-1, 3};
				}
				break;
			}
			break;
			
		case 2:
			switch(struct_user_msg.mSubType)
			{
			case 0:
				ret = new int[]{-1, 3};
				break;
				
			case 1:
				ret = new int[]{-1, 1};
				break;
				
			case 2:
				if(struct_user_msg.mIsOperated == 0)
				{
					ret = new int[]{7, 8};
				}
				else
				{
					ret = new int[]{-1, 3};
				}
				break;
				
			case 3:
				if(struct_user_msg.mIsOperated == 0)
				{
					ret = new int[]{7, 8};
				}
				else
				{
					ret = new int[]{-1, 3};
				}
				break;
				
			case 4:
				if(struct_user_msg.mIsOperated == 0)
				{
					ret = new int[]{3, 6};
				}
				else
				{
					ret = new int[]{-1, 3};
				}
				break;
			}
			break;
			
		case 3:
			switch(struct_user_msg.mSubType)
			{
			case 0:
				ret = new int[]{-1, 3};
				break;
				
			case 1:
				ret = new int[]{3, 4};
				break;
				
			case 2:
				ret = new int[]{3, 1};
				break;
				
			case 3:
				if(struct_user_msg.mIsOperated == 0)
				{
					ret = new int[]{7, 1};
				}
				else
				{
					ret = new int[]{-1, 1};
				}
				break;
			}
			break;
			
		case 4:
			switch(struct_user_msg.mSubType)
			{
			case 0:
				ret = new int[]{-1, 3};
				break;
	
			case 1:
				ret = new int[]{3, 1};
				break;
				
			case 2:
			case 3:
				if(struct_user_msg.mIsOperated == 0)
				{
					ret = new int[]{3, 7};
				}
				else
				{
					ret = new int[]{-1, 3};
				}
				break;
				
			case 4:
				// An empty mEmployerID gives word 0, which doButtonClick handles by preparing
				// employ data for that user; otherwise word 1 opens that user's corp view.
				GameUser user = mGame.mDataPool.getUser(struct_user_msg.mIncludingUserID);
				if(user.mEmployerID.equals(""))
				{
					ret = new int[]{3, 0};
				}
				else
				{
					ret = new int[]{3, 1};
				}
				break;
			}
			break;
		}
		
		return ret;
	}
	
	/**
	 * Performs the action for word type on the selected message, then always sets mIsRead and
	 * saves, which also stores any mIsOperated change made in the branch.
	 */
	private void doButtonClick(int type)
	{
		// The selected row converted to screen coordinates; only the type 3 branch passes it on.
		Rect list_rect = mScrollList.getListRectByIndex(mMyMessageIndex);
		Rect screen_rect = new Rect(mUIRect.left + list_rect.left, 
										mUIRect.top + list_rect.top, 
										mUIRect.left + list_rect.right, 
										mUIRect.top + list_rect.bottom);
		
		Struct_UserMessage struct_user_msg = mShowMyMessageList.get(mMyMessageIndex);
		
		switch(type)
		{
		case 0:
			GameUser employuser = mGame.mDataPool.getUser(struct_user_msg.mIncludingUserID);
			mGame.mDataPool.prepareEmployDlgData(employuser);
			mGame.mFrontUI.open(21, new Object[]{4, employuser});
			break;

		case 1:
			GameUser tempuser = mGame.mDataPool.getUser(struct_user_msg.mIncludingUserID);
			mGame.mBaseUI.toUIOtherCorp(tempuser);
			break;

		case 3:
			// Joins mTime characters 4-5 and 6-7 with '-' and characters 8-9 and 10-11 with ':',
			// the same pairs paintSingleMessage shows.
			String date_str = struct_user_msg.mTime.substring(4, 6) + "-" + struct_user_msg.mTime.substring(6, 8);
			String time_str = struct_user_msg.mTime.substring(8, 10) + ":" +struct_user_msg.mTime.substring(10, 12);
			String datetime_str = date_str + " " + time_str;
			mGame.mFrontUI.open(8, new Object[]{
					struct_user_msg.mTitle, 
					struct_user_msg.mMessage,
					datetime_str,
					screen_rect,
					1
					});
			break;
			
		case 4:
			mGame.mBaseUI.toWndSendMsg(1, 
										struct_user_msg.mIncludingUserID, 
										"Re:"+struct_user_msg.mTitle, 
										"");
			break;
			
		case 6:
			// mFightData holds a number passed to the draw window; an empty or non-numeric value
			// leaves 0.
			if(struct_user_msg.mIsOperated == 0)
			{
				int user_level = 0;
				try 
	    		{
					if(!struct_user_msg.mFightData.equals(""))
					{
						user_level = Integer.parseInt(struct_user_msg.mFightData);
					}
				}catch (Exception e) 
				{
					e.printStackTrace();
				}
				mGame.mBaseUI.toWndLuckyDraw(16, user_level);
			}
			break;
			
		// Type 7 covers gifts (type 2, subtypes 2 and 3), following a user (type 3, subtype 3) and
		// help (type 4, subtypes 2 and 3); the mIsOperated guard lets each run only while the
		// message is unoperated.
		case 7:	
			if(struct_user_msg.mIsOperated == 0)
			{
				switch(struct_user_msg.mType)
				{
				case 2:
					switch(struct_user_msg.mSubType)
					{
					case 2:
						deReceiveItemGift(struct_user_msg);
						break;
						
					case 3:
						deReceiveSystemGift(struct_user_msg);
						break;
					}
					break;
					
				case 3:
					switch(struct_user_msg.mSubType)
					{
					case 3:
						GameUser otherUser = mGame.mDataPool.getUser(struct_user_msg.mIncludingUserID);
						// With mLoginStyle 0 nothing happens and the message stays unoperated; 1
						// and 2 choose which friend call is made, and any other nonzero style
						// leaves careret false and shows the failure dialog.
						if(mGame.mSaveDataSystem.mLoginStyle != 0)
						{
							if(!mGame.mWeiboDataPool.isInMyFriendIDList(otherUser.mSourceID))
							{
								mGame.mFrontUI.startGameProgress("", "请稍后...");
								boolean careret = false;
								if(mGame.mSaveDataSystem.mLoginStyle == 2)
								{
									careret = mGame.mWeiboDataSystem.createSinaFriend(otherUser.mSourceID);
								}
								else if(mGame.mSaveDataSystem.mLoginStyle == 1)
								{
									careret = mGame.mWeiboDataSystem.createQQFriend(otherUser.mSourceID);
								}
								
								// Attention is sent and the message marked operated only on
								// success, so a failed attempt can be retried.
								if(careret)
								{
									mGame.mFrontUI.popupSystemTip("成功关注"+otherUser.mUserGamePara.mNickName);

									mGame.mMessageSystem.sendAttention(struct_user_msg.mIncludingUserID);
									struct_user_msg.mIsOperated = 1;
								}
								else
								{
									mGame.mFrontUI.open(6, new Object[]{
											"关注", 
											"操作失败，请稍后再试！"});
								}
								
								mGame.mFrontUI.endGameProgress();
							}
							else
							{
								// The user is already a friend, so the message is marked operated
								// without a call.
								struct_user_msg.mIsOperated = 1;
							}
						}
						break;
					}
					break;
					
				case 4:
					switch(struct_user_msg.mSubType)
					{
					case 2:
						mGame.mMessageSystem.sendDoHelp(struct_user_msg);
						struct_user_msg.mIsOperated = 1;
						break;
						
					case 3:
						// Opens front UI 2 at the row's window-relative centre and marks the
						// message operated whatever that dialog then does.
						mGame.mFrontUI.open(2, 
								new Object[]{
								0,
								10, 
								0,
								0,
								list_rect.centerX(),
								list_rect.centerY(),
								false,
								false});
						struct_user_msg.mIsOperated = 1;
						break;
					}
					break;
				}
			}
			break;
			
		case 8:
			// Type 8 only marks the message operated, so its action buttons change on the next
			// paint.
			if(struct_user_msg.mIsOperated == 0)
			{
				struct_user_msg.mIsOperated = 1;
			}
			break;
			
		case 9:
			if(struct_user_msg.mIsOperated == 0)
			{
				switch(struct_user_msg.mType)
				{
				case 1:
					switch(struct_user_msg.mSubType)
					{
					case 2:
						String strinviteid = "";
						int inviteauth = 0;
						String nickname = "";
				    	try 
				    	{
				    		// mFightData is split on '|' into id, auth and nickname; a parse error
				    		// on auth keeps the id already read and leaves auth at 0.
				    		String[] items = Global.splitString(struct_user_msg.mFightData, 10, 1000, 0, "|");
				    		for(int i=0; i<items.length; i++)
				    		{
				    			switch(i)
				    			{
				    			case 0:
				    				strinviteid = items[0];
				    				break;
				    				
				    			case 1:
				    				inviteauth = Integer.parseInt(items[1]);
				    				break;
				    			
				    			case 2:
				    				nickname = items[2];
				    				break; 
				    			}
				    		}
				    	} catch (Exception e) 
						{
							e.printStackTrace();
						}
				    	
				    	// The share is sent only when all three parts are present and auth is
				    	// nonzero, but the message is marked operated either way.
				    	if(!strinviteid.equals("") && inviteauth != 0 && !nickname.equals(""))
				    	{
				    		mGame.mShareSystem.sendInvitationShare(strinviteid, inviteauth, nickname);
				    	}
				    	struct_user_msg.mIsOperated = 1;
						break;
					}
					break;
				}					
			}
			break;
		}
		
		struct_user_msg.mIsRead = 1;
		mGame.mClientDataSystem.updateUserMessage(struct_user_msg);
	}
	
	/**
	 * Grants money, exp and an optional item from the message. With an item, nothing is granted
	 * unless the pack has room; if it is full, a dialog is shown and mIsOperated stays 0 so the
	 * gift can be claimed later.
	 */
	private void deReceiveSystemGift(Struct_UserMessage struct_user_msg)
	{
		if(struct_user_msg.mItemID > 0)
		{
			Struct_Item struct_item = mGame.mDataPool.getItem(struct_user_msg.mItemID);
			Struct_UserItem struct_user_item = mGame.mDataProcess.createUserItem(struct_item, 0, false);
			if(!mGame.mProcessUser.isPackFull(mGame.mDataPool.mMine, struct_user_item, 1))
			{
				if(struct_user_msg.mMoney > 0 || struct_user_msg.mExp > 0)
				{
					mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
																	struct_user_msg.mMoney, 
																	0, 
																	struct_user_msg.mExp, 
																	0, 
																	0, 
																	0, 
																	0);
				}
				mGame.mClientDataSystem.addUserItem(struct_user_item, 1, true);
				struct_user_msg.mIsOperated = 1;
				return;
			}
			else
			{
				mGame.mFrontUI.open(6, new Object[]{
						"背包已满", 
						"请先清理背包！"});
				return;
			}
		}
		else
		{
			if(struct_user_msg.mMoney > 0 || struct_user_msg.mExp > 0)
			{
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
																struct_user_msg.mMoney, 
																0, 
																struct_user_msg.mExp, 
																0, 
																0, 
																0, 
																0);
			}
			
			struct_user_msg.mIsOperated = 1;
			return;
		}
	}
	
	/**
	 * Grants only the item, ignoring money and exp, with level, sub id and star count taken in
	 * that order from the '|'-separated mFightData. An mItemID of 0 or less grants nothing and
	 * leaves the message unoperated.
	 */
	private void deReceiveItemGift(Struct_UserMessage struct_user_msg)
	{
		if(struct_user_msg.mItemID > 0)
		{
			Struct_Item struct_item = mGame.mDataPool.getItem(struct_user_msg.mItemID);
			Struct_UserItem struct_user_item = mGame.mDataProcess.createUserItem(struct_item, 0, false);
			try 
	    	{
	    		// A missing or non-numeric field stops parsing there; fields already applied
	    		// remain, and the rest keep the values createUserItem gave.
	    		String[] items = Global.splitString(struct_user_msg.mFightData, 10, 1000, 0, "|");
	    		for(int i=0; i<items.length; i++)
	    		{
	    			switch(i)
	    			{
	    			case 0:
	    				Struct_UserItem.setItemLevel(struct_user_item, Integer.parseInt(items[0]));
	    				break;
	    				
	    			case 1:
	    				struct_user_item.mItemSubID = Integer.parseInt(items[1]);
	    				break;
	    				
	    			case 2:
	    				Struct_UserItem.setStarNum(struct_user_item, Integer.parseInt(items[2]));
	    				break;
	    			}
	    		}
	    	} catch (Exception e) 
			{
				e.printStackTrace();
			}
	    	
			if(!mGame.mProcessUser.isPackFull(mGame.mDataPool.mMine, struct_user_item, 1))
			{
				mGame.mClientDataSystem.addUserItem(struct_user_item, 1, true);
				struct_user_msg.mIsOperated = 1;
				return;
			}
			else
			{
				mGame.mFrontUI.open(6, new Object[]{
						"背包已满", 
						"请先清理背包！"});
				return;
			}
		}
		else
		{
			return;
		}
	}
}
