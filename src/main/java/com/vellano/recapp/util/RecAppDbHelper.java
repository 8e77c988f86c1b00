/*
 * Stores the apps the user chose to download in one SQLite table at schema version 1, identified
 * by package name. saveApp queries for a row with the same package name and inserts only when
 * there is none, returning whether it inserted.
 */
package com.vellano.recapp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellano.recapp.model.AppInfo;

public final class RecAppDbHelper extends SQLiteOpenHelper{
	
	private static final String DB_NAME = "91recapp.db";
	private static final String TABLE_NAME = "recapp_list";
	
	public RecAppDbHelper(Context context) {
		// Version 1 with an empty onUpgrade, so raising the version would leave the existing table
		// unchanged.
		super(context, DB_NAME, null, 1);
	}	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// RecAppMainActivity reads these columns back by name (appid, name, packagename, iconurl),
		// so renaming one breaks that query.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME 
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," 
				+ "appid INTEGER, "
				+ "name TEXT,"
				+ "packagename TEXT,"
				+ "iconurl TEXT);");	
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public boolean saveApp(AppInfo app) {
		String packageName = app.getPackageName();
		
		//check if it exists
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.query(TABLE_NAME, null, "packagename=?", new String[]{packageName}, null, null, null);
		int count = c.getCount();
		c.close();
		// A duplicate package name returns false and writes nothing.
		if (count>0) {
			return false;
		}
		//does not exist, insert new data
		db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("appid", app.getAppId());
		cv.put("name", app.getName());
		cv.put("packagename", app.getPackageName());
		cv.put("iconurl", app.getIconUrl());
		
		db.insert(TABLE_NAME, null, cv);
		
		return true;
	}
	
	@Override
	public void close() {
		// Closes the database returned by getWritableDatabase instead of calling the superclass
		// close.
		this.getWritableDatabase().close();
	}	
}
