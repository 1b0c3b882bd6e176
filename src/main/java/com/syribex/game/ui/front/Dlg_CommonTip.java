/*
 * Builds a 200 px wide tooltip from a title, a detail text and a brief text, placed beside or
 * above/below an anchor rectangle on the 800x480 screen. init wraps the three texts and computes
 * the box, and paint then draws them in order with separator lines, so init must run first. Each
 * line's step in paint (font height + 5) matches the height formula in init.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

/**
 * 常用 提示框
 */
public class Dlg_CommonTip {
	/**
	 * 通用tip 标题 
	 */
	private String[] mCommonTipTitle;
	/**
	 * 通用tip 详细描述信息
	 */
	private String[] mCommonTipDetailInfo;
	/**
	 *  通用tip 简介
	 */
	private String[] mCommonTipBriefInfo;
	
	/**
	 * 通用tip uirect
	 */
	private Rect mCommonTipUIRect;
	
	/**
	 * 去除变量
	 */
	public void destroy(){
		mCommonTipTitle = null;
		mCommonTipDetailInfo = null;
		mCommonTipBriefInfo = null;
		mCommonTipUIRect=null;
	}
	/**
	 * 初始化 dlg_commontip的数据
	 * @param title
	 * @param detailInfo
	 * @param briefInfo
	 * @param rect 
	 * @param dir 显示于左右侧(0)还是上下侧
	 */
	public void init(String title, String detailInfo, String briefInfo, Rect rect, int dir){
		final int WIDTH = 200;// 宽度固定
		int x, y;
		mCommonTipTitle = Global.splitString(title, 18, 190, 0, "\n");
		mCommonTipDetailInfo = Global.splitString(detailInfo, 16, 190, 0, "\n");
		mCommonTipBriefInfo = Global.splitString(briefInfo, 14, 190, 0, "\n");
		// Each line takes its font height plus 5 px, and 3 more 5 px gaps cover the top padding
		// and the spacing after each separator. For example, 1 title, 2 detail and 1 brief line
		// give 18 + 32 + 14 + 7*5 = 99.
		int h = mCommonTipTitle.length*18+mCommonTipDetailInfo.length*16
				+mCommonTipBriefInfo.length*14
				+(mCommonTipTitle.length+mCommonTipDetailInfo.length+mCommonTipBriefInfo.length+3)*5;
		if(dir == 0){
			//左右显示
			if(rect.centerX()>=800/2){
				x = rect.left - WIDTH;
			} else {
				x = rect.right;
			}
			if(x<10){
				x =10;
			}
			y = rect.centerY()-h/2;
			if(y<10){
				y=10;
			} else if(y>480-h-10){
				y = 480-h-10;
			}
		} else {
			//上下显示
			if(rect.centerY()>=480/2){
				y = rect.top -h;
			} else {
				y = rect.bottom;
			}
			if(y<10){
				y=10;
			} else if(y>480-h-10){
				y = 480-h-10;
			}
			x = rect.centerX()-WIDTH/2;
			if(x<10){
				x=10;
			} else if(x>800-WIDTH-10){
				x = 800-WIDTH-10;
			}
		}
		mCommonTipUIRect = new Rect(x, y, x+WIDTH, y+h);
	}
	/**
	 * 绘制 控件 dlg_comontip
	 * @param canvas   
	 */
	public void paint(Canvas canvas){
		Common.drawFrame(canvas, Res.common_frame_bmp[4],
				mCommonTipUIRect.left, mCommonTipUIRect.top,
				mCommonTipUIRect.width(), mCommonTipUIRect.height(), 0x13, 0);
		int x = mCommonTipUIRect.centerX();
		int y = mCommonTipUIRect.top+5;
		for (int i = 0; i < mCommonTipTitle.length; i++) {
			Global.drawString(canvas, 18, 0, Color.WHITE, mCommonTipTitle[i], x, y, 
					17);
			y += 23;
		}
		x = mCommonTipUIRect.left+5;
		Global.drawLine(canvas, 0xFF03F5A5, x-2, y, mCommonTipUIRect.right-2, y);
		y += 5;
		for (int i = 0; i < mCommonTipDetailInfo.length; i++) {
			Global.drawString(canvas, 16, 0, Color.WHITE, mCommonTipDetailInfo[i], x, y,
					20);
			y += 21;
		}
		if(mCommonTipBriefInfo.length>0){
			Global.drawLine(canvas, 0xFF03F5A5, x-2, y, mCommonTipUIRect.right-2, y);
		}
		// The 5 px step applies even with no brief lines, matching the fixed +3 gaps in init's
		// height.
		y += 5;
		for (int i = 0; i < mCommonTipBriefInfo.length; i++) {
			Global.drawString(canvas, 14, 0, Color.WHITE, mCommonTipBriefInfo[i], x, y,
					20);
			y += 19;
		}
		
	}
}
