/*
 * Shows a fixed-size update dialog on an 800x480 canvas and downloads the new package on a
 * background thread as soon as init runs. The download thread writes the volatile progress fields
 * that paint reads each frame. It checks mInterceptDownload after each chunk; doBack and the
 * cancel and close buttons set that flag to stop the download early. When the stream ends, the
 * file goes to the system package installer and the activity finishes. On an I/O failure an error
 * dialog opens instead, and in both cases the front UI is then closed. The cancel controls appear
 * only when the first five characters of the new version do not sort above the current one.
 */
package com.syribex.game.ui.front;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.res.Res;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Dlg_UpdateGame {
	private Game mGame;
	private Rect mUIRect;													//弹出对话框的区域
	private Rect mProgressRect;												//下载进度条区域
	private Rect mNoBtnRect;												//取消按钮区域
	private Rect mSmallCloseBtnRect;										//关闭按钮区域
	
	/**
	 * Set from getContentLength, which is -1 when the server sends no length; paint then skips the
	 * ratio and shows only the byte count.
	 */
	private volatile long mFileLength = 0;											//需要下载的文件大小
	/**
	 * Written only by the download thread; paint copies both counters into locals so that one
	 * frame uses a single reading of each.
	 */
	private volatile long mDownloadLength = 0;										//已经下载的长度
	private volatile boolean mStartDownload;											//标志下载线程是否开始下载
	/**
	 * Checked after every chunk is written; once it is set, the loop exits without installing.
	 */
	private volatile boolean mInterceptDownload;										//标志是否中断下载
	
	private final static int TITLEFONTH = 24;								//标题文字的字号
	private final static int PROGRESSH = 18;								//进度框的高度
	private final static int BUTTONHEIGHT = 40;								//按钮的高度
	private final static int MARGIN = 20;									//边界
	
	/*****************************************************************************************/
	/******************************对话框相关的函数*********************************************/
	/*****************************************************************************************/
	/**
	 * 构造函数
	 */
	public Dlg_UpdateGame(Game game) {
		mGame = game;
	}
	/**
	 * 销毁函数
	 */
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mProgressRect = null;
		mNoBtnRect = null;
		mSmallCloseBtnRect = null;
	}
	/**
	 * 初始化
	 */
	public void init() {
		int w, h, x, y;
		// Centres a 360x162 dialog on the 800x480 screen: (800-360)/2 = 220 and (480-162)/2 = 159,
		// giving Rect(220, 159, 580, 321). Every other rect is relative to this one's top-left
		// corner.
		w = 800/2 - 360/2; h = 480/2 - 162/2;
		mUIRect = new Rect(w, h, w + 360, h + 162);
		
		w = 300; h = 18;
		x = (mUIRect.width() - w) /2; y = 64;
		mProgressRect = new Rect(x, y, x + w, y + h);
		
		//初始化按钮区
		w = 86; h = BUTTONHEIGHT;
		x = (mUIRect.width() - w)/2; y = mUIRect.height() - MARGIN - BUTTONHEIGHT;
		mNoBtnRect = new Rect(x, y, x + w, y + h);
		
		h = 21;
		// x = 360 - 78 = 282 and y = 2 - 21 = -19, so the 114x63 close hit area starts above the
		// dialog's top edge; paint centres the icon at (339, 12).
		x = mUIRect.width() - 76 - 2; y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + 114 , y + 63);
		
		
		// Each call to init resets the counters and starts a new download thread.
		startDownload();
	}
	/**
	 * 绘制
	 */
	public void paint(Canvas g) {
		g.translate(mUIRect.left, mUIRect.top);

		//背景
		Common.drawFrame(g, Res.common_frame_bmp[5], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		
		//标题
		Global.drawString(g, TITLEFONTH, 0x03, 0xFF000000, "版本更新", mUIRect.width()/2, MARGIN, 
				17);
		
		//画进度框
		Global.fillRoundRect(g, 0xFFFFFFFF, mProgressRect.left, mProgressRect.top, mProgressRect.width(), mProgressRect.height(),
				8, 8);
		if(mStartDownload) {
			long fileLength = mFileLength;
			long downloadLength = mDownloadLength;
			// The inner bar is 4 pixels narrower than the frame. With a 300-wide frame, 512 of
			// 1024 bytes gives 512 * 296 / 1024 = 148; multiplying before dividing in long keeps
			// the precision.
			int w = fileLength > 0 ? (int)(downloadLength * (mProgressRect.width()-4) / fileLength) : 0;
			Global.fillRoundRect(g, 0xFF00ff00, mProgressRect.left + 2, mProgressRect.top + 2, w, mProgressRect.height() - 4, 8, 8);
			
			Global.drawString(g, 16, 0, 0xFF000000, downloadLength + (fileLength > 0 ? "/" + fileLength : ""), mProgressRect.centerX(), mProgressRect.centerY(), 3);
		}
		
		//取消按钮
		String newBigVersionNum = mGame.mDataPool.mUpdateInfo.mGameVersion.substring(0, 5);
		String oldBigVersionNum = mGame.mAppVersion.substring(0, 5);
		// Both version strings need at least five characters, or substring throws. The comparison
		// is lexicographic: new "1.3.0" against old "1.2.9" is positive, so the no and close
		// images are not drawn.
		if(newBigVersionNum.compareTo(oldBigVersionNum) <= 0){		//如果大版本号相同，则可以进行选择否，关闭按钮
			Global.drawImage(g, Res.common_no_png, mNoBtnRect.left, mNoBtnRect.top, 20);
			Global.drawImage(g, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
		}
		
		//还原到原坐标系
		g.translate(-mUIRect.left, -mUIRect.top);
		
		//多重偏移要求每次使用后重新设置cilp
		Global.setClip(g, 0, 0, 800, 480);
	}
	/**
	 * 返回键
	 */
	public boolean doBack() {
		// Only raises the flag; the download thread sees it after its next chunk and then closes
		// the front UI itself. Always returns true.
		mInterceptDownload = true;
		return true;
	}
	/**
	 * 按钮点击
	 */
	public boolean doTouchUp(int x, int y) {
		boolean result = false;
		Point touchPoint;
		//获取大版本号
		String newBigVersionNum = mGame.mDataPool.mUpdateInfo.mGameVersion.substring(0, 5);
		String oldBigVersionNum = mGame.mAppVersion.substring(0, 5);
		// Uses the same gate as paint, so hidden buttons cannot be hit; the touch is shifted into
		// dialog-local coordinates before testing. Returns false when nothing was hit or the
		// version gate fails.
		if(newBigVersionNum.compareTo(oldBigVersionNum) <= 0){		//如果大版本号相同，则可以进行选择，否按钮，关闭按钮
			touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
			if(Global.pointInRect(touchPoint, mNoBtnRect)) {
				mInterceptDownload = true;
				result = true;
			} else if(Global.pointInRect(touchPoint, mSmallCloseBtnRect)) {
				mInterceptDownload = true;
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 开始下载
	 */
	@SuppressLint("WorldReadableFiles")
	private void startDownload() {
		// Reset before the thread starts so paint shows no progress from an earlier run;
		// mStartDownload stays false until the streams are open.
		mDownloadLength = 0;
		mStartDownload = false;
		mInterceptDownload = false;
		Thread downloadThread = new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					//连接地址
					URL url = null;
					// The file name on the server depends on the publish channel, and unknown
					// channels fall back to vf.apk; the local copy is always named vf.apk.
					if(Const.PUBLISHVERSION.equals("yd")){
						//如果是移动版本
						url = new URL(mGame.mDataPool.mUpdateInfo.mDownloadURL + "/vf_yd.apk");
					} else if(Const.PUBLISHVERSION.equals("mm")){
						//如果是MM版本
						url = new URL(mGame.mDataPool.mUpdateInfo.mDownloadURL + "/vf_mm.apk");
					}else if(Const.PUBLISHVERSION.equals("wyx")){
						//如果是网游星渠道
						url = new URL(mGame.mDataPool.mUpdateInfo.mDownloadURL + "/vf_wyx.apk");
					}else if(Const.PUBLISHVERSION.equals("qq")){
						//如果是QQ渠道
						url = new URL(mGame.mDataPool.mUpdateInfo.mDownloadURL + "/vf_qq.apk");
					}else {
						//其他渠道
						url = new URL(mGame.mDataPool.mUpdateInfo.mDownloadURL + "/vf.apk");
					}
					
					//连接
					
					conn = (HttpURLConnection)url.openConnection();
					conn.connect();
					
					//获取文件长度
					mFileLength = conn.getContentLength();
					
					//获取输入输出流
					is  = conn.getInputStream();
					fos = mGame.mActivity.openFileOutput("vf.apk", Context.MODE_WORLD_READABLE);
					
					//开始下载
					mStartDownload = true;
					byte[] buf = new byte[1024];
					for(;;) {
						int numread = is.read(buf);
						
						// read returns -1 at end of stream, which triggers installation; a
						// cancelled download breaks out below instead and never installs.
						if(numread <= 0) {
							startInstall();
							break;
						}
						mDownloadLength += numread;
						//写入文件
						fos.write(buf, 0, numread);
						
						//监听是否中断下载
						if(mInterceptDownload)	break;
					}
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// Only I/O failures show the error dialog; a malformed URL is just logged.
					mGame.mFrontUI.open(6, new Object[]{"","获取更新包失败，请稍后再试！"});
				} finally {
					// Closes the streams on the exception paths, where the explicit closes above
					// were skipped.
					closeQuietly(fos);
					closeQuietly(is);
					if(conn != null) conn.disconnect();
				}
				// Runs from the download thread after success, cancellation and caught failures
				// alike.
				mGame.mFrontUI.doClose();
			}
		};
		downloadThread.start();
	}
	
	/**
	 * Closes c if it is non-null, logging a close failure rather than throwing so that the
	 * remaining cleanup still runs.
	 */
	private static void closeQuietly(Closeable c) {
		if(c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 开始安装
	 */
	private void startInstall() {
		// Posts the work to the UI thread; this Thread object serves only as a Runnable and is
		// never started.
		mGame.mActivity.runOnUiThread(new Thread() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String fileName = "file://" + mGame.mActivity.getFilesDir().getPath() + "/vf.apk";
				Log.e("StreetFights", "Class:**Dlg_UpdateGame** startInstall() fileName = " + fileName);
				intent.setDataAndType(Uri.parse(fileName), "application/vnd.android.package-archive");  
				// The activity is finished right after the installer is launched, ending the game.
				mGame.mActivity.startActivity(intent);
				
				//退出游戏
				mGame.mActivity.finish();   
			}
		});
	}
}
