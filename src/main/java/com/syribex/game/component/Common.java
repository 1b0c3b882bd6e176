/*
 * Static drawing and text helpers for an Android canvas game: stretchable frames, bitmap-strip
 * numbers, wrapped text, sprites, employee animations, skill and item icons, and a player status
 * bar, all drawn through Global calls with images from Res. Most icon and bar painters place their
 * numbers through drawNum. Animated painters take a tick counter cnt and turn it into a frame
 * index, so they need no state of their own. The class also holds three pieces of shared state:
 * the local/server reference time pair used to estimate server time, the marquee index and offset
 * that initCorpHelpWord must reset before paintCorpHelpWord scrolls them, and a per-process XOR
 * mask.
 */
package com.syribex.game.component;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class Common {
	/**
	 * The local and server reference times form a pair taken at the same moment;
	 * getServerFormatDate uses only the gap between them, so both must be updated together.
	 */
	public static String mLocalReferenceTime="00000000000000000";
	public static String mServerReferenceTime="00000000000000000";
	//用一张PNG绘制可缩放的边框(四角固定,四边和中间拉伸)
	public static void drawFrame(Canvas canvas, Bitmap bmp, int x, int y, int w, int h, int cellSize, int margin){
		// The source bitmap is a 3x3 grid: corner and outer edge cells are margin+cellSize wide,
		// the middle column and row are cellSize wide, so the middle starts at margin+cellSize and
		// the far edge at margin+cellSize*2; corners are drawn margin pixels outside (x,y). scalex
		// is how many cellSize widths fit between the two corners: w=100 and cellSize=20 give 3,
		// so the middle strip is stretched to 60 px and covers x+20 to x+80.
		float scalex = ((float)w - cellSize*2) / cellSize;
		float scaley = ((float)h - cellSize*2) / cellSize;
		//top
		Global.drawClipImage(canvas, bmp, 0, 0, margin+cellSize, margin+cellSize, 
				x-margin, y-margin, 255, 20);
		// When w is at most 2*cellSize the scale is zero or negative and the stretched part is
		// skipped, so only the corners are drawn and they may overlap.
		if(scalex > 0)
		Global.drawClipScaleImage(canvas, bmp, scalex, 1, 
				margin+cellSize, 0, cellSize, margin+cellSize, 
				x+cellSize, y-margin, 255, 20);
		Global.drawClipImage(canvas, bmp, margin+cellSize*2, 0, margin+cellSize, margin+cellSize, 
				x+w-cellSize, y-margin, 255, 20);
		//center
		if(scaley > 0){
			Global.drawClipScaleImage(canvas, bmp, 1, scaley, 0, margin+cellSize, margin+cellSize, cellSize, 
					x-margin, y+cellSize, 255, 20);
			if(scalex > 0)
				Global.drawClipScaleImage(canvas, bmp, scalex, scaley, margin+cellSize, margin+cellSize, cellSize, cellSize, 
						x+cellSize, y+cellSize, 255, 20);
			//right
			Global.drawClipScaleImage(canvas, bmp, 1, scaley, margin+cellSize*2, margin+cellSize, margin+cellSize, cellSize, 
					x+w-cellSize, y+cellSize, 255, 20);
		}
		//bottom
		Global.drawClipImage(canvas, bmp, 0, margin+cellSize*2, margin+cellSize, margin+cellSize, 
				x-margin, y+h-cellSize, 255, 20);
		if(scalex > 0)
		Global.drawClipScaleImage(canvas, bmp, scalex, 1, 
				margin+cellSize, margin+cellSize*2, cellSize, margin+cellSize, 
				x+cellSize, y+h-cellSize, 255, 20);
		Global.drawClipImage(canvas, bmp, margin+cellSize*2, margin+cellSize*2, margin+cellSize, margin+cellSize, 
				x+w-cellSize, y+h-cellSize, 255, 20);
		
	}
	
	/**
	 * numStr must parse as a long, or NumberFormatException escapes. Negative values are shown as
	 * 0. Digit d is cut from column d*bitW of the strip. dis is the gap between digits, and a
	 * negative dis overlaps them.
	 */
	public static void drawNum(Canvas canvas, Bitmap bmp, String numStr, float scale, int bitW, int bitH, int dis, int x, int y, int anchor){
		if(Long.parseLong(numStr)<0){
			numStr = "0";
		}
		int bitNum = numStr.length();
		// Total width counts bitNum digits and bitNum-1 gaps: "123" with bitW=10, dis=-2 and
		// scale=1 gives (8*3)+2 = 26 px.
		int w = (int)(((bitW+dis)*bitNum-dis)*scale);
		int h = (int)(bitH*scale);
		// The anchor bits shift the start point: 1 centres horizontally, 8 right-aligns, 2 centres
		// vertically and 0x20 bottom-aligns; other bits are ignored here, so 36 (0x20|4) keeps x
		// and sets y -= h.
		if((anchor&1) != 0)
			x -= w/2;
		else if((anchor&8) != 0)
			x -= w;
		if((anchor&2) != 0)
			y -= h/2;
		else if((anchor&0x20) != 0)
			y -= h;
		for(int i=0; i<bitNum; i++){
			int numOfBit;
			numOfBit = Integer.parseInt(numStr.substring(i, i+1));
			Global.drawClipScaleImage(canvas, bmp, scale, scale, numOfBit*bitW, 0, bitW, bitH, 
					x+(int)((bitW+dis)*scale)*i, y, 255, 20);
		}
	}
	
	public static String getServerFormatDate(){
		String result;
		try {
			long localReferenceTimeMillis =  Global.safeParseDate(mLocalReferenceTime).getTime();
			long serverReferenceTimeMillis = Global.safeParseDate(mServerReferenceTime).getTime();
			long localNowTimeMillis = System.currentTimeMillis();
			// The server time is the server reference plus the local time elapsed since the local
			// reference: local ref 10:00:00, server ref 10:05:00 and local now 10:01:00 give
			// 10:06:00.
			long serverNowTimeMillis = serverReferenceTimeMillis + (localNowTimeMillis - localReferenceTimeMillis);
			result = Global.safeFormatDate(new Date(serverNowTimeMillis));
		} catch (Exception e) {
			e.printStackTrace();
			// If either reference text fails to parse, the current local time is returned instead
			// of an estimate.
			result = Global.safeFormatDate(new Date());
		}
		return result;
	}
	
	public static String modifyTime(String time, long deltaMinute){
		String result;
		long timeMillis;
		try {
			Log.e("StreetFights", "Class:**Common** modifyTime() time="+time);
			timeMillis = Global.safeParseDate(time).getTime();
			// deltaMinute is turned into milliseconds, and a negative value moves backwards: 90
			// adds 5,400,000 ms (1 h 30 min). Each call also writes an error-level log line.
			timeMillis += 60*deltaMinute*1000;
			result = Global.safeFormatDate(new Date(timeMillis));
		} catch (Exception e) {
			e.printStackTrace();
			result = Global.safeFormatDate(new Date());
		}
		return result;
	}

	public static String getTimeInfo(long time){
		// time is an epoch millisecond value, and from here on it holds the elapsed milliseconds.
		time = System.currentTimeMillis() - time; 
		/*定义
        毫秒：MS（10的-3次方） 
        微秒：μs（10的-6次方） 
        纳秒：ns（10的-9次方） 
        皮秒：ps（10的-12次方） 
        飞秒：fs（10的-15次方） 
        阿秒：as（10的-18次方） 
        仄秒：zs（10的-21次方） 
        幺秒：ys （10的-24次方）
        */  
        
        long dayCnt = time / (24*60*60*1000);  
        time %= (24*60*60*1000);
        
        long hourCnt = time / (60*60*1000);
        time %= (60*60*1000);

        long minuteCnt = time / 60000;

        // Only the largest nonzero unit is reported: 26 hours gives "1" plus the days suffix, 90
        // minutes gives "1" plus the hours suffix. Anything under a minute, or a time in the
        // future, falls through to the fixed one-minute text.
        return dayCnt>0? dayCnt+"天前"
        		:hourCnt>0? hourCnt+"小时前"
        				:minuteCnt>0? minuteCnt+"分钟前"
        						:"1分钟前";
	}
	
	public static String getShowTime(String time){
		int hour;
		int minute;
		int second;
		// Reads characters 8–14 of the timestamp as hour, minute and second; a string shorter than
		// 14 characters throws.
		hour = Integer.parseInt(time.substring(8, 10));
		minute = Integer.parseInt(time.substring(10, 12));
		second = Integer.parseInt(time.substring(12, 14));
		return Global.sumStr(getFormatString(hour, 2), ":", getFormatString(minute, 2), ":", getFormatString(second, 2));
	}
	
	public static String getShowTime(int secondTime){
		int hour;
		int minute;
		int second;

		// Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
		hour = secondTime / 3600;
		minute = secondTime % 3600 / 60;
		second = secondTime % 60;
		return Global.sumStr(getFormatString(hour, 2), ":", getFormatString(minute, 2), ":", getFormatString(second, 2));
	}
	
	//bitNum:format length
	public static String getFormatString(int num, int bitNum){
		String rtn="";
		int cnt=0;
		// Digits are peeled off with %10 and prepended, then zeros pad the result up to bitNum. 0
		// with bitNum 2 gives "00". A longer number is never cut, so 123 with bitNum 2 stays
		// "123".
		while(num>0){
			rtn = num%10 + rtn;
			num /= 10;
			cnt++;
		}
		for(int i=cnt; i<bitNum; i++){
			rtn = "0"+rtn;
		}
		return rtn;
	}
	
	public static int getConstellation(int month, int day){
		// Returns an index from 0 to 11: month is lowered by one when day is on or before that
		// month's cutoff. Month 1 day 10 gives 0, month 3 day 21 gives 3, month 12 day 10 gives
		// 11. The default branch handles month 12 and any other value, giving 0 after the cutoff,
		// so 0 covers both the end of December and early January.
		switch(month){  
        case 1:  
            if(day<=19)month--;  
            break;  
        case 2:  
            if(day<=18)month--;  
            break;  
        case 3:  
        case 4:  
        case 5:  
            if(day<=20)month--;  
            break;  
        case 6:  
        case 11:  
            if(day<=21)month--;  
            break;  
        case 7:  
        case 8:  
        case 9:  
        case 10:  
            if(day<=22)month--;  
            break;  
        default:  
            if(day<=21)month--; else month=0;                             
		}
		return month;
	}
	public static boolean beyondLimitWidth(String str, String maxStr){
		int fontH = 18;
		int style = 0;
		// Both strings are measured with the same fixed font height 18 and style 0 as
		// limitStringWidth.
		return (Global.stringWidth(str, fontH, style)>Global.stringWidth(maxStr, fontH, style));
	}
	
	public static String limitStringWidth(String str, int chineseNum){
		int fontH = 18;
		int style = 0;
		// The width limit is that of chineseNum copies of one wide CJK character, so the limit
		// follows the font rather than a character count.
		StringBuffer compareStringBuffer = new StringBuffer();
		for(int i=0; i<chineseNum; i++){
			compareStringBuffer.append("赢");
		}
		String compareStr = compareStringBuffer.toString();
		int limitWidth = Global.stringWidth(compareStr, fontH, style);
		int ellipsisWidth = Global.stringWidth("...", fontH, style);
		if(Global.stringWidth(str, fontH, style)>limitWidth){
			// Splitting at the limit minus the ellipsis width and keeping only the first piece
			// leaves room for "...", so the shortened string still fits in limitWidth.
			String[] splitStrArray = Global.splitString(str, fontH, limitWidth-ellipsisWidth, style, "\n");
			str = splitStrArray[0] + "...";
		}
		return str;
	}
	
	public static String getStringRemoveHttp(String weiboStr){
		String resultStr = weiboStr;
		int startIndex;
		int endIndex;
		// Each pass removes the first '<' and the first '>' after it, together with everything
		// between them: "a<b>c" becomes "ac". The loop stops once there is no '<', or a '<' has no
		// later '>', and leaves the rest untouched.
		while(true){
			startIndex = resultStr.indexOf('<');
			endIndex = resultStr.indexOf('>', startIndex);
			if(startIndex>=0 && endIndex>=0){
				resultStr = resultStr.substring(0, startIndex) + resultStr.substring(endIndex + 1, resultStr.length());
			}
			else{
				break;
			}
		}
		return resultStr;
	}
	
	public static String getWeiboText(String text){
		// Login styles 2 and 3 share one prefix and mention, style 1 uses a different mention with
		// extra trailing text, and any other style returns the text unchanged.
		if(Game.mGamePoint.mSaveDataSystem.mLoginStyle==2 || Game.mGamePoint.mSaveDataSystem.mLoginStyle==3){
			text = Global.sumStr("#玩小弟# ", text, getAtString("sample_game"), "http://203.0.113.10/download.html");
		}
		else if(Game.mGamePoint.mSaveDataSystem.mLoginStyle==1){
			text = Global.sumStr("#玩小弟# ", text, getAtString("sample_dev"), "QQ群：123456789 ", "http://203.0.113.10/download.html");
		}
		return text;
	}
	
	public static String getAtString(String str){
		return "@"+str+" ";
	}
	
	public static void drawText(Canvas canvas, String text, int fontH, int style, int color, Rect rect)
	{
		// Lines are fontH+5 apart at minimum, and rect must be at least that tall so that lineCnt
		// is positive. disy spreads the leftover height evenly: height 100 with fontH 18 gives 4
		// lines and (100-72)/5 = 5 px gaps.
		int lineCnt = rect.height() / (fontH+5);
		int disy = (rect.height()-lineCnt*fontH) / (lineCnt+1);
		String[] strArray = Global.splitString(text, fontH, rect.width()-10, style, "\n");
		// When the text needs more lines than fit, the last visible line loses its last three
		// characters to "..." (or has "..." added if it is that short).
		if(strArray.length>lineCnt)
		{
			if(strArray[lineCnt-1].length() > 3)
				strArray[lineCnt-1] = strArray[lineCnt-1].substring(0, strArray[lineCnt-1].length()-3)+"...";
			else
				strArray[lineCnt-1] += "...";
		}
		int mShowLineCnt = Math.min(lineCnt, strArray.length);
		// The block of shown lines is centred vertically, and each line is inset 5 px from the
		// left, matching the 10 px taken off the wrap width.
		int y = rect.top + (rect.height() - mShowLineCnt*fontH - (mShowLineCnt-1)*disy)/2;
		for(int i=0 ; i<mShowLineCnt ; i++) {
			Global.drawString(canvas, fontH, style, color, strArray[i],
					rect.left+5, y + (fontH+disy)*i, 20);
		}
	}
	
	public static void paintSprite(Canvas canvas, Drawable[] spriteImg, int x, int y, int shiftx, int shifty, int cnt){
		Global.drawImage(canvas, spriteImg[0], x, y, 20);
		int[] girlFrm = {1, 2, 2, 1};
		int frmLen = girlFrm.length;
		// cnt%40 equals cnt%4 only when cnt%40 is 0–3, so the overlay frames 1,2,2,1 play for four
		// ticks out of every forty: cnt=41 draws frame 2, cnt=45 draws nothing. The base frame is
		// drawn every tick.
		if(cnt%(frmLen*10)==cnt%frmLen)
			Global.drawImage(canvas, spriteImg[girlFrm[cnt%frmLen]], x+shiftx, y+shifty, 20);
	}
	
	public static void paintMirrorSprite(Canvas canvas, Bitmap[] spriteImg, int x, int y, int shiftx, int shifty, int cnt, boolean wantMirror){
		
		if(wantMirror){
			Global.drawImage(canvas, spriteImg[0], x, y, 4, 255, 24);
		}
		else{
			Global.drawImage(canvas, spriteImg[0], x, y, 255, 20);
		}
		
		int[] girlFrm = {1, 2, 2, 1};
		int frmLen = girlFrm.length;
		// Same four-in-forty timing as paintSprite. In mirrored mode shiftx is subtracted, so the
		// overlay sits on the opposite side of x.
		if(cnt%(frmLen*10)==cnt%frmLen)
			if(wantMirror){
				Global.drawImage(canvas, spriteImg[girlFrm[cnt%frmLen]], x-shiftx, y+shifty, 4, 255, 24);
			}
			else{
				Global.drawImage(canvas, spriteImg[girlFrm[cnt%frmLen]], x+shiftx, y+shifty, 255, 20);
			}			
	}
	
	//页面-公司元素-员工动画效果
	public static void paintWorkDynamic(Canvas canvas, int index, int x, int y, int cnt, int anchor){
		// Frame counts for the twelve employee strips. index must be 0–11, because any other value
		// leaves frmCnt at 0 and the width division below would divide by zero.
		int frmCnt = 0;
		switch(index){
		case 0:
			frmCnt = 7;
			break;
		case 1:
			frmCnt = 3;
			break;
		case 2:
			frmCnt = 2;
			break;
		case 3:
			frmCnt = 5;
			break;
		case 4:
			frmCnt = 2;
			break;
		case 5:
			frmCnt = 3;
			break;
		case 6:
			frmCnt = 4;
			break;
		case 7:
			frmCnt = 5;
			break;
		case 8:
			frmCnt = 3;
			break;
		case 9:
			frmCnt = 3;
			break;
		case 10:
			frmCnt = 3;
			break;
		case 11:
			frmCnt = 3;
			break;
		}
		
		// Each strip is split into frmCnt equal columns, so its width should be a multiple of
		// frmCnt.
		int tw = Res.corp_job_png[index].getIntrinsicWidth()/frmCnt;
		int th = Res.corp_job_png[index].getIntrinsicHeight();
		// The frame advances every second tick: cnt=7 with frmCnt 3 gives (7/2)%3 = 0, cnt=8 gives
		// 1.
		Global.drawClipImage(canvas, Res.corp_job_png[index], (cnt/2)%frmCnt*tw, 0, tw, th, x, y, anchor);
	}
	
	//页面-公司元素-员工静态图片
	public static void paintWorkStatic(Canvas canvas, int index, int x, int y, int anchor){
		int frmCnt = 0;
		switch(index){
		case 0:
			frmCnt = 7;
			break;
		case 1:
			frmCnt = 3;
			break;
		case 2:
			frmCnt = 2;
			break;
		case 3:
			frmCnt = 5;
			break;
		case 4:
			frmCnt = 2;
			break;
		case 5:
			frmCnt = 3;
			break;
		case 6:
			frmCnt = 4;
			break;
		case 7:
			frmCnt = 5;
			break;
		case 8:
			frmCnt = 3;
			break;
		case 9:
			frmCnt = 3;
			break;
		case 10:
			frmCnt = 3;
			break;
		case 11:
			frmCnt = 3;
			break;
		}
		
		int tw = Res.corp_job_png[index].getIntrinsicWidth()/frmCnt;
		int th = Res.corp_job_png[index].getIntrinsicHeight();
		// Same strip slicing as paintWorkDynamic, but the first column is always drawn.
		Global.drawClipImage(canvas, Res.corp_job_png[index], 0, 0, tw, th, x, y, anchor);
	}
	
	//页面-公司元素-受伤职员动画
	public static void paintHurtDynamic(Canvas canvas, int x, int y, int cnt){
		
		// Three 68x108 frames, each shown for two ticks; paintSleepDynamic does the same with two
		// 68x100 frames.
		Global.drawClipImage(canvas, Res.corp_hurt_png, (cnt/2)%3*68, 0, 68, 108, x, y, 33);
	}
	
	//页面-公司元素-睡觉职员动画
	public static void paintSleepDynamic(Canvas canvas, int x, int y, int cnt){
		
		Global.drawClipImage(canvas, Res.corp_sleep_png, (cnt/2)%2*68, 0, 68, 100, x, y, 33);
	}
	
	public static void paintSkillIcon(Canvas canvas, Struct_UserSkill userSkill, Struct_Skill skill, int x, int y) {
		
		int skillImgID = skill.mSkillImgID;
		// The shared icon atlas holds 8 icons of 51x51 per row: id 10 is column 2, row 1, so the
		// source is (102, 51).
		Global.drawClipImage(
				canvas,
				Res.common_item_skill_bmp,
				(skillImgID) % 8 * 51,
				(skillImgID) / 8 * 51, 51,
				51, x + 51 / 2, y + 51 / 2,
				255, 3);
		if (userSkill != null) {
			Global.drawClipImage(canvas, Res.common_num_bmp[8], 120, 0,
					20, 13,
					x + 51 - 20,
					y + 51, 255,
					40);
			int skillLevel = Struct_UserSkill.getSkillLevel(userSkill);
			// The badge shows getSkillLevel+1. Anchor 36 bottom-aligns the digits at y+51 and
			// starts them at x+31, over the badge drawn just before.
			drawNum(canvas, Res.common_num_bmp[8],
					Integer.toString(skillLevel + 1), 1,
					10, 13, 0, x
							+ 51 - 20,
					y + 51, 36);
		}
	}

	public static void paintItemIcon(Canvas canvas, Struct_UserItem userItem, Struct_Item item, int x, int y){
		//道具背景框
		Global.drawImage(canvas, Res.multi_iconbg_png[0], x+51/2, y+51/2, 3);
		
		int itemImgID = item.mItemImgID;
		Global.drawClipImage(canvas, Res.common_item_skill_bmp,
				(itemImgID) % 8 * 51,
				(itemImgID) / 8 * 51, 51,
				51, x + 51 / 2, y + 51 / 2,
				255, 3);
		
		if (item.mItemType == 1) {
			Global.drawClipImage(canvas, Res.common_num_bmp[8], 120, 0,
					20, 13,
					x + 51 - 20,
					y + 51, 255,
					40);
			drawNum(canvas, Res.common_num_bmp[8],
					Integer.toString(Struct_UserItem.getItemLevel(userItem)), 1,
					10, 13, 0, x
							+ 51 - 20,
					y + 51, 36);
			
			// Equipment (type 1) shows its level without +1, plus one small star per star level in
			// rows of five at 10 px steps: star index 7 is drawn at (x+20, y+10).
			if (Struct_UserItem.getStarNum(userItem) > 0) {
				for (int i = 0; i < Struct_UserItem.getStarNum(userItem); i++) {
					Global.drawImage(canvas, Res.common_dlg_icon_png[0], x + i % 5 * 10, y + i / 5 * 10, 20);
				}
			}
		}
		else if(item.mItemType == 2 && item.mItemSubType == 1)	{
			// Subtype 1 of type 2 gets a fixed overlay cell (column 7, row 4 of the atlas) and a
			// centred level+1 in the smaller digit strip.
			Global.drawClipImage(canvas, Res.common_item_skill_bmp,
					51 * 7, 51 * 4, 51,
					51, x + 51 / 2, y + 51 / 2,
					255, 3);
			drawNum(canvas, Res.common_num_bmp[14],
					("" + (Struct_UserItem.getItemLevel(userItem)+1)), 1,
					8, 11, 1, x + 51 - 13,
					y + 51 - 11, 3);
		}
		else if(item.mItemType == 2 && item.mItemSubType == 3)	{
			// Subtype 3 shows a size text from mDataProcess in outlined characters at the icon's
			// bottom-right corner.
			String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(userItem.mItemID, Struct_UserItem.getItemLevel(userItem));
			Global.drawHollowString(canvas, 15, 1, sizeStr, x+51, y+51, 40, 0xff000000, 0xffffffff);
		}
	}

	public static void paintItemListIcon(Canvas canvas, Game game, ArrayList<Struct_UserItem> userItemListInGrid, int x, int y, int w, int h){
		// The grid list must be non-empty; its first entry stands for the whole stack.
		Struct_Item item = game.mDataPool.getItem(userItemListInGrid.get(0).mItemID);
		Global.drawImage(canvas, Res.multi_iconframe_png, w/2+x, h/2+y, 3);
		paintItemIcon(canvas, userItemListInGrid.get(0), item, x+2, y+2);
		// The stack count is drawn only for items canOverlap accepts, so non-stacking items show
		// no number.
		if(game.mProcessUser.canOverlap(item)){
			drawNum(canvas, Res.common_num_bmp[10], ""+userItemListInGrid.size(), 1, 10, 13, 0, x+2, y+2, 20);
		}
	}

	/**
	 * Marquee state shared by initCorpHelpWord and paintCorpHelpWord; it persists across frames
	 * and screens until reset.
	 */
	private static int corpHelpWordIndex=0;
	private static int corpHelpWordShift=0;
	public static void initCorpHelpWord(Rect rect){
		corpHelpWordIndex = 0;
		// Starting at the rect's width puts the text just past the right edge of the clip, so it
		// scrolls in from the right.
		corpHelpWordShift = rect.width();
	}
	public static void paintCorpHelpWord(Canvas canvas, Rect rect){
		int fontH = 20;
		int wordWidth = Global.stringWidth(Const.CORPHELPWORD[corpHelpWordIndex], fontH, 0);
		// The text is fully gone once its right end passes the left edge, that is when the offset
		// drops below minus its width. The next string then starts again from the right, and the
		// list wraps back to 0.
		if(corpHelpWordShift<-wordWidth){
			corpHelpWordIndex = (corpHelpWordIndex+1)%Const.CORPHELPWORD.length;
			corpHelpWordShift = rect.width();
		}
		Global.setClip(canvas, rect.left, rect.top, rect.width(), rect.height());
		Global.drawString(canvas, fontH, 0, 0xffffffff, Const.CORPHELPWORD[corpHelpWordIndex], corpHelpWordShift+rect.left, rect.centerY(), 6);
		// The clip is reset to an 800x480 area, so later drawing is no longer limited to the
		// marquee rect.
		Global.setClip(canvas, 0, 0, 800, 480);
		// Moves 2 px left per call, so scroll speed depends on how often this is painted.
		corpHelpWordShift -= 2;
	}
	public static String getUIName(int label){
		String result;
		// Builds a label of the form "(n)NAME" for a screen or window id. Ids 38–41 and anything
		// unlisted get the unknown label.
		switch(label){
		
		case 0:
			result = "("+label+")UI_LOGO";
			break;
		case 1:
			result = "("+label+")UI_TITLE";
			break;
		case 2:
			result = "("+label+")UI_YDMENU";
			break;
		case 3:
			result = "("+label+")UI_SELECTVERSION";
			break;
		case 4:
			result = "("+label+")UI_SELECTUSER";
			break;
		case 5:
			result = "("+label+")UI_CREATEUSER";
			break;
		case 6:
			result = "("+label+")UI_STREET";
			break;
		case 7:
			result = "("+label+")UI_COMBAT";
			break;
		case 8:
			result = "("+label+")UI_MYCORP";
			break;
		case 9:
			result = "("+label+")UI_OTHERCORP";
			break;
		case 10:
			result = "("+label+")UI_FIGHTDEMO";
			break;
		case 11:
			result = "("+label+")UI_WEIBO";
			break;
		case 12:
			result = "("+label+")UI_GUIDE";
			break;
		case 13:
			result = "("+label+")WND_CONFIG";
			break;
		case 14:
			result = "("+label+")WND_USER";
			break;
		case 15:
			result = "("+label+")WND_MISSION";
			break;
		case 16:
			result = "("+label+")WND_MESSAGE";
			break;
		case 17:
			result = "("+label+")WND_RANKING";
			break;
		case 18:
			result = "("+label+")WND_ACHIEVEMENT";
			break;
		case 19:
			result = "("+label+")WND_STORE";
			break;
		case 20:
			result = "("+label+")WND_FATE";
			break;
		case 21:
			result = "("+label+")WND_FRIEND";
			break;
		case 22:
			result = "("+label+")SECOND_TRADE";
			break;
		case 23:
			result = "("+label+")SECOND_FIGHT";
			break;
		case 24:
			result = "("+label+")SECOND_INFO";
			break;
		case 25:
			result = "("+label+")WND_STREETLIST";
			break;
		case 26:
			result = "("+label+")WND_MARKET";
			break;
		case 27:
			result = "("+label+")WND_CONTEST";
			break;
		case 28:
			result = "("+label+")WND_PKCELEBRITY";
			break;
		case 29:
			result = "("+label+")WND_EVENT";
			break;
		case 30:
			result = "("+label+")WND_GPSENCOUNTER";
			break;
		case 31:
			result = "("+label+")WND_LIST";
			break;
		case 32:
			result = "("+label+")WND_SENDGIFT";
			break;
		case 33:
			result = "("+label+")WND_SENDMSG";
			break;
		case 34:
			result = "("+label+")WND_SELECTTENDENCY";
			break;
		case 35:
			result = "("+label+")WND_LUCKYDRAW";
			break;
		case 36:
			result = "("+label+")WND_PROPSUSEDLIST";
			break;
		case 37:
			result = "("+label+")WND_PREPAID";
			break;
		case 42:
			result = "("+label+")WND_ITEMCONFIRM";
			break;
		case 43:
			result = "("+label+")WND_MISSIONDETAIL";
			break;
		case 44:
			result = "("+label+")WND_LOGINAWARD";
			break;
		case 45:
			result = "("+label+")WND_SENDGLOBALINFO";
			break;
		case 46:
			result = "("+label+")WND_SHOWGLOBALINFO";
			break;
		case 47:
			result = "("+label+")WND_WAGE";
			break;
		default:
			result = "("+label+")unkown UI";
		
		}
		return result;
	}
	public static String loadTxtFile(Resources res, int resID){
	       String rtnStr = "";
	       try {
	           InputStream is = res.openRawResource(resID);
	           DataInputStream dis = new DataInputStream( is );
	           // The buffer is sized from available() and filled with one read, then decoded as
	           // UTF-8. Any exception is printed and the method returns an empty string.
	           int len = dis.available();
	           byte[] data = new byte[len];
	           dis.read(data);
	           rtnStr = new String( data, "utf-8" );
	           dis.close();
	       } catch(Exception e) {
	           e.printStackTrace();
	   }
	   return rtnStr;
	}
	public static void openYDGame(){
		// runOnUiThread only calls run() on the UI thread; the Thread object is used as a Runnable
		// and never started. startActivity is therefore called from the UI thread.
		Game.mGamePoint.mActivity.runOnUiThread(new Thread(){
			public void run(){
				Uri uri = Uri.parse("http://game.10086.cn");
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				Game.mGamePoint.mActivity.startActivity(it);
			}
		});
	}
	public static String parseGameNews(String nickName, String text){
		String newsText;
		String nameTag = Global.sumStr("【", nickName, "】");
		// The news text is '|'-separated: field 0 is a letter code A–G, case-insensitive, that
		// picks the template, and later fields fill it in. An unknown code gets a generic message
		// that uses only the name.
		String[] newsInfo = Global.splitString(text, 18, 1000, 0, "|");
		if(newsInfo[0].equalsIgnoreCase("A")){
			newsText = Game.mGamePoint.mDataPool.parseAchievementGameNews(nameTag, newsInfo);
		}
		else if(newsInfo[0].equalsIgnoreCase("B")){
			newsText = Global.sumStr("恭喜", nameTag, "在“超级全民热斗”中获得冠军");
		}
		else if(newsInfo[0].equalsIgnoreCase("C")){
			newsText = Global.sumStr("恭喜", nameTag, "成功将【", newsInfo[1], "】加至", newsInfo[2], "星");
		}
		else if(newsInfo[0].equalsIgnoreCase("D")){
			newsText = Global.sumStr("恭喜", nameTag, "成功将【", newsInfo[1], "】升至", newsInfo[2], "级");
		}
		else if(newsInfo[0].equalsIgnoreCase("E")){
			newsText = Global.sumStr(nameTag, "成功将【", newsInfo[1], "】雇为自己的小弟");
		}
		else if(newsInfo[0].equalsIgnoreCase("F")){
			// Field 1 is the streak count. Counts 10 and 5 get their own texts, other counts up to
			// 10 a default one, and above 10 the count is shown in tens: 25 gives 2 in both
			// places.
			int num = Integer.parseInt(newsInfo[1]);
			if(num<=10){
				switch(num){
				case 10:
					newsText = Global.sumStr(nameTag, "连续", num, "次打劫成功，完成了1次疯狂杀戮！");
					break;
				case 5:
					newsText = Global.sumStr(nameTag, "连续", num, "次打劫成功，有谁能去阻止他！");
					break;
				default:
					newsText = Global.sumStr(nameTag, "连续", num, "次打劫成功，正在街区中暴走");
				}
			}
			else{
				newsText = Global.sumStr(nameTag, "连续10x", num/10, "次打劫成功，完成了", num/10, "次疯狂杀戮！");
			}
		}
		else if(newsInfo[0].equalsIgnoreCase("G")){
			// One of two texts is picked at random, so the same entry may read differently each
			// time it is parsed.
			if(Math.random()<0.5){
				newsText = Global.sumStr("正义的化身", nameTag, "把大红名【", newsInfo[1], "】斩杀于脚下");
			}
			else{
				newsText = Global.sumStr(nameTag, "为民除害，轻松放倒了大红名【", newsInfo[1], "】");
			}	
		}
		else{
			newsText = Global.sumStr(nameTag, "干了什么天怒人怨的事？大家去一探究竟吧！");
		}
		return newsText;
	}

	public static int Xor(int value)
	{
		// Applying Xor twice restores the value, since x^m^m == x. The mask is drawn once per
		// process, so masked values are only valid within the same run.
		return XORVALUE^value;
	}
	public static long Xor(long value)
	{
		// The mask is a non-negative int, so widening it to long leaves the upper 32 bits of the
		// value unchanged.
		return XORVALUE^value;
	}
	/**
	 * Between 0 and 99999, fixed at class initialisation.
	 */
	private static final int XORVALUE = (int)(Math.random()*100000);//运行时随机生成的异或掩码
	public static String getAttributeValue(Struct_UserAttribute userAttribute)
	{
		int[] value = new int[9];
		value[0] = (int)Struct_UserAttribute.getMoney(userAttribute);
		value[1] = Struct_UserAttribute.getGold(userAttribute);
		value[2] = (int)Struct_UserAttribute.getExp(userAttribute);
		value[3] = Struct_UserAttribute.getBHRI(userAttribute);
		value[4] = Struct_UserAttribute.getEvil(userAttribute);
		value[5] = Struct_UserAttribute.getLevel(userAttribute);
		value[6] = Struct_UserAttribute.getCombatTendency(userAttribute);
		value[7] = Struct_UserAttribute.getCharmTendency(userAttribute);
		value[8] = Struct_UserAttribute.getOfLifeTendency(userAttribute);
		// total sums the nine raw values in int arithmetic and wraps on overflow; money and exp
		// are narrowed from long first.
		int total = 0, tmp = 0, packed = 0;
		for(int i=0; i<value.length; i++) 
		{
			total += value[i];
			tmp = (int)(Math.random()*1234567)&7;
			value[i] ^= tmp;
			// Each value is XORed with a random 3-bit mask (0–7), and the masks are packed 3 bits
			// each, so the first attribute's mask sits highest in the 27 bits. Mask i is (packed
			// >> 3*(8-i)) & 7. Money 100 with mask 5 is sent as 97.
			packed = (packed<<3)|tmp;
		}
		// The checksum ties the sum of the unmasked values to the packed masks: unpack the masks,
		// restore the values, sum them and XOR with packed to compare.
		int checksum = total^packed;
		String rtn = Integer.toString(packed);
		// The output is packed#v0#…#v8#checksum, eleven fields in all.
		for(int i=0; i<value.length; i++) 
			rtn = Global.sumStr(rtn, "#", value[i]);
		return Global.sumStr(rtn, "#", checksum);
	}

	public static void paintTitle(Canvas canvas, Drawable titleFrame, String title, int x, int y){
		
		Global.drawImage(canvas, titleFrame, x, y, 3);
		Global.drawString(canvas, 20, 1, 0xff004978, title, x, y, 3);
	}

	public static void paintCommonStatusBar(Canvas canvas, GameUser user, Rect rect){
		
		Global.drawImage(canvas, Res.multi_headframe_png[0], rect.left-3, rect.top-3, 20);
		// The head image is loaded lazily: on the first paint without it the loader is called, and
		// the picture appears from the next paint on.
		if(user.mUserGamePara.mHeadImage!=null){
			Global.drawScaleImage(canvas, user.mUserGamePara.mHeadImage, 50, 50, rect.centerX(), rect.centerY(), 255, 3);
		}
		else{
			user.mUserGamePara.mHeadImage = Game.mGamePoint.mWeiboDataPool.loadWeiboHeadImage(user.mSourceID);
		}

		int level = Struct_UserAttribute.getLevel(user.mUserAttribute);
		drawNum(canvas, Res.common_num_bmp[8], Integer.toString(level), 1, 10, 13, -2, rect.right, rect.bottom, 40);
		
		// Experience is shown relative to the current level: the amount earned beyond the level-1
		// threshold. From level 60 on both the bar and the number show 0.
		long minExp = Game.mGamePoint.mDataProcess.getLevelUpExp(level-1);
		long maxExp = Game.mGamePoint.mDataProcess.getLevelUpExp(level);
		long exp;
		if(level<60){
			exp = Math.max(0, Struct_UserAttribute.getExp(user.mUserAttribute)-minExp);
		}
		else{
			exp = 0;
		}
		// The bar fills 85 px in proportion: a level span of 1000 with 400 earned gives 34 px,
		// capped at 85.
		int len = (int)Math.min(85, 85*exp/(maxExp-minExp));
		int x = rect.left+65, y=rect.top+5;
		// Cutting from 85-len shows the right-hand part of the bar image, so the fill grows from
		// its right end.
		Global.drawClipImage(canvas, Res.multi_headframe_png[1], 85-len, 0, len, 15, x, y, 20);
		x = rect.left+114;
		y = rect.top+12;
		drawNum(canvas, Res.common_num_bmp[9], Long.toString(exp), 1, 10, 13, -2, x, y, 3);
		
		x = rect.left+51;
		y = rect.top-3;
		Global.drawImage(canvas, Res.multi_headframe_png[3], x, y, 20);
		int maxBHRI = Game.mGamePoint.mDataProcess.getCurUserAttr(user, 12, true);
		int BHRI = Math.min(Struct_UserAttribute.getBHRI(user.mUserAttribute), maxBHRI);
		// BHRI is capped at the maximum before scaling, so the bar never exceeds 85 px; maxBHRI
		// must be nonzero.
		len = BHRI*85/maxBHRI;
		x = rect.left+65;
		y = rect.top+31;
		Global.drawClipImage(canvas, Res.multi_headframe_png[2], 85-len, 0, len, 15, x, y, 20);
		x = rect.left+114;
		y = rect.top+38;
		drawNum(canvas, Res.common_num_bmp[10], Integer.toString(BHRI), 1, 10, 13, -2, x-2, y, 10);
		// A separator cell from the digit strip is drawn between the current value, right-aligned
		// before it, and the maximum, left-aligned after it.
		Global.drawClipImage(canvas, Res.common_num_bmp[9], 100, 0, 10, 13, x, y, 255, 3);
		drawNum(canvas, Res.common_num_bmp[9], Integer.toString(maxBHRI), 1, 10, 13, -2, x+2, y, 6);
		
		x = rect.left+52;
		y = rect.top+25;
		Global.drawImage(canvas, Res.multi_headframe_png[4], x, y, 20);
		
		x = rect.left+157;
		y = rect.top+6;
		// Money and gold sit in a right-hand column, each an icon followed by its number 48–50 px
		// further right.
		Global.drawImage(canvas, Res.multi_money_png, x, y, 6);
		long money = Struct_UserAttribute.getMoney(user.mUserAttribute);
		x += 48;
		drawNum(canvas, Res.common_num_bmp[9], Long.toString(money), 1, 10, 13, -2, x, y, 6);
		
		x = rect.left+157 - 2;
		y = rect.top+44 - 4;
		Global.drawImage(canvas, Res.common_diamond_png, x+5, y, 6);
		x += 50;
		drawNum(canvas, Res.common_num_bmp[8], Integer.toString(Struct_UserAttribute.getGold(user.mUserAttribute)), 1, 10, 13, -2, x, y, 6);
	}
}
