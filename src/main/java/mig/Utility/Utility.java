package mig.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import mig.datahandler.DBHandler2;
import mig.gallerloder.AppConstent;
import mig.myprogress.Row;

public class Utility {

	/**
	 * Moves the file at path to folder + name without its extension + ext, making the folder.
	 * An empty path moves nothing.
	 */
	public static boolean renameFile1(String path, String name, String ext,
			String folder) {
		if (path == null || path.length() == 0)
			return false;
		new File(folder).mkdirs();
		return new File(path).renameTo(new File(folder
				+ stripExtension(name, ".") + ext));
	}

	/**
	 * Cuts the name at the last sep; a name without one stays whole.
	 */
	public static String stripExtension(String name, String sep) {
		int pos = name.lastIndexOf(sep);
		return pos == -1 ? name : name.substring(0, pos);
	}

	public static byte[] bitmaptoByteArray(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Decodes the file scaled down by a power of two to about reqWidth by reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String path,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight)
			sampleSize *= 2;
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Free space on external storage, in MB.
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize()
				/ (1024 * 1024);
	}

	public static void moveImageFile(DBHandler2 dbHandler2) {
		moveFiles(dbHandler2.fetchAllImageRows("normal"),
				AppConstent.NORMAL_IMAGE_FILE_PATH);
	}

	public static void moveVideoFile(DBHandler2 dbHandler2) {
		moveFiles(dbHandler2.fetchAllVideoRows("normal"),
				AppConstent.NORMAL_VIDEO_FILE_PATH);
	}

	/**
	 * Moves each row's original file, while it is still there, into the hidden folder as
	 * PrivateCamera does.
	 */
	private static void moveFiles(List<Row> rows, String folder) {
		for (Row row : rows) {
			String path = getValue(row.Data, "_data");
			if (path != null && new File(path).exists())
				renameFile1(path, getValue(row.Data, "_display_name"), ".mig",
						folder);
		}
	}

	private static String getValue(String data, String key) {
		for (String pair : data.split(";")) {
			String[] keyval = pair.split("=", 2);
			if (keyval.length == 2 && keyval[0].equals(key))
				return keyval[1];
		}
		return null;
	}
}
