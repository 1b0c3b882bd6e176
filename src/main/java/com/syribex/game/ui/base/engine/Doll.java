/*
 * Draws a layered character figure onto a canvas, choosing each layer's frame from the equipped
 * items and the sex value. The layers go in this order: back hair (sex 1 only), body, face, hair,
 * jewelry and weapon. Because of that order, later layers are painted over earlier ones. paint
 * picks one frame per slot by fixed index into the frame tables and hands it to paintFrame.
 * paintFrame places every piece of that frame at a scaled offset from (x, y). A null body or head
 * item gets a default frame. A null jewelry or weapon item, or an item ID with no case, draws
 * nothing for that slot.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syribex.game.Global;
import com.syribex.game.data.struct.client.Struct_UserItem;

public class Doll {

	/**
	 * Every layer shares the same trans, x, y and scale. The fixed indexes need at least six body
	 * and hair frames, five weapon frames, four jewelry frames and one head frame. Any sex value
	 * other than 0 takes the female branches, but the back hair layer is drawn only for exactly 1.
	 */
	public static void paint(Canvas canvas, 
			Struct_UserItem head, Struct_UserItem body, Struct_UserItem weapon, Struct_UserItem jewelry,
			Bitmap[] bodyImg, Bitmap[] headImg, Bitmap[] hairImg, Bitmap[] jewImg, Bitmap[] weaponImg,
			short[][][] bodyFrm, short[][][] headFrm, short[][][] hairFrm, short[][][] jewFrm, short[][][] weaponFrm,
			int sex, int trans, int x, int y, float scale){
		
		
		// 女头发放在背景中
		if(sex == 1)
			paintFrame(canvas, hairImg, hairFrm[5], trans, x, y, scale);
		
		// 身体
		if(body != null){
			if(sex == 0){
				switch(body.mItemID){
				// 男体
				case 1: paintFrame(canvas, bodyImg, bodyFrm[5], trans, x, y, scale); break;
				case 3: paintFrame(canvas, bodyImg, bodyFrm[0], trans, x, y, scale); break;
				case 5: paintFrame(canvas, bodyImg, bodyFrm[2], trans, x, y, scale); break;
				case 7: paintFrame(canvas, bodyImg, bodyFrm[1], trans, x, y, scale); break;
				case 9: paintFrame(canvas, bodyImg, bodyFrm[3], trans, x, y, scale); break;
				}
			}else{
				switch(body.mItemID){
				// 女体
				case 2: paintFrame(canvas, bodyImg, bodyFrm[0], trans, x, y, scale); break; 
				case 4: paintFrame(canvas, bodyImg, bodyFrm[2], trans, x, y, scale); break; 
				case 6: paintFrame(canvas, bodyImg, bodyFrm[4], trans, x, y, scale); break; 	
				case 8: paintFrame(canvas, bodyImg, bodyFrm[3], trans, x, y, scale); break; 	
				case 10: paintFrame(canvas, bodyImg, bodyFrm[1], trans, x, y, scale); break; 
				}
			}
		}else{
			// With no body item the bare default frame is used: index 4 for sex 0, index 5
			// otherwise.
			if(sex == 0)
				paintFrame(canvas, bodyImg, bodyFrm[4], trans, x, y, scale);
			else
				paintFrame(canvas, bodyImg, bodyFrm[5], trans, x, y, scale);
		}
		
		// 脸
		paintFrame(canvas, headImg, headFrm[0], trans, x, y, scale);
		
		// 头发
		if(head != null){
			if(sex == 0){
				switch(head.mItemID){
				// 男体
				case 11: paintFrame(canvas, hairImg, hairFrm[3], trans, x, y, scale); break;
				case 12: paintFrame(canvas, hairImg, hairFrm[0], trans, x, y, scale); break;
				case 13: paintFrame(canvas, hairImg, hairFrm[1], trans, x, y, scale); break;
				}
			}else{
				switch(head.mItemID){
				// 女体
				case 11: paintFrame(canvas, hairImg, hairFrm[4], trans, x, y, scale); break; 
				case 12: paintFrame(canvas, hairImg, hairFrm[2], trans, x, y, scale); break; 
				case 14: paintFrame(canvas, hairImg, hairFrm[1], trans, x, y, scale); break; 	
				case 15: paintFrame(canvas, hairImg, hairFrm[3], trans, x, y, scale); break; 	
				}
			}
		}else{
			// With no head item a default hairstyle is drawn: frame 2 for sex 0, frame 0
			// otherwise.
			if(sex == 0)
				paintFrame(canvas, hairImg, hairFrm[2], trans, x, y, scale);
			else
				paintFrame(canvas, hairImg, hairFrm[0], trans, x, y, scale);
		}
		
		// 饰品
		if(jewelry != null){
			if(sex == 0){
				switch(jewelry.mItemID){
				case 21: paintFrame(canvas, jewImg, jewFrm[3], trans, x, y, scale); break;
				case 22: paintFrame(canvas, jewImg, jewFrm[2], trans, x, y, scale); break;
				case 23: paintFrame(canvas, jewImg, jewFrm[1], trans, x, y, scale); break;
				case 24: paintFrame(canvas, jewImg, jewFrm[0], trans, x, y, scale); break;
				}
			}else{
				switch(jewelry.mItemID){
				case 21: paintFrame(canvas, jewImg, jewFrm[0], trans, x, y, scale); break;
				case 22: paintFrame(canvas, jewImg, jewFrm[3], trans, x, y, scale); break;
				case 23: paintFrame(canvas, jewImg, jewFrm[2], trans, x, y, scale); break;
				case 24: paintFrame(canvas, jewImg, jewFrm[1], trans, x, y, scale); break;
				}
			}
		}
		
		// 武器
		if(weapon != null){
			if(sex == 0){
				// 男体
				switch(weapon.mItemID){
				case 16: paintFrame(canvas, weaponImg, weaponFrm[4], trans, x, y, scale); break;
				case 17: paintFrame(canvas, weaponImg, weaponFrm[0], trans, x, y, scale); break;
				case 18: paintFrame(canvas, weaponImg, weaponFrm[1], trans, x, y, scale); break;
				case 19: paintFrame(canvas, weaponImg, weaponFrm[2], trans, x, y, scale); break;
				case 20: paintFrame(canvas, weaponImg, weaponFrm[3], trans, x, y, scale); break;
				}
			}else{
				// 女体
				switch(weapon.mItemID){
				case 16: paintFrame(canvas, weaponImg, weaponFrm[4], trans, x, y, scale); break;
				case 17: paintFrame(canvas, weaponImg, weaponFrm[1], trans, x, y, scale); break;
				case 18: paintFrame(canvas, weaponImg, weaponFrm[2], trans, x, y, scale); break;
				case 19: paintFrame(canvas, weaponImg, weaponFrm[0], trans, x, y, scale); break;
				case 20: paintFrame(canvas, weaponImg, weaponFrm[3], trans, x, y, scale); break;
				}
			}
		}
	}
	
	/**
	 * Each row of curFrame is one piece: [image index, x offset, y offset]. The offsets and the
	 * image size are scaled, then truncated to int. The hot point subtracted from (x, y) depends
	 * on trans. Cases 1 and 3 build the x part from vertical values and the y part from horizontal
	 * ones. Example with scale 2, a 30x20 image and offset (-10, 5): shift becomes (-20, 10) and
	 * size (60, 40). The default case draws at (x-20, y+10), while trans 2 draws at (x-40, y-50).
	 */
	private static void paintFrame(Canvas g, Bitmap[] img, short[][] curFrame, int trans, int x, int y, float scale){
		int cmuCnt = curFrame.length;
		
		for(int i=0; i<cmuCnt; i++){
			int cmuIndex = curFrame[i][0];
			int shiftx = (int)(curFrame[i][1]*scale);
			int shifty = (int)(curFrame[i][2]*scale);
			
			int tw = (int)(img[cmuIndex].getWidth()*scale);
			int th = (int)(img[cmuIndex].getHeight()*scale);
			
			int hotx = 0;
			int hoty = 0;
			switch(trans){
			case 1:		hotx = th+shifty; 		hoty = -shiftx; break;
			case 2:		hotx = tw+shiftx; 		hoty = th+shifty; break;
			case 3:		hotx = -shifty; 		hoty = tw+shiftx; break;
			case 4:		hotx = tw+shiftx; 		hoty = -shifty; break;
			case 5:		hotx = -shiftx; 		hoty = th+shifty; break;
			default:	hotx = -shiftx; 		hoty = -shifty; break;
			}
			
		    Global.drawScaleImage(g, img[cmuIndex], 
		    		scale, scale,	//缩放比例	
		    		x-hotx, y-hoty, // 放大前参考点移位增量	
		    		trans, 
		    		255, 
		    		20);
		}
	}

}
