/*
 * Robolectric tests that drive MainMenu through its lifecycle and views, then check stored
 * preferences, started intents, dialogs, toasts and files. setUp resets the preferences and static
 * flags each case depends on, and start() builds a fresh menu; calling start() again acts as a
 * later launch against the same stored state. Helpers wrap clicks, touch releases and the next
 * started intent, and settle waits for a background ProgressDialog to close. Other cases cover the
 * password page, the stored app list, the alarm receiver and the move into the hidden store.
 */
package mig.app.galleryv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.AppConstants;
import android.engine.FeedBackForm;
import android.engine.SpleshScreen;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import mig.app.gallery.Help;
import mig.app.gallery.TimeAlarm;
import mig.app.gallery_pro.R;
import mig.applock.smart.AppLockActivity;
import mig.applock.smart.StoreList;
import mig.breakin.ViewImageGallery;
import mig.datahandler.DBHandler2;
import mig.gallerloder.AppConstent;
import mig.gallerloder.GalleryLoderActivity;
import mig.gallerloder.PrivateCameraOption;
import mig.recovery.Recovery;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	Application app;
	SharedPreferences prefs;
	/**
	 * Holds the controller of the latest start(), which cases use to pause and resume that menu.
	 */
	ActivityController<MainMenu> controller;
	MainMenu menu;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Uses the same file name and keys as DataHandler, so cases set and check flags directly.
		prefs = app.getSharedPreferences("gallery_lock_prefs", Context.MODE_PRIVATE);
		// A stored "2.0" keeps the version note from showing, and a restore status of true skips
		// the restore post, so cases start quietly; cases testing either one overwrite it.
		prefs.edit().putString("app_version", "2.0")
				.putBoolean("inapp_restore_status", true).commit();
		// These statics outlive each activity and each case, so every case starts them from known
		// values.
		SpleshScreen.count_value = 0;
		Lockservice.password_enable = false;
		UpdateDialog.exitApp = false;
	}

	/**
	 * Each call runs create, start and resume on a new menu and replaces both menu and controller.
	 */
	MainMenu start() {
		controller = Robolectric.buildActivity(MainMenu.class).setup();
		menu = controller.get();
		// clearApplicationData ends the JVM above API 12.
		menu.androidApi = 12;
		return menu;
	}

	/**
	 * Sends a single ACTION_UP event at the origin; the tiles driven by touch() are tested with
	 * this event, not with performClick.
	 */
	void touch(int id) {
		menu.findViewById(id).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	void click(int id) {
		menu.findViewById(id).performClick();
	}

	/**
	 * Takes the next started intent off the menu's shadow; null means nothing was started since
	 * the last call.
	 */
	Intent next() {
		return shadowOf(menu).getNextStartedActivity();
	}

	void assertOpens(Class<?> screen) {
		assertEquals(screen.getName(), next().getComponent().getClassName());
	}

	/**
	 * Tutorial screens are told apart by the Id extra; -1 means the extra was missing.
	 */
	void assertTutorial(int id) {
		Intent intent = next();
		assertEquals(showtutorail.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getIntExtra("Id", -1));
	}

	/**
	 * Polls up to 500 times at 10 ms, about 5 s, running queued main-looper work between sleeps so
	 * the task's completion can dismiss the dialog; the case fails if it is still showing.
	 */
	void settle(ProgressDialog dialog) throws InterruptedException {
		for (int i = 0; i < 500 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
	}

	String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launcherStartsHomeScreen() throws Exception {
		// The launcher intent resolves to an alias named MainActivity, whose target class must be
		// a MainMenu subclass, and that target is what gets built.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		assertEquals("android.engine.MainActivity", info.activityInfo.name);
		menu = (MainMenu) Robolectric.buildActivity(
				Class.forName(info.activityInfo.targetActivity).asSubclass(MainMenu.class),
				launch).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.go_app_lock).getVisibility());
		// Creating the menu starts Lockservice and schedules a repeating alarm every 40000 ms
		// whose PendingIntent targets TimeAlarm.
		assertEquals(Lockservice.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(40000, alarm.getIntervalMs());
		assertEquals(TimeAlarm.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void startLoadsStoredGalleryList() {
		// A list stored under GlobalAppListGallery is loaded into app_list_data on create.
		StoreList.SerailizedArrayList(new ArrayList<String>(Arrays.asList("a.b.C")), app,
				"GlobalAppListGallery");
		assertEquals(Arrays.asList("a.b.C"), start().app_list_data);
	}

	@Test
	public void versionNoteShowsUntilItsBoxIsTicked() {
		prefs.edit().putString("app_version", "1.0").commit();
		// Closing the note with the box unticked keeps "1.0" stored, so the next start shows it
		// again; ticking the box stores the current "2.0".
		start();
		AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
		note.findViewById(R.id.btn_ok).performClick();
		assertEquals("1.0", prefs.getString("app_version", null));
		start();
		note = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) note.findViewById(R.id.checkBox1)).setChecked(true);
		note.findViewById(R.id.btn_ok).performClick();
		assertEquals("2.0", prefs.getString("app_version", null));
		// Clears earlier dialogs so that the null check sees only what the last start shows.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void versionNoteShowsForAnOlderStoredVersion() {
		// A stored value other than the current one shows the note too, not only the default
		// "1.0".
		prefs.edit().putString("app_version", "1.5").commit();
		start();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void expiryNoteShowsOnce() {
		// The expiry note shows the menu's stealth_expire text and clears its flag, so it appears
		// once.
		prefs.edit().putBoolean("show_stealth_expire", true).commit();
		start();
		assertEquals(menu.stealth_expire, latestMessage());
		assertFalse(prefs.getBoolean("show_stealth_expire", true));
	}

	@Test
	public void thirdCreationOpensIScreenForNonProOnly() {
		// This case uses count_value 2 for the third creation: a non-pro user gets Call_I, while a
		// pro user gets nothing started and the pro badge shown.
		SpleshScreen.count_value = 2;
		start();
		assertOpens(Call_I.class);
		prefs.edit().putBoolean("is_pro_user", true).commit();
		SpleshScreen.count_value = 2;
		start();
		assertNull(next());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.pro_user).getVisibility());
	}

	@Test
	public void inAppRestorePostsNothingWhileUnpaid() throws Exception {
		// Every bundle still has its restriction, so nothing paid is posted and the status stays
		// false.
		prefs.edit().putBoolean("inapp_restore_status", false).commit();
		start();
		settle(menu.process2);
		assertFalse(prefs.getBoolean("inapp_restore_status", true));
	}

	@Test
	public void inAppRestorePostsEachPaidBundleAndStoresAYes() throws Exception {
		final StringBuilder posted = new StringBuilder();
		// Listens on a port the system picks, records each request body and answers with the
		// single byte '1'.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			posted.append(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('1');
			exchange.close();
		});
		server.start();
		// The static link is pointed at the local server and put back in finally, so later cases
		// keep the default.
		String link = V2_InApp.inapp_post_link;
		try {
			V2_InApp.inapp_post_link = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// Only the mode bundle is marked bought, so the posts must name the mode product and
			// not the lock one, and the reply of '1' stores the status as true.
			prefs.edit().putBoolean("inapp_restore_status", false)
					.putBoolean("mode_bundle_enable", false).commit();
			start();
			settle(menu.process2);
		} finally {
			V2_InApp.inapp_post_link = link;
			server.stop(0);
		}
		assertTrue(posted.toString().contains("product=mig.modesall"));
		assertFalse(posted.toString().contains("mig.lockerall"));
		assertTrue(prefs.getBoolean("inapp_restore_status", false));
	}

	@Test
	public void inAppRestoreRetriesFailedPostUnlessAllBundlesBought() throws Exception {
		String link = V2_InApp.inapp_post_link;
		// Nothing is expected to listen on port 1, so each post fails and postInAppData returns
		// null.
		V2_InApp.inapp_post_link = "http://127.0.0.1:1/";
		try {
			prefs.edit().putBoolean("inapp_restore_status", false)
					.putBoolean("lock_bundle_enable", false).commit();
			start();
			settle(menu.process2);
			// With one bundle bought and its post failed, the status stays false so a later start
			// tries again.
			assertFalse(prefs.getBoolean("inapp_restore_status", true));
			// Once all three bundles are bought, the status is stored true even though the posts
			// still fail.
			prefs.edit().putBoolean("mode_bundle_enable", false)
					.putBoolean("gallery_bundle_enable", false).commit();
			start();
			settle(menu.process2);
			assertTrue(prefs.getBoolean("inapp_restore_status", false));
		} finally {
			V2_InApp.inapp_post_link = link;
		}
	}

	@Test
	public void oneTimeMoveHidesFilesOfNormalRows() throws Exception {
		// Storage is mounted and the row's data string carries _display_name and _data in the
		// key=value; form that Utility.getValue splits.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(Environment.getExternalStorageDirectory(), "p1.jpg");
		photo.getParentFile().mkdirs();
		assertTrue(photo.createNewFile());
		new DBHandler2(app).createImageRow("_display_name=p1.jpg;_data=" + photo + ";",
				"normal", new byte[0]);
		start();
		// After the move, p1.jpg is gone and p1.mig, the name without its extension plus .mig,
		// sits in the image folder; isLogined2 records that the move was done.
		settle(menu.process);
		assertFalse(photo.exists());
		assertTrue(new File(AppConstent.NORMAL_IMAGE_FILE_PATH + "p1.mig").exists());
		assertTrue(prefs.getBoolean("isLogined2", false));
	}

	@Test
	public void toggleShowsTutorialThenFlipsRunningState() {
		start();
		// The first press shows tutorial 0 and changes nothing; the second turns the running state
		// on in preferences and in Lockservice's static flag and colors the left label red.
		click(R.id.activate_decactive_button);
		assertTutorial(0);
		assertFalse(prefs.getBoolean("app_running_state", false));
		click(R.id.activate_decactive_button);
		assertTrue(prefs.getBoolean("app_running_state", false));
		assertTrue(menu.lockservice.getAppIsRunning());
		assertEquals(app.getResources().getColor(R.color.red),
				((TextView) menu.findViewById(R.id.left_text)).getCurrentTextColor());
		// A new start with the running state on shows the left toggle drawable, and the next press
		// turns it off with a gray label.
		start();
		assertEquals(R.drawable.z_toggle_left, shadowOf(menu.findViewById(
				R.id.activate_decactive_button).getBackground()).getCreatedFromResId());
		click(R.id.activate_decactive_button);
		assertFalse(prefs.getBoolean("app_running_state", true));
		assertEquals(Color.GRAY,
				((TextView) menu.findViewById(R.id.left_text)).getCurrentTextColor());
	}

	@Test
	public void appLockTileShowsTutorialThenOpensAppLock() {
		start();
		// The first release shows tutorial 0, the same id the toggle uses, and the second opens
		// AppLockActivity.
		touch(R.id.go_app_lock);
		assertTutorial(0);
		touch(R.id.go_app_lock);
		assertOpens(AppLockActivity.class);
	}

	@Test
	public void galleryHiderNeedsFreeSpace() {
		String root = Environment.getExternalStorageDirectory().getPath();
		// 1000 available blocks is too little space for the hider to open; the case then registers
		// a hundred times as many and passes.
		ShadowStatFs.registerStats(root, 1000, 1000, 1000);
		start();
		touch(R.id.mm_layout_gallery_hidder);
		assertNull(next());
		assertEquals("Low Memory,please insert sd card", ShadowToast.getTextOfLatestToast());
		ShadowStatFs.registerStats(root, 100000, 100000, 100000);
		touch(R.id.mm_layout_gallery_hidder);
		assertTutorial(2);
		touch(R.id.mm_layout_gallery_hidder);
		Intent intent = next();
		assertEquals(GalleryLoderActivity.class.getName(), intent.getComponent().getClassName());
		// The hider opens the loader with the mediaType extra set to IMAGE.
		assertEquals("IMAGE", intent.getStringExtra("mediaType"));
	}

	@Test
	public void breakInButtonShowsTutorialThenGalleryAndMarksBreakIn() {
		start();
		// The button's drawable follows is_break_in: xml_bi while it is false, xml_bi2 after a
		// start with it true.
		assertEquals(R.drawable.xml_bi, shadowOf(menu.findViewById(R.id.break_in_button)
				.getBackground()).getCreatedFromResId());
		click(R.id.break_in_button);
		assertTutorial(3);
		click(R.id.break_in_button);
		assertOpens(ViewImageGallery.class);
		prefs.edit().putBoolean("is_break_in", true).commit();
		start();
		assertEquals(R.drawable.xml_bi2, shadowOf(menu.findViewById(R.id.break_in_button)
				.getBackground()).getCreatedFromResId());
	}

	@Test
	public void recoveryButtonShowsTutorialThenRecovery() {
		start();
		click(R.id.recovery_button3);
		assertTutorial(6);
		click(R.id.recovery_button3);
		assertOpens(Recovery.class);
	}

	@Test
	public void settingButtonsShareOneTutorial() {
		start();
		// Lock mode, auto lock and advanced options share tutorial 3: once lock mode has shown it,
		// auto lock opens directly, and so does a second lock mode press.
		click(R.id.mm_bt_lock_mode);
		assertTutorial(3);
		click(R.id.mm_bt_auto_lock);
		assertOpens(V2_AutoLockSetting.class);
		click(R.id.mm_bt_lock_mode);
		assertOpens(SingleDoor.class);
		click(R.id.mm_bt_advanced_opt);
		assertOpens(V2AdvancedOption.class);
	}

	@Test
	public void unlockFeaturesShowsFullVersionNoteAndIButtonOpensI() {
		start();
		click(R.id.mm_bt_unf);
		// Unlock features shows a full-version note here instead of a purchase screen.
		assertEquals("You already have the full version of Gallery Lock Pro.", latestMessage());
		click(R.id.unlock_i_mm);
		assertOpens(Call_I.class);
	}

	@Test
	public void privateCameraButtonOpensChooser() {
		start();
		click(R.id.Button_private2);
		assertOpens(PrivateCameraOption.class);
	}

	@Test
	public void shareOffersTextWithStoreLink() {
		start();
		// Share wraps an ACTION_SEND text in a chooser, and that text must carry the store link
		// for the gallery package.
		click(R.id.common_share);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=mig.app.gallery"));
	}

	@Test
	public void socialLinksOpenBrowserUnlessOverlayShows() {
		start();
		// Two social buttons open their pages as VIEW data; with the options overlay open, the
		// third starts nothing.
		click(R.id.share_fb);
		assertEquals("https://www.facebook.com/examplevendor", next().getDataString());
		click(R.id.share_tw);
		assertEquals("https://twitter.com/examplevendor", next().getDataString());
		click(R.id.mm_button_option);
		click(R.id.share_gp);
		assertNull(next());
	}

	@Test
	public void optionsOverlayOpensClosesAndRoutes() {
		start();
		// The option button shows the overlay, while mm_option_in, the back key and pausing each
		// hide it; back does so without finishing the menu.
		View overlay = menu.findViewById(R.id.option_layout);
		click(R.id.mm_button_option);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		click(R.id.mm_option_in);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		click(R.id.mm_button_option);
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertNotEquals(View.VISIBLE, overlay.getVisibility());
		assertFalse(menu.isFinishing());
		click(R.id.mm_button_option);
		controller.pause();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		// The overlay entries act on touch release and open the feedback, company, product and
		// help screens, then two links.
		touch(R.id.mm_feedback);
		assertOpens(FeedBackForm.class);
		touch(R.id.mm_about_comp);
		assertOpens(AboutCompany.class);
		touch(R.id.mm_about_product);
		assertOpens(AboutProduct.class);
		touch(R.id.mm_help);
		assertOpens(Help.class);
		touch(R.id.mm_free_app);
		assertEquals(AppConstants.free_apps_url, next().getDataString());
		touch(R.id.mm_update_app);
		assertTrue(next().getDataString().endsWith("id=mig.app.gallery"));
	}

	@Test
	public void optionsMenuRoutesByTitle() {
		start();
		// Items are routed by title text; every RoboMenuItem here has the same default id, so the
		// id cannot tell them apart.
		String[] titles = { "Feedback", "Help", "Advanced Options", "Unlock Features" };
		Class<?>[] screens = { FeedBackForm.class, Help.class, V2AdvancedOption.class,
				V2_InApp.class };
		for (int i = 0; i < titles.length; i++) {
			menu.onOptionsItemSelected(new RoboMenuItem().setTitle(titles[i]));
			assertOpens(screens[i]);
		}
	}

	@Test
	public void backKeyExitsAtOnceWhenNotRunning() {
		start();
		// When not running, back returns true and finishes at once.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void exitDialogDeactivateAsksOnceThenKeepsRunning() {
		prefs.edit().putBoolean("app_running_state", true).commit();
		start();
		// When running, back returns false and shows an exit dialog instead of finishing.
		assertFalse(menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertFalse(menu.isFinishing());
		// Deactivate-and-exit shows a note; ticking its box stores show_again as false, and the
		// menu finishes with the running state still true.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.deactivate_exit).performClick();
		AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) note.findViewById(R.id.checkBox1)).setChecked(true);
		note.findViewById(R.id.btn_ok).performClick();
		assertTrue(menu.isFinishing());
		assertFalse(prefs.getBoolean("show_again", true));
		assertTrue(prefs.getBoolean("app_running_state", false));
	}

	@Test
	public void exitDialogHideChoiceStopsRunning() {
		prefs.edit().putBoolean("app_running_state", true).commit();
		start();
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Hide-and-exit finishes and turns running off in both the preferences and Lockservice's
		// static flag.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.activate_hide).performClick();
		assertTrue(menu.isFinishing());
		assertFalse(prefs.getBoolean("app_running_state", true));
		assertFalse(menu.lockservice.getAppIsRunning());
	}

	@Test
	public void passwordPageOpensOnReturnAndOnlyRightPasswordPassesIt() {
		// Running, with password "1234" stored: the first start opens nothing, and a pause then
		// resume opens the password page.
		prefs.edit().putBoolean("app_running_state", true).putString("password", "1234").commit();
		start();
		assertNull(next());
		controller.pause().resume();
		assertOpens(V2_Password_Page.class);
		V2_Password_Page page = Robolectric.buildActivity(V2_Password_Page.class).setup().get();
		EditText field = (EditText) page.findViewById(R.id.password_field);
		field.setText("0000");
		page.findViewById(R.id.password_ok).performClick();
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertEquals("", field.getText().toString());
		assertFalse(page.isFinishing());
		field.setText("1234");
		page.findViewById(R.id.password_ok).performClick();
		assertTrue(page.isFinishing());
		// After the right password the next return does not ask, but the return after it does, so
		// one pass covers one return.
		controller.pause().resume();
		assertNull(next());
		controller.pause().resume();
		assertOpens(V2_Password_Page.class);
	}

	@Test
	public void passwordPageStoresFirstEntryAndRefusesEmptyOne() {
		// With no password stored, an empty entry is refused with a toast, and the first non-empty
		// entry is stored and accepted.
		V2_Password_Page page = Robolectric.buildActivity(V2_Password_Page.class).setup().get();
		page.findViewById(R.id.password_ok).performClick();
		assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		((EditText) page.findViewById(R.id.password_field)).setText("42");
		page.findViewById(R.id.password_ok).performClick();
		assertEquals("42", prefs.getString("password", null));
		assertTrue(page.isFinishing());
	}

	@Test
	public void resumeRemovesAdsAfterPurchaseAndClosesOnPendingExit() {
		start();
		// Statics set between pause and resume: resume clears appPurchased, and it finishes the
		// menu while exitApp is set.
		AppConstants.appPurchased = true;
		UpdateDialog.exitApp = true;
		controller.pause().resume();
		assertFalse(AppConstants.appPurchased);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void handleActivateAddsThenRemovesGalleryApps() {
		// Activation adds 17 gallery entries to the one stored entry, 1 + 17 = 18, and sets
		// activate_state; a second call restores the exact earlier list and the inactive label.
		ArrayList<String> stored = new ArrayList<String>(Arrays.asList("com.example.Mail"));
		StoreList.SerailizedArrayList(stored, app, "GlobalAppListGallery");
		start();
		menu.handleActivate();
		ArrayList<String> locked = StoreList.dSerailizedArrayList(app, "GlobalAppListGallery");
		assertEquals(18, locked.size());
		assertTrue(locked.contains("com.android.gallery3d.app.Gallery"));
		assertTrue(prefs.getBoolean("activate_state", false));
		menu.handleActivate();
		assertEquals(stored, StoreList.dSerailizedArrayList(app, "GlobalAppListGallery"));
		assertEquals("Gallery Lock is not active",
				((TextView) menu.findViewById(R.id.mm_activate_text_2)).getText().toString());
	}

	@Test
	public void activationStoresGalleryListWhenNoneWasStored() {
		// With nothing stored, activation stores just the 17 gallery entries.
		start().handleActivate();
		assertEquals(17, StoreList.dSerailizedArrayList(app, "GlobalAppListGallery").size());
	}

	@Test
	public void stealthModeHidesAndShowsLauncherEntry() {
		// Stealth mode disables the launcher alias; turning it off returns the alias to its
		// default state instead of forcing it enabled.
		ComponentName alias = new ComponentName("mig.app.gallery", "android.engine.MainActivity");
		PackageManager pm = app.getPackageManager();
		start();
		prefs.edit().putBoolean("stealth_mode", true).commit();
		menu.check_stealthMode();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				pm.getComponentEnabledSetting(alias));
		prefs.edit().putBoolean("stealth_mode", false).commit();
		menu.check_stealthMode();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				pm.getComponentEnabledSetting(alias));
	}

	@Test
	public void liteAppNoteShowsOnlyWhenLiteAppInstalled() {
		start();
		// No dialog shows until a package with this name is installed; then the uninstall note
		// appears.
		menu.checkLiteAppExists(false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		PackageInfo lite = new PackageInfo();
		lite.packageName = "mig.app.gallery_pro";
		lite.versionName = "1";
		shadowOf(app.getPackageManager()).installPackage(lite);
		menu.checkLiteAppExists(false);
		assertTrue(latestMessage().startsWith("Please Un-Install"));
	}

	@Test
	public void deleteDirRemovesTree() throws Exception {
		File dir = new File(app.getCacheDir(), "tree");
		new File(dir, "sub").mkdirs();
		new File(dir, "sub/f").createNewFile();
		// deleteDir removes nested folders and files and reports true.
		assertTrue(MainMenu.deleteDir(dir));
		assertFalse(dir.exists());
	}

	@Test
	public void timeAlarmStartsLockservice() {
		// The receiver starts Lockservice whatever intent it gets.
		new TimeAlarm().onReceive(app, new Intent());
		assertEquals(Lockservice.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
