/*
 * Static helpers over Android's SQLite API that check for, open, close and delete database files,
 * then build and run table and row operations. A table is built in steps: create_table_first
 * starts a CREATE TABLE string, the field methods each append one column, and
 * create_table_complete closes it and executes it. Most operations catch exceptions and print them
 * instead of throwing, so callers get no error signal. table_query returns either null or a cursor
 * already on its first row.
 */
package com.syribex.game.datasystem.database.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBase {

	/**
	 * 检查数据库是否存在
	 */
	public static boolean dataBaseExist(Context context, String name) {
		// The name must match a listed database name exactly; a null or empty list gives false.
		String[] list = context.databaseList();
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				if (name.equals(list[i]))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * 打开数据库
	 */
	public static SQLiteDatabase openDataBase(Context context, String name) {
		// This creates the file if it is missing, so use dataBaseExist first to tell a new
		// database from an existing one.
		return context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}
	
	/**
	 * 关闭数据库
	 */
	public static void closeDataBase(SQLiteDatabase db) {
		if (db != null)
			db.close();
	}
	
	/**
	 * 删除数据库
	 */
	public static void deleteDataBase(Context context, String name) {
		try {
			context.deleteDatabase(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断表是否存在
	 */
	public static boolean tableIsExist(SQLiteDatabase db, String tableName){
		boolean result = false;
		Cursor cur = null;
		try{
			// A missing table makes query throw, which is caught and leaves result false; any
			// returned cursor counts as existing, even with zero rows.
			cur = db.query(tableName, null, null, null, null, null, null);
			if(cur != null)
				result = true;
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			if(cur != null)
				cur.close();
		}
		return result;
	}
	
	/**
	 * 第一步，创建表头
	 */
	public static String create_table_first(String tableName) {
		// The statement is left open on purpose, e.g. create_table_first("t") then text_field(sql,
		// "name", true) gives "CREATE TABLE t(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT
		// NULL".
		return "CREATE TABLE " + tableName + "(_id" + " INTEGER PRIMARY KEY AUTOINCREMENT";
	}
	
	/**
	 * 创建Integer字段
	 */
	public static String integer_field(String originalSQL, String fieldName, boolean notNull) {
		String newSQL = originalSQL + ", " + fieldName + " INTEGER";
		if (notNull) newSQL += " NOT NULL";
		return newSQL;
	}

	/**
	 * 创建文本字段
	 */
	public static String text_field(String originalSQL, String fieldName, boolean notNull) {
		String newSQL = originalSQL + ", " + fieldName + " TEXT";
		if (notNull) newSQL += " NOT NULL";
		return newSQL;
	}
	
	/**
	 * 创建数字字段
	 */
	public static String numeric_field(String originalSQL, String fieldName, boolean notNull) {
		String newSQL = originalSQL + ", " + fieldName + " NUMERIC";
		if (notNull) newSQL += " NOT NULL";
		return newSQL;
	}

	/**
	 * 最后一步，完成建表
	 */
	public static void create_table_complete(SQLiteDatabase db, String originalSQL) {
		// The closing parenthesis is added only here, so every field must be appended before this
		// call; a bad statement is printed, not thrown.
		String newSQL = originalSQL + ")";
		try {
			db.execSQL(newSQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除表
	 */
	public static void deleteTable(SQLiteDatabase db, String tableName) {
		// There is no IF EXISTS, so dropping a missing table throws and is only printed.
		String deleteSQL = "DROP TABLE " + tableName;
		try {
			db.execSQL(deleteSQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入
	 */
	public static void table_insert(SQLiteDatabase db, String tableName, ContentValues cv) {
		try {
			// The new row id returned by insert is discarded.
			db.insert(tableName, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新
	 */
	public static void table_update(SQLiteDatabase db, String tableName, ContentValues cv, String whereClause, String[] whereArgs) {
		try {
			db.update(tableName, cv, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除数据
	 */
	public static void table_delete(SQLiteDatabase db, String tableName, String whereClause, String[] whereArgs) {
		try {
			db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询
	 */
	public static Cursor table_query(SQLiteDatabase db, String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor cur = null;
		try {
			cur = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
			if (cur != null) {
				// An empty result is closed and turned into null, so callers test for null; a
				// non-null cursor is already on row one and the caller must close it.
				if (!cur.moveToFirst()) {
					cur.close();
					cur = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}
		return cur;
	}
}
