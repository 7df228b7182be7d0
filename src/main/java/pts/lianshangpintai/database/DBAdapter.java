/*
 * Wraps one SQLite table of text rows keyed by an autoincrement id. open must be called before
 * select, insert or update, since they use the database it stores. close closes the helper and
 * with it the database. The helper creates the table on first open and does nothing on upgrade.
 */
package pts.lianshangpintai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local copy of the home data: rows of a "content" text, found by id.
 */
public class DBAdapter {
	private static final String DB_NAME = "home.db";
	private static final String TABLE = "home";
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		helper = new DBHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	/** A cursor over the row with this id (column "content"); empty when there is none. */
	public Cursor select(int id) {
		return db.query(TABLE, new String[] { "_id", "content" }, "_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
	}

	public long insert(String content) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(TABLE, null, values);
	}

	public int update(String content, int id) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		// Returns the number of rows changed, which is 0 when no row has this id; no row is
		// inserted in that case.
		return db.update(TABLE, values, "_id=?", new String[] { String.valueOf(id) });
	}

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			// Version 1. Raising it would call onUpgrade, which leaves the table as it is.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
