/*
 * Static helpers for a game on an Android Canvas: drawing bitmaps, drawables, shapes and text with
 * anchor bits and transform codes, loading and scaling images, hit tests and circle geometry,
 * wrapping text, timestamps, network status, unique ids, and loaders for little-endian module,
 * frame and action tables. Most drawing methods work out the top-left corner from the anchor bits,
 * then build a fresh Paint and draw. GAMETYPEFACE is shared state read by every text method.
 * LoadModules feeds readScaleBmp and LoadFrames feeds readScaleFrm, which scale what was read.
 * Date helpers share one SimpleDateFormat per thread, and createUID keeps a counter under a lock.
 */
package com.syribex.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Global{
	public static final int LCDWIDTH =800;
	public static final int LCDHEIGHT =480;
	
	/**
	 * Transform codes taken by the drawImage, drawScaleImage and drawRegion variants; an unknown
	 * code draws the bitmap untransformed. ROT90 and ROT270 swap the width and height of the
	 * target box.
	 */
	public static final int TRANS_MIRROR_ROT180	= 5;
	public static final int TRANS_NONE= 0;
	public static final int TRANS_MIRROR = 4;
	public static final int TRANS_ROT180	= 2;
	public static final int TRANS_ROT270	= 3;
	public static final int TRANS_ROT90	= 1;
	
	/**
	 * Anchor bits are combined with |. HCENTER wins over RIGHT, and LEFT needs no shift; VCENTER
	 * wins over BOTTOM, and TOP needs no shift. Example: HCENTER|BOTTOM with a 40 by 20 image at
	 * (100,100) puts its top-left at (80,80).
	 */
	public static final int ALIGN_BOTTOM= 32;
	public static final int ALIGN_HCENTER= 1;
	public static final int ALIGN_LEFT= 4;
	public static final int ALIGN_RIGHT	= 8;
	public static final int ALIGN_TOP= 16;
	public static final int ALIGN_VCENTER= 2;
	/**
	 * When non-null this replaces the monospace fallback in drawString, drawSlantingString and
	 * stringWidth, and their style argument then has no effect.
	 */
	public static Typeface GAMETYPEFACE;

	/**
	 * Replaces whatever clip the canvas had with this rectangle, where setIntersectClip only
	 * narrows the current clip.
	 */
	public static void setClip(Canvas g, int x, int y, int w, int h){
		g.clipRect(new Rect(x, y, x + w, y + h), Region.Op.REPLACE);
	}
	
	public static void setIntersectClip(Canvas g, int x, int y, int w, int h){
		g.clipRect(new Rect(x, y, x + w, y + h), Region.Op.INTERSECT);
	}
	
	/**
	 * Turns a target size into scale factors; a 64 by 32 image drawn at 128 by 16 gets scalex 2.0
	 * and scaley 0.5.
	 */
	public static void drawScaleImage(Canvas g, Bitmap img, int desW, int desH, int x, int y, int alpha, int anchor){
		int srcW = img.getWidth();
		int srcH = img.getHeight();
		
		float scalex = (float)desW / srcW;
		float scaley = (float)desH / srcH;
		
		Global.drawScaleImage(g, img, scalex, scaley, x, y, alpha, anchor);
	}
	
	public static void drawScaleImage(Canvas g, Bitmap img, float scalex, float scaley, int x, int y, int alpha, float brightness, float contrast, int anchor){
		// The drawn size is truncated; a 33 pixel width at scale 0.5 becomes 16.
		int w = (int) (img.getWidth() * scalex);
		int h = (int) (img.getHeight() * scaley);
		if((anchor & ALIGN_HCENTER) != 0){
			x -= w / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			x -= w;
		}
		if((anchor & ALIGN_VCENTER) != 0){
			y -= h / 2;
		}else if((anchor & ALIGN_BOTTOM) != 0){
			y -= h;
		}
		
		// Each of R, G and B becomes contrast times the channel plus brightness, brightness in 0
		// to 255 units; the last row passes alpha through. Contrast 1 with brightness 0 changes
		// nothing; contrast 1.2 with brightness -20 maps 100 to 100.
		final float[] ary = new float[]{
			contrast, 0, 0, 0, brightness,  
			0, contrast, 0, 0, brightness,  
			0, 0, contrast, 0, brightness,  
			0, 0, 0, 1, 0
		};
		
		// 设置bitmap对比度 亮度
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.set(ary);
		
		Paint paint = new Paint();
		// The paint alpha fades the whole image: 255 draws it opaque, 0 draws nothing.
		paint.setAlpha(alpha);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    	
		Rect rect = new Rect(x, y, x + w, y + h);
		// A null source rectangle stretches the whole bitmap into rect.
		g.drawBitmap(img, null, rect, paint);
	}

	public static void drawScaleImage(Canvas g, Bitmap img, float scalex, float scaley, int x, int y, int alpha, int anchor){
		int w = (int) (img.getWidth() * scalex);
		int h = (int) (img.getHeight() * scaley);
		if((anchor & ALIGN_HCENTER) != 0){
			x -= w / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			x -= w;
		}
		if((anchor & ALIGN_VCENTER) != 0){
			y -= h / 2;
		}else if((anchor & ALIGN_BOTTOM) != 0){
			y -= h;
		}

		Paint paint = new Paint();
		paint.setAlpha(alpha);

		Rect rect = new Rect(x, y, x + w, y + h);
		g.drawBitmap(img, null, rect, paint);
	}
	
	public static void drawScaleImage(Canvas g, Bitmap bmp, float scalex, float scaley, int x, int y, int transform, int alpha, int anchor){
		Rect rect = null;
		int w = (int) (bmp.getWidth() * scalex);
		int h = (int) (bmp.getHeight() * scaley);
		// For quarter turns the box is h wide and w tall, matching the rotated copy built below.
		switch (transform) {
		case TRANS_NONE:
		case TRANS_ROT180:
		case TRANS_MIRROR:
		case TRANS_MIRROR_ROT180:
		default:
			rect = new Rect(x, y, x + w, y + h);
			break;
		case TRANS_ROT90:
		case TRANS_ROT270:
			rect = new Rect(x, y, x + h, y + w);
			break;
		}
		if ((anchor & ALIGN_HCENTER) != 0){
			rect.left -= rect.width() / 2;
			rect.right -= rect.width() / 2;
		}else if ((anchor & ALIGN_RIGHT) != 0) {
			rect.left -= rect.width();
			rect.right -= rect.width();
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			rect.top -= rect.height() / 2;
			rect.bottom -= rect.height() / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0) {
			rect.top -= rect.height();
			rect.bottom -= rect.height();
		}

		Matrix matrix = null;
		switch (transform) {
		case TRANS_NONE:
			break;
		case TRANS_ROT180:
			matrix = new Matrix();
			matrix.postRotate(180f);
			break;
		case TRANS_ROT270:
			matrix = new Matrix();
			matrix.postRotate(270f);
			break;
		case TRANS_ROT90:
			matrix = new Matrix();
			matrix.postRotate(90f);
			break;
		case TRANS_MIRROR_ROT180:
			matrix = new Matrix();
			matrix.postScale(-1, 1);
			// Mirroring and then turning by 180 degrees amounts to a vertical flip.
			matrix.postRotate(180f);
			break;
		case TRANS_MIRROR:
			matrix = new Matrix();
			matrix.postScale(-1, 1);
			break;
		}

		Paint paint = new Paint();
		paint.setAlpha(alpha);   
		if (matrix != null){
			// Every transform other than TRANS_NONE builds a rotated or mirrored copy, stretches
			// it into rect and recycles it, so each such call allocates a new bitmap.
			Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			g.drawBitmap(newBmp, null, rect, paint);    
			newBmp.recycle();
		} else {
			g.drawBitmap(bmp, null, rect, paint);
		}
	}
	
	/**
	 * Draws only the tile (tx,ty,tw,th) of img, given in unscaled source pixels, scaled by scalex
	 * and scaley, with the tile's corner at the anchored (x,y). The whole image is scaled and
	 * shifted so the tile lands there, and a clip hides the rest.
	 */
	public static void drawClipScaleImage(Canvas g, Bitmap img, float scalex, float scaley, int tx, int ty, int tw, int th, int x, int y, int alpha, int anchor){
		int w = img.getWidth();
		int h = img.getHeight();

		int desTx = (int) (tx * scalex);
		int desTy = (int) (ty * scaley);
		int desTw = (int) (tw * scalex);
		// Tile size is rounded to nearest rather than truncated: tw 15 at scale 1.5 is 22.5, so
		// desTw becomes 23.
		if((tw * scalex - desTw) >= 0.5) desTw++;
		int desTh = (int) (th * scaley);
		if((th * scaley - desTh) >= 0.5) desTh++;
		
		int desW = (int) (w * scalex);
		int desH = (int) (h * scaley);
		if ((anchor & ALIGN_HCENTER) != 0){
			x -= desTw / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			x -= desTw;
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			y -= desTh / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0){
			y -= desTh;
		}

		// The scaled image is shifted back by the scaled tile origin; with tx 10, scale 2 and x
		// 100 it starts at 80, so source column 10 falls on 100.
		Rect rect = new Rect(x - desTx, y - desTy, x - desTx + desW, y - desTy + desH);

		// save and restore limit the clip to this one draw; without them later drawing would stay
		// clipped to the tile.
		g.save();
		g.clipRect(new Rect(x, y, x + desTw, y + desTh), Region.Op.INTERSECT);
		g.drawBitmap(img, null, rect, null);
		g.restore();
	}
	
	/**
	 * The Drawable is drawn at its intrinsic size. setBounds changes the Drawable object itself,
	 * so its bounds stay at this position after the call.
	 */
	public static void drawImage(Canvas g, Drawable img, int x, int y, int anchor){
		int w = img.getIntrinsicWidth();
		int h = img.getIntrinsicHeight();
		Rect rect = new Rect(x, y, x + w, y + h);
		if ((anchor & ALIGN_HCENTER) != 0){
			rect.left -= w / 2;
			rect.right -= w / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			rect.left -= w;
			rect.right -= w;
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			rect.top -= h / 2;
			rect.bottom -= h / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0){
			rect.top -= h;
			rect.bottom -= h;
		}
		img.setBounds(rect);
		img.draw(g);
	}
	
	public static void drawImage(Canvas g, Bitmap img, int x, int y, int alpha, int anchor){
		int w = img.getWidth();
		int h = img.getHeight();
		if ((anchor & ALIGN_HCENTER) != 0){
			x -= w / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			x -= w;
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			y -= h / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0){
			y -= h;
		}
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		g.drawBitmap(img, x, y, paint);
	}

	/**
	 * Anchoring uses the tile size tw by th, not the size of the whole drawable.
	 */
	public static void drawClipImage(Canvas g, Drawable img, int tx, int ty, int tw, int th, int x, int y, int anchor){
		if ((anchor & ALIGN_HCENTER) != 0){
			x -= tw / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			x -= tw;
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			y -= th / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0){
			y -= th;
		}

		int w = img.getIntrinsicWidth();
		int h = img.getIntrinsicHeight();
		// The drawable is placed so that its point (tx,ty) falls on (x,y); the clip below keeps
		// only the tile.
		Rect rect = new Rect(x - tx, y - ty, x - tx + w, y - ty + h);

		g.save();
		g.clipRect(new Rect(x, y, x + tw, y + th), Region.Op.INTERSECT);
		img.setBounds(rect);
		img.draw(g);
		g.restore();
	}
	
	public static void drawClipImage(Canvas g, Bitmap img, int tx, int ty, int tw, int th, int x, int y, int alpha, int anchor){
		if ((anchor & ALIGN_HCENTER) != 0){
			x -= tw / 2;
		}else if((anchor & ALIGN_RIGHT) != 0){
			x -= tw;
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			y -= th / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0){
			y -= th;
		}

		g.save();
		g.clipRect(new Rect(x, y, x + tw, y + th), Region.Op.INTERSECT);
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		// The bitmap is drawn unscaled, so shifting by the tile origin in plain pixels puts the
		// tile at (x,y).
		g.drawBitmap(img, x - tx, y - ty, paint);
		g.restore();
	}
	
	/**
	 * Cuts the tw by th region at (tx,ty) out of bmp, transforms it, scales it by scale and draws
	 * it so that a hot point lands on (x,y). shiftx and shifty move the region away from (x,y) and
	 * turn with it under the transform.
	 */
	public static void drawRegion(Canvas g, Bitmap bmp, int tx, int ty, int tw, int th, int shiftx, int shifty, int x, int y, int transform, int alpha, float scale){
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();

		// Clamps the region to the bitmap's right and bottom edges; a region starting at or past
		// an edge ends with no size and nothing is drawn.
		if((tx + tw) > bmpW) tw = bmpW - tx;
		if((ty + th) > bmpH) th = bmpH - ty;

		if(tw <= 0 || th <= 0){
			return;
		}
		
		Matrix matrix = new Matrix();
		// hotx, hoty is the point of the transformed, unscaled region that lands on (x,y).
		// TRANS_NONE with shift (3,4) gives (-3,-4), so the region starts at (x+3, y+4).
		// TRANS_ROT90 on a 20 by 10 region gives (14,-3), so the 10 wide, 20 tall result starts at
		// (x-14, y+3).
		int hotx = 0;
		int hoty = 0;
		switch (transform) {
		case TRANS_NONE:
		default:
			hotx = -shiftx;
			hoty = -shifty;
			break;
		case TRANS_ROT180:
			hotx = tw + shiftx;
			hoty = th + shifty;
			matrix.postRotate(180f, (0 - shiftx), (0 - shifty));
			break;
		case TRANS_ROT270:
			hotx = -shifty;
			hoty = tw + shiftx;
			matrix.postRotate(270f, (0 - shiftx), (0 - shifty));
			break;
		case TRANS_ROT90:
			hotx = th + shifty;
			hoty = -shiftx;
			matrix.postRotate(90f, (0 - shiftx), (0 - shifty));
			break;
		case TRANS_MIRROR_ROT180:
			hotx = -shiftx;
			hoty = th + shifty;
			matrix.postScale(-1, 1);
			matrix.postRotate(180f, (0 - shiftx), (0 - shifty));
			break;
		case TRANS_MIRROR:
			hotx = tw + shiftx;
			hoty = -shifty;
			matrix.postScale(-1, 1);
			break;
		}

		Bitmap region = Bitmap.createBitmap(bmp, tx, ty, tw, th, matrix, true);

		// Scaling comes after the cut, by stretching the region into a scaled box; at scale 0.5 a
		// region 20 wide with hot x 14 becomes 10 and 7.
		hotx = (int)(hotx * scale);
		hoty = (int)(hoty * scale);
		tw = (int)(tw * scale);
		th = (int)(th * scale);

		Rect rect = null;
		switch (transform) {
		case TRANS_NONE:
		case TRANS_ROT180:
		case TRANS_MIRROR:
		case TRANS_MIRROR_ROT180:
		default:
			rect = new Rect(x - hotx, y - hoty, x - hotx + tw, y - hoty + th);
			break;
		case TRANS_ROT90:
		case TRANS_ROT270:
			rect = new Rect(x - hotx, y - hoty, x - hotx + th, y - hoty + tw);
			break;
		}

		Paint paint = new Paint();
		paint.setAlpha(alpha);
		g.drawBitmap(region, null, rect, paint);
		// createBitmap can hand back bmp itself when the region covers all of it and the matrix
		// changes nothing; recycling it then would destroy the caller's bitmap.
		if (region != bmp) {
			region.recycle();
		}
	}

	/**
	 * Same as the scaled transform variant but at natural size: only the left and top of rect are
	 * used for the draw.
	 */
	public static void drawImage(Canvas g, Bitmap bmp, int x, int y, int transform, int alpha, int anchor){
		Rect rect = null;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		switch (transform) {
		case TRANS_NONE:
		case TRANS_ROT180:
		case TRANS_MIRROR:
		case TRANS_MIRROR_ROT180:
		default:
			rect = new Rect(x, y, x + w, y + h);
			break;
		case TRANS_ROT90:
		case TRANS_ROT270:
			rect = new Rect(x, y, x + h, y + w);
			break;
		}
		if ((anchor & ALIGN_HCENTER) != 0){
			rect.left -= rect.width() / 2;
			rect.right -= rect.width() / 2;
		}else if ((anchor & ALIGN_RIGHT) != 0) {
			rect.left -= rect.width();
			rect.right -= rect.width();
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			rect.top -= rect.height() / 2;
			rect.bottom -= rect.height() / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0) {
			rect.top -= rect.height();
			rect.bottom -= rect.height();
		}

		Matrix matrix = null;
		switch (transform) {
		case TRANS_NONE:
			break;
		case TRANS_ROT180:
			matrix = new Matrix();
			matrix.postRotate(180f);
			break;
		case TRANS_ROT270:
			matrix = new Matrix();
			matrix.postRotate(270f);
			break;
		case TRANS_ROT90:
			matrix = new Matrix();
			matrix.postRotate(90f);
			break;
		case TRANS_MIRROR_ROT180:
			matrix = new Matrix();
			matrix.postScale(-1, 1);
			matrix.postRotate(180f);
			break;
		case TRANS_MIRROR:
			matrix = new Matrix();
			matrix.postScale(-1, 1);
			break;
		}

		Paint paint = new Paint();
		paint.setAlpha(alpha);   
		if (matrix != null){
			Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			g.drawBitmap(newBmp, rect.left, rect.top, paint);    
			newBmp.recycle();
		} else {
			g.drawBitmap(bmp, rect.left, rect.top, paint);
		}
	}

	/**
	 * Draws a raw ARGB int array; offset is the index of the first pixel and scanlength the count
	 * of ints from one row to the next.
	 */
	public static void drawRGB(Canvas g, int[] argb, int offset, int scanlength, int x, int y, int w, int h, boolean hasAlpha){
		g.drawBitmap(argb, offset, scanlength, x, y, w, h, hasAlpha, null);
	}

	/**
	 * Width and height become right and bottom edges, x + w and y + h.
	 */
	public static void fillRect(Canvas g, int color, int x, int y, int w, int h){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(new Rect(x, y, x + w, y + h), paint);
	}	

	public static void drawRect(Canvas g, int color, int x, int y, int w, int h){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		g.drawRect(new Rect(x, y, x + w, y + h), paint);
	}
	
	/**
	 * The loop runs up to length inclusive and wraps with modulo, so the path closes back on the
	 * first point: three points give lines to p1, p2 and then p0. At least one point is needed.
	 */
	public static void fillPolygon(Canvas g, int color, Point[] pntArray){
		Path path = new Path();
		path.moveTo(pntArray[0].x, pntArray[0].y);
		
		for(int i = 1; i <= pntArray.length; i++){
			path.lineTo(pntArray[i % pntArray.length].x, pntArray[i % pntArray.length].y);
		}
		fillPolygon(g, color, path);
	}		
	
	public static void fillPolygon(Canvas g, int color, Path path){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawPath(path, paint);
	}	
	
	public static void drawPolygon(Canvas g, int color, Point[] pnt){
		Path path = new Path();
		path.moveTo(pnt[0].x, pnt[0].y);
		
		for(int i = 1; i <= pnt.length; i++){
			path.lineTo(pnt[i % pnt.length].x, pnt[i % pnt.length].y);
		}
		
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		g.drawPath(path, paint);
	}
	
	public static void drawPolygon(Canvas g, int color, Path path){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		g.drawPath(path, paint);
	}
	
	/**
	 * rx and ry are the corner radii along x and y.
	 */
	public static void fillRoundRect(Canvas g, int color, int x, int y, int w, int h, int rx, int ry){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, paint);
	}
	
	public static void drawRoundRect(Canvas g, int color, int x, int y, int w, int h, int rx, int ry, int strokeWidth){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		g.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, paint);
	}
	
	public static void fillArc(Canvas g, int color, int x, int y, int w, int h, int startAngle, int sweepAngle, boolean useCenter){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawArc(new RectF(x, y, x + w, y + h), startAngle, sweepAngle, useCenter, paint);
	}
	
	public static void drawArc(Canvas g, int color, int x, int y, int w, int h, int startAngle, int sweepAngle, boolean useCenter){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// The outline is anti-aliased, unlike the filled arc.
		paint.setAntiAlias(true);
		g.drawArc(new RectF(x, y, x + w, y + h), startAngle, sweepAngle, useCenter, paint);
	}
	
	public static void drawLine(Canvas g, int color, int startX, int startY, int endX, int endY){
		Paint paint = new Paint();
		paint.setColor(color);
		g.drawLine(startX, startY, endX, endY, paint);
	}
	
	/**
	 * Anchors the text against the width from stringWidth and a height of fontH, then draws it in
	 * the given color.
	 */
	public static void drawString(Canvas g, int fontH, int style, int color, String str, int x, int y, int anchor){	
		int w = Global.stringWidth(str, fontH, style);
		int h = fontH;
		if ((anchor & ALIGN_HCENTER) != 0){
			x -= w / 2;
		}else if ((anchor & ALIGN_RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & ALIGN_VCENTER) != 0){
			y -= h / 2;
		}else if ((anchor & ALIGN_BOTTOM) != 0){
			y -= h;
		}
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(GAMETYPEFACE != null){
			paint.setTypeface(GAMETYPEFACE);
		}else{
			paint.setTypeface(Typeface.create(Typeface.MONOSPACE, style));
		}
		paint.setTextSize(h);
		paint.setColor(color);
		// drawText takes a baseline, so the top edge y is moved down by the font height less 3
		// pixels.
		g.drawText(str, x, y + h - 3, paint);
	}
	
	public static void drawHollowString(Canvas g, int fontH, int style, String str, int x, int y, int anchor, int outsideColor, int insideColor) {
        // Eight copies in the outside color are drawn one pixel off in every direction, then the
        // inside color on top, giving an outline; each of the nine calls measures the string
        // again.
        int tnest = 1; // 画的距离(均匀)一般画 1 2 3...
        drawString(g, fontH, style, outsideColor, str, x-tnest, y, anchor);
        drawString(g, fontH, style, outsideColor, str, x+tnest, y, anchor);
        drawString(g, fontH, style, outsideColor, str, x, y-tnest, anchor);
        drawString(g, fontH, style, outsideColor, str, x, y+tnest, anchor);
        drawString(g, fontH, style, outsideColor, str, x-tnest, y-tnest, anchor);
        drawString(g, fontH, style, outsideColor, str, x+tnest, y+tnest, anchor);
        drawString(g, fontH, style, outsideColor, str, x-tnest, y+tnest, anchor);
        drawString(g, fontH, style, outsideColor, str, x+tnest, y-tnest, anchor);

        drawString(g, fontH, style, insideColor, str, x, y, anchor);
    }
	
	/**
	 * The text follows the straight line from (x0,y0) toward (x1,y1). up chooses a vertical offset
	 * of 1 pixel, false chooses -1, and positive offsets move the text down from the line.
	 */
	public static void drawSlantingString(Canvas g, int fontH, int style, int color, String str, int x0, int y0, int x1, int y1, boolean up){
		Path path = new Path();
		path.moveTo(x0, y0);
		path.lineTo(x1, y1);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(GAMETYPEFACE != null){
			paint.setTypeface(GAMETYPEFACE);
		}else{
			paint.setTypeface(Typeface.create(Typeface.MONOSPACE, style));
		}
		paint.setTextSize(fontH);
		paint.setColor(color);
		g.drawTextOnPath(str, path, 0, up ? 1 : -1, paint);
	}
	
	/**
	 * ARGB_4444 keeps 4 bits per channel, half the memory of ARGB_8888, with coarser color and
	 * alpha.
	 */
	public static Bitmap createBuffer(int w, int h){
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
	}
	
	public static Canvas getCanvas(Bitmap buffer){
		return new Canvas(buffer);
	}
	
	/**
	 * srcW and srcH come from the caller, not from img, so the factors are only right if they
	 * match the bitmap.
	 */
	public static Bitmap scaleBitmap(Bitmap img, int srcW, int srcH, int desW, int desH){
		float scalex = (float)desW / srcW;
		float scaley = (float)desH / srcH;
		
		return scaleBitmap(img, scalex, scaley);
	}
	
	public static Bitmap scaleBitmap(Bitmap img, float scalex, float scaley){
		Matrix matrix = new Matrix();
		matrix.postScale(scalex, scaley);
		
		// With both factors 1 the result may be img itself, which callers that recycle must allow
		// for.
		return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
	}
	
	/**
	 * Returns a new grayscale copy that keeps each pixel's alpha.
	 */
	public static Bitmap toGray(Bitmap srcImg) {
		int srcW = srcImg.getWidth();
        int srcH = srcImg.getHeight();
        int[] srcBuf = new int[srcW * srcH];
        
        srcImg.getPixels(srcBuf, 0, srcW, 0, 0, srcW, srcH);
        
        for(int i = 0; i < srcW * srcH; i ++){
        	int A = (srcBuf[i] >> 24) & 0xFF;
        	int R = (srcBuf[i] >> 16) & 0xFF;  
        	int G = (srcBuf[i] >> 8) & 0xFF;  
        	int B = (srcBuf[i]) & 0xFF;  
        	// Weights 30, 59 and 11 percent, with 50 added so the division rounds to nearest: pure
        	// red 255 gives (7650 + 50) / 100 = 77, and equal channels of 200 stay 200.
        	int gray = ((R * 30) + (G * 59) + (B * 11) + 50) / 100;  
        	srcBuf[i] = ((A << 24) & 0xFF000000) | ((gray << 16) & 0x00FF0000) | ((gray << 8) & 0x0000FF00) | (gray & 0x000000FF);
        }
        
        // The ARGB_4444 result cuts each channel down to 16 levels.
        return Bitmap.createBitmap(srcBuf, srcW, srcH, Bitmap.Config.ARGB_4444);
    }
	
	/**
	 * Returns a rect-sized copy of img showing only the pixels inside path, whose coordinates are
	 * relative to rect's top-left corner.
	 */
	public static Bitmap createPathBitmap(Bitmap img, Rect rect, Path path){
		Bitmap bmp = Global.createBuffer(rect.width(), rect.height());
		Canvas canvas = Global.getCanvas(bmp);
		// Only the fill's coverage matters: SRC_IN keeps image pixels where the buffer is already
		// painted, scaled by its alpha, so the gray itself never shows.
		Global.fillPolygon(canvas, 0xFF424242, path);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The image is shifted so that the pixel at rect's top-left lands on the buffer's origin.
		canvas.drawBitmap(img, 0 - rect.left, 0 - rect.top, paint);
		
		return bmp;
	}
	
	public static Drawable loadDrawableImage(Resources res, int resId){
		return res.getDrawable(resId);
	}
	
	public static Bitmap loadBitmapImage(Resources res, int resId){
		return decodeRawResource(res, resId, null, null);
	}

	/**
	 * The stream is closed even when decoding throws, and a failure to close is ignored.
	 * BitmapFactory returns null when the data cannot be decoded.
	 */
	private static Bitmap decodeRawResource(Resources res, int resId, Rect outPadding, BitmapFactory.Options op){
		InputStream is = res.openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, outPadding, op);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static Bitmap loadBitmapImage(Resources res, int resId, float scale){
		Bitmap bitmap = null;
		if(scale == 1f){
			bitmap = decodeRawResource(res, resId, null, null);
		}else{
			BitmapFactory.Options op = new BitmapFactory.Options();
			// The sample size is the reciprocal, truncated: 0.5 gives 2 and halves each side, 0.4
			// gives 2 from 2.5, and any scale above 1 gives 0, which the decoder treats as 1, so
			// images are never enlarged here. The decoder rounds sizes that are not a power of two
			// down to one.
			op.inSampleSize = (int)(1 / scale);
			bitmap = decodeRawResource(res, resId, new Rect(), op);
		}
		
		return bitmap;
	}
	
	public static Bitmap loadBitmapImage(Resources res, int resId, float scalex, float scaley){
		Bitmap bitmap = null;
		if(scalex == 1f && scaley == 1f){
			bitmap = decodeRawResource(res, resId, null, null);
		}else{
			// Unlike the single-factor version this decodes at full size, then scales exactly and
			// recycles the full-size copy.
			Bitmap tmpBmp = loadBitmapImage(res, resId);
			bitmap = scaleBitmap(tmpBmp, scalex, scaley);
			tmpBmp.recycle();
		}
		
		return bitmap;
	}
	
	public static InputStream loadRawResouce(Resources res, int resId) {
		return res.openRawResource(resId);
	}

	/**
	 * Returns null for a null url, a failed read, an undecodable stream or a drawable that is not
	 * a BitmapDrawable, since the cast failure is caught too.
	 */
	public static Bitmap loadBitmapImageFromUrl(URL url){
		Bitmap bitmap = null;
		try {
			if (url != null) {
				InputStream is = url.openStream();
				try {
					Drawable img = Drawable.createFromStream(is, "src");
					if (img != null) {
						bitmap = ((BitmapDrawable) img).getBitmap();
					}
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	public static byte[] BitmapToPNGBytes(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();   
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);  
        return baos.toByteArray();  
	}
	
	/**
	 * Edges are inclusive, so touching rectangles collide: a right edge of 10 against a left edge
	 * of 10 returns true.
	 */
	public static boolean collide(Rect rect0, Rect rect1) {
		if ((rect0.left <= rect1.right)
				&& (rect0.right >= rect1.left)
				&& (rect0.top <= rect1.bottom)
				&& (rect0.bottom >= rect1.top)) {
			return true;
		}
		return false;
	}
	
	public static boolean pointInRect(Point point, Rect rect){
		// Right and bottom edges count as inside here, unlike Rect.contains, which leaves them
		// out.
		if(point.x >= rect.left && point.x <= rect.right && point.y >= rect.top && point.y <= rect.bottom){
			return true;
		}
		
		return false;
	}
	
	public static boolean pointInRect(int x, int y, Rect rect){
		if(x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom){
			return true;
		}
		
		return false;
	}
	
	/**
	 * rect没考虑任何旋转，且必须是正方形
	 */
	public static boolean pointInCircle(int x, int y, Rect rect){
		int centerX = rect.centerX();
		int centerY = rect.centerY();
		
		// The radius is half the width, truncated: width 11 gives 5. The strict comparison leaves
		// points on the circle outside.
		int radius = rect.width() / 2;
		return (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY) < radius * radius;
	}
	
	/**
	 * The diamond's corners are the midpoints of rect's sides. A point must lie below both upper
	 * edges and above both lower ones, with y growing downward. With rect (0,0,100,100) the centre
	 * (50,50) passes all four; (5,5) lies above the upper-left edge, whose y at x 5 is 45, and
	 * fails.
	 */
	public static boolean pointInDiamond(int x, int y, Rect rect){
		boolean touchSuccess = true;
		int rectx = rect.left;
		int recty = rect.top;
		int rectw = rect.width();
		int recth = rect.height();
		
		touchSuccess &= !pointUpLine(x,y, rectx, recty + recth / 2, rectx + rectw / 2, recty);
		touchSuccess &= !pointUpLine(x,y, rectx + rectw / 2, recty, rectx + rectw, recty + recth / 2);
		touchSuccess &= pointUpLine(x,y, rectx, recty + recth / 2, rectx + rectw / 2, recty + recth);
		touchSuccess &= pointUpLine(x,y, rectx + rectw / 2, recty + recth, rectx + rectw, recty + recth / 2);
		
		return touchSuccess;
	}
	
	/**
	 * True when y is strictly above, that is smaller than, the line's y at x, with the line
	 * extended without end; a vertical line always gives false. The integer division truncates
	 * toward zero.
	 */
	public static boolean pointUpLine(int x, int y, int x0, int y0, int x1, int y1){
		if(x0 != x1){
			if(y0 == y1){
				if(y < y0) return true;
			}else{
				int yInLine = y0 + (y1 - y0) * (x - x0) / (x1 - x0);
				if(y < yInLine) return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the two x values where row y crosses the circle, left first, or null when the
	 * distance from the centre row is radius or more, so a tangent row gives null. Centre
	 * (100,100), radius 5 and y 103 give deltay 3, deltax 4 and [96,104].
	 */
	public static int[] getNodeOfIntersectionLineAndCircle(int y,Point cenPnt,int radius){
		int deltay = Math.abs(y - cenPnt.y);
		int xs[] = null;
		if(deltay < radius){
			int deltax = (int)Math.sqrt(radius * radius - deltay * deltay);
			xs = new int[]{cenPnt.x - deltax,cenPnt.x + deltax};
		}
		
		return xs;
	}
	
	/**
	 * Uses the same typeface choice as drawString so that widths used for anchoring match the
	 * drawn text; the width is truncated to whole pixels.
	 */
	public static int stringWidth(String str, int fontH, int style){		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(GAMETYPEFACE != null){
			paint.setTypeface(GAMETYPEFACE);
		}else{
			paint.setTypeface(Typeface.create(Typeface.MONOSPACE, style));
		}
		paint.setTextSize(fontH);
		return (int)paint.measureText(str);
	}
	
	/**
	 * Breaks str into pieces no wider than w, also breaking after each single-character separator,
	 * which is left out of the piece. "ab|cd" with separator "|" gives "ab" and "cd"; "a||b" gives
	 * "a" and "b", because a piece holding only a separator is skipped.
	 */
	public static String[] splitString(String str, int fontH, int w, int style, String separator){
		int start = 0, end = 1, len = str.length();
		
		// Each piece uses at least one character, so the string length bounds the count; the array
		// is trimmed to sum entries at the end.
		String[] strAry = new String[str.length()];
		int sum = 0;
		
		while(end <= len){
			// Grows the piece one character at a time while it fits, stopping just after a
			// separator or at the end of the string.
			while(stringWidth(str.substring(start, end), fontH, style) <= w){
				if(str.substring(end - 1, end).equals(separator)){
					break;
				}
				
				end ++;
				if(end >= len){
					end = len;
					break;
				}
			}
			// The last character added made the piece too wide, so it is given back to the next
			// piece.
			if(stringWidth(str.substring(start, end), fontH, style) > w){
				end --;
			}
			if(str.substring(end - 1, end).equals(separator)){
				if(!str.substring(start, start + 1).equals(separator)){
					strAry[sum ++] = str.substring(start, end - 1);
				}
			}else{
				strAry[sum ++] = str.substring(start, end);
			}
			
			start = end;
			end = start + 1;
		}
		
		String[] rtn = new String[sum];
		System.arraycopy(strAry, 0, rtn, 0, sum);

		return rtn;
	}
	
	/**
	 * True only for a non-empty string whose every char passes Character.isDigit, which also
	 * accepts digits from other scripts; signs and decimal points give false.
	 */
	public static boolean isNumeric(String str){ 
		char[] charArray = str.toCharArray(); 
		if(charArray.length == 0){
			return false;
		}
		for(int i = 0; i < charArray.length; i++){
			if(!Character.isDigit(charArray[i])){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 随机出一些数组不重复且有序的整数，要求cnt<=maxInt
	 * @param cnt 要产生随机整数个数
	 * @param maxInt 随机产生的最大范围
	 * @return 升序数列
	 */
	public static ArrayList<Integer> getRandomIntegerList(int cnt, int maxInt){
		ArrayList<Integer> integerList = new ArrayList<Integer>();
		for(int i = 0; i < cnt; i ++){
			// Values lie in 0 to maxInt - 1; a value already taken is drawn again until a new one
			// comes up.
			int num = (int)(Math.random() * maxInt);
			while(integerList.contains(num)){
				num = (int)(Math.random() * maxInt);
			}
			integerList.add(num);
		}
		// Bubble sort that swaps by removing entry j and reinserting it one place later: [3,1,2]
		// becomes [1,3,2] and then [1,2,3].
		for(int i = 0; i < cnt; i ++){
			for(int j = 0; j < cnt - i - 1; j ++){
				int k = integerList.get(j);
				if(k > integerList.get(j + 1)){
					integerList.remove(j);
					integerList.add(j + 1, k);
				}
			}
		}
		
		return integerList;
	}
	
	public static void pause(int t){
		try{
			// An interrupt is swallowed, so the sleep can end early without notice.
			Thread.sleep(t);
		}catch(Exception e){}
	}
	
	private static final String DATE_PARTEN = "yyyyMMddHHmmssSSS";
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own copy with the 17-digit
	 * pattern, built on its first get.
	 */
	private static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>(){
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat(DATE_PARTEN);
		}
	};
	
	/** 获取SimpleDateFormat */
	private static DateFormat getFormat(){
		return threadLocal.get();
	}

	/** 线程安全转换 */
	public static Date safeParseDate(String dateStr){
		Date date = null;
		try{
			// Returns null for text that does not parse; the elapsed-time helpers below catch the
			// resulting NullPointerException and return 0.
			date = getFormat().parse(dateStr);
		}catch(Exception e){
			e.printStackTrace();
		}
		return date;
	}

	/** 线程安全转换 */
	public static String safeFormatDate(Date date){
		DateFormat format = getFormat();
		return format.format(date);
	}
	
	public static int getDays(int year, int month){
		int days = 0;
		switch(month){
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
			{
				days = 31; break;
			}
			case 2:
			{
				// Gregorian leap rule: a year divisible by 100 but not by 400 gets 28 days.
				days = ((year % 4) == 0 && (year % 100) != 0) || (year % 400) == 0 ? 29 : 28; break;
			}
			default :
			{
				// Any month not listed, including 0 or 13, gets 30 days.
				days = 30; break;
			}
		}
		
		return days;
	}
	
	public static String getFormatDate(){
		return safeFormatDate(new Date());
	}
	
	public static int getDeltaDay(String nowTime, String oldTime){
		int day = 0;
		try{
			// Adds eight hours to the epoch milliseconds and divides into whole days, so the
			// result counts day boundaries crossed at that shifted midnight, not full 24-hour
			// spans; two times an hour apart on either side of a boundary give 1.
			long nowDays = (safeParseDate(nowTime).getTime() + 8 * 3600 * 1000) / (24 * 3600 * 1000);
			long oldDays = (safeParseDate(oldTime).getTime() + 8 * 3600 * 1000) / (24 * 3600 * 1000);
			day = (int)(nowDays - oldDays);
		}catch(Exception e){
			e.printStackTrace();
		}
		return day;
	}
	
	public static long getElapsedTime(String nowTime, String oldTime){
		long elapsedTime = 0;
		try{
			long nowDate = (safeParseDate(nowTime).getTime());
			long oldDate = (safeParseDate(oldTime).getTime());
			// Milliseconds between the two times, negative when oldTime is later.
			elapsedTime = nowDate - oldDate;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return elapsedTime;
	}
	
	public static long getElapsedTimeToday(String nowTime){
		long elapsedTime = 0;
		try{
			// The first 8 characters are the yyyyMMdd part, and nine zeros fill HHmmssSSS for
			// midnight, so a time of 01:30:00.000 gives 5,400,000.
			String dummyDate = nowTime.substring(0, 8);
			String startTime = dummyDate	+ "000000000";
			long nowDate = (safeParseDate(nowTime).getTime());
			long startDate = (safeParseDate(startTime).getTime());
			elapsedTime = nowDate - startDate;
		}catch(Exception e){
			e.printStackTrace();
		}
		return elapsedTime;
	}
	
	public static boolean isNetworkAvailable(Context context){   
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   
		if (cm == null) {   
			return false;  
		} else {  
			// 获取NetworkInfo对象  
			NetworkInfo netinfo = cm.getActiveNetworkInfo();  
			// True only when there is an active network that reports itself connected.
			if (netinfo != null && netinfo.isConnected()) {  
				return true;  
			}  
		}  
		return false;  
	}
	
	/**
	 * Spreads num points evenly on the circle, clockwise on screen, starting from the top when
	 * shift is 0; shift is counted in steps. num 4 and shift 0 give top, right, bottom and left.
	 */
	public static Point[] getCirclePointArray(Point center, int radius, int num, double shift){
		Point[] circlePoint = new Point[num];
		double deltaAngle = 2 * Math.PI / num;
		for(int i = 0; i < num; i ++){
			double angle = shift * deltaAngle + i * deltaAngle;
			double deltax = radius * Math.sin(angle);
			// Sine for x and minus cosine for y make angle 0 point up, since screen y grows
			// downward; offsets are truncated toward zero.
			double deltay = - radius * Math.cos(angle);
			int x = center.x + (int)deltax;
			int y = center.y + (int)deltay;
			circlePoint[i] = new Point(x, y);
		}
		
		return circlePoint;
	}
	
	/**
	 * Returns the two points where lines from point touch the circle. The point must lie outside
	 * the circle: otherwise asin or sqrt gives NaN, and casting NaN to int gives 0.
	 */
	public static Point[] getTangentPoint(Point point, Point center, int radius){
		double angle1 = getAngleToXAxis(center, point);
		
		double lenToCenter = Math.sqrt((point.x - center.x) * (point.x - center.x) + (point.y - center.y) * (point.y - center.y));
		// angle2 is the half-angle between the two tangent lines, and lenToTangentPoint is the
		// tangent length, both from the right triangle with the radius.
		double angle2 = Math.asin(radius / lenToCenter);
		
		double lenToTangentPoint = Math.sqrt(lenToCenter * lenToCenter - radius * radius);
		int x0 = (int)(point.x + Math.cos(angle1 - angle2) * lenToTangentPoint);
		// y is subtracted because angles count upward while screen y grows downward.
		int y0 = (int)(point.y - Math.sin(angle1 - angle2) * lenToTangentPoint);
		int x1 = (int)(point.x + Math.cos(angle1 + angle2) * lenToTangentPoint);
		int y1 = (int)(point.y - Math.sin(angle1 + angle2) * lenToTangentPoint);
		
		return new Point[]{new Point(x0, y0),new Point(x1, y1)};
	}
	
	/**
	 * Angle in radians from 0 up to 2 pi of floatPoint seen from basePoint, counterclockwise as
	 * seen on screen. A point straight below gives 3 pi / 2; equal points give NaN, since len is
	 * 0.
	 */
	public static double getAngleToXAxis(Point floatPoint, Point basePoint){
		double len = Math.sqrt((floatPoint.x - basePoint.x) * (floatPoint.x - basePoint.x) + (floatPoint.y - basePoint.y) * (floatPoint.y - basePoint.y));
		double angle = Math.acos((floatPoint.x - basePoint.x) / len);
		if(floatPoint.y > basePoint.y){
			angle = 2 * Math.PI - angle;
		}
		return angle;
	}

	public static short[][][] readScaleFrm(Resources res, int resId, float scale){
		short[][][] rtnFrm = LoadFrames(res, resId);
		
		// Scales the second and third value of every entry in place, truncating, and leaves the
		// first untouched.
		if(scale != 1){
			for (int i = 0; i < rtnFrm.length; i++) {
				for (int j = 0; j < rtnFrm[i].length; j++) {
					rtnFrm[i][j][1] = (short)(rtnFrm[i][j][1] * scale);
					rtnFrm[i][j][2] = (short)(rtnFrm[i][j][2] * scale);
				}
			}
		}
		
		return rtnFrm;
	}
	
	/**
	 * Cuts one bitmap per module entry, reading an entry as x, y, width and height, and scales
	 * each by scale. Entries clamped to no size are left null.
	 */
	public static Bitmap[] readScaleBmp(Resources res, int bmpResId, int cmuResId, float scale){
		Bitmap srcBmp = loadBitmapImage(res, bmpResId);
		short cmu[][] = LoadModules(res, cmuResId);
		Bitmap[] rtnBmp = new Bitmap[cmu.length];
		
		for (int i = 0; i < cmu.length; i++) {
			int bmpW = srcBmp.getWidth();
			int bmpH = srcBmp.getHeight();
			if ((cmu[i][0] + cmu[i][2]) > bmpW)
				cmu[i][2] = (short) (bmpW - cmu[i][0]);
			if ((cmu[i][1] + cmu[i][3]) > bmpH)
				cmu[i][3] = (short) (bmpH - cmu[i][1]);
	
			if (cmu[i][2] <= 0 || cmu[i][3] <= 0) {
				continue;
			}
			
			if (scale != 1) {
				Bitmap tmp = Bitmap.createBitmap(srcBmp, cmu[i][0], cmu[i][1],
						cmu[i][2], cmu[i][3]);
				rtnBmp[i] = Global.scaleBitmap(tmp, scale, scale);
				if (tmp != srcBmp) {
					tmp.recycle();
				}
			} else {
				rtnBmp[i] = Bitmap.createBitmap(srcBmp, cmu[i][0], cmu[i][1],
						cmu[i][2], cmu[i][3]);
				// createBitmap can return the source for a full-size region, and the source is
				// recycled below, so each piece needs pixels of its own.
				if (rtnBmp[i] == srcBmp) {
					rtnBmp[i] = srcBmp.copy(srcBmp.getConfig(), false);
				}
			}
		}
		
		srcBmp.recycle();
		return rtnBmp;
	}
	
	public static String sumStr(Object ... args) {
		String ret = "";
		for(Object s : args) {
			// A null argument throws a NullPointerException.
			ret += s.toString();
		}
		return ret;
	}
	
	/**
	 * Reads a table of modules, four signed 16-bit values each, after a 20-byte header and a
	 * 16-bit count. On an exception it returns null or the rows filled so far.
	 */
	public static short[][] LoadModules(Resources res, int resId) {
		short cmuInfo[][] = null;
		try {
			InputStream input = loadRawResouce(res, resId);
			DataInputStream dis = new DataInputStream(input);

			dis.skip(20);
			// Little-endian 16-bit: the low byte is masked to unsigned and the high byte keeps its
			// sign, so bytes 0x34, 0x12 give 0x1234, which is 4660.
			short ModulesCount = (short) ((dis.readByte() & 0x00FF) | ((short)dis.readByte() << 8));
			cmuInfo = new short[ModulesCount][4];

			for (int i = 0; i < ModulesCount; i++) {
				for (int j = 0; j < 4; j++) {
					cmuInfo[i][j] = (short) ((dis.readByte() & 0x00FF) | ((short)dis.readByte() << 8));
				}
			}

			dis.close();
			
			return cmuInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmuInfo;
	}

	/**
	 * Reads frames after a 20-byte header and a 16-bit count: each frame has a one-byte entry
	 * count read as signed, then three 16-bit values per entry. On an exception it returns null or
	 * the frames read so far.
	 */
	public static short[][][] LoadFrames(Resources res, int resId) {
		short frmInfo[][][] = null;
		try {
			InputStream input = loadRawResouce(res, resId);
			DataInputStream dis = new DataInputStream(input);

			dis.skip(20);
			short FramesCount = (short) ((dis.readByte() & 0x00FF) | ((short)dis.readByte() << 8));
			frmInfo = new short[FramesCount][][];

			for (int i = 0; i < FramesCount; i++) {
				byte ModulesCount = dis.readByte();

				frmInfo[i] = new short[ModulesCount][3];

				for (int j = 0; j < ModulesCount; j++) {
					for (int k = 0; k < 3; k++) {
						frmInfo[i][j][k] = (short) ((dis.readByte() & 0x00FF) | ((short)dis.readByte() << 8));
					}
				}
			}

			dis.close();

			return frmInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return frmInfo;
	}

	/**
	 * Reads actions after a 20-byte header and a 16-bit count. Each action skips 20 bytes, reads a
	 * one-byte frame count, skips 5 more, then reads 22 bytes per frame into 12 values.
	 */
	public static short[][][] LoadActions(Resources res, int resId) {
		short actInfo[][][] = null;
		try {
			InputStream input = loadRawResouce(res, resId);
			DataInputStream dis = new DataInputStream(input);

			dis.skip(20);
			short ActionsCount = (short) ((dis.readByte() & 0x00FF) | ((short)dis.readByte() << 8));
			actInfo = new short[ActionsCount][][];

			for (int i = 0; i < ActionsCount; i++) {
				dis.skip(20);
				
				byte FramesCount = dis.readByte();
	
				actInfo[i] = new short[FramesCount][12];
				
				dis.skip(5);
				
				for (int j = 0; j < FramesCount; j++) {
					// fields 0, 6, 7, 10 and 11 are read as unsigned bytes, the rest as signed
					actInfo[i][j][0] = (short) ((dis.readByte() + 256) % 256);

					actInfo[i][j][1] = dis.readByte();
					
					for (int k = 2; k < 12; k++) {
						if(k == 6 || k == 7 || k == 10 || k == 11){
							actInfo[i][j][k] = (short) ((dis.readByte() + 256) % 256);
						}else{
							actInfo[i][j][k] = dis.readByte();
						}
						
						// Values 2 to 11 each use one byte and skip the next, while values 0 and 1
						// are packed side by side.
						dis.skip(1);
					}
				}
			}

			dis.close();

			return actInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actInfo;
	}
	
	/**
	 * 长数字字符串化
	 */
	public static String numTo64Code(long num){
		StringBuffer strbuf = new StringBuffer();
		do{
			int one = (int) (num & 0x3F);
			int c=0;
			if (one<10) {
				c=one+'0';
			}else if (one<36) {
				c=one+'a'-10;
			}else if (one<62) {
				c=one+'A'-36;
			}else if (one==62) {
				c='-';
			}else if (one==63) {
				c='_';
			}
			strbuf.insert(0, (char)c);
			num = num>>6;
		}while(num!=0);
		return strbuf.toString();
	}
	
	private static int cnt = 0;
	private static long lastTime = 0;
	private static Object createNickNameLock = new Object();
	private static ArrayList<Object> objList = new ArrayList<Object>();

	/**
	 * 生成唯一编码
	 */
	public static String createUID(){
		Object forHash = new Object();
		long hashCode = forHash.hashCode();
		String hcStr = numTo64Code(hashCode);
		
		String cntStr = null;
		String nowStr = null;
		synchronized (createNickNameLock) {
			long now = new Date().getTime();
			nowStr = numTo64Code(now);
			// A new millisecond reseeds the counter from a fresh hash code cut to 18 bits; calls
			// in the same millisecond add 1 under the lock, wrapping within 18 bits.
			if (now!=lastTime) {
				lastTime = now;
				cnt = new Object().hashCode() & 0x0003ffff;
				objList = new ArrayList<Object>();
			}else{			
				cnt = (cnt + 1) & 0x0003ffff;
			}
			cntStr = numTo64Code(cnt);
			// Keeps every object hashed in the current millisecond reachable until the millisecond
			// changes.
			objList.add(forHash);
		}
			
		return nowStr+hcStr+cntStr;
	}
	
	public static URL getURL(String urlStr) {
		URL url = null;
		// Null or empty text gives null without an attempt; malformed text is logged and also
		// gives null.
		if (urlStr == null || urlStr.equals("")) {
			return null;
		}
		
		try {
			url = new URL(urlStr);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("StreetFights", "Class:**Common** getURL() urlStr = " + urlStr);
		}
		return url;
	}
	
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string stands for a failed lookup as well as a missing version name.
		if (versionName == null || versionName.length() <= 0) {
			return "";
		}
		return versionName;
	}
}
