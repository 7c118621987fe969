/*
 * Robolectric tests for the private camera flow, which register a fake media provider under the
 * MediaStore authority and start PrivateCamera with an "option" extra. Each test then feeds a fake
 * capture result back and checks the toast, the moved files, the DBHandler2 rows and the next
 * started activity. setUp empties the provider's static row list before each test, so any rows a
 * test needs must be added with cameraFile before the capture result is delivered.
 */
package mig.gallerloder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mig.app.gallery_pro.R;
import mig.app.galleryv2.V2_InApp;
import mig.datahandler.DBHandler2;
import mig.myprogress.Row;

@RunWith(RobolectricTestRunner.class)
public class PrivateCameraTest {
	/** The host's media provider: its rows as written, or newest first when asked. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static, so it is shared by every provider instance and survives between tests until
		 * setUp clears it. Rows go into the cursor by position, so each array must match the
		 * caller's projection order: cameraFile writes id, display name, path, date taken and MIME
		 * type, and query sorts on index 3.
		 */
		static List<Object[]> rows = new ArrayList<Object[]>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection,
				String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Sorts a copy so the shared list keeps its insertion order for later queries.
			List<Object[]> found = new ArrayList<Object[]>(rows);
			// Dates are compared as strings, so "200" sorts before "100", putting clip.mp4 ahead
			// of old.mp4 in videoIsHiddenAndTagged. Any other sort argument returns rows in
			// insertion order.
			if ("datetaken DESC".equals(sort))
				Collections.sort(found, (a, b) -> ((String) b[3]).compareTo((String) a[3]));
			for (Object[] row : found)
				cursor.addRow(row);
			return cursor;
		}

		/** The scan that the framework asks for a file given as the camera's output. */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Wraps arg as a file Uri; a null arg makes the File constructor throw.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Application app;
	DBHandler2 db;
	/**
	 * Set by start and by the recreation test; shoot and the assertions read the current instance.
	 */
	PrivateCamera camera;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = new DBHandler2(app);
		MediaProvider.rows.clear();
		// Registered after the clear so the new provider instance starts with no rows.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	PrivateCamera start(String option) {
		// setup() runs create, start and resume, so the activity's first capture launch or limit
		// dialog happens before this returns.
		camera = Robolectric.buildActivity(PrivateCamera.class,
				new Intent(app, PrivateCamera.class).putExtra("option", option)).setup().get();
		return camera;
	}

	File cameraFile(String name, String taken) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		file.getParentFile().mkdirs();
		// Fails if the file is already there, which keeps leftovers from one test out of another.
		// Every row uses id 7.
		assertTrue(file.createNewFile());
		MediaProvider.rows.add(new Object[] { 7, name, file.getPath(), taken, "image/jpeg" });
		return file;
	}

	Intent shoot(int result) {
		// Takes the capture intent the camera launched and answers it with an empty data Intent.
		// It returns the intent so tests can check its action or EXTRA_OUTPUT.
		Intent shot = shadowOf(camera).getNextStartedActivity();
		shadowOf(camera).receiveResult(shot, result, new Intent());
		return shot;
	}

	void waitForToast(String text) throws InterruptedException {
		// Polls up to 500 times at 10 ms (about five seconds), idling the main looper each time so
		// work posted from background threads runs. If no toast ever appears, the assert compares
		// against null and fails.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	void addRows(boolean video, int count, String data) {
		// Each call adds count rows, all with the "normal" tag and the same data string.
		for (int i = 0; i < count; i++) {
			if (video)
				db.createVideoRow(data, "normal", null);
			else
				db.createImageRow(data, "normal", null);
		}
	}

	@Test
	public void chooserOpensCameraWithTheChosenOption() {
		PrivateCameraOption chooser = Robolectric.buildActivity(PrivateCameraOption.class)
				.setup().get();
		chooser.findViewById(R.id.button_video).performClick();
		Intent intent = shadowOf(chooser).getNextStartedActivity();
		assertEquals(PrivateCamera.class.getName(), intent.getComponent().getClassName());
		assertEquals("video", intent.getStringExtra("option"));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void photoIsHiddenTaggedAndCameraReopens() throws Exception {
		File photo = cameraFile("img1.jpg", "123");
		start("image");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot(Activity.RESULT_OK).getAction());
		waitForToast("File saved in hidden files.");
		assertFalse(photo.exists());
		assertTrue(new File(AppConstent.NORMAL_IMAGE_FILE_PATH + "img1.mig").exists());
		List<Row> rows = db.fetchAllImageRows("normal");
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).Data.contains("_data=" + photo + ";"));
		assertTrue(rows.get(0).Data.endsWith("privatecamera=privatevalue;"));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
				shadowOf(camera).getNextStartedActivity().getAction());
	}

	@Test
	public void photoThatCannotBeMovedStaysInGallery() throws Exception {
		// No media row is registered, so there is nothing to move; the test expects the gallery
		// toast and no database row.
		start("image");
		shoot(Activity.RESULT_OK);
		waitForToast("File saved in gallery.");
		assertTrue(db.fetchAllImageRows("normal").isEmpty());
	}

	@Test
	public void micromaxCameraWritesStraightIntoHiddenFolder() throws Exception {
		String maker = Build.MANUFACTURER;
		// Set before start so the activity sees this maker name at launch. The finally block
		// restores it even if start throws, so later tests see the real value.
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Micromax");
		try {
			start("image");
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
		}
		// With this maker name, the capture intent is expected to name its own output file inside
		// the hidden image folder.
		Uri output = shoot(Activity.RESULT_OK).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.getPath().startsWith(AppConstent.NORMAL_IMAGE_FILE_PATH));
		assertTrue(output.getPath().endsWith(".mig"));
		waitForToast("File saved in hidden files.");
		assertTrue(db.fetchAllImageRows("normal").get(0).Data.contains("privatecamera"));
		assertNotNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void micromaxShotSurvivesRecreation() throws Exception {
		String maker = Build.MANUFACTURER;
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Micromax");
		Intent shot;
		try {
			ActivityController<PrivateCamera> controller = Robolectric.buildActivity(
					PrivateCamera.class,
					new Intent(app, PrivateCamera.class).putExtra("option", "image")).setup();
			shot = shadowOf(controller.get()).getNextStartedActivity();
			// The capture was launched before recreation; the new instance must not launch another
			// one and must still handle the pending result.
			camera = controller.recreate().get();
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
		}
		assertNull(shadowOf(camera).getNextStartedActivity());
		shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent());
		waitForToast("File saved in hidden files.");
		Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The recorded display name is the output name with .mig swapped back to .jpg.
		String name = new File(output.getPath()).getName().replace(".mig", ".jpg");
		assertTrue(db.fetchAllImageRows("normal").get(0).Data
				.startsWith("_display_name=" + name + ";"));
	}

	@Test
	public void videoIsHiddenAndTagged() throws Exception {
		// Two rows with different dates; only the newest (clip.mp4, "200") is expected to move,
		// and the older file stays.
		File older = cameraFile("old.mp4", "100");
		File video = cameraFile("clip.mp4", "200");
		start("video");
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shoot(Activity.RESULT_OK).getAction());
		waitForToast("File saved in hidden files.");
		assertFalse(video.exists());
		assertTrue(new File(AppConstent.NORMAL_VIDEO_FILE_PATH + "clip.mig").exists());
		assertTrue(older.exists());
		assertTrue(db.fetchAllVideoRows("normal").get(0).Data.contains("privatecamera"));
	}

	@Test
	public void freeLimitShowsFeatureDialog() {
		// Five tagged image rows trigger the limit dialog instead of a capture. Buy opens
		// V2_InApp, and OK dismisses the dialog and finishes the activity.
		addRows(false, 5, "_data=x;privatecamera=privatevalue;");
		start("image");
		assertNull(shadowOf(camera).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.feature_dialog_text)).getText()
				.toString().contains("exceeded the maximum limit"));
		dialog.findViewById(R.id.info_buy).performClick();
		assertEquals(V2_InApp.class.getName(),
				shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
		dialog.findViewById(R.id.info_ok).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void videoLimitIsTwo() {
		// For video, two tagged rows are enough to block the capture.
		addRows(true, 2, "privatecamera=privatevalue;");
		start("video");
		assertNull(shadowOf(camera).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void limitCountsOnlyPrivateCameraRows() {
		// Seven rows in all, but only the four tagged ones count, which stays under the five that
		// block images above.
		addRows(false, 4, "_data=x;privatecamera=privatevalue;");
		addRows(false, 3, "_data=y;");
		start("image");
		assertNotNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void boughtModeBundleLiftsTheLimit() {
		// With this flag false in gallery_lock_prefs, two tagged video rows no longer block the
		// capture.
		app.getSharedPreferences("gallery_lock_prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("mode_bundle_enable", false).commit();
		addRows(true, 2, "privatecamera=privatevalue;");
		start("video");
		assertNotNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void cancelRescansMediaAndCloses() {
		start("image");
		// On a cancelled capture, the last broadcast is expected to be a media scan and the
		// activity finishes.
		shoot(Activity.RESULT_CANCELED);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void widgetButtonsOpenCameraWithTheirOption() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The widget is built through the shadow manager, so clicking its view starts the activity
		// from the application context.
		int id = widgets.createWidget(PrivateCameraWidget.class, R.layout.camera_widget);
		widgets.getViewFor(id).findViewById(R.id.button_private_image).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PrivateCamera.class.getName(), intent.getComponent().getClassName());
		assertEquals("image", intent.getStringExtra("option"));
	}
}
