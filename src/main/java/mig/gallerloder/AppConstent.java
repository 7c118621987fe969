package mig.gallerloder;

import android.os.Environment;

/**
 * The hidden folders on external storage. Each ends in "/", so callers append the file name.
 */
public class AppConstent {
	public static final String NORMAL_IMAGE_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.galleryhide/image/";
	public static final String NORMAL_VIDEO_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.galleryhide/video/";
}
