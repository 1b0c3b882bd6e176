/*
 * Collects one line of text from the player through a transparent, title-less dialog whose only
 * child is a 1x1 EditText, so the soft keyboard is the only visible input. inputText records the
 * requested type and starting text, builds and shows the dialog on the UI thread, and opens the
 * keyboard 200 ms later. The shared TextWatcher trims each edit to the limit for that type.
 * Pressing Enter passes the trimmed text to comfirmInput, which stores it in the game UI object
 * chosen by the type and then closes. Back or Menu closes without storing, and mInUse, set by
 * inputText and cleared only by doClose, makes a request that arrives while a dialog is open do
 * nothing.
 */
package com.syribex.game.ui.front;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syribex.game.Game;
import com.syribex.game.R;
import com.syribex.game.component.Common;

import java.util.Timer;
import java.util.TimerTask;

public class Dlg_InputText 
{
	/**
	 * Input types passed to inputText; each one selects a length rule in mTextWatcher and a
	 * destination field in comfirmInput.
	 */
	public final static int IMPRESSION = 0; 
	public final static int MSGTITLE = 1; 
	public final static int MSGTEXT = 2;
	public final static int REALNAME = 3;
	public final static int QQ = 4;
	public final static int EMAIL = 5;
	public final static int SIGNATURE = 6;
	public final static int NICK_INMARKET = 7;
	public final static int NICK_INFRIENDFIND = 8;
	public final static int WEIBOCONTENT = 9;
	public final static int STREETNAME = 10;
	public final static int GIFTMESSAGE = 11;
	public final static int GLOBALINFOINSEND = 12;
	public final static int GLOBALINFOINSHOW = 13;
	public final static int SHAREINFO = 14;
	public final static int NICKNAME = 15;

	private Game mGame;
	private Dialog mInputDialog;
	private EditText mEdit_input;
	private LinearLayout mLinearLayout;
	/**
	 * True from an accepted inputText call until doClose, so dialogs never stack.
	 */
	private boolean mInUse;
	private String mDefaultText;
	/**
	 * Type of the current request, read by both the watcher and comfirmInput.
	 */
	private int mInputTextType;
	
	/**
	 * Root view of the dialog; it sees Back and Menu before the keyboard can consume them, so
	 * either key closes the input without storing anything.
	 */
	public class InputLinearLayout extends LinearLayout	
	{
		public InputLinearLayout()
		{
			super(mGame.mActivity);
		}
		
