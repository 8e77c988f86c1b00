package com.elnerel.yxcz.database;

import android.content.Context;

/**
 * The app's local store.
 */
public final class Database {
	private static Database instance;
	private Context context;

	public static synchronized Database getInstance() {
		if (instance == null) {
			instance = new Database();
		}
		return instance;
	}

	public final void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
