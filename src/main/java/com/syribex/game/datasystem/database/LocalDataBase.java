/*
 * Keeps the game's on-device SQLite database "local" and converts its rows to game structs and
 * back. The constructor opens it into a static handle shared by every instance, rebuilding the
 * tables when the saved version is lower than the constant one; destroy closes that handle, so no
 * read or write may follow it. Worker, rob and deleted-employee rows are scoped by a user ID plus
 * a second key, while login rows are keyed by source ID alone. Each write is a query followed by
 * an update or an insert.
 */
package com.syribex.game.datasystem.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syribex.game.Game;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.local.Struct_FamousUser;
import com.syribex.game.data.struct.local.Struct_Rob;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;
import com.syribex.game.data.struct.weibo.Struct_WeiboLogin;
import com.syribex.game.datasystem.database.engine.CreateLocalTable;
import com.syribex.game.datasystem.database.engine.DataBase;

import java.util.ArrayList;

public class LocalDataBase {
	
	/**
	 * Static, so every LocalDataBase instance shares one connection: a second constructor replaces
	 * it, and destroy on any instance closes it for all of them.
	 */
	private static SQLiteDatabase mSQLiteDatabase = null;
	
	/**
	 * Supplies the Activity passed to every open, delete and create call, and the saved database
	 * version read by the constructor; destroy clears it.
	 */
	private Game mGame = null;
	
	public LocalDataBase(Game game){
		this.mGame = game;
		// A positive comparison means the build expects a newer schema than the one last saved;
		// the old file is dropped rather than migrated, so every stored worker, rob, login and
		// deleted-employee row is lost on that start.
		if(Const.DATABASEVERSION.compareTo(this.mGame.mSaveDataSystem.mDatabaseVersion) > 0){
			// On a first install there is no file, so the delete is skipped and only the open and
			// table creation run.
			if(DataBase.dataBaseExist(this.mGame.mActivity, "local")){
				DataBase.deleteDataBase(this.mGame.mActivity, "local");
			}
			// Tables are created only on this branch; the else branch below reopens a database
			// whose tables must already exist from an earlier run.
			mSQLiteDatabase = DataBase.openDataBase(this.mGame.mActivity, "local");
			this.createLocalDataBase();
		}else{
			mSQLiteDatabase = DataBase.openDataBase(this.mGame.mActivity, "local");
		}
	}
	
	public void destroy() {
		this.mGame = null;
		
		/**
		 * 关闭数据
		 */
		DataBase.closeDataBase(mSQLiteDatabase);
		// Nulling the shared handle means any later call on any instance reaches DataBase with
		// null instead of a closed connection.
		mSQLiteDatabase = null;
	}
	
	/**
	 * Runs only from the constructor's rebuild branch, against the freshly opened handle. A new
	 * table needs a create call here and a raised version constant, because installs whose version
	 * is already current never reach this method.
	 */
	private void createLocalDataBase(){
		/**
		 * 临时员工
		 */
		CreateLocalTable.createUserTmpWorkerTable(this.mGame.mActivity, mSQLiteDatabase);
		/**
		 * 抢夺信息
		 */
		CreateLocalTable.createRobTable(this.mGame.mActivity, mSQLiteDatabase);
		/**
		 * 微博登陆信息
		 */
		CreateLocalTable.createWeiboLoginTable(this.mGame.mActivity, mSQLiteDatabase);
		/**
		 * 删除员工链表
		 */
		CreateLocalTable.createDelteEmployeeTable(this.mGame.mActivity, mSQLiteDatabase);
	}
	
	/**
	 * 职业微博
	 */
	public ArrayList<Struct_FamousUser> initFamousUserList(){
		// Built afresh on each call from constants and never stored or read from the database: 26
		// entries with mFameSex 0 or 1, mFameStyle 0 to 3 in ascending runs (12, 7, 4 and 3
		// entries), and mFameAttention 30 unless raised, the highest being 90.
		ArrayList<Struct_FamousUser> famousUserList = new ArrayList<Struct_FamousUser>();
		Struct_FamousUser famousUser = null;
		
		// A new object is created before each entry's fields are set; reusing the variable without
		// new would add the same object repeatedly, leaving every slot with the last entry's
		// values.
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "葛优";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "冯小刚";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "谢霆锋";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "张柏芝";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "成龙";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "周杰伦";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "大S";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "孟非";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "范冰冰";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 60;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "李幂";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 55;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "苍井空";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 70;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "赵本山";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 0;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "刘翔";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 90;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "姚明";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 80;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "李娜";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "丁俊晖";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "罗纳尔多";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "梅西";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "郭晶晶";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 1;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "李嘉诚";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 2;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "史玉柱";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 2;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "巴菲特";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 2;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "乔布斯";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 2;
		famousUser.mFameAttention = 75;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "村上春树";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 3;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "于丹";
		famousUser.mFameSex = 1;
		famousUser.mFameStyle = 3;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		famousUser = new Struct_FamousUser();
		famousUser.mFameName = "韩寒";
		famousUser.mFameSex = 0;
		famousUser.mFameStyle = 3;
		famousUser.mFameAttention = 30;
		famousUserList.add(famousUser);
		
		return famousUserList;
	}
	