		@Override
		public boolean dispatchKeyEventPreIme(KeyEvent event) 
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				doClose();
			}
			else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
			{
				doClose();
			}
			// After closing, the key event still goes on through normal dispatch.
			return super.dispatchKeyEventPreIme(event);
		}	
	}
	
	/**
	 * Applies the per-type limits after each edit. When the text is shortened, setText runs this
	 * method again, but the second pass finds text already within the limit and changes nothing,
	 * so the recursion stops. The cursor is then put back at the end.
	 */
	private TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s) 
		{
			String str = s.toString();
			switch(mInputTextType)
			{
			case MSGTEXT:
			case SIGNATURE:
				if (str.length() > 100)
				{
					str = str.substring(0, 100);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case REALNAME:
				if (str.length() > 6)
				{
					str = str.substring(0, 6);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case NICK_INMARKET:
			case NICK_INFRIENDFIND:
				// trim until the text fits in the width of five characters
				while (Common.beyondLimitWidth(str, "一二三四五"))
				{
					// Drops one char from the end on each pass, so text that is one char too wide
					// loses only its last char.
					str = str.substring(0, str.length() - 1);
				}
				if (!str.equals(s.toString()))
				{
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case EMAIL:
				// Uses the same width trimming, measured against the width of a sample address
				// rather than a char count.
				while (Common.beyondLimitWidth(str, "12345678@123.com"))
				{
					str = str.substring(0, str.length() - 1);
				}
				if (!str.equals(s.toString()))
				{
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			// Keeps only ASCII digits and then caps the result at 16, so typing "12a3" leaves
			// "123". setText runs only when something was removed, so clean input does not
			// retrigger the watcher.
			case QQ:				
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < str.length(); i++)
				{
					if ((str.charAt(i) >= '0') && (str.charAt(i) <= '9'))
						sb.append(str.charAt(i));
				}
				str = sb.toString();
				if (str.length() > 16)
				{
					str = str.substring(0, 16);
				}
				if (!str.equals(s.toString()))
				{
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case WEIBOCONTENT:
				if (str.length() > 140)
				{
					str = str.substring(0, 140);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case MSGTITLE:
			case STREETNAME:
			case GIFTMESSAGE:
				if (str.length() > 10)
				{
					str = str.substring(0, 10);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case IMPRESSION:
				if (str.length() > 28)
				{
					str = str.substring(0, 28);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case GLOBALINFOINSEND:
			case GLOBALINFOINSHOW:
				if (str.length() > 18)
				{
					str = str.substring(0, 18);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			case SHAREINFO:
				if (str.length() > 100) 
				{
					str = str.substring(0, 100);
					mEdit_input.setText(str);
					mEdit_input.setSelection(str.length());
					mEdit_input.invalidate();
				}
				break;
			// NICKNAME and any unknown type pass through with no limit.
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}		
	};
	
	public Dlg_InputText(Game game)
	{
		mGame = game;
		mInUse = false;
	}
	
	/**
	 * Drops all references; afterwards inputText can no longer be used, because it dereferences
	 * mGame.
	 */
	public void destroy()
	{
		mGame = null;
		mInputDialog = null;
		mLinearLayout = null;
		mEdit_input = null;
	}
	
	public void inputText(int inputDialogType, String defaultText)
	{
		if (!mInUse)
		{
			mInUse = true;
			mInputTextType = inputDialogType;			
			mDefaultText = defaultText;
			
			// Views are built on the UI thread. The Thread object only serves as the Runnable here
			// and is never started.
			mGame.mActivity.runOnUiThread(new Thread(){
				public void run()
				{
					//创建一个新的输入窗口
					mEdit_input = new EditText(mGame.mActivity);
					// A 1x1 transparent field keeps the editor out of sight while it still holds
					// focus for the keyboard.
					mEdit_input.setWidth(1);
					mEdit_input.setHeight(1);
					mEdit_input.setBackgroundColor(Color.TRANSPARENT);
					// The default text is set before the watcher is attached, so it is not trimmed
					// until the next edit.
					mEdit_input.setText(mDefaultText);
					mEdit_input.addTextChangedListener(mTextWatcher);
					mEdit_input.setOnKeyListener(new View.OnKeyListener(){
						@Override
						public boolean onKey(View v,
								int keyCode, KeyEvent event) 
						{
							// Only the key-down half of Enter submits, so one press stores the
							// text once. Returning false lets the EditText handle the key as well.
							if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
							{
								comfirmInput();
							}
							return false;
						}					
					});
					
					mLinearLayout = new InputLinearLayout();
					mLinearLayout.addView(mEdit_input);
					
					mInputDialog = new Dialog(mGame.mActivity, R.style.Theme_Transparent);
					mInputDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					mInputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mInputDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					mInputDialog.setContentView(mLinearLayout);
					mInputDialog.show();
					
					// The keyboard toggle waits 200 ms after show(). The one-shot timer cancels
					// itself inside its own run, which ends its thread after that single run.
					final Timer timer = new Timer();
			        timer.schedule(new TimerTask() {
			            @Override
			            public void run() {
			            	timer.cancel();
			            	InputMethodManager imm = (InputMethodManager)mGame.mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);  
			    			imm.toggleSoftInput(0, 2);  
			            }
			        }, 200);
				}
			});
		}		
	}
	
	public boolean isInUse()
	{
		return mInUse;
	}
	
	/**
	 * Expects the dialog built by inputText's UI-thread work to exist. Clearing mInUse lets the
	 * next inputText call through.
	 */
	public void doClose()
	{
		mInputDialog.cancel();
		mInUse = false;
	}
	
	/**
	 * Reads the EditText once per case, trims surrounding whitespace and writes the result to the
	 * field chosen by mInputTextType. Some cases also refresh the receiving screen. Every type,
	 * including unknown ones, ends in doClose.
	 */
	private void comfirmInput()
	{
		switch(mInputTextType)
		{
		case IMPRESSION:
			mGame.mBaseUI.mUIOtherCorp.mSubUIImpress.mNewImpression = mEdit_input.getText().toString().trim();
			break;
		case MSGTEXT:
			mGame.mBaseUI.mWndSendMsg.setMsgText(mEdit_input.getText().toString().trim());
			break;
		case MSGTITLE:
			mGame.mBaseUI.mWndSendMsg.setMsgTitle(mEdit_input.getText().toString().trim());
			break;
		case REALNAME:
			mGame.mBaseUI.mWndUser.mSubWndInfo.mName = mEdit_input.getText().toString().trim();
			mGame.mBaseUI.mWndUser.mSubWndInfo.updateInfo();
			break;
		case QQ:
			mGame.mBaseUI.mWndUser.mSubWndInfo.mQQ = mEdit_input.getText().toString().trim();
			mGame.mBaseUI.mWndUser.mSubWndInfo.updateInfo();
			break;
		case EMAIL:
			mGame.mBaseUI.mWndUser.mSubWndInfo.mEmail= mEdit_input.getText().toString().trim();
			mGame.mBaseUI.mWndUser.mSubWndInfo.updateInfo();
			break;
		case SIGNATURE:
			mGame.mBaseUI.mWndUser.mSubWndInfo.mSignature = mEdit_input.getText().toString().trim();
			// A signature goes to two screens, and then the user info panel is refreshed.
			mGame.mBaseUI.mUIStreet.setSignature(mEdit_input.getText().toString().trim());
			mGame.mBaseUI.mWndUser.mSubWndInfo.updateInfo();
			break;
		case NICK_INMARKET:
			mGame.mBaseUI.mWndMarket.mNickName = mEdit_input.getText().toString().trim();
			break;
		case NICK_INFRIENDFIND:
			mGame.mBaseUI.mWndFriend.mFindNickName = mEdit_input.getText().toString().trim();
			break;
		case WEIBOCONTENT:
			mGame.mBaseUI.mUIWeibo.mSubUISendWeibo.mText = mEdit_input.getText().toString().trim();
			break;
		case STREETNAME:
			mGame.mBaseUI.mWndStreetList.mSearchStreetName = mEdit_input.getText().toString().trim();
			break;
		case GIFTMESSAGE:
			mGame.mBaseUI.mWndItemConfirm.mInfo = mEdit_input.getText().toString().trim();
			break;
		case GLOBALINFOINSEND:
			mGame.mBaseUI.mWndSendGlobalInfo.mText = mEdit_input.getText().toString().trim();
			break;
		case GLOBALINFOINSHOW:
			mGame.mBaseUI.mWndShowGlobalInfo.mText = mEdit_input.getText().toString().trim();
			break;
		case SHAREINFO:
			mGame.mFrontUI.mDlgShare.mInfo = mEdit_input.getText().toString().trim();
			mGame.mFrontUI.mDlgShare.initRect();
			break;
		case NICKNAME:
			mGame.mBaseUI.mUICreateUser.mNickName = mEdit_input.getText().toString().trim();
			break;
		default:
			break;
		}
		doClose();
	}
}
