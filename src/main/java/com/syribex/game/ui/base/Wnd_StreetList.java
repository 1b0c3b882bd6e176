/*
 * Lets the player choose a street. It holds a list of street records, shows them as icons in a
 * horizontally scrolling strip, and draws a scaled preview of the selected street's houses above
 * the strip. init must run before paint or doTouchUp, because both read mStreetDataList without a
 * null check. doTouchUp tests a tap against the buttons, then the list, then the close button and
 * the preview, and every path into a street calls mBaseUI.toUIStreet with the selected record's
 * number. mStreetIndex is the selection shared by painting and touch handling, and mSelectAniCnt
 * drives a short enlarge animation during paint.
 */
package com.syribex.game.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_X;

import java.util.ArrayList;

public class Wnd_StreetList
{

	/**
	 * The preview is scaled from an 800-wide street layout by PREVIEWWIDTH / 800, so 372 gives a
	 * scale of 0.465 for every street coordinate drawn in it.
	 */
	public static final int			PREVIEWWIDTH	= 372;
	public static final int			PREVIEWHEIGHT	= 222;

	/**
	 * Count of button rects in mRect: 0 random, 1 enter street, 2 search button, 3 search box;
	 * getRectIndex and getRect both rely on it.
	 */
	private static final int		RECTNUM			= 4;

	private Rect					mPreviewRect;
	private Rect					mScrollRect;
	private Rect[]					mRect;
	private Rect					mCloseBtnRect;
	public ArrayList<Struct_StreetData>	mStreetDataList;
	public String					mSearchStreetName;
	private ScrollControl_X			mScrollList;
	/**
	 * Index into mStreetDataList, or -1 when the list is empty; each read of the list by this
	 * index first checks that it is at least 0.
	 */
	private int						mStreetIndex;
	/**
	 * Counts enlarge-animation frames; paint grows the selected icon while this is below 3, and
	 * resetting it to 0 replays the animation.
	 */
	private int						mSelectAniCnt;

	/**
	 * Raised once per paint; taken modulo 6 to pick the arrow frame and its bobbing offset.
	 */
	private int						mStateCnt;
	public Game						mGame;

	/** 构造函数 */
	public Wnd_StreetList(Game yoopsGame)
	{
		mGame = yoopsGame;
		initRect();

		// The visible list area is the strip inset by 25 horizontally and 18 vertically, so
		// (0,319,670,480) becomes (25,337,645,462).
		Rect showRect = new Rect(mScrollRect.left + 25, mScrollRect.top
				+ 18, mScrollRect.right - 25,
				mScrollRect.bottom - 18);
		mScrollList = new ScrollControl_X(showRect, 5, 107, 1, 107);
	}

	/**
	 * After this, any other method would dereference the nulled fields, so none may be called.
	 */
	public void destroy()
	{
		mGame = null;
		mRect = null;
		mPreviewRect = null;
		mScrollRect = null;
		mCloseBtnRect = null;

		if (mStreetDataList != null)
		{
			mStreetDataList.clear();
			mStreetDataList = null;
		}
		if (mScrollList != null)
		{
			mScrollList.destroy();
			mScrollList = null;
		}
	}