	/**
	 * 临时员工操作
	 */
	public ArrayList<Struct_UserTmpWorker> readUserTmpWorkerList(String userID){
		ArrayList<Struct_UserTmpWorker> userTmpWorkerList = new ArrayList<Struct_UserTmpWorker>();
		// Selection arguments are bound to the ? placeholders, so the userID text is never spliced
		// into the SQL.
		Cursor cursorUserTmpWorker = DataBase.table_query(mSQLiteDatabase, "UserTmpWorker", null, "userID=?", new String[]{userID}, null, null, null);
		// A null cursor is treated as no match, giving an empty list rather than null; the
		// do-while reads before advancing, so a non-null cursor must already sit on its first row.
		if(cursorUserTmpWorker != null){
			do{
				Struct_UserTmpWorker userTmpWorker = new Struct_UserTmpWorker();
				// Columns are looked up by name, so these strings must stay identical to the keys
				// writeUserTmpWorker puts into its ContentValues.
				userTmpWorker.mPhoneNumOrWeiboSourceID = cursorUserTmpWorker.getString(cursorUserTmpWorker.getColumnIndex("phoneNumOrWeiboSourceID"));
				userTmpWorker.mNameOrWeiboNickName = cursorUserTmpWorker.getString(cursorUserTmpWorker.getColumnIndex("nameOrWeiboNickName"));
				userTmpWorker.mSex = cursorUserTmpWorker.getInt(cursorUserTmpWorker.getColumnIndex("sex"));
				userTmpWorker.mJobID = cursorUserTmpWorker.getInt(cursorUserTmpWorker.getColumnIndex("jobID"));
				userTmpWorker.mJobStartingTime = cursorUserTmpWorker.getString(cursorUserTmpWorker.getColumnIndex("jobStartingTime"));
				userTmpWorker.mJobPay = cursorUserTmpWorker.getInt(cursorUserTmpWorker.getColumnIndex("jobPay"));
				userTmpWorkerList.add(userTmpWorker);
			}while(cursorUserTmpWorker.moveToNext());
			cursorUserTmpWorker.close();
		}
		return(userTmpWorkerList);
	}
	
	/**
	 * Upserts on the pair userID plus phoneNumOrWeiboSourceID: writing worker "A" twice for one
	 * user leaves one row holding the second call's values, while the same worker under another
	 * userID gets its own row.
	 */
	public void writeUserTmpWorker(String userID, Struct_UserTmpWorker userTmpWorker){
		ContentValues cv = new ContentValues();
		cv.put("userID", userID);
		cv.put("phoneNumOrWeiboSourceID", userTmpWorker.mPhoneNumOrWeiboSourceID);
		cv.put("nameOrWeiboNickName", userTmpWorker.mNameOrWeiboNickName);
		cv.put("sex", userTmpWorker.mSex);
		cv.put("jobID", userTmpWorker.mJobID);
		cv.put("jobStartingTime", userTmpWorker.mJobStartingTime);
		cv.put("jobPay", userTmpWorker.mJobPay);
		Cursor cursorUserTmpWorker = DataBase.table_query(mSQLiteDatabase, "UserTmpWorker", null, "userID=? AND phoneNumOrWeiboSourceID=?", new String[]{userID, userTmpWorker.mPhoneNumOrWeiboSourceID}, null, null, null);
		// Only existence is tested and the cursor is closed unread; the update rewrites every
		// column, including the two key columns with their unchanged values.
		if(cursorUserTmpWorker != null){
			DataBase.table_update(mSQLiteDatabase, "UserTmpWorker", cv, "userID=? AND phoneNumOrWeiboSourceID=?", new String[]{userID, userTmpWorker.mPhoneNumOrWeiboSourceID});
			cursorUserTmpWorker.close();
		}else{
			DataBase.table_insert(mSQLiteDatabase, "UserTmpWorker", cv);
		}
	}
	
