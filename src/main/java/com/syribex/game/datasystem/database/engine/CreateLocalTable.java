/*
 * Builds four more SQLite tables, UserTmpWorker, Rob, WeiboLogin and DelteEmployee, with the same
 * DataBase helpers: a string from create_table_first, extended by text_field and integer_field,
 * then passed with the database to create_table_complete. The class has no fields, so each method
 * depends only on its own arguments.
 */
package com.syribex.game.datasystem.database.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CreateLocalTable { 

	/**
	 * jobID is an integer, matching Job.jobID in CreateClientTable, while jobStartingTime is text.
	 */
	public static void createUserTmpWorkerTable(Context ramBuff , SQLiteDatabase sqliteDatabase) 
	{
		String dbstring = DataBase.create_table_first( "UserTmpWorker" );

		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"phoneNumOrWeiboSourceID",true);
		dbstring = DataBase.text_field(dbstring,"nameOrWeiboNickName",true);
		dbstring = DataBase.integer_field(dbstring,"sex",true);
		dbstring = DataBase.integer_field(dbstring,"jobID",true);
		dbstring = DataBase.text_field(dbstring,"jobStartingTime",true);		
		dbstring = DataBase.integer_field(dbstring,"jobPay",true);
				
		DataBase.create_table_complete(sqliteDatabase,dbstring);
	}

	/**
	 * Rob pairs a userID with a robUserID and a text robStartingTime, all three as text columns.
	 */
	public static void createRobTable(Context ramBuff , SQLiteDatabase sqliteDatabase) 
	{
		String dbstring = DataBase.create_table_first( "Rob" );

		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"robUserID",true);
		dbstring = DataBase.text_field(dbstring,"robStartingTime",true);		
				
		DataBase.create_table_complete(sqliteDatabase,dbstring);
	}
	
	/**
	 * loginStyle is the only integer column; the weibo identifiers and both token columns are
	 * text.
	 */
	public static void createWeiboLoginTable(Context ramBuff,
			SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first( "WeiboLogin" );
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"weiboSourceID",true);
		dbstring = DataBase.text_field(dbstring,"weiboNickName",true);
		dbstring = DataBase.text_field(dbstring,"tokenName",true);		
		dbstring = DataBase.text_field(dbstring,"tokenSecret",true);
		dbstring = DataBase.integer_field(dbstring,"loginStyle",true);
				
		DataBase.create_table_complete(sqliteDatabase,dbstring);
	}
	
	/**
	 * employeeID and deleteTime are text, the same types as UserEmployee.employeeID and its time
	 * columns.
	 */
	public static void createDelteEmployeeTable(Context ramBuff,
			SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first( "DelteEmployee" );
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"employeeID",true);
		dbstring = DataBase.text_field(dbstring,"deleteTime",true);		

		DataBase.create_table_complete(sqliteDatabase,dbstring);
		
	}

	
	
}