	/** 获取5个随机可访问的街区数据，并清空搜索关键字 */
	public void init()
	{
		mStreetDataList = mGame.mClientDataSystem
				.getRandomStreetDataList(
						mGame.mDataPool.mMine.mUserStreetData.mStreetNum, 5);
		// Rewinding to position 0 keeps an old scroll offset from pointing past a shorter list.
		mScrollList.setList(mStreetDataList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		if (mStreetDataList.size() > 0)
		{
			mStreetIndex = 0;
			mSelectAniCnt = 0;
		}
		else
		{
			mStreetIndex = -1;
		}
		// While this is empty, the search button shows a tip instead of searching.
		mSearchStreetName = "";
	}

	public void autoScroll(float aX, float aY)
	{
		mScrollList.autoScroll(aX, aY);
	}

	public void paint(Canvas aCanvas)
	{
		doScreenshots(aCanvas);
	}

	/**
	 * Each call draws one frame and advances mStateCnt, so the arrow animates at the paint rate.
	 */
	public void doScreenshots(Canvas aCanvas)
	{
		paintStreetSelect(aCanvas);
		mStateCnt++;
	}

	public void doScroll(Point a, Point b)
	{
		mScrollList.doScroll(a, b);
	}

	/**
	 * Returns true when the tap was consumed. Buttons are tested before the list, and the list
	 * before close and preview, so overlapping areas go to the earlier test. A tap on the preview
	 * with nothing selected returns false.
	 */
	public boolean doTouchUp(int aX, int aY)
	{
		boolean trueExcuted = false;
		int touchRIndex = 0;
		if ((touchRIndex = getRectIndex(aX, aY)) >= 0)
		{// 点到按钮
			switch (touchRIndex)
			{
			case 0:
				// Repeats the reload done by init inside a progress indicator, but keeps the
				// current search key.
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mStreetDataList = mGame.mClientDataSystem
						.getRandomStreetDataList(
								mGame.mDataPool.mMine.mUserStreetData.mStreetNum,
								5);
				mScrollList.setList(mStreetDataList.size());
				mScrollList.setPos(0);
				mScrollList.stopAutoScroll();
				if (mStreetDataList.size() > 0)
				{
					mStreetIndex = 0;
					mSelectAniCnt = 0;
				}
				else
				{
					mStreetIndex = -1;
				}
				mGame.mFrontUI.endGameProgress();
				break;
			case 1:
				// The tap is consumed even when the list is empty and nothing is entered.
				if (mStreetIndex >= 0)
				{
					mGame.mBaseUI
							.toUIStreet(mStreetDataList.get(mStreetIndex).mNum);
				}
				break;
			case 2:// 查找按钮
				if (!mSearchStreetName.equals(""))
				{
					mGame.mFrontUI.startGameProgress("", "请稍后...");
					ArrayList<String> streetNumList = mGame.mClientDataSystem
							.search(mSearchStreetName, 1);
					mStreetDataList = new ArrayList<Struct_StreetData>();
					// At most five results are kept. For example, 8 hits give 5 entries, and 0
					// hits give an empty list and a selection of -1.
					for (int i = 0; i < Math.min(5, streetNumList.size()); i++)
					{
						Struct_StreetData tmpStreetData = mGame.mDataPool
								.getStreetData(Integer.parseInt(streetNumList
										.get(i)));
						// A cached record without data is fetched and written back to the pool, so
						// later lookups of that street find it filled.
						if (!tmpStreetData.mHasData)
						{
							tmpStreetData = mGame.mClientDataSystem
									.getStreetData(tmpStreetData.mNum);
							mGame.mDataPool
									.updateOrAddToStreetDataList(tmpStreetData);
						}
						mStreetDataList.add(tmpStreetData);
					}
					mScrollList.setList(mStreetDataList.size());
					mScrollList.setPos(0);
					mScrollList.stopAutoScroll();
					if (mStreetDataList.size() > 0)
					{
						mStreetIndex = 0;
						mSelectAniCnt = 0;
					}
					else
					{
						mStreetIndex = -1;
					}
					mGame.mFrontUI.endGameProgress();
				}
				else
				{
					mGame.mFrontUI.popupSystemTip("请输入街区名称的搜索关键字");
				}
				break;
			case 3:// 搜索框
				// Opens a dialog prefilled with the current key; this class never stores the typed
				// text itself.
				mGame.mFrontUI.popupTextInputDialog(10, mSearchStreetName);
				break;
			}
			trueExcuted = true;
		}
		else if ((touchRIndex = mScrollList.getListIndex(aX, aY)) >= 0)
		{
			// A first tap selects an entry and restarts its animation; a second tap on the
			// selected entry enters that street.
			if (touchRIndex != mStreetIndex)
			{
				mStreetIndex = touchRIndex;
				mSelectAniCnt = 0;
			}
			else
			{
				mGame.mBaseUI
						.toUIStreet(mStreetDataList.get(mStreetIndex).mNum);
			}
			trueExcuted = true;
		}
		else
		{
			// 点到关闭按钮或预览区
			Point touchPoint = new Point(aX, aY);
			// Close is tested first. Its rect (542,24)-(611,92) overlaps the preview's top-right
			// corner, so a tap there closes rather than enters.
			if (Global.pointInRect(touchPoint, mCloseBtnRect))
			{
				mGame.mBaseUI.toLastUI();
				trueExcuted = true;
			}
			else if (Global.pointInRect(touchPoint, mPreviewRect))
			{
				if (mStreetIndex >= 0)
				{
					mGame.mBaseUI.toUIStreet(mStreetDataList
							.get(mStreetIndex).mNum);
					trueExcuted = true;
				}
			}

		}

		return trueExcuted;
	}

	/**
	 * An out-of-range id yields a 1x1 rect at the origin instead of throwing.
	 */
	public Rect getRect(int id)
	{
		return (id >= 0 && id < RECTNUM) ? mRect[id]
				: new Rect(0, 0, 1, 1);
	}

	private void initRect()
	{
		int Width = 0, Height = 0, X = 0, Y = 0;
		// Places the preview at x 214..586 and y 48..270.
		X = 428 / 2;
		Y = 270 - PREVIEWHEIGHT;
		Width = PREVIEWWIDTH;
		Height = PREVIEWHEIGHT;
		mPreviewRect = new Rect(X, Y, X + Width, Y
				+ Height);

		// The strip fills the bottom of a 480-high screen: 670 wide, 161 high, top at 319.
		Width = 670;
		Height = 480 - 319;
		X = 0;
		Y = 480 - Height;
		mScrollRect = new Rect(X, Y, X + Width, Y
				+ Height);

		mRect = new Rect[RECTNUM];

		Width = 72;
		Height = 39;
		X = mScrollRect.right + 29;
		// 两个按钮在滚动区高度内等间距排列
		int disY = (mScrollRect.height() - 2 * Height) / 3;
		Y = mScrollRect.top + disY;
		mRect[0] = new Rect(X, Y, X + Width, Y + Height);
		Y += Height + disY;
		mRect[1] = new Rect(X, Y, X + Width, Y + Height);

		Width = 68;
		Height = 35;
		X = mScrollRect.left;
		// The search button and box sit just above the strip: the button spans x 0..68, and the
		// box spans x 68..318 and is 1 pixel taller.
		Y = mScrollRect.top - Height;
		mRect[2] = new Rect(X, Y, X + Width, Y
				+ Height);// 搜索按钮
		Width = 250;
		Height = 36;
		X = mRect[2].right;
		mRect[3] = new Rect(X, Y, X + Width, Y
				+ Height);// 搜索框

		Width = 69;
		Height = 68;
		// Centers the close button 10 pixels inside the preview's top-right corner, at (576,58).
		X = mPreviewRect.right - 34 - 10;
		Y = mPreviewRect.top - 34 + 10;
		mCloseBtnRect = new Rect(X, Y, X + Width, Y + Height);

	}

	/** 根据(X, Y)判断点中了哪个按钮 */
	private int getRectIndex(int X, int Y)
	{
		// Returns the first rect containing the point, or -1 if none does.
		int rectIndex = -1;
		Point touchPoint = new Point(X, Y);
		for (int tempI = 0; tempI < RECTNUM; tempI++)
		{
			if (Global.pointInRect(touchPoint, mRect[tempI]))
			{
				rectIndex = tempI;
				break;
			}
		}
		return rectIndex;
	}

	private void paintStreetSelect(Canvas aCanvas)
	{
		int listFrameW = 0, listFrameH = 0, listFrameX = 0, listFrameY = 0;
		// The frame is 14 wider and 12 taller than the preview and centered on it, leaving margins
		// of 7 and 6 pixels.
		listFrameW = mPreviewRect.width() + 14;
		listFrameH = mPreviewRect.height() + 12;
		listFrameX = mPreviewRect.left - (listFrameW - mPreviewRect.width())
				/ 2;
		listFrameY = mPreviewRect.top - (listFrameH - mPreviewRect.height())
				/ 2;
		Common
				.drawFrame(aCanvas,
						Res.streetlist_preview_frame_bmp[0],
						listFrameX, listFrameY,
						listFrameW, listFrameH, 22, 0);
		Global.fillRect(aCanvas, 0xFF454F50,
				mPreviewRect.left, mPreviewRect.top, mPreviewRect.width(),
				mPreviewRect.height());
		float scale = mPreviewRect.width() / 800.0f;

		// 背景
		Global.drawScaleImage(aCanvas, Res.street_bg_bmp, scale,
				scale, mPreviewRect.left, mPreviewRect.top,
				255, 20);
		if (mStreetIndex >= 0)
		{
			Struct_StreetData streetData = mStreetDataList.get(mStreetIndex);
			// The name follows UI_Street.MINSTREETLINE mapped into the preview; the font is
			// 1.5*26*0.465, which gives 18.
			Global.drawSlantingString(aCanvas, (int) (1.5f * 26 * scale), 1,
					0xFFE0E0C1, streetData.mName, mPreviewRect.left
							+ (int) (UI_Street.MINSTREETLINE.left * scale),
					mPreviewRect.top
							+ (int) (UI_Street.MINSTREETLINE.top * scale),
					mPreviewRect.left
							+ (int) (UI_Street.MINSTREETLINE.right * scale),
					mPreviewRect.top
							+ (int) (UI_Street.MINSTREETLINE.bottom * scale),
					false);
			Rect[] previewHouseRect = new Rect[9];
			int i = 0;
			int horizontalNum = 3, verticalNum = 3, XGap = 12, YGap = 16;
			for (i = 0; i < 9; i++)
			{
				int Width = 0, Height = 0, X = 0, Y = 0, rowIndex = 0, colIndex = 0;
				Width = 220;
				Height = 118;
				// Both divisors are 3, so row is i/3 and column is i%3. For i=5 (row 1, column 2):
				// X = 110+295+24-16 = 413 and Y = 177+29+24+16 = 246, which scale to 192 and 114.
				rowIndex = i / horizontalNum;
				colIndex = i % verticalNum;
				// 房屋按斜向网格排列
				X = (colIndex - rowIndex) * Width / 2 + 295 + colIndex * XGap
						- rowIndex * YGap;
				Y = (rowIndex + colIndex) * Height / 2 + 29 + colIndex * XGap
						+ rowIndex * YGap;
				previewHouseRect[i] = new Rect();
				previewHouseRect[i].left = mPreviewRect.left
						+ (int) (X * scale);
				previewHouseRect[i].right = previewHouseRect[i].left
						+ (int) (Width * scale);
				previewHouseRect[i].top = mPreviewRect.top
						+ (int) (Y * scale);
				previewHouseRect[i].bottom = previewHouseRect[i].top
						+ (int) (Height * scale);
				// An empty user id marks an empty lot, which is skipped. The four per-house arrays
				// are read at indices 0..8, so each needs nine entries.
				if (!streetData.mUserID[i].equals(""))
				{
					int houseStyle = streetData.mHouseStyle[i];
					// Levels 0-9 map to 0, 10-19 map to 1, and 20 or more map to 2; house style
					// picks the bitmap row.
					int houseLevel = Math
							.min(2,
									streetData.mUserLevel[i] / 10);

					Global.drawScaleImage(aCanvas,
							Res.street_house_bmp[houseStyle][houseLevel],
							scale, scale, previewHouseRect[i]
									.centerX(),
							previewHouseRect[i].bottom,
							255, 33);

					String nickName = Common.limitStringWidth(
							streetData.mUserNickName[i], 5);
					Global.drawHollowString(aCanvas,
							16,
							0, nickName,
							previewHouseRect[i].centerX(),
							previewHouseRect[i].centerY(), 3, 0xFFFFFFFF,
							0xFF0000FF);
				}
			}

		}
		// mStateCnt%6 selects one of six 35-pixel frames and lifts the arrow by 0 to 5 pixels.
		Global.drawClipImage(aCanvas, Res.multi_arrow_png[3], mStateCnt % 6 * 35,
				0, 35, 38, mPreviewRect.centerX(), mPreviewRect.centerY() - 38
						- mStateCnt % 6, 3);
		// The strip is a 126-wide left cap, a 123-wide right cap and 15-wide middle tiles:
		// (670-249)/15 = 28 tiles.
		int blankNum = (mScrollRect.width() - 126 - 123) / 15;
		Global.drawImage(aCanvas, Res.streetlist_frame_png[0],
				mScrollRect.left, mScrollRect.top, 20);
		for (int tempI = 0; tempI < blankNum; tempI++)
		{
			Global.drawImage(aCanvas, Res.streetlist_frame_png[1],
					mScrollRect.left + 126 + tempI * 15,
					mScrollRect.centerY(), 6);
		}
		Global.drawImage(aCanvas, Res.streetlist_frame_png[2],
				mScrollRect.right - 123, mScrollRect.top, 20);
		Global.drawImage(aCanvas,
				Res.streetlist_preview_frame_bmp[1], mPreviewRect
						.centerX(), mPreviewRect.bottom, 255,
				17);

		Rect showRect = mScrollList.getShowRect();
		// Clipping cuts off partly scrolled icons, and entries wholly outside the visible area
		// horizontally are skipped; the clip is reset to the full 800x480 screen afterwards.
		Global.setClip(aCanvas, showRect.left, showRect.top, showRect
				.width(), showRect.height());
		for (int tempI = 0; tempI < mStreetDataList.size(); tempI++)
		{
			Rect rect = mScrollList.getListRectByIndex(tempI);
			Struct_StreetData streetData = mStreetDataList.get(tempI);
			if (rect.left < showRect.right && rect.right > showRect.left)
			{
				if (tempI != mStreetIndex)
				{
					paintScaleSingleStreetIcon(aCanvas, streetData, rect, 1.0f);
				}
				else if (mSelectAniCnt < 3)
				{// 播放选中动画
					// Scales 1.04, 1.08 and 1.12 over three paints, then the static selected icon
					// is drawn; the speed depends on how often paint runs.
					paintScaleSingleStreetIcon(aCanvas, streetData, rect, 1.0f
							+ 0.04f * (mSelectAniCnt + 1));
					mSelectAniCnt++;
				}
				else
				{// 选中的街区
					Global
							.drawImage(aCanvas,
									Res.streetlist_icon_png[1],
									rect.centerX(),
									rect.centerY(),
									3);
					int fontH = 20;
					String[] streetNameArray = getStreetNameArray(streetData.mName);
					if (streetNameArray.length > 1)
					{
						Global.drawHollowString(aCanvas, fontH, 0,
								streetNameArray[0], rect.centerX(), rect
										.centerY()
										- 13, 3, 0XFF000000,
								0xFFFFFFFF);
						Global.drawHollowString(aCanvas, fontH, 0,
								streetNameArray[1], rect.centerX(), rect
										.centerY()
										+ 13, 3, 0XFF000000,
								0xFFFFFFFF);
					}
					else
					{
						Global.drawHollowString(aCanvas, fontH, 0,
								streetData.mName, rect.centerX(), rect
										.centerY(), 3, 0XFF000000,
								0xFFFFFFFF);
					}
				}
			}
		}
		Global.setClip(aCanvas, 0, 0, 800, 480);

		// 随机按钮和进入街区按钮
		Global.drawImage(aCanvas, Res.streetlist_btn_png[0], mRect[0].left,
				mRect[0].top, 20);
		Global.drawImage(aCanvas, Res.streetlist_btn_png[1], mRect[1].left,
				mRect[1].top, 20);
		int fontHeight = 22;

		// 搜索框
		Global.drawImage(aCanvas, Res.multi_searchbtn_png, mRect[2]
				.centerX(), mRect[2].centerY(), 3);
		Global.drawImage(aCanvas, Res.multi_searchframe_png, mRect[3]
				.centerX(), mRect[3].centerY(), 3);
		Global.drawString(aCanvas, fontHeight, 0, 0xFFFFFFFF,
				mSearchStreetName, mRect[3].centerX(), mRect[3].centerY(),
				3);
		Global.drawImage(aCanvas, Res.common_btn_close_png, mCloseBtnRect
				.centerX(), mCloseBtnRect.centerY(), 3);
	}

	private void paintScaleSingleStreetIcon(Canvas aCanvas,
			Struct_StreetData showStreetData, Rect rect, float scale)
	{
		// At a scale of exactly 1 the icon is drawn directly. Otherwise it is rendered into an
		// off-screen bitmap of the rect's size, drawn scaled about the rect's center, and the
		// bitmap is recycled.
		if (scale == 1.0f)
		{
			paintSingleStreetIcon(aCanvas, showStreetData, rect.left, rect.top,
					rect.width(), rect.height());
		}
		else
		{// 播放选中动画
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			paintSingleStreetIcon(bCanvas, showStreetData, 0, 0,
					rect.width(), rect.height());
			Global.drawScaleImage(aCanvas, buffer, scale, scale,
					rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}

	private void paintSingleStreetIcon(Canvas g,
			Struct_StreetData showStreetData, int X, int Y, int Width, int Height)
	{
		int fontH = 20;
		Global.drawImage(g, Res.streetlist_icon_png[0], X + Width / 2, Y
				+ Height / 2, 3);
		String[] streetNameArray = getStreetNameArray(showStreetData.mName);
		if (streetNameArray.length > 1)
		{
			Global.drawHollowString(g, fontH, 0, streetNameArray[0], X + Width
					/ 2, Y + Height / 2 - 13, 3, 0XFF000000, 0xFFFFFFFF);
			Global.drawHollowString(g, fontH, 0, streetNameArray[1], X + Width
					/ 2, Y + Height / 2 + 13, 3, 0XFF000000, 0xFFFFFFFF);
		}
		else
		{
			Global.drawHollowString(g, fontH, 0, showStreetData.mName, X
					+ Width / 2, Y + Height / 2, 3, 0XFF000000, 0xFFFFFFFF);
		}
	}

	/** 将街区名称分割为两行，不分割即返回一行 */
	private String[] getStreetNameArray(String streetName)
	{
		// Splits at the first ASCII digit, so "Oak12" gives "Oak" and "12", and a leading digit
		// leaves the first part empty. A name with no digit and more than 4 characters splits at
		// half its length: 9 characters split 4 and 5. Any other name stays on one line.
		String[] streetNameArray = null;
		int len = streetName.length();
		int numPos = -1;
		for (int tempI = 0; tempI < len; tempI++)
		{
			if (streetName.charAt(tempI) >= '0'
					&& streetName.charAt(tempI) <= '9')
			{
				numPos = tempI;
				break;
			}
		}
		if (numPos >= 0)
		{
			streetNameArray = new String[2];
			streetNameArray[0] = streetName.substring(0, numPos);
			streetNameArray[1] = streetName.substring(numPos);
		}
		else if (len > 4)
		{
			streetNameArray = new String[2];
			streetNameArray[0] = streetName.substring(0, len / 2);
			streetNameArray[1] = streetName.substring(len / 2);
		}
		else
		{
			streetNameArray = new String[1];
			streetNameArray[0] = streetName;
		}
		return streetNameArray;
	}

}