	/**
	 * Removes only the one worker for this user; the same phone or source ID stored under other
	 * users stays.
	 */
	public void deleteUserTmpWorker(String userID, String phoneNumOrWeiboSourceID){
		DataBase.table_delete(mSQLiteDatabase, "UserTmpWorker", "userID=? AND phoneNumOrWeiboSourceID=?", new String[]{userID, phoneNumOrWeiboSourceID});
	}
	
	/**
	 * 抢夺信息操作
	 */
	public ArrayList<Struct_Rob> readRobList(String userID){
		// Only robUserID and robStartingTime are copied; userID serves as the filter and is not
		// kept in the structs.
		ArrayList<Struct_Rob> robList = new ArrayList<Struct_Rob>();
		Cursor cursorRob = DataBase.table_query(mSQLiteDatabase, "Rob", null, "userID=?", new String[]{userID}, null, null, null);
		if(cursorRob != null){
			do{
				Struct_Rob rob = new Struct_Rob();
				rob.mRobUserID = cursorRob.getString(cursorRob.getColumnIndex("robUserID"));
				rob.mRobStartingTime = cursorRob.getString(cursorRob.getColumnIndex("robStartingTime"));
				robList.add(rob);
			}while(cursorRob.moveToNext());
			cursorRob.close();
		}
		return(robList);
	}
	
	/**
	 * Same upsert pattern as writeUserTmpWorker, keyed by userID plus robUserID, so a repeat write
	 * for one target replaces its robStartingTime instead of adding a row.
	 */
	public void writeRob(String userID, Struct_Rob rob){
		ContentValues cv = new ContentValues();
		cv.put("userID", userID);
		cv.put("robUserID", rob.mRobUserID);
		cv.put("robStartingTime", rob.mRobStartingTime);
		Cursor cursorRob = DataBase.table_query(mSQLiteDatabase, "Rob", null, "userID=? AND robUserID=?", new String[]{userID, rob.mRobUserID}, null, null, null);
		if(cursorRob != null){
			DataBase.table_update(mSQLiteDatabase, "Rob", cv, "userID=? AND robUserID=?", new String[]{userID, rob.mRobUserID});
			cursorRob.close();
		}else{
			DataBase.table_insert(mSQLiteDatabase, "Rob", cv);
		}
	}
	
	/**
	 * Deletes by the same two-column key that writeRob matches on.
	 */
	public void deleteRob(String userID, String robUserID){
		DataBase.table_delete(mSQLiteDatabase, "Rob", "userID=? AND robUserID=?", new String[]{userID, robUserID});
	}
	
