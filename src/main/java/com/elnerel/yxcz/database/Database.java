/*
 * Keeps the game accounts of orders in one SQLite table. For a user and game it reads back the
 * distinct non-empty values of one account column, latest first. init must run before any other
 * method, because db stays null until then.
 */
package com.elnerel.yxcz.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnerel.yxcz.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the game accounts of successful orders, per user and game, newest first.
 */
public final class Database {
	private static Database instance;
	private Context context;
	private SQLiteDatabase db;

	public static synchronized Database getInstance() {
		if (instance == null) {
			instance = new Database();
		}
		return instance;
	}

	public final void init(Context context) {
		this.context = context.getApplicationContext();
		// The table is created only if absent, so calling init again keeps the stored rows.
		db = this.context.openOrCreateDatabase("yxcz.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS account_history (user_id TEXT, game_id INTEGER, account TEXT, account2 TEXT)");
	}

	/**
	 * Records the accounts of a successful order of the user.
	 */
	public final synchronized void addAccount(String userId, OrderItem order) {
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("game_id", order.getGameId());
		values.put("account", order.getAccount());
		values.put("account2", order.getAccount2());
		db.insert("account_history", null, values);
	}

	public final List<String> getAccounts(String userId, Long gameId) {
		return query("account", userId, gameId);
	}

	public final List<String> getAccount2s(String userId, Long gameId) {
		return query("account2", userId, gameId);
	}

	private synchronized List<String> query(String column, String userId, Long gameId) {
		List<String> result = new ArrayList<String>();
		// A null user gets an empty list without touching the database.
		if (userId == null) {
			return result;
		}
		// column is always one of the two fixed names passed by the getters. GROUP BY keeps one
		// row per value, and ORDER BY MAX(rowid) DESC sorts by each value's latest insert, so an
		// account used again moves back to the front.
		Cursor cursor = db.rawQuery("SELECT " + column + " FROM account_history WHERE user_id = ? AND game_id = ? AND "
				+ column + " <> '' GROUP BY " + column + " ORDER BY MAX(rowid) DESC", new String[] { userId, String.valueOf(gameId) });
		while (cursor.moveToNext()) {
			result.add(cursor.getString(0));
		}
		cursor.close();
		return result;
	}
}
