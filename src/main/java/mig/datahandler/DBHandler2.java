/*
 * Creates two tables of the same shape on first open, with a public insert and query pair per
 * table, each delegating to one private method. Rows are read back only by mode, ordered by _id,
 * and only the data column is returned, wrapped in a Row; thumbnails are stored but never read
 * here. Utility.moveFiles reads the _data and _display_name entries of that data string.
 */
package mig.datahandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import mig.myprogress.Row;

/**
 * The hidden store: an image table and a video table, each row holding its data string, its mode
 * and a thumbnail.
 */
public class DBHandler2 extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "hidden_store.db";
	private static final String TABLE_IMAGE = "image";
	private static final String TABLE_VIDEO = "video";

	public DBHandler2(Context context) {
		// Schema version 1; onUpgrade does nothing, so raising this number leaves the existing
		// tables as they are.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_IMAGE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, mode TEXT, thumb BLOB)");
		db.execSQL("CREATE TABLE " + TABLE_VIDEO
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, mode TEXT, thumb BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * createImageRow and createVideoRow differ only in the table name passed on.
	 */
	public void createImageRow(String data, String mode, byte[] thumb) {
		createRow(TABLE_IMAGE, data, mode, thumb);
	}

	public void createVideoRow(String data, String mode, byte[] thumb) {
		createRow(TABLE_VIDEO, data, mode, thumb);
	}

	public List<Row> fetchAllImageRows(String mode) {
		return fetchAllRows(TABLE_IMAGE, mode);
	}

	public List<Row> fetchAllVideoRows(String mode) {
		return fetchAllRows(TABLE_VIDEO, mode);
	}

	private void createRow(String table, String data, String mode, byte[] thumb) {
		ContentValues values = new ContentValues();
		values.put("data", data);
		values.put("mode", mode);
		values.put("thumb", thumb);
		// SQLiteOpenHelper caches the open database, so repeated inserts reuse one connection.
		getWritableDatabase().insert(table, null, values);
	}

	private List<Row> fetchAllRows(String table, String mode) {
		List<Row> rows = new ArrayList<Row>();
		// The mode is matched exactly through a bound argument, and rows are sorted by _id, oldest
		// insert first; an unknown mode gives an empty list.
		Cursor cursor = getReadableDatabase().query(table,
				new String[] { "data" }, "mode=?", new String[] { mode }, null,
				null, "_id");
		while (cursor.moveToNext())
			rows.add(new Row(cursor.getString(0)));
		cursor.close();
		return rows;
	}

	/**
	 * True only in the mounted read-write state; read-only and every other state give false.
	 */
	public static boolean isSdCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