	/**
	 * 微博登陆信息
	 */
	public ArrayList<Struct_WeiboLogin> readWeiboLoginList(int loginStyle){
		ArrayList<Struct_WeiboLogin> weiboLoginList = new ArrayList<Struct_WeiboLogin>();
		// loginStyle is bound as text, e.g. 2 becomes "2", because selection arguments are
		// strings; unlike the other reads there is no userID filter, so logins of every user with
		// this style are returned.
		Cursor cursorWeiboLogin = DataBase.table_query(mSQLiteDatabase, "WeiboLogin", null, "loginStyle=?", new String[]{Integer.toString(loginStyle)}, null, null, null);
		if(cursorWeiboLogin != null){
			do{
				Struct_WeiboLogin weiboLogin = new Struct_WeiboLogin();
				weiboLogin.mUserID = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("userID"));
				weiboLogin.mWeiboSourceID = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("weiboSourceID"));
				weiboLogin.mWeiboNickName = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("weiboNickName"));
				weiboLogin.mTokenName = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("tokenName"));
				weiboLogin.mTokenSecret = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("tokenSecret"));
				weiboLogin.mLoginStyle = cursorWeiboLogin.getInt(cursorWeiboLogin.getColumnIndex("loginStyle"));
				weiboLoginList.add(weiboLogin);
			}while(cursorWeiboLogin.moveToNext());
			cursorWeiboLogin.close();
		}
		return(weiboLoginList);
	}
	
	/**
	 * Returns null when nothing matches; if several rows share the style and source ID, only the
	 * row the cursor starts on is copied.
	 */
	public Struct_WeiboLogin readWeiboLogin(int loginStyle, String weiboSourceID){
		Struct_WeiboLogin weiboLogin = null;
		Cursor cursorWeiboLogin = DataBase.table_query(mSQLiteDatabase, "WeiboLogin", null, "loginStyle=? AND weiboSourceID=?", new String[]{Integer.toString(loginStyle), weiboSourceID}, null, null, null);
		if(cursorWeiboLogin != null){
			weiboLogin = new Struct_WeiboLogin();
			weiboLogin.mUserID = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("userID"));
			weiboLogin.mWeiboSourceID = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("weiboSourceID"));
			weiboLogin.mWeiboNickName = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("weiboNickName"));
			weiboLogin.mTokenName = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("tokenName"));
			weiboLogin.mTokenSecret = cursorWeiboLogin.getString(cursorWeiboLogin.getColumnIndex("tokenSecret"));
			weiboLogin.mLoginStyle = cursorWeiboLogin.getInt(cursorWeiboLogin.getColumnIndex("loginStyle"));
			cursorWeiboLogin.close();
		}
		return(weiboLogin);
	}
	
	public void writeWeiboLogin(Struct_WeiboLogin weiboLogin){
		ContentValues cv = new ContentValues();
		cv.put("userID", weiboLogin.mUserID);
		cv.put("weiboSourceID", weiboLogin.mWeiboSourceID);
		cv.put("weiboNickName", weiboLogin.mWeiboNickName);
		cv.put("tokenName", weiboLogin.mTokenName);
		cv.put("tokenSecret", weiboLogin.mTokenSecret);
		cv.put("loginStyle", weiboLogin.mLoginStyle);
		// Matches on weiboSourceID alone, not loginStyle: saving source ID "x" with style 1 after
		// it was saved with style 0 updates that row and its style, so this method never adds a
		// second row for a source ID already stored.
		Cursor cursorWeiboLogin = DataBase.table_query(mSQLiteDatabase, "WeiboLogin", null, "weiboSourceID=?", new String[]{weiboLogin.mWeiboSourceID}, null, null, null);
		if(cursorWeiboLogin != null){
			DataBase.table_update(mSQLiteDatabase, "WeiboLogin", cv, "weiboSourceID=?", new String[]{weiboLogin.mWeiboSourceID});
			cursorWeiboLogin.close();
		}else{
			DataBase.table_insert(mSQLiteDatabase, "WeiboLogin", cv);
		}
	}
	
	/**
	 * Passes no condition and no arguments, so unlike the other deletes nothing narrows the
	 * removal by userID, loginStyle or source ID.
	 */
	public void clearWeiboLogin(){
		DataBase.table_delete(mSQLiteDatabase, "WeiboLogin", null, null);
	}
	
	/**
	 * 删除员工操作
	 */
	public ArrayList<String[]> readDeleteEmployeeList(String userID){
		// Each element is a two-slot array, [0] employeeID and [1] deleteTime, both read as text;
		// an empty result is an empty list, not null.
		ArrayList<String[]> deleteEmployeeList = new ArrayList<String[]>();
		
		// The three deleted-employee methods all use the table name "DelteEmployee" as written, so
		// renaming it means changing each call alike.
		Cursor cursorDeleteEmployee = DataBase.table_query(mSQLiteDatabase, "DelteEmployee", null, "userID=?", new String[]{userID}, null, null, null);
		if(cursorDeleteEmployee != null){
			do{
				String[] deleteEmployee = new String[2];
				deleteEmployee[0] = cursorDeleteEmployee.getString(cursorDeleteEmployee.getColumnIndex("employeeID"));
				deleteEmployee[1] = cursorDeleteEmployee.getString(cursorDeleteEmployee.getColumnIndex("deleteTime"));
				deleteEmployeeList.add(deleteEmployee);
			}while(cursorDeleteEmployee.moveToNext());
			cursorDeleteEmployee.close();
		}
		
		return(deleteEmployeeList);
	}
	
	/**
	 * Upserts on userID plus employeeID; a repeat write for the same employee replaces only its
	 * deleteTime, keeping one row per employee per user.
	 */
	public void writeDeleteEmployee(String userID, String employeeID, String deleteTime){
		ContentValues cv = new ContentValues();
		cv.put("userID", userID);
		cv.put("employeeID", employeeID);
		cv.put("deleteTime", deleteTime);
		Cursor cursorDeleteEmployee = DataBase.table_query(mSQLiteDatabase, "DelteEmployee", null, "userID=? AND employeeID=?", new String[]{userID, employeeID}, null, null, null);
		if(cursorDeleteEmployee != null){
			DataBase.table_update(mSQLiteDatabase, "DelteEmployee", cv, "userID=? AND employeeID=?", new String[]{userID, employeeID});
			cursorDeleteEmployee.close();
		}else{
			DataBase.table_insert(mSQLiteDatabase, "DelteEmployee", cv);
		}
	}
	
	/**
	 * Removes one employee's record for this user, using the same key that writeDeleteEmployee
	 * matches on.
	 */
	public void deleteDeleteEmployee(String userID, String employeeID){
		DataBase.table_delete(mSQLiteDatabase, "DelteEmployee", "userID=? AND employeeID=?", new String[]{userID, employeeID});
	}
	
}
