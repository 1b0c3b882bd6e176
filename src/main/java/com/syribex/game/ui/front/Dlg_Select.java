/*
 * Shows a centred choice dialog for one of five purchase or boost actions, where each option is
 * paid either with currency or with pack items. init picks the title, info lines and option rows
 * for the given style, then initRect sizes every rectangle from how many lines and rows there are.
 * paint and doTouchUp both work from those rectangles. A confirm tap closes the dialog and hands
 * off to the style's do* method. That method reads the chosen row's second column to decide
 * between charging currency and using items. mSelectText, mSelectIndex and the layout rectangles
 * are shared by all these steps, so init must run before paint or doTouchUp.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

public class Dlg_Select
{
    /**
     * Reached for every piece of state here: data pool, user processing, currency payment, the
     * base UI and the front UI that hosts this dialog.
     */
    private Game mGame;

	/**
	 * This is the only rectangle in screen coordinates; every other rectangle below is relative to
	 * its top-left, because paint translates the canvas there and the touch code subtracts its
	 * origin.
	 */
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mContextRect;
	private Rect mYesBtnRect;
	private Rect mNoBtnRect;
	private Rect mSmallCloseBtnRect;
	
	private Rect mInfoRect;
	/**
	 * One rectangle per info line and per option row, in the same order as mInfoText and
	 * mSelectText, so the arrays must be rebuilt whenever the text arrays change length.
	 */
	private Rect[] mInfoTextRect;
	private Rect mSelectRect;
	private Rect[] mSelectTextRect;
	
	private static final int TITLEFONTH = 24;
	private static final int CONTEXTFONTH = 18;
	private static final int MARGIN = 20;
	private static final int LINESPACING = 10;
	
	private int mDialogStyle;
	private String mTitle;
	/**
	 * Each row is a pair: index 0 is the sentence and index 1 is a label. The label is either the
	 * currency name "蓝钻" or "金币", which paint replaces with an icon, or an item label, which is
	 * drawn as text.
	 */
	private String[] mInfoText;
	private String[][] mSelectText;
	/**
	 * Index into mSelectText and mSelectTextRect; init resets it to 0, and it only changes when a
	 * row is tapped.
	 */
	private int mSelectIndex;
	
	/**
	 * Values accepted by init and dispatched again by doYesBtnClick; any other value leaves the
	 * text arrays unset and initRect then cannot size the dialog.
	 */
	public static final int SPEEDUPJOB = 0;
	public static final int BUYEMPLOYEESPACE = 1;
	public static final int ADDCOMBATCNT = 2;
	public static final int ADDBHRI = 3;
	public static final int ADDSAFETIME = 4;
	
    public Dlg_Select(Game game)
    {
        mGame = game;
    }

    /**
     * Drops every reference; each style in init reads mGame, so the object cannot be initialised
     * or painted again afterwards.
     */
    public void destroy()
    {
    	mGame = null;
    	
    	mUIRect = null;
    	mTitleRect = null;
    	mContextRect = null;
    	mYesBtnRect = null;
    	mNoBtnRect = null;
    	mSmallCloseBtnRect = null;
    	
    	mInfoRect = null;
    	mInfoTextRect = null;
    	mSelectRect = null;
    	mSelectTextRect = null;
    	
		mTitle = null;
		mInfoText = null;
		mSelectText = null;
    }

    /**
     * Text must be built before initRect because the layout height depends on the number of info
     * lines and option rows.
     */
    public void init(int dialogStyle)
    {
    	mDialogStyle = dialogStyle;
    	
    	switch(mDialogStyle)
    	{
    		case SPEEDUPJOB:
    		{
    			mTitle = "工作加速";
    			// The speed-up info lines come from the corp screen rather than being built here.
    			mInfoText = mGame.mBaseUI.mUIMyCorp.getJobInfoText();
    			mSelectText = getSpeedUpJobSelectText();
    		}
    		break;
    		
    		case BUYEMPLOYEESPACE:
    		{
    			mTitle = "购买小弟栏";
    			
    			int myEmployeeNum = Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara);
    			// The second line predicts the next slot number as current count plus one, the
    			// same number the option rows use.
    			mInfoText = new String[]{
    				Global.sumStr("已开启小弟栏数量：", myEmployeeNum),
    				Global.sumStr("您将开启第", (myEmployeeNum + 1), "个小弟栏"),
    			};
    			
    			mSelectText = getBuyEmployeeSpaceSelectText();
    		}
    		break;
    		
    		case ADDCOMBATCNT:
    		{
    			mTitle = "增加GPS挑战场次";
    			
    			mInfoText = new String[]{
    				"GPS挑战剩余场次：" + mGame.mDataProcess.getCombatRemainCnt(),
    				mGame.mDataProcess.getAddCombatCntRemainTime() + "后增加1场",
    				"您可以通过使用道具或消费蓝钻增加GPS挑战场次",
    			};
    			
    			mSelectText = getAddCombatCntSelectText();
    		}
    		break;
    		
    		case ADDBHRI:
    		{
    			mTitle = "增加人气";
    			
    			mInfoText = new String[]{
    				Global.sumStr("剩余人气：", Struct_UserAttribute.getBHRI(mGame.mDataPool.mMine.mUserAttribute)),
    				"您可以通过使用道具或消费蓝钻增加人气",
    			};
    			
    			mSelectText = getAddBHRISelectText();
    		}
    		break;
    		
    		case ADDSAFETIME:
    		{
    			mTitle = "安全保护";
    			
    			mInfoText = new String[]{
    				"您未对小弟采取任何保护措施",
    				"您可通过使用道具或消费蓝钻来保护小弟免受骚扰",
    				"提示：保护时间不能累加，且在保护失效前不能再",
    				"次进行安全保护",
    			};
    			
    			mSelectText = getAddSafeTimeSelectText();
    		}
    		break;
    	}
    	
    	// Layout is rebuilt on every init because the row count differs by style: three rows for
    	// safe time, four for speed-up, combat and BHRI, and one or two for employee slots.
    	initRect();
    	
    	// Reset after the rows exist so the highlight always points at a valid row, even when the
    	// previous style had more rows.
    	mSelectIndex = 0;
    }

    /**
     * Converts the stored dialog-relative button rectangle into screen coordinates, e.g. with
     * mUIRect at (160,40) a relative left of 268 becomes 428.
     */
    public Rect getYesBtnRect()
    {
    	return new Rect(mUIRect.left + mYesBtnRect.left, mUIRect.top + mYesBtnRect.top,
    			mUIRect.left + mYesBtnRect.right, mUIRect.top + mYesBtnRect.bottom);
    }

    /**
     * Everything between the opening translate and the closing one is drawn in dialog-relative
     * coordinates.
     */
    public void paint(Canvas c)
    {
    	//建立画布
    	c.translate(mUIRect.left, mUIRect.top);
    	
    	//画背景
    	Common.drawFrame(c, Res.common_frame_bmp[1], 0, 0, mUIRect.width(), mUIRect.height(), 0x16, 0);
    	
    	//画标题
    	Global.drawString(c, TITLEFONTH, 1, 0xff000000, mTitle, mTitleRect.centerX(), mTitleRect.centerY(), 3);
    	
    	//画上下文边框
    	Common.drawFrame(c, Res.common_frame_bmp[3], mContextRect.left, mContextRect.top, mContextRect.width(), mContextRect.height(), 0x16, 0);
    	
    	//画上下文文字
    	int i;
    	// Info lines are drawn at their rectangle's left edge and vertical centre, one per
    	// precomputed rectangle.
    	for(i=0; i<mInfoText.length; ++i)
    	{
    		Global.drawString(c, CONTEXTFONTH, 0, 0xff000000, mInfoText[i], mInfoTextRect[i].left, mInfoTextRect[i].centerY(), 6);
    	}
    	
    	//画选择边框
    	Common.drawFrame(c, Res.common_frame_bmp[16], mSelectRect.left, mSelectRect.top, mSelectRect.width(), mSelectRect.height(), 0x14, 0);
    	
    	//画选中项边框
    	Common.drawFrame(c, Res.common_frame_bmp[0], mSelectTextRect[mSelectIndex].left, mSelectTextRect[mSelectIndex].top, mSelectTextRect[mSelectIndex].width(), mSelectTextRect[mSelectIndex].height(), 0x0f, 0);
    	
    	//画选择文字
    	for(i=0; i<mSelectText.length; ++i)
    	{
        	// Both halves are measured so the pair can be centred as one unit across the row.
        	int stringW0 = Global.stringWidth(mSelectText[i][0], CONTEXTFONTH, 0);
        	int stringW1 = Global.stringWidth(mSelectText[i][1], CONTEXTFONTH, 0);
        	// x is the boundary between the two halves when their combined width is centred: left
        	// + (width - w0 - w1)/2 + w0. For example, width 400, w0 200 and w1 40 give x = left +
        	// 280, so the pair spans left+80 to left+320. For currency rows, w1 is the width of
        	// the label text, not of the 21-pixel icon drawn in its place.
        	int x = mSelectTextRect[i].left + (mSelectTextRect[i].width() + stringW0 - stringW1) / 2;
        	int y = mSelectTextRect[i].centerY();

        	//画选择前半部分文字
    		if(i == mSelectIndex)
    		{
    			// The selected row's text is drawn white over the highlight frame, and the other
    			// rows are drawn black.
    			Global.drawString(c, CONTEXTFONTH, 0, 0xffffffff, mSelectText[i][0], x, y, 10);
    		}
    		else
    		{
    			Global.drawString(c, CONTEXTFONTH, 0, 0xff000000, mSelectText[i][0], x, y, 10);
    		}
    		
    		//画选择后半部分文字
    		if(mSelectText[i][1].equals("蓝钻"))
    		{
    			// Currency labels are replaced by a 21x21 cell cut from the same icon sheet: x 126
    			// (sixth cell) for "蓝钻" and x 21 (first cell) for "金币".
    			Global.drawClipImage(c, Res.common_icon_bmp[2], 126, 0, 21, 21, x, y, 0xff, 6);
    		}
    		else if(mSelectText[i][1].equals("金币"))
    		{
    			Global.drawClipImage(c, Res.common_icon_bmp[2], 21, 0, 21, 21, x, y, 0xff, 6);
    		}
    		else
    		{
    			// Item labels are drawn as text and follow the same white/black selection
    			// colouring as the first half.
    			if(i == mSelectIndex)
    			{
    				Global.drawString(c, CONTEXTFONTH, 0, 0xffffffff, mSelectText[i][1], x, y, 6);
    			}
    			else
    			{
    				Global.drawString(c, CONTEXTFONTH, 0, 0xff000000, mSelectText[i][1], x, y, 6);
    			}
    		}
    	}

    	//画钻石图标
    	Global.drawImage(c, Res.common_diamond_png, mContextRect.left + 50, mYesBtnRect.centerY(), 10);
    	
    	//画钻石数额
		int diamond = Struct_UserAttribute.getGold(mGame.mDataPool.mMine.mUserAttribute);
		// The balance shown beside the buttons is the value from getGold, drawn at the same x as
		// the icon but with a different anchor, so the number sits next to the icon.
		Common.drawNum(c, Res.common_num_bmp[8], Integer.toString(diamond), 1.0F, 10, 13, -2,
				mContextRect.left + 50, mYesBtnRect.centerY(), 6);
    	
    	//画确定按钮
    	Global.drawImage(c, Res.common_yes_png, mYesBtnRect.left, mYesBtnRect.top, 20);
    	
    	//画取消按钮
    	Global.drawImage(c, Res.common_no_png, mNoBtnRect.left, mNoBtnRect.top, 20);
    	
    	//画关闭按钮
    	Global.drawImage(c, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
    	
    	// Undoes the opening translate so later painters on the shared canvas are not shifted.
    	c.translate(-mUIRect.left, -mUIRect.top);
    	// Resets the clip to the full 800x480 area the layout assumes.
    	Global.setClip(c,0,0,800,480);
    }

    /**
     * Takes screen coordinates; returns true when the tap hit a row or a button, and false
     * otherwise so the caller can treat the tap as outside the dialog.
     */
    public boolean doTouchUp(int x, int y)
    {
    	Point p = new Point(x - mUIRect.left, y - mUIRect.top);
    	
		// Row hits are tested first and only change the selection; getSelectTextRectIndex does its
		// own conversion, so it gets the raw screen coordinates.
		int onClickIndex = getSelectTextRectIndex(x, y);
		if (onClickIndex >= 0)
		{
			mSelectIndex = onClickIndex;
		}
		else if (Global.pointInRect(p, mYesBtnRect))
		{
			// Confirm closes the dialog and then runs the style's action, which still reads
			// mSelectText and mSelectIndex from this object.
			mGame.mFrontUI.doClose();
			doYesBtnClick();
		}
		else if (Global.pointInRect(p, mNoBtnRect))
		{
			// Cancel and the small close button both just close the dialog without charging
			// anything.
			mGame.mFrontUI.doClose();
		}
		else if (Global.pointInRect(p, mSmallCloseBtnRect))
		{
			mGame.mFrontUI.doClose();
		}
		else
		{
			return false;
		}
		
		return true;
    }

    /**
     * Routes the confirm action by the style stored in init; an unknown style does nothing.
     */
    private void doYesBtnClick()
    {
    	switch(mDialogStyle)
    	{
    		case SPEEDUPJOB:
    		{
    			doSpeedUpJob();
    		}
    		break;
    		
    		case BUYEMPLOYEESPACE:
    		{
    			doBuyEmployeeSpace();
    		}
    		break;
    		
    		case ADDCOMBATCNT:
    		{
    			doAddCombatCnt();
    		}
    		break;
    		
    		case ADDBHRI:
    		{
    			doAddBHRI();
    		}
    		break;
    		
    		case ADDSAFETIME:
    		{
    			doAddSafeTime();
    		}
    		break;
    	}
    }
    
	/**
	 * Heights stack vertically in this order: title, context frame (info block, then option
	 * block), then button row. Worked for ADDCOMBATCNT with 3 info lines and 4 rows: info
	 * 3*18+2*10=74, select 4*18+5*10=122, context 20+74+20+122+20=256, and
	 * uiH=64+256+20+40+20=400.
	 */
	private void initRect()
	{
		int w;
		int h;
		int x;
		int y;
		
		//计算上下文所需高度
		int infoHeight = 0;
		int selectHeight = 0;
		int contextHeight = 0;
		// The info block has gaps only between lines, while the option block below has a gap
		// above, between and below its rows.
		infoHeight = mInfoText.length * CONTEXTFONTH + (mInfoText.length - 1) * LINESPACING;
		selectHeight = mSelectText.length * CONTEXTFONTH + (mSelectText.length + 1) * LINESPACING;
		contextHeight = MARGIN;
		contextHeight += infoHeight;
		contextHeight += MARGIN;
		contextHeight += selectHeight;
		contextHeight += MARGIN;
		
		//计算UI区域
		int uiH = 0;
		uiH = MARGIN + TITLEFONTH + 20;	//标题区域高度
		uiH += contextHeight;		//上下文区域高度
		uiH += MARGIN;				//计算边界
		uiH += 40;					//按钮区域高度
		uiH += MARGIN;				//计算边界
		
		// Horizontal placement is fixed at left 160 and right 640, so the dialog is always 480
		// wide, centred on an 800-wide screen. Vertical placement centres uiH in 480, e.g. uiH 400
		// gives top 40.
		x = 320 / 2;
		y = (480 - uiH) / 2;
        mUIRect = new Rect(x, y, 640, y + uiH);
		
        //计算标题区域
        w = Global.stringWidth(mTitle, TITLEFONTH, 1);
        // Centres the title across the dialog width.
        x = (mUIRect.width() - w) / 2;
        y = MARGIN;
        mTitleRect = new Rect(x, y, x + w, y + TITLEFONTH);
        
        //计算上下文区域
        w = mUIRect.width() - MARGIN * 2;
        h = contextHeight;
        x = MARGIN;
        y = mTitleRect.bottom + MARGIN;
        mContextRect = new Rect(x, y, x + w, y + h);
		
		//计算按钮区域
		w = 86;
		h = 40;
		// Both 86-wide buttons plus the 20 gap fill 192 pixels and end 20 pixels short of the
		// right edge: with width 480, Yes is 268 to 354 and No is 374 to 460.
		x = mUIRect.width() - 212;
		y = mContextRect.bottom + MARGIN;
		mYesBtnRect = new Rect(x, y, x + w, y + h);
		x = x + w + 20;
		mNoBtnRect = new Rect(x, y, x + w, y + h);
		
		//计算关闭按钮区域
		w = 114;
		h = 21;
		// The close target starts 78 pixels from the right edge and 19 pixels above the top (2 -
		// 21). With width 480 it spans x 402 to 516 and y -19 to 44, so its touch area extends
		// outside the frame.
		x = mUIRect.width() - 76 - 2;
		y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + w, TITLEFONTH + 20);
		
		//计算信息内容区域
        w = mContextRect.width() - MARGIN * 2;
        h = infoHeight;
        x = mContextRect.left + MARGIN;
        y = mContextRect.top + MARGIN;
        mInfoRect = new Rect(x, y, x + w, y + h);
        
        //计算信息内容文本区域
        mInfoTextRect = new Rect[mInfoText.length];
        int i;
        for(i=0; i<mInfoText.length; ++i)
        {
            // Info line i starts 28*i below the block top (font 18 plus spacing 10) and is one
            // font height tall.
            mInfoTextRect[i] = new Rect(mInfoRect.left, mInfoRect.top + i * (CONTEXTFONTH + LINESPACING), mInfoRect.right, mInfoRect.top + i * (CONTEXTFONTH + LINESPACING) + CONTEXTFONTH);
        }
		
		//计算选择内容区域
        w = mContextRect.width() - MARGIN * 2;
        h = selectHeight;
        x = mContextRect.left + MARGIN;
        y = mInfoRect.bottom + MARGIN;
        mSelectRect = new Rect(x, y, x + w, y + h);
		
        //计算选择内容文本区域
        mSelectTextRect = new Rect[mSelectText.length];
        for(i=0; i<mSelectText.length; ++i)
        {
            // Rows are padded 5 pixels above and below the text, so each rectangle is 28 tall and
            // neighbours touch with no gap. With the block top at 178, row 0 is 183 to 211 and row
            // 1 is 211 to 239; a tap exactly on 211 therefore resolves to the lower row.
            mSelectTextRect[i] = new Rect(mSelectRect.left, mSelectRect.top - 5 + LINESPACING + i * (CONTEXTFONTH + LINESPACING),
            		mSelectRect.right, mSelectRect.top + LINESPACING + i * (CONTEXTFONTH + LINESPACING) + CONTEXTFONTH + 5);
        }
	}
	
	/**
	 * Returns the first row whose rectangle contains the point, or -1 when none does.
	 */
	private int getSelectTextRectIndex(int x, int y)
	{
		int i;
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		for(i=0; i<mSelectTextRect.length; ++i)
		{
			if(Global.pointInRect(p, mSelectTextRect[i]))
				return i;
		}
		return -1;
	}
	
	/**
	 * A price array of length 2 means a "金币" row and a "蓝钻" row, and any other length gives a
	 * single "蓝钻" row from index 0. At least one price is required.
	 */
	private String[][] getBuyEmployeeSpaceSelectText()
	{
    	String[][] selectText;
    	
    	int myEmployeeNum = Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara);
		int[] payOfAddEmployeeSpace = mGame.mProcessUser.getPayOfAddEmployeeSpace();
		if(payOfAddEmployeeSpace.length == 2)
		{
			selectText = new String[][]{
					{Global.sumStr("开启第", (myEmployeeNum + 1), "个小弟栏，消费", payOfAddEmployeeSpace[0], "个"), "金币"},
					{Global.sumStr("开启第", (myEmployeeNum + 1), "个小弟栏，消费", payOfAddEmployeeSpace[1], "个"), "蓝钻"}};
		}
		else
		{
			selectText = new String[][]{
					{Global.sumStr("开启第", (myEmployeeNum + 1), "个小弟栏，消费", payOfAddEmployeeSpace[0], "个"), "蓝钻"}};
		}
		
		return selectText;
	}
	
	/**
	 * Pays through payCost, using the first amount argument for the "金币" row and the second for
	 * "蓝钻" rows, which matches the labels built above. Only a successful payment adds one slot,
	 * syncs it through the client data system and refreshes the corp screen when that screen is
	 * current.
	 */
	private void doBuyEmployeeSpace()
	{
		int[] payOfAddEmployeeSpace = mGame.mProcessUser.getPayOfAddEmployeeSpace();
		switch(mSelectIndex)
		{
			// default covers row 0, whose currency depends on how many prices there are; case 1
			// only exists in the two-price layout.
			default:
			{
				if(payOfAddEmployeeSpace.length == 2)
				{
					if(mGame.mDataProcess.payCost(payOfAddEmployeeSpace[0], 0, 0, true))
					{
						Struct_UserCorpPara.setEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara,
								Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara) + 1);
						mGame.mClientDataSystem.updateUserEmployeeNum();
						
						if(mGame.mBaseUI.mCurUI.mLabel == 8)
							mGame.mBaseUI.mUIMyCorp.refreshData();
					}
				}
				else
				{
					if(mGame.mDataProcess.payCost(0, payOfAddEmployeeSpace[0], 0, true))
					{
						Struct_UserCorpPara.setEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara,
								Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara) + 1);
						mGame.mClientDataSystem.updateUserEmployeeNum();
						
						if(mGame.mBaseUI.mCurUI.mLabel == 8)
							mGame.mBaseUI.mUIMyCorp.refreshData();
					}
				}
			}
			break;
			
			case 1:
			{
				if(mGame.mDataProcess.payCost(0, payOfAddEmployeeSpace[1], 0, true))
				{
					Struct_UserCorpPara.setEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara,
							Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara) + 1);
					mGame.mClientDataSystem.updateUserEmployeeNum();
					
					if(mGame.mBaseUI.mCurUI.mLabel == 8)
						mGame.mBaseUI.mUIMyCorp.refreshData();
				}
			}
			break;
		}
	}
	
   	/**
   	 * Fills four fixed slots (30 minutes, 1, 2 and 5 hours) by priority: the cheapest id 50 stacks
   	 * first, then id 51 fills any empty slot it covers, then id 52 fills slot 3, and "蓝钻" fills
   	 * what is left. Example: 3 of id 50 and 5 of id 51 gives slots 0 and 1 from id 50, and slots 2
   	 * and 3 from id 51.
   	 */
   	private String[][] getSpeedUpJobSelectText()
   	{
    	String[][] selectText = new String[4][];
    	
   		int item50Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 50);
   		int item51Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 51);
   		int item52Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 52);
   		
		if(item50Cnt >= 1)
		{
			selectText[0] = new String[]{"提前30分钟完成工作，使用1个", "加速卡（小）"};
		}
		if(item50Cnt >= 2)
		{
			selectText[1] = new String[]{"提前1小时完成工作，使用2个", "加速卡（小）"};
		}
		if(item50Cnt >= 4)
		{
			selectText[2] = new String[]{"提前2小时完成工作，使用4个", "加速卡（小）"};
		}
		if(item50Cnt >= 10)
		{
			selectText[3] = new String[]{"提前5小时完成工作，使用10个", "加速卡（小）"};
		}
		// The null check keeps an earlier id 50 choice from being overwritten; slot 0 is never
		// offered for id 51.
		if(item51Cnt >= 1 && selectText[1] == null)
		{
			selectText[1] = new String[]{"提前1小时完成工作，使用1个", "加速卡（大）"};
		}
		if(item51Cnt >= 2 && selectText[2] == null)
		{
			selectText[2] = new String[]{"提前2小时完成工作，使用2个", "加速卡（大）"};
		}
		if(item51Cnt >= 5 && selectText[3] == null)
		{
			selectText[3] = new String[]{"提前5小时完成工作，使用5个", "加速卡（大）"};
		}
		if(item52Cnt >= 1 && selectText[3] == null)
		{
			selectText[3] = new String[]{"提前5小时完成工作，使用1个", "急速卡"};
		}
		
		// Every slot ends up non-null, which paint and doSpeedUpJob rely on.
		if(selectText[0] == null)
		{
			selectText[0] = new String[]{"提前30分钟完成工作，消费5个", "蓝钻"};
		}
		if(selectText[1] == null)
		{
			selectText[1] = new String[]{"提前1小时完成工作，消费10个", "蓝钻"};
		}
		if(selectText[2] == null)
		{
			selectText[2] = new String[]{"提前2小时完成工作，消费20个", "蓝钻"};
		}
		if(selectText[3] == null)
		{
			selectText[3] = new String[]{"提前5小时完成工作，消费35个", "蓝钻"};
		}
		
		return selectText;
	}
   	
	/**
	 * Re-derives what to spend from the chosen row's label rather than re-reading pack counts. The
	 * first argument (30, 60, 120 or 300) matches the row's stated time. Two-argument calls pass
	 * the "蓝钻" amount shown in the text, and three-argument calls pass the item id and the count
	 * shown.
	 */
	private void doSpeedUpJob()
	{
		switch(mSelectIndex)
		{
			default:
			{
				if(mSelectText[0][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(30, 5);
				}
				else if(mSelectText[0][1].equals("加速卡（小）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(30, 50, 1);
				}
			}
			break;
			
			case 1:
			{
				if(mSelectText[1][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(60, 10);
				}
				else if(mSelectText[1][1].equals("加速卡（小）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(60, 50, 2);
				}
				else if(mSelectText[1][1].equals("加速卡（大）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(60, 51, 1);
				}
			}
			break;
			
			case 2:
			{
				if(mSelectText[2][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(120, 20);
				}
				else if(mSelectText[2][1].equals("加速卡（小）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(120, 50, 4);
				}
				else if(mSelectText[2][1].equals("加速卡（大）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(120, 51, 2);
				}
			}
			break;
			
			case 3:
			{
				if(mSelectText[3][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(300, 35);
				}
				else if(mSelectText[3][1].equals("加速卡（小）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(300, 50, 10);
				}
				else if(mSelectText[3][1].equals("加速卡（大）"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(300, 51, 5);
				}
				else if(mSelectText[3][1].equals("急速卡"))
				{
					mGame.mBaseUI.mUIMyCorp.speedUpJob(300, 52, 1);
				}
			}
			break;
		}
	}
	
	/**
	 * Tiers by how many id 53 items are held: a row uses items only if the holding covers its
	 * count (1, 2, 4 or 10), and otherwise it costs 5, 10, 20 or 35 "蓝钻". Example: 5 held gives
	 * item rows 0 to 2 and a "蓝钻" row 3.
	 */
	private String[][] getAddCombatCntSelectText()
	{
		String[][] selectText = new String[4][];
		
		int item53Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 53);
		if(item53Cnt >= 10)
		{
			selectText[0] = new String[]{"立即增加1场GPS挑战场次，使用1个", "挑战卡"};
			selectText[1] = new String[]{"立即增加2场GPS挑战场次，使用2个", "挑战卡"};
			selectText[2] = new String[]{"立即增加4场GPS挑战场次，使用4个", "挑战卡"};
			selectText[3] = new String[]{"立即增加10场GPS挑战场次，使用10个", "挑战卡"};
		}
		else if(item53Cnt >= 4)
		{
			selectText[0] = new String[]{"立即增加1场GPS挑战场次，使用1个", "挑战卡"};
			selectText[1] = new String[]{"立即增加2场GPS挑战场次，使用2个", "挑战卡"};
			selectText[2] = new String[]{"立即增加4场GPS挑战场次，使用4个", "挑战卡"};
			selectText[3] = new String[]{"立即增加10场GPS挑战场次，消费35个", "蓝钻"};
		}
		else if(item53Cnt >= 2)
		{
			selectText[0] = new String[]{"立即增加1场GPS挑战场次，使用1个", "挑战卡"};
			selectText[1] = new String[]{"立即增加2场GPS挑战场次，使用2个", "挑战卡"};
			selectText[2] = new String[]{"立即增加4场GPS挑战场次，消费20个", "蓝钻"};
			selectText[3] = new String[]{"立即增加10场GPS挑战场次，消费35个", "蓝钻"};
		}
		else if(item53Cnt >= 1)
		{
			selectText[0] = new String[]{"立即增加1场GPS挑战场次，使用1个", "挑战卡"};
			selectText[1] = new String[]{"立即增加2场GPS挑战场次，消费10个", "蓝钻"};
			selectText[2] = new String[]{"立即增加4场GPS挑战场次，消费20个", "蓝钻"};
			selectText[3] = new String[]{"立即增加10场GPS挑战场次，消费35个", "蓝钻"};
		}
		else
		{
			selectText[0] = new String[]{"立即增加1场GPS挑战场次，消费5个", "蓝钻"};
			selectText[1] = new String[]{"立即增加2场GPS挑战场次，消费10个", "蓝钻"};
			selectText[2] = new String[]{"立即增加4场GPS挑战场次，消费20个", "蓝钻"};
			selectText[3] = new String[]{"立即增加10场GPS挑战场次，消费35个", "蓝钻"};
		}
		
		return selectText;
	}
	
	/**
	 * Each row adds 1, 2, 4 or 10 to the day's combat count, matching the row text. While the
	 * tutorial flag is set, the count is left unchanged on both paths, yet "蓝钻" is still charged
	 * and items are still deleted.
	 */
	private void doAddCombatCnt()
	{
		switch(mSelectIndex)
		{
			default:
			{
				if(mSelectText[0][1].equals("蓝钻"))
				{
					// payCost runs first, so currency is charged whether or not the count is then
					// changed.
					if(mGame.mDataProcess.payCost(0, 5, 0, true) && !mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 1);
					}
				}
				else if(mSelectText[0][1].equals("挑战卡"))
				{
					if(!mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 1);
					}
					
					// The item is looked up again at confirm time and the row's count is deleted;
					// the tip text uses the item's name from the data pool.
					Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 53);
					mGame.mClientDataSystem.deleteUserItem(userItem, 1);
					
					Struct_Item item = mGame.mDataPool.getItem(53);
					mGame.mFrontUI.popupSystemTip("使用了1个" + item.mItemName);
				}
			}
			break;
			
			case 1:
			{
				if(mSelectText[1][1].equals("蓝钻"))
				{
					if(mGame.mDataProcess.payCost(0, 10, 0, true) && !mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 2);
					}
				}
				else if(mSelectText[1][1].equals("挑战卡"))
				{
					if(!mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 2);
					}
					
					Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 53);
					mGame.mClientDataSystem.deleteUserItem(userItem, 2);
					
					Struct_Item item = mGame.mDataPool.getItem(53);
					mGame.mFrontUI.popupSystemTip("使用了2个" + item.mItemName);
				}
			}
			break;
			
			case 2:
			{
				if(mSelectText[2][1].equals("蓝钻"))
				{
					if(mGame.mDataProcess.payCost(0, 20, 0, true) && !mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 4);
					}
				}
				else if(mSelectText[2][1].equals("挑战卡"))
				{
					if(!mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 4);
					}
					
					Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 53);
					mGame.mClientDataSystem.deleteUserItem(userItem, 4);
					
					Struct_Item item = mGame.mDataPool.getItem(53);
					mGame.mFrontUI.popupSystemTip("使用了4个" + item.mItemName);
				}
			}
			break;
			
			case 3:
			{
				if(mSelectText[3][1].equals("蓝钻"))
				{
					if(mGame.mDataProcess.payCost(0, 35, 0, true) && !mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 10);
					}
				}
				else if(mSelectText[3][1].equals("挑战卡"))
				{
					if(!mGame.mTutorials.mIsOpen)
					{
						Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData,
								Struct_UserGameData.getCombatCntToday(mGame.mDataPool.mMyGameData) + 10);
					}
					
					Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 53);
					mGame.mClientDataSystem.deleteUserItem(userItem, 10);
					
					Struct_Item item = mGame.mDataPool.getItem(53);
					mGame.mFrontUI.popupSystemTip("使用了10个" + item.mItemName);
				}
			}
			break;
		}
	}
	
   	/**
   	 * Unlike the fixed prices elsewhere, "蓝钻" costs here scale with id 47's store price, taken
   	 * from a freshly created user item. Example: a price of 3 gives 3, 6, 12 and 30 for the four
   	 * rows. Rows switch to items on the same 1/2/4/10 thresholds as the combat dialog.
   	 */
   	private String[][] getAddBHRISelectText()
   	{
    	Struct_Item item47 = mGame.mDataPool.getItem(47);
    	Struct_UserItem userItem47 = mGame.mDataProcess.createUserItem(item47, 0, true);
    	int item47Price = mGame.mDataProcess.getUserItemStorePrice(userItem47);
    	int item47Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 47);
   		
    	String[][] selectText = new String[4][];
    	
		if(item47Cnt >= 10)
		{
			selectText[0] = new String[]{"立即增加50点人气，使用1个", "氧气瓶"};
			selectText[1] = new String[]{"立即增加100点人气，使用2个", "氧气瓶"};
			selectText[2] = new String[]{"立即增加200点人气，使用4个", "氧气瓶"};
			selectText[3] = new String[]{"立即增加500点人气，使用10个", "氧气瓶"};
		}
		else if(item47Cnt >= 4)
		{
			selectText[0] = new String[]{"立即增加50点人气，使用1个", "氧气瓶"};
			selectText[1] = new String[]{"立即增加100点人气，使用2个", "氧气瓶"};
			selectText[2] = new String[]{"立即增加200点人气，使用4个", "氧气瓶"};
			selectText[3] = new String[]{Global.sumStr("立即增加500点人气，消费", (item47Price * 10), "个"), "蓝钻"};
		}
		else if(item47Cnt >= 2)
		{
			selectText[0] = new String[]{"立即增加50点人气，使用1个", "氧气瓶"};
			selectText[1] = new String[]{"立即增加100点人气，使用2个", "氧气瓶"};
			selectText[2] = new String[]{Global.sumStr("立即增加200点人气，消费", (item47Price * 4), "个"), "蓝钻"};
			selectText[3] = new String[]{Global.sumStr("立即增加500点人气，消费", (item47Price * 10), "个"), "蓝钻"};
		}
		else if(item47Cnt >= 1)
		{
			selectText[0] = new String[]{"立即增加50点人气，使用1个", "氧气瓶"};
			selectText[1] = new String[]{Global.sumStr("立即增加100点人气，消费", (item47Price * 2), "个"), "蓝钻"};
			selectText[2] = new String[]{Global.sumStr("立即增加200点人气，消费", (item47Price * 4), "个"), "蓝钻"};
			selectText[3] = new String[]{Global.sumStr("立即增加500点人气，消费", (item47Price * 10), "个"), "蓝钻"};
		}
		else 
		{
			selectText[0] = new String[]{Global.sumStr("立即增加50点人气，消费", (item47Price * 1), "个"), "蓝钻"};
			selectText[1] = new String[]{Global.sumStr("立即增加100点人气，消费", (item47Price * 2), "个"), "蓝钻"};
			selectText[2] = new String[]{Global.sumStr("立即增加200点人气，消费", (item47Price * 4), "个"), "蓝钻"};
			selectText[3] = new String[]{Global.sumStr("立即增加500点人气，消费", (item47Price * 10), "个"), "蓝钻"};
		}
		
		return selectText;
	}
	
    /**
     * useCnt mirrors the row quantities 1, 2, 4 and 10; the gain is 50 per unit, i.e. 50, 100, 200
     * and 500, as the row text states.
     */
    private void doAddBHRI()
    {
    	int useCnt = 0;
    	
    	switch(mSelectIndex)
    	{
    		default: useCnt = 1; break;
    		case 1: useCnt = 2; break;
    		case 2: useCnt = 4; break;
    		case 3: useCnt = 10; break;
    	}
    	
    	Struct_Item item47 = mGame.mDataPool.getItem(47);
    	// The price is recomputed the same way as when the rows were built, so the charge matches
    	// the displayed amount as long as the store price has not changed in between.
    	Struct_UserItem userItem47 = mGame.mDataProcess.createUserItem(item47, 0, true);
    	int item47Price = mGame.mDataProcess.getUserItemStorePrice(userItem47);
    	
    	if(mSelectText[mSelectIndex][1].equals("蓝钻"))
    	{
			if(mGame.mDataProcess.payCost(0, item47Price * useCnt, 0, true))
			{
				// The gain goes in the fourth amount position of updateUserUsualAttribute, and
				// only after payCost reports success.
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 50 * useCnt, 0, 0, 0);
			}
    	}
    	else if(mSelectText[mSelectIndex][1].equals("氧气瓶"))
    	{
    		// The item path adds the gain first and then deletes useCnt items, without a payment
    		// check.
    		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 50 * useCnt, 0, 0, 0);
    		
    		Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 47);
			mGame.mClientDataSystem.deleteUserItem(userItem, useCnt);
			mGame.mFrontUI.popupSystemTip("使用了" + useCnt + "个" + item47.mItemName);
    	}
    }
    
   	/**
   	 * Three rows, one per id 74, 75 and 76. Each uses one held item if any, labelled with the
   	 * item's own name, and otherwise costs that item's store price in "蓝钻".
   	 */
   	private String[][] getAddSafeTimeSelectText()
   	{
   		Struct_Item item74 = mGame.mDataPool.getItem(74);
    	Struct_UserItem userItem74 = mGame.mDataProcess.createUserItem(item74, 0, true);
    	int item74Price = mGame.mDataProcess.getUserItemStorePrice(userItem74);
   		Struct_Item item75 = mGame.mDataPool.getItem(75);
    	Struct_UserItem userItem75 = mGame.mDataProcess.createUserItem(item75, 0, true);
    	int item75Price = mGame.mDataProcess.getUserItemStorePrice(userItem75);
   		Struct_Item item76 = mGame.mDataPool.getItem(76);
    	Struct_UserItem userItem76 = mGame.mDataProcess.createUserItem(item76, 0, true);
    	int item76Price = mGame.mDataProcess.getUserItemStorePrice(userItem76);
   		int item74Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 74);
   		int item75Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 75);
   		int item76Cnt = mGame.mProcessUser.getUserPropCntInPack(mGame.mDataPool.mMine, 76);
   		
		String[][] selectText = new String[3][];
		if(item74Cnt >= 1)
		{
			selectText[0] = new String[]{"保护小弟2小时内不被调教，使用1个", item74.mItemName};
		}
		else 
		{
			selectText[0] = new String[]{Global.sumStr("保护小弟2小时内不被调教，消费", item74Price, "个"), "蓝钻"};
		}
		
		if(item75Cnt >= 1)
		{
			selectText[1] = new String[]{"保护小弟4小时内不被调教，使用1个", item75.mItemName};
		}
		else 
		{
			selectText[1] = new String[]{Global.sumStr("保护小弟4小时内不被调教，消费", item75Price, "个"), "蓝钻"};
		}
		
		if(item76Cnt >= 1)
		{
			selectText[2] = new String[]{"保护小弟8小时内不被调教，使用1个", item76.mItemName};
		}
		else 
		{
			selectText[2] = new String[]{Global.sumStr("保护小弟8小时内不被调教，消费", item76Price, "个"), "蓝钻"};
		}
		
		return selectText;
	}
	
	/**
	 * Because item rows carry the item's name rather than a fixed label, the dispatch only tests
	 * for "蓝钻" and treats anything else as using the row's item. Prices are recomputed here just
	 * as the row text was built.
	 */
	private void doAddSafeTime()
	{
   		Struct_Item item74 = mGame.mDataPool.getItem(74);
    	Struct_UserItem userItem74 = mGame.mDataProcess.createUserItem(item74, 0, true);
    	int item74Price = mGame.mDataProcess.getUserItemStorePrice(userItem74);
   		Struct_Item item75 = mGame.mDataPool.getItem(75);
    	Struct_UserItem userItem75 = mGame.mDataProcess.createUserItem(item75, 0, true);
    	int item75Price = mGame.mDataProcess.getUserItemStorePrice(userItem75);
   		Struct_Item item76 = mGame.mDataPool.getItem(76);
    	Struct_UserItem userItem76 = mGame.mDataProcess.createUserItem(item76, 0, true);
    	int item76Price = mGame.mDataProcess.getUserItemStorePrice(userItem76);
    	
		switch(mSelectIndex)
		{
			default:
			{
				if(mSelectText[0][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.addSafeTimeUseGold(item74Price);
				}
				else
				{
					mGame.mBaseUI.mUIMyCorp.addSafeTimeUseItem(74);
				}
			}
			break;
			
			case 1:
			{
				if(mSelectText[1][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.addSafeTimeUseGold(item75Price);
				}
				else
				{
					mGame.mBaseUI.mUIMyCorp.addSafeTimeUseItem(75);
				}
			}
			break;
			
			case 2:
			{
				if(mSelectText[2][1].equals("蓝钻"))
				{
					mGame.mBaseUI.mUIMyCorp.addSafeTimeUseGold(item76Price);
				}
				else
				{
					mGame.mBaseUI.mUIMyCorp.addSafeTimeUseItem(76);
				}
			}
			break;
		}
	}
}
