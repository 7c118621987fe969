/*
 * Runs the app's main screen. onCreate inflates the layout, wires the buttons and touch panels,
 * starts Lockservice and schedules a repeating TimeAlarm broadcast, then runs first-launch work:
 * version prompts, expiry notices, a one-time file move and an in-app restore post. Many
 * navigation handlers open a tutorial on the first tap, tracked by DataHandler flags, and open the
 * feature on later taps; most also clear the static ask_password flag so onResume skips the
 * password page on return. The protection toggle edits a shared list of activity names, hands it
 * to Lockservice and serializes it. Background threads report to Handlers that dismiss progress
 * dialogs, and the exit paths end in showExitDialog and clearApplicationData.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.FeedBackForm;
import android.engine.FullAdsParser;
import android.engine.FulladsController;
import android.engine.NetHandler;
import android.engine.SpleshScreen;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.Utility.Utility;
import mig.app.gallery.Help;
import mig.app.gallery.TimeAlarm;
import mig.app.gallery_pro.R;
import mig.applock.smart.AppLockActivity;
import mig.applock.smart.StoreList;
import mig.breakin.ViewImageGallery;
import mig.datahandler.DBHandler2;
import mig.gallerloder.GalleryLoderActivity;
import mig.gallerloder.PrivateCameraOption;
import mig.myprogress.Row;
import mig.recovery.Recovery;

public class MainMenu extends Activity {
	Button break_in_button, pro_user;
	Button unlock_i;
	int androidApi;
	V2_InApp inappobj;
	DBHandler2 dbHandler2;
	EngineIO engineIO;
	Button share_common, share_fb, share_gp, share_tw, recovery_button2;
	/**
	 * Static flag that this class only reads and clears, in onDestroy.
	 */
	public static boolean setting_has_change = false;
	AlarmManager am;
	public static String mode = "normal", v_data = "image";
	/**
	 * Static so other screens can read or clear them. onResume sets ask_password to true as its
	 * last step of the password check, and many launch handlers here reset it to false first, so
	 * checkPasswordPage fires only when the user comes back by some other path. mainMenuStarted is
	 * true from onCreate until onDestroy; i_clicked is reset in onCreate and set once the unlock_i
	 * button has opened Call_I.
	 */
	public static boolean ask_password = false, ads_clicked = false,
			mainMenuStarted = false, i_clicked = false;
	public boolean check_it;
	AddManager addManager;
	FulladsController fulController;
	Button mm_option_in;
	/**
	 * Messages shown by showExpirePrompts, each one only while its DataHandler flag is set.
	 */
	public String setting_expire="You have exceeded the limit of Settings Lock ";
	public String stealth_expire="You have exceeded the limit of Stealth Mode";
	public String dd_expire="You have exceeded the limit of Double Door Protection";
	private NotificationManager nm;
	/**
	 * Activity names treated as gallery apps. onCreate replaces the list with the one serialized
	 * under GlobalAppListGallery when that read returns non-null, and setGalleryActive and
	 * setGalleryDeative add or remove a fixed set of names.
	 */
	ArrayList<String> app_list_data = new ArrayList<String>();
	/**
	 * Display height in pixels from onCreate; setProUser compares it with 400.
	 */
	int height = 0;
	CheckBox ck;
	DataHandler dataHandler;
	Config config;
	TextView left_text, right_text;
	TextView mt_about_comp, mt_about_prd, mt_help, mt_feedback, mt_update,
			mt_freeaps, mm_1_activate_text_1, mm_1_activate_text_2;
	PackageInfo pInfo;
	ImageButton go_activation;
	LinearLayout mm_about_comp, mm_about_product, mm_updated_app, mm_free_apps,
			mm_help, mm_feedback;
	int t_count = 0;
	LinearLayout activate_layout;

	ImageView mm_radio_activate, go_activation1;

	RelativeLayout hidder_layout, option_layout;
	LinearLayout locker_layout;
	Button button_auto_lock, button_lock_mode, button_adv_option,
			button_unlock_features, private_camera, option_layout_out;
	Lockservice lockservice;
	/**
	 * process is shared by doWork and doWork2, and process2 belongs to doWorkInapp; each is
	 * dismissed by its own Handler on the UI thread.
	 */
	ProgressDialog process, process2;
	/**
	 * Snapshot of the Lockservice running flag taken once in onCreate; later toggles don't update
	 * it.
	 */
	public boolean isrunning = false;
	LinearLayout touch_activate_layout, touch_hidder_layout,
			touch_locker_layout, touch_unlock_feature, unlockLayout;
	RelativeLayout go_app_lock;

	String newText = " The promotional time period for Gallery & Apps Lock has expired and the app has now been updated with various restrictions. \n Do not forget to relaunch the app after each update to restart all the associated services.Make sure you unhide all the data before uninstalling the app.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this and the fullscreen
		// flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v2_mainmenu2);

		left_text = (TextView) findViewById(R.id.left_text);
		right_text = (TextView) findViewById(R.id.right_text);

		config = new Config(getApplicationContext());
		unlockLayout = (LinearLayout) findViewById(R.id.unlocklayout);
		// For the A610 DUC value the unlock panel is hidden; showShareOption branches on the same
		// value to build its link.
		if (config.getDUC().equals("A610")) {
			unlockLayout.setVisibility(View.GONE);
		}
		inappobj = new V2_InApp();
		dbHandler2 = new DBHandler2(MainMenu.this);

		break_in_button = (Button) findViewById(R.id.break_in_button);
		recovery_button2 = (Button) findViewById(R.id.recovery_button3);

		// Counts main-menu creations through a static counter. The value 3 gates both callI and
		// the LOAD path of the full-screen ads near the end of onCreate, and this class never
		// resets it.
		SpleshScreen.count_value++;
		androidApi = Build.VERSION.SDK_INT;
		Display display = getWindowManager().getDefaultDisplay();
		// Pixel height kept for setProUser's layout choice.
		height = display.getHeight();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		dataHandler = new DataHandler(getApplicationContext());
		// Needs am from the lookup just above, so it must not move earlier.
		setRepeatingAlarm();
		i_clicked = false;
		lockservice = new Lockservice();
		// A Lockservice instance is built here only to call its methods; the running service
		// itself is started by startAppService.
		isrunning = lockservice.getAppIsRunning();
		addManager = new AddManager(MainMenu.this);
		fulController=new FulladsController(MainMenu.this);
		addManager.displayAdds("yes");
		engineIO = new EngineIO(MainMenu.this);
		unlock_i = (Button) findViewById(R.id.unlock_i_mm);
		unlock_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Call_I.class);
				startActivity(intent);
				// Set after the launch so the static flag records that Call_I was opened from this
				// button.
				i_clicked = true;
			}
		});
		mainMenuStarted = true;
		share_common = (Button) findViewById(R.id.common_share);
		share_fb = (Button) findViewById(R.id.share_fb);
		share_gp = (Button) findViewById(R.id.share_gp);
		share_tw = (Button) findViewById(R.id.share_tw);
		// When the stored list reads back as null, the empty list from the field initializer is
		// kept, so app_list_data is never null.
		ArrayList<String> app_list_data2 = StoreList.dSerailizedArrayList(
				getApplicationContext(), "GlobalAppListGallery");

		if (app_list_data2 != null)
			app_list_data = app_list_data2;

		// check_it decides in reStoreData whether the one-time move of hidden files still has to
		// run.
		check_it = dataHandler.getIsLogined2(getApplicationContext());

		// Started on each creation; Android delivers another start command to a running service
		// rather than creating a second one. onDestroy starts it again too.
		startAppService();
		ask_password = false;

		// The first tap sets the get_7_shown flag and shows the tutorial with Id 6; later taps
		// open Recovery directly.
		recovery_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ask_password = false;
				if (dataHandler.get_7_shown(getApplicationContext()) == false) {
					dataHandler.set_7_shown(getApplicationContext(), true);
					Intent intent2 = new Intent(getApplicationContext(),
							showtutorail.class);
					intent2.putExtra("Id", 6);
					startActivity(intent2);
				} else {
					Intent intent = new Intent(MainMenu.this, Recovery.class);
					startActivity(intent);
				}

			}

		});

		go_activation = (ImageButton) findViewById(R.id.activate_decactive_button);
		go_app_lock = (RelativeLayout) findViewById(R.id.go_app_lock);

		touch_activate_layout = (LinearLayout) findViewById(R.id.mm_touch_1);
		touch_hidder_layout = (LinearLayout) findViewById(R.id.mm_touch_2);
		touch_locker_layout = (LinearLayout) findViewById(R.id.mm_touch_3);

		activate_layout = (LinearLayout) findViewById(R.id.mm_layout_activate);
		hidder_layout = (RelativeLayout) findViewById(R.id.mm_layout_gallery_hidder);
		locker_layout = (LinearLayout) findViewById(R.id.mm_layout_applocker);
		option_layout_out = (Button) findViewById(R.id.mm_button_option);

		button_auto_lock = (Button) findViewById(R.id.mm_bt_auto_lock);
		button_lock_mode = (Button) findViewById(R.id.mm_bt_lock_mode);
		button_adv_option = (Button) findViewById(R.id.mm_bt_advanced_opt);
		button_unlock_features = (Button) findViewById(R.id.mm_bt_unf);
		private_camera = (Button) findViewById(R.id.Button_private2);

		mt_about_comp = (TextView) findViewById(R.id.mt_about_comp);
		mt_about_prd = (TextView) findViewById(R.id.mt_about_prod);
		mt_help = (TextView) findViewById(R.id.mt_help);
		mt_feedback = (TextView) findViewById(R.id.mt_feedback);
		mt_update = (TextView) findViewById(R.id.mt_update);
		mt_freeaps = (TextView) findViewById(R.id.mt_freeaps);

		mm_1_activate_text_1 = (TextView) findViewById(R.id.mm_activate_text_one);
		mm_1_activate_text_2 = (TextView) findViewById(R.id.mm_activate_text_2);
		mm_radio_activate = (ImageView) findViewById(R.id.mm_radio_button);

		mm_about_comp = (LinearLayout) findViewById(R.id.mm_about_comp);
		mm_about_product = (LinearLayout) findViewById(R.id.mm_about_product);
		mm_updated_app = (LinearLayout) findViewById(R.id.mm_update_app);
		mm_free_apps = (LinearLayout) findViewById(R.id.mm_free_app);
		mm_help = (LinearLayout) findViewById(R.id.mm_help);
		mm_feedback = (LinearLayout) findViewById(R.id.mm_feedback);

		option_layout = (RelativeLayout) findViewById(R.id.option_layout);
		mm_option_in = (Button) findViewById(R.id.mm_option_in);

		// Must follow the findViewById calls for go_activation, left_text and right_text, because
		// it sets their background and colors.
		setActivateData();
		// Shares the get_4_shown flag with the auto lock, lock mode and advanced option buttons.
		// Whichever of the four is tapped first shows tutorial Id 3, and after that all four go
		// straight to their screens.
		break_in_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ask_password = false;
				if (!dataHandler.get_4_shown(getApplicationContext())) {
					dataHandler.set_4_shown(getApplicationContext(), true);
					Intent intent2 = new Intent(getApplicationContext(),
							showtutorail.class);
					intent2.putExtra("Id", 3);
					startActivity(intent2);
				} else {
					Intent intent = new Intent(
							getApplicationContext(),
							ViewImageGallery.class);
					startActivity(intent);
				}

			}
		});

		// The share handlers ignore taps while the option overlay is visible, so touches meant for
		// the overlay don't reach the buttons beneath it.
		share_common.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (option_layout.getVisibility() != View.VISIBLE) {
					ask_password = false;
					showShareOption();
				}

			}
		});
		share_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (option_layout.getVisibility() != View.VISIBLE) {
					ask_password = false;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.facebook.com/examplevendor"));
					startActivity(i);
				}

			}
		});
		share_gp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (option_layout.getVisibility() != View.VISIBLE) {
					ask_password = false;
					Intent i = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://plus.google.com/u/0/100000000000000000000"));
					startActivity(i);
				}

			}
		});
		share_tw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (option_layout.getVisibility() != View.VISIBLE) {
					ask_password = false;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://twitter.com/examplevendor")));
				}
			}
		});
		// Opens the option overlay; mm_option_in, onPause and the back key hide it again.
		option_layout_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				option_layout.setVisibility(View.VISIBLE);
			}
		});

		mm_option_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				option_layout.setVisibility(View.INVISIBLE);
			}
		});

		// Touch pattern for the overlay entries: ACTION_DOWN paints the label blue, ACTION_OUTSIDE
		// restores black, and ACTION_UP restores black, opens the screen and then asks for a
		// full-screen ad. Returning true consumes every event, so the view keeps getting the
		// gesture up to ACTION_UP.
		mm_feedback.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch (act) {
				case MotionEvent.ACTION_DOWN:
					mt_feedback.setTextColor(getResources().getColor(
							R.color.newblue));
					break;
				case MotionEvent.ACTION_OUTSIDE:
					mt_feedback.setTextColor(getResources().getColor(
							R.color.black));
					break;
				case MotionEvent.ACTION_UP:
					mt_feedback.setTextColor(getResources().getColor(
							R.color.black));
					Intent intent = new Intent(MainMenu.this,
							FeedBackForm.class);
					startActivity(intent);
					fulController.showFullAds();
					break;
				}
				return true;
			}
		});

		// Same highlight-and-launch pattern, opening AboutCompany.
		mm_about_comp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch (act) {
				case MotionEvent.ACTION_DOWN:
					mt_about_comp.setTextColor(getResources().getColor(
							R.color.newblue));
					break;
				case MotionEvent.ACTION_OUTSIDE:
					mt_about_comp.setTextColor(getResources().getColor(
							R.color.black));
					break;
				case MotionEvent.ACTION_UP:

					mt_about_comp.setTextColor(getResources().getColor(
							R.color.black));
					Intent intent = new Intent(MainMenu.this,
							AboutCompany.class);
					startActivity(intent);
					fulController.showFullAds();
					break;
				}
				return true;
			}
		});

		// Same highlight-and-launch pattern, opening AboutProduct.
		mm_about_product.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch (act) {
				case MotionEvent.ACTION_DOWN:
					mt_about_prd.setTextColor(getResources().getColor(
							R.color.newblue));
					break;
				case MotionEvent.ACTION_OUTSIDE:
					mt_about_prd.setTextColor(getResources().getColor(
							R.color.black));
					break;
				case MotionEvent.ACTION_UP:

					mt_about_prd.setTextColor(getResources().getColor(
							R.color.black));
					Intent intent = new Intent(MainMenu.this,
							AboutProduct.class);
					startActivity(intent);
					fulController.showFullAds();
					break;
				}
				return true;
			}
		});

		// Same highlight-and-launch pattern, opening Help.
		mm_help.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch (act) {
				case MotionEvent.ACTION_DOWN:
					mt_help.setTextColor(getResources().getColor(
							R.color.newblue));
					break;
				case MotionEvent.ACTION_OUTSIDE:
					mt_help.setTextColor(getResources().getColor(R.color.black));
					break;
				case MotionEvent.ACTION_UP:
					mt_help.setTextColor(getResources().getColor(R.color.black));
					Intent intent = new Intent(MainMenu.this, Help.class);
					startActivity(intent);
					 fulController.showFullAds();
					break;
				}
				return true;
			}
		});

		// Opens AppConstants.free_apps_url in a viewer. The try block swallows any launch failure,
		// such as no app able to handle the URL, and ask_password is cleared again after it so the
		// flag ends up false either way.
		mm_free_apps.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch (act) {
				case MotionEvent.ACTION_DOWN:
					mt_freeaps.setTextColor(getResources().getColor(
							R.color.newblue));
					break;
				case MotionEvent.ACTION_OUTSIDE:
					mt_freeaps.setTextColor(getResources()
							.getColor(R.color.black));
					break;
				case MotionEvent.ACTION_UP:
					try {

						mt_freeaps.setTextColor(getResources().getColor(
								R.color.black));
						ask_password = false;
						Intent i = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(AppConstants.free_apps_url));
						startActivity(i);
					} catch (Exception e) {

					}
					ask_password = false;
					break;
				}
				return true;
			}
		});

		// Clears ask_password and passes the activity to EngineIO.handleUpdateButton, which
		// decides what the update entry does; no full-screen ad is requested here.
		mm_updated_app.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch (act) {
				case MotionEvent.ACTION_DOWN:
					mt_update.setTextColor(getResources().getColor(
							R.color.newblue));
					break;
				case MotionEvent.ACTION_OUTSIDE:
					mt_update.setTextColor(getResources().getColor(R.color.black));
					break;
				case MotionEvent.ACTION_UP:
					mt_update.setTextColor(getResources().getColor(R.color.black));
					ask_password = false;
					EngineIO engineIO = new EngineIO(getApplicationContext());
					engineIO.handleUpdateButton(MainMenu.this);
					break;
				}
				return true;
			}
		});

		// Opens tutorial Id 3 on the first use of the shared get_4_shown flag and
		// V2_AutoLockSetting afterwards; the full-screen ad request follows either path while the
		// overlay is hidden.
		button_auto_lock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (option_layout.getVisibility() != View.VISIBLE) {
					if (dataHandler.get_4_shown(getApplicationContext()) == false) {
						dataHandler.set_4_shown(getApplicationContext(), true);
						Intent intent2 = new Intent(getApplicationContext(),
								showtutorail.class);
						intent2.putExtra("Id", 3);
						startActivity(intent2);
					} else {
						Intent intent = new Intent(MainMenu.this,
								V2_AutoLockSetting.class);
						startActivity(intent);
					}
					fulController.showFullAds();
				}
			}
		});

		// The first tap shows tutorial Id 0 through get_2_shown, a flag shared with go_app_lock.
		// Later taps flip the stored running state. A stored true becomes false with the right
		// toggle drawable and deactivateTextC, which matches the mapping setActivateData uses on
		// resume. Both the Lockservice flag and DataHandler are updated so they stay in step.
		go_activation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!dataHandler.get_2_shown(getApplicationContext())) {
					dataHandler.set_2_shown(getApplicationContext(), true);
					Intent intent = new Intent(getApplicationContext(),
							showtutorail.class);
					intent.putExtra("Id", 0);
					startActivity(intent);
				} else {
					boolean isRunning = dataHandler
							.get_App_Running_State(getApplicationContext());
					if (isRunning == true) {
						go_activation.setBackgroundResource(R.drawable.z_toggle_right);
						lockservice.setAppIsRunning(false);
						dataHandler.set_App_Running_State(
								getApplicationContext(), false);
						deactivateTextC();
					} else {
						go_activation
								.setBackgroundResource(R.drawable.z_toggle_left);
						lockservice.setAppIsRunning(true);
						dataHandler.set_App_Running_State(
								getApplicationContext(), true);
						activateTextC();
					}
				}
			}
		});

		// Hidden while the overlay is visible. ACTION_DOWN shows the selected background, and
		// ACTION_UP opens the gallery hider only when Utility reports more than 10 of free
		// external memory; otherwise it shows a low-memory toast.
		hidder_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (option_layout.getVisibility() != View.VISIBLE) {
					int act = event.getAction();
					switch (act) {
					case MotionEvent.ACTION_DOWN:
						hidder_layout
								.setBackgroundResource(R.drawable.mm_medium_sel);
						break;
					case MotionEvent.ACTION_OUTSIDE:
						hidder_layout
								.setBackgroundResource(R.drawable.mm_medium_un);
						break;
					case MotionEvent.ACTION_UP:
						if (Utility.getAvailableExternalMemorySize() > 10) {
							hidder_layout
									.setBackgroundResource(R.drawable.mm_medium_un);
							if (dataHandler.get_3_shown(getApplicationContext()) == false) {
								dataHandler.set_3_shown(getApplicationContext(),
										true);
								Intent intent2 = new Intent(
										getApplicationContext(),
										showtutorail.class);
								intent2.putExtra("Id", 2);
								startActivity(intent2);
								// A full-screen ad is requested only on the tutorial path, not
								// when the loader opens directly.
								fulController.showFullAds();
							} else {

								Intent intent = new Intent(
										getApplicationContext(),
										GalleryLoderActivity.class);
								// The loader is told to start with images; GalleryLoderActivity
								// reads mediaType.
								intent.putExtra("mediaType", "IMAGE");
								startActivity(intent);
							}

						} else {
							Toast.makeText(MainMenu.this,
									"Low Memory,please insert sd card",
									Toast.LENGTH_SHORT).show();

						}
						break;
					}
				}
				return true;
			}
		});

		// Touches here change activate_layout's background, not go_app_lock's own. The first
		// release shows tutorial Id 0 through the shared get_2_shown flag, and later releases open
		// AppLockActivity.
		go_app_lock.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (option_layout.getVisibility() != View.VISIBLE) {
					int act = event.getAction();
					switch (act) {
					case MotionEvent.ACTION_DOWN:
						activate_layout
								.setBackgroundResource(R.drawable.mm_large_sel);
						break;
					case MotionEvent.ACTION_OUTSIDE:
						activate_layout
								.setBackgroundResource(R.drawable.mm_large_un);
						break;
					case MotionEvent.ACTION_UP:
						activate_layout
								.setBackgroundResource(R.drawable.mm_large_un);
						if (!dataHandler.get_2_shown(getApplicationContext())) {
							dataHandler.set_2_shown(getApplicationContext(), true);
							Intent intent2 = new Intent(getApplicationContext(),
									showtutorail.class);
							intent2.putExtra("Id", 0);
							startActivity(intent2);
						} else {

							Intent intent = new Intent(getApplicationContext(),
									AppLockActivity.class);
							startActivity(intent);
						}
						break;
					}
				}
				return true;
			}
		});

		button_adv_option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (option_layout.getVisibility() != View.VISIBLE) {
					if (dataHandler.get_4_shown(getApplicationContext()) == false) {
						dataHandler.set_4_shown(getApplicationContext(), true);
						Intent intent2 = new Intent(getApplicationContext(),
								showtutorail.class);
						intent2.putExtra("Id", 3);
						startActivity(intent2);
					} else {
						Intent intent = new Intent(getApplicationContext(),
								V2AdvancedOption.class);
						startActivity(intent);
					}
				}

			}
		});

		button_lock_mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (option_layout.getVisibility() != View.VISIBLE) {
					if (dataHandler.get_4_shown(getApplicationContext()) == false) {
						dataHandler.set_4_shown(getApplicationContext(), true);
						Intent intent2 = new Intent(getApplicationContext(),
								showtutorail.class);
						intent2.putExtra("Id", 3);
						startActivity(intent2);
					} else {
						Intent intent = new Intent(getApplicationContext(),
								SingleDoor.class);
						startActivity(intent);
					}
				}
			}
		});

		// Shows only the dialog saying every feature is already unlocked; no purchase screen opens
		// from this button.
		button_unlock_features.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (option_layout.getVisibility() != View.VISIBLE) {
					showPromptPurchasedAll();
				}

			}
		});

		// Launches the private camera options regardless of the overlay's visibility.
		private_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainMenu.this,
						PrivateCameraOption.class);
				startActivity(intent);
				ask_password = false;
			}
		});

		// Version prompt selection. A stored version of "1.0" always gets showPrompt3. Otherwise a
		// stored version that differs from the installed one gets showPrompt3 for pro users and
		// showPrompt2 for others; equal versions get nothing. For example, stored "2.1" and
		// installed "2.2" for a non-pro user gives showPrompt2. Both prompts save the installed
		// version only when their checkbox is ticked, so the prompt comes back on each creation
		// until it is.
		if (dataHandler.get_app_version(getApplicationContext()).equals("1.0")) {
			showPrompt3();
		} else if (!dataHandler.get_app_version(getApplicationContext()).equals(
				getAppVerion())) {
			if (dataHandler.get_is_pro_user(getApplicationContext())) {
				showPrompt3();
			} else {
				showPrompt2();
			}
		}

		
	
	// Runs only on the third creation counted by SpleshScreen.count_value.
	if(SpleshScreen.count_value == 3){
		callI();
	}
		
		  // If the ad data is already parsed and this is the third creation, ads start in LOAD
		  // mode and are marked shown. Otherwise an entry flag of "1" starts them in INIT mode. In
		  // any other case they are just marked shown, so nothing runs later.
		  if(FullAdsParser.isDataLoaded && SpleshScreen.count_value==3){
		    	System.out.println("Data loaded main menu");
				fulController.startFullAds("LOAD");
		        FullAdsParser.isFullAdsShownOnce=true;
		        
			}else if( AppConstants.fullAdsEnableEntry!=null && AppConstants.fullAdsEnableEntry.equalsIgnoreCase("1")){
				fulController.startFullAds("INIT");
			}else{
				FullAdsParser.isFullAdsShownOnce=true;
			}
	
		setInstallationTime();

		// Looked up here because setProUser in onResume, which runs after onCreate, changes its
		// visibility.
		pro_user = (Button) findViewById(R.id.pro_user);
		// Expiry notices, the one-time data move and the in-app restore run last, after every view
		// and handler has been set up.
		showExpirePrompts();
		reStoreData();
		doWorkInapp();
	}

	
	/**
	 * Toggles the stored activate state. When it is true, the labels switch to the inactive text
	 * in red, the flag is set false and the gallery names are removed from the lock list; when it
	 * is false, the reverse happens and the names are added.
	 */
	public void handleActivate() {
		if (dataHandler.getActivateState(MainMenu.this)) {
			mm_1_activate_text_1.setText("    Activate");
			mm_1_activate_text_2.setText("Gallery Lock is not active");
			mm_1_activate_text_2.setTextColor(Color.RED);
			mm_radio_activate
					.setBackgroundResource(R.drawable.mm_radio_deactivated);
			dataHandler.setActivateState(MainMenu.this, false);
			setGalleryDeative();
		} else {
			mm_1_activate_text_1.setText("Deactivate");
			mm_1_activate_text_2.setText("Your gallery is protected");
			mm_1_activate_text_2.setTextColor(Color.GREEN);
			mm_radio_activate
					.setBackgroundResource(R.drawable.mm_radio_activated);
			dataHandler.setActivateState(MainMenu.this, true);
			setGalleryActive();
		}

	}

	/**
	 * Redraws the toggle from the stored running state: false shows the right drawable with
	 * deactivated colors, true shows the left drawable with activated colors. It runs in onCreate
	 * and again on each onResume, so changes made on other screens show up.
	 */
	public void setActivateData() {
		boolean isRunning = dataHandler
				.get_App_Running_State(getApplicationContext());
		if (isRunning == false) {
			go_activation.setBackgroundResource(R.drawable.z_toggle_right);
			deactivateTextC();
		} else {
			go_activation.setBackgroundResource(R.drawable.z_toggle_left);
			activateTextC();
		}
	}

	/**
	 * Hides the overlay so the menu returns without it open.
	 */
	@Override
	protected void onPause() {
		option_layout.setVisibility(View.INVISIBLE);
		System.out.println("Kill test on pause");
		super.onPause();
	}

	/**
	 * Applies the stored stealth setting by choosing between stealthActive and stealthDeactive.
	 */
	public void check_stealthMode() {
		boolean isStealth = dataHandler
				.getIsStealthMode(getApplicationContext());
		if (isStealth)
			stealthActive();
		else
			stealthDeactive();
	}

	public void stealthDeactive() {
		// COMPONENT_ENABLED_STATE_DEFAULT hands the named activity back to its manifest-declared
		// state, and DONT_KILL_APP keeps the app's process alive during the change.
		ComponentName componentToDisable = new ComponentName("mig.app.gallery",
				"android.engine.MainActivity");
		getPackageManager().setComponentEnabledSetting(componentToDisable,
				PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				PackageManager.DONT_KILL_APP);
	}

	public void stealthActive() {

		ComponentName componentToDisable = new ComponentName("mig.app.gallery",
				"android.engine.MainActivity");
		// Disabling the named component through PackageManager removes that activity's launcher
		// entry while the setting holds.
		getPackageManager().setComponentEnabledSetting(componentToDisable,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

	public void startAppService() {
		Intent intent = new Intent(MainMenu.this, Lockservice.class);
		startService(intent);
	}

	public void stopAppService() {
		Intent intent = new Intent(MainMenu.this, Lockservice.class);
		stopService(intent);
	}

	/**
	 * Removes each of the 17 hard-coded gallery, file-manager, camera-review and video-player
	 * activity names from the list; the contains check makes missing names a no-op. The edited
	 * list is then handed to Lockservice and saved under the same key onCreate reads, so the
	 * change survives a restart.
	 */
	public void setGalleryDeative() {

		if (app_list_data != null) {

			if (app_list_data.contains("com.android.gallery3d.app.Gallery")) {
				app_list_data.remove("com.android.gallery3d.app.Gallery");
			}
			if (app_list_data.contains("com.htc.album.AlbumTabSwitchActivity")) {
				app_list_data.remove("com.htc.album.AlbumTabSwitchActivity");
			}
			if (app_list_data
					.contains("com.sec.android.gallery3d.app.DialogPicker")) {
				app_list_data
						.remove("com.sec.android.gallery3d.app.DialogPicker");
			}
			if (app_list_data
					.contains("com.htc.album.AlbumMain.ActivityMainDropList")) {
				app_list_data
						.remove("com.htc.album.AlbumMain.ActivityMainDropList");
			}
			if (app_list_data.contains("com.htc.album.MainActivity")) {
				app_list_data.remove("com.htc.album.MainActivity");
			}
			if (app_list_data
					.contains("com.sonyericsson.video.browser.MainBrowserActivity")) {
				app_list_data
						.remove("com.sonyericsson.video.browser.MainBrowserActivity");
			}
			if (app_list_data.contains("com.sonyericsson.album.grid.GridActivity")) {
				app_list_data.remove("com.sonyericsson.album.grid.GridActivity");
			}
			if (app_list_data.contains("com.rhmsoft.fm.FileManage")) {
				app_list_data.remove("com.rhmsoft.fm.FileManage");
			}
			if (app_list_data
					.contains("com.sec.android.app.videoplayer.activity.MainTab")) {
				app_list_data
						.remove("com.sec.android.app.videoplayer.activity.MainTab");
			}
			if (app_list_data.contains("org.openintents.filemanager")) {
				app_list_data.remove("org.openintents.filemanager");
			}
			if (app_list_data
					.contains("com.estrongs.android.pop.view.FileExplorerAc")) {
				app_list_data
						.remove("com.estrongs.android.pop.view.FileExplorerAc");
			}
			if (app_list_data.contains("com.sonyericsson.gallery.Gallery")) {
				app_list_data.remove("com.sonyericsson.gallery.Gallery");
			}
			if (app_list_data
					.contains("com.arcsoft.quickview.QuickViewActivity")) {
				app_list_data.remove("com.arcsoft.quickview.QuickViewActivity");
			}
			if (app_list_data
					.contains("com.sec.android.app.camera.ReviewImage")) {
				app_list_data.remove("com.sec.android.app.camera.ReviewImage");
			}
			if (app_list_data
					.contains("com.sec.android.app.myfiles.MainActivity")) {
				app_list_data.remove("com.sec.android.app.myfiles.MainActivity");
			}
			if (app_list_data.contains("com.cooliris.media.Gallery")) {
				app_list_data.remove("com.cooliris.media.Gallery");
			}
			if(app_list_data.contains("com.sec.android.gallery3d.app.Gallery")) {	
				app_list_data.remove("com.sec.android.gallery3d.app.Gallery");
			}

			new Lockservice();
			// Static call that hands the edited list to the lock service side before it is
			// persisted.
			Lockservice.updatedArrayListGallery(app_list_data);
			StoreList.SerailizedArrayList(app_list_data,
					MainMenu.this, "GlobalAppListGallery");
		}
	}

	/**
	 * Adds the same 17 names that setGalleryDeative removes. The contains check before each add
	 * keeps repeated activations from creating duplicates, and the list is then handed to
	 * Lockservice and persisted exactly as in setGalleryDeative.
	 */
	public void setGalleryActive() {

		if (app_list_data != null) {

			if (!app_list_data
					.contains("com.sec.android.gallery3d.app.DialogPicker"))
				app_list_data.add("com.sec.android.gallery3d.app.DialogPicker");

			if (!app_list_data.contains("com.android.gallery3d.app.Gallery")) {
				app_list_data.add("com.android.gallery3d.app.Gallery");
			}
			if (!app_list_data
					.contains("com.htc.album.AlbumTabSwitchActivity")) {
				app_list_data.add("com.htc.album.AlbumTabSwitchActivity");
			}

			if (!app_list_data.contains("com.htc.album.MainActivity")) {
				app_list_data.add("com.htc.album.MainActivity");
			}
			if (!app_list_data
					.contains("com.htc.album.AlbumMain.ActivityMainDropList")) {
				app_list_data.add("com.htc.album.AlbumMain.ActivityMainDropList");
			}

			if (!app_list_data
					.contains("com.sonyericsson.video.browser.MainBrowserActivity")) {
				app_list_data
						.add("com.sonyericsson.video.browser.MainBrowserActivity");
			}
			if (!app_list_data
					.contains("com.sonyericsson.album.grid.GridActivity")) {
				app_list_data.add("com.sonyericsson.album.grid.GridActivity");
			}
			if (!app_list_data.contains("com.rhmsoft.fm.FileManage")) {
				app_list_data.add("com.rhmsoft.fm.FileManage");
			}

			if (!app_list_data
					.contains("com.sec.android.app.videoplayer.activity.MainTab")) {
				app_list_data
						.add("com.sec.android.app.videoplayer.activity.MainTab");
			}

			if (!app_list_data.contains("org.openintents.filemanager")) {
				app_list_data.add("org.openintents.filemanager");
			}

			if (!app_list_data
					.contains("com.estrongs.android.pop.view.FileExplorerAc")) {
				app_list_data
						.add("com.estrongs.android.pop.view.FileExplorerAc");
			}

			if (!app_list_data.contains("com.sonyericsson.gallery.Gallery")) {
				app_list_data.add("com.sonyericsson.gallery.Gallery");
			}

			if (!app_list_data
					.contains("com.arcsoft.quickview.QuickViewActivity")) {
				app_list_data.add("com.arcsoft.quickview.QuickViewActivity");
			}

			if (!app_list_data
					.contains("com.sec.android.app.camera.ReviewImage")) {
				app_list_data.add("com.sec.android.app.camera.ReviewImage");
			}

			if (!app_list_data
					.contains("com.sec.android.app.myfiles.MainActivity")) {
				app_list_data.add("com.sec.android.app.myfiles.MainActivity");
			}
			if (!app_list_data
					.contains("com.cooliris.media.Gallery")) {
				app_list_data.add("com.cooliris.media.Gallery");
			}
			if (!app_list_data
					.contains("com.sec.android.gallery3d.app.Gallery")) {
				app_list_data.add("com.sec.android.gallery3d.app.Gallery");
			}
			
			new Lockservice();
			Lockservice.updatedArrayListGallery(app_list_data);
			StoreList.SerailizedArrayList(app_list_data,
					MainMenu.this, "GlobalAppListGallery");
		}
	}

	/**
	 * Exit dialog shown by the back key while the app is marked as running. Both buttons request
	 * an exit ad first. activate_hide marks the app not running and finishes. deactivate_exit
	 * either shows the confirmation from showPrompt or marks the app running, stops Lockservice
	 * and finishes.
	 */
	public void showExitDialog(final Context context) {
		final View v = LayoutInflater.from(context).inflate(
				R.layout.v2_exit_dialog, null);
		AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(context);
		exitDialogBuilder.setView(v);
		final AlertDialog exitDialog = exitDialogBuilder.create();
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.show();
		Button activate_hide = (Button) v.findViewById(R.id.activate_hide);
		activate_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new FulladsController(context).showFullAdsExit();
				finish();
				lockservice.setAppIsRunning(false);
				dataHandler.set_App_Running_State(getApplicationContext(),
						false);
				// On API 13 and up this ends the process with System.exit right after finish,
				// before onDestroy can run.
				clearApplicationData();
			}
		});

		Button deactivate_exit = (Button) v.findViewById(R.id.deactivate_exit);
		deactivate_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new FulladsController(context).showFullAdsExit();
				// get_show_again stays true until the user ticks the checkbox in showPrompt, and
				// from then on this button exits without asking.
				if (dataHandler.get_show_again(getApplicationContext())) {
					showPrompt();
				} else {
					lockservice.setAppIsRunning(true);
					dataHandler.set_App_Running_State(getApplicationContext(),
							true);
					finish();
					stopAppService();
					clearApplicationData();
				}

			}
		});
	}

	/**
	 * Back key handling: a visible overlay is hidden; otherwise a running app shows the exit
	 * dialog and a stopped app finishes and clears its data. Only that last branch sets handled,
	 * so the other back branches return false, and keys other than back go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (option_layout.getVisibility() == View.VISIBLE) {
				option_layout.setVisibility(View.GONE);
			} else {
				boolean isRuning = dataHandler
						.get_App_Running_State(getApplicationContext());
				if (isRuning) {
					showExitDialog(MainMenu.this);
				} else {
					finish();
					lockservice.setAppIsRunning(false);
					dataHandler.set_App_Running_State(getApplicationContext(),
							false);
					clearApplicationData();
					handled = true;
				}
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * The order matters. setActivateData refreshes the toggle, then checkPasswordPage reads the
	 * ask_password value left by the previous navigation, and only then is the flag set to true
	 * for the next return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setActivateData();
		System.out.println("Kill test on resume " + ask_password);
		checkPasswordPage();
		ask_password = true;
		AddManager.activityState = "Resumed";
		 // Flags from UpdateDialog: exitApp just finishes, while installUpdate finishes and then
		 // starts installing the downloaded file.
		 if (UpdateDialog.exitApp) {
	             finish();
	        }
	        else if (UpdateDialog.installUpdate) {
	             finish();
	             UpdateDialog.installUpdatedFile(MainMenu.this);
	        }
		// Reset at once so the ads are removed a single time per purchase signal.
		if (AppConstants.appPurchased) {
			AppConstants.appPurchased = false;
			addManager.removeAdds();

		}
		// Pro status, ad setup, the service password flag and the break-in icon are refreshed on
		// each resume so changes made on other screens appear.
		setProUser();
		addManager.init(1);
		Lockservice.password_enable = true;
		setBreakInBG();
		
	}

	
	/**
	 * Opens the password page only when this screen expects a check, with ask_password still true,
	 * and Lockservice also reports that the dialog should show.
	 */
	public void checkPasswordPage() {
		if (ask_password
				&& lockservice.show_password_dialog(getApplicationContext())) {
			Intent intent = new Intent(getApplicationContext(),
					V2_Password_Page.class);
			startActivity(intent);
		}
	}

	/**
	 * Builds a plain-text share message. For the A610 DUC value the link comes from
	 * EngineIO.getBillingMode; otherwise a Play Store details URL for the mig.app.gallery package
	 * is appended. The text goes through a chooser titled "Share using".
	 */
	public void showShareOption() {

		String mailBody = "";
		mailBody += "Hey,\n";
		mailBody += "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - ";
		Config config = new Config(getApplicationContext());
		if (config.getDUC().equalsIgnoreCase("A610")) {
			mailBody += new EngineIO(getApplicationContext()).getBillingMode();
		} else {
			mailBody += "https://play.google.com/store/apps/details?id=";
			mailBody += "mig.app.gallery";
			mailBody += "&feature=search_result";
		}
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}

	/**
	 * Schedules TimeAlarm broadcasts. Request code 6 with FLAG_UPDATE_CURRENT reuses one
	 * PendingIntent, so calling this on each onCreate replaces the earlier alarm instead of adding
	 * another.
	 */
	public void setRepeatingAlarm() {
		Intent intent = new Intent(this, TimeAlarm.class);
		Calendar cal = Calendar.getInstance();
		PendingIntent sender = PendingIntent.getBroadcast(this, 6, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP from the current time fires once at once and then every 40000 ms, which is 40
		// seconds, waking the device if needed.
		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 40000, sender);
		System.out.println("Calling Alaram...");
	}

	@Override
	protected void onRestart() {
		System.out.println("Kill test on restart");
		super.onRestart();

	}

	/**
	 * Clears the static bottom ad, starts Lockservice again so it keeps running after this screen
	 * goes away, marks the menu as stopped, closes EngineIO and pauses ads.
	 */
	@Override
	protected void onDestroy() {
		AppConstants.bottom_add = null;
		System.out.println("Kill test on dest");
		startAppService();
		mainMenuStarted = false;
		engineIO.close();
		addManager.pauseAdds();
		try {
			if (setting_has_change) {
				System.out.println("calling on destroy 123");
				setting_has_change = false;
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Items are added by title only, so onOptionsItemSelected must compare against these exact
	 * strings.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Feedback");
		menu.add("Help");
		menu.add("Advanced Options");
		menu.add("Unlock Features");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Matches the titles from onCreateOptionsMenu; renaming one here or there breaks the link.
		// Each branch clears ask_password so returning doesn't open the password page, and every
		// item is reported as handled.
		if (item.getTitle().toString().equals("Feedback")) {
			Intent intent = new Intent(getApplicationContext(),
					FeedBackForm.class);
			startActivity(intent);
			ask_password = false;
		} else if (item.getTitle().toString().equals("Help")) {
			Intent intent = new Intent(getApplicationContext(), Help.class);
			startActivity(intent);
			ask_password = false;
		} else if (item.getTitle().toString().equals("Advanced Options")) {
			Intent intent = new Intent(getApplicationContext(),
					V2AdvancedOption.class);
			startActivity(intent);
			ask_password = false;
		} else if (item.getTitle().toString().equals("Unlock Features")) {
			Intent intent = new Intent(getApplicationContext(), V2_InApp.class);
			startActivity(intent);
			ask_password = false;
		}
		return true;
	}

	/**
	 * Shows the upgraded-app list only when EngineIO reports that buying is enabled.
	 */
	public void doEngineWork() {
		if (engineIO.getBuyAppEnableStatus()) {
			engineIO.showUpgradedAppList(MainMenu.this);
		}
	}

	/**
	 * Simple one-button note dialog; showExpirePrompts uses it, so up to three of these can open
	 * one after another.
	 */
	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(MainMenu.this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}

	/**
	 * Exit confirmation with a "don't show again" checkbox. ck is a shared field that showPrompt2
	 * and showPrompt3 also reassign.
	 */
	private void showPrompt() {
		final View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew,
				null);
		AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setTitle("Note:");
		exitDialogBuilder.setIcon(R.drawable.widget_icon);
		ck = (CheckBox) v.findViewById(R.id.checkBox1);
		exitDialogBuilder.setView(v);
		final AlertDialog exitDialog = exitDialogBuilder.create();
		exitDialog.show();
		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A ticked box clears show_again, so deactivate_exit skips this dialog from then
				// on.
				if (ck.isChecked()) {
					dataHandler.set_show_again(getApplicationContext(), false);
				}
				// Marks the app running, stops Lockservice and exits, the same sequence
				// deactivate_exit uses when it skips this dialog.
				lockservice.setAppIsRunning(true);
				dataHandler.set_App_Running_State(getApplicationContext(), true);
				finish();
				stopAppService();
				clearApplicationData();
			}
		});

		Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancelling only closes the dialog; the app and the service keep running.
				exitDialog.cancel();
			}
		});
	}

	/**
	 * Resets the ad slot constants to "default" and empties the Src and Link lists when they
	 * exist. Then, only above HONEYCOMB_MR1 (API 12), it ends the process. On an API 10 device,
	 * for example, the activity just finishes and the process lives on.
	 */
	public void clearApplicationData() {
		AppConstants.upper_add = "default";
		AppConstants.lower_add = "default";
		if (AppConstants.Src != null)
			AppConstants.Src.clear();

		if (AppConstants.Link != null)
			AppConstants.Link.clear();

		if (androidApi > Build.VERSION_CODES.HONEYCOMB_MR1)
			System.exit(0);
	}

	/**
	 * Deletes depth first: each child is removed through recursion before its parent. The first
	 * failed child stops the walk and returns false, leaving the rest in place; a plain file skips
	 * the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public void setInstallationTime() {
	}

	/**
	 * Same one-button note dialog as showPrompt(String).
	 */
	public void showPrompt5(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(MainMenu.this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}

	/**
	 * Upgrade notice for non-pro users. Any exception while inflating or showing it is swallowed,
	 * so a failure just skips the prompt.
	 */
	private void showPrompt2() {
		try {
			final View v = LayoutInflater.from(this).inflate(
					R.layout.exitmainnew2, null);
			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(
					this);
			exitDialogBuilder.setTitle("Note:");
			exitDialogBuilder.setIcon(R.drawable.widget_icon);
			ck = (CheckBox) v.findViewById(R.id.checkBox1);
			exitDialogBuilder.setView(v);
			final AlertDialog exitDialog = exitDialogBuilder.create();
			exitDialog.show();
			Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					exitDialog.cancel();
					// The version is saved only when the box is ticked; an unticked close lets the
					// version check in onCreate show this prompt again.
					if (ck.isChecked()) {
						dataHandler.set_prompt_shown(getApplicationContext(),
								true);
						dataHandler.set_app_version(getApplicationContext(),
								getAppVerion());
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as showPrompt2 with the exitmainnew3 layout; onCreate uses it for "1.0" and for
	 * pro users.
	 */
	private void showPrompt3() {
		try {
			final View v = LayoutInflater.from(this).inflate(
					R.layout.exitmainnew3, null);
			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(
					this);
			exitDialogBuilder.setTitle("Note:");
			exitDialogBuilder.setIcon(R.drawable.widget_icon);
			ck = (CheckBox) v.findViewById(R.id.checkBox1);
			exitDialogBuilder.setView(v);
			final AlertDialog exitDialog = exitDialogBuilder.create();
			exitDialog.show();
			Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					exitDialog.cancel();
					if (ck.isChecked()) {
						dataHandler.set_prompt_shown(getApplicationContext(),
								true);
						dataHandler.set_app_version(getApplicationContext(),
								getAppVerion());
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Scans every installed package for the mig.app.gallery_pro name and, if it is found, asks the
	 * user to uninstall this version.
	 */
	public void checkLiteAppExists(boolean getSysPackages) {
		String litePkgName = "mig.app.gallery_pro";
		boolean liteAppExists = false;
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			// With getSysPackages false, packages without a versionName are skipped before the
			// name comparison.
			if (!getSysPackages && (p.versionName == null)) {
				continue;
			}
			String pkgname = p.packageName;
			if (pkgname.equals(litePkgName)) {
				liteAppExists = true;
			}
		}

		if (liteAppExists) {
			showPrompt2("Please Un-Install this version of Gallery Lock.All your data and settings have been imported into the Pro version.");
		}

	}

	/**
	 * Public overload, separate from the private no-argument showPrompt2; this one is a cancelable
	 * message dialog.
	 */
	public void showPrompt2(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(MainMenu.this).create();
		prompt.setCancelable(true);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}

	/**
	 * Shows a non-cancelable progress dialog, fetches XML from a fixed feature URL on a worker
	 * thread, parses it with INAPP_Parser when the fetch returns data, and then signals handler.
	 */
	private void doWork() {

		process = ProgressDialog.show(this, "Processing...", "Please wait.");
		process.setCancelable(false);

		Thread thread = new Thread() {
			public void run() {
				String link = "http://maps1.vendor.example/V4/masterdetail/featuredetail.php?DUC=A410&PID=2161";
				NetHandler netHandler = new NetHandler(getApplicationContext());
				String xml = netHandler.getDataFrmUrl(link);
				if (xml != null) {

					INAPP_Parser inapp_Parser = new INAPP_Parser();
					inapp_Parser.parse(xml);

				}
				// Sent even when xml is null, so the progress dialog is dismissed whether or not
				// the fetch worked.
				handler.sendEmptyMessage(0);

			}

		};
		thread.start();
	}

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread, where the dialog may be dismissed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (process != null) {
					process.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Opens Call_I only when show_I is set, the user is not pro and the app usage count is a
	 * multiple of 3. A count of 6 opens it; 7 does not.
	 */
	public void callI() {
		if (dataHandler.get_show_I(getApplicationContext())
				&& (new EngineIO(getApplicationContext()).getAppUsageCount() % 3) == 0
				&& !dataHandler.get_is_pro_user(getApplicationContext())) {
			Intent intent = new Intent(getApplicationContext(), Call_I.class);
			startActivity(intent);
			ask_password = false;
		}
	}

	/**
	 * Pro users get ads disabled and the badge shown. For others, a screen under 400 pixels tall
	 * uses GONE so the badge frees its space, while taller screens use INVISIBLE, which keeps the
	 * layout gap. A 320-pixel display, for example, gets GONE.
	 */
	public void setProUser() {
		if (dataHandler.get_is_pro_user(getApplicationContext())) {
			AddManager.disableAds(getApplicationContext());
			pro_user.setVisibility(View.VISIBLE);
		} else {
			if (height < 400)
				pro_user.setVisibility(View.GONE);
			else
				pro_user.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each expiry notice shows once: its flag is cleared right after the dialog opens, and several
	 * dialogs can appear together.
	 */
	public void showExpirePrompts(){
		 
		if(dataHandler.get_show_settings_expire(MainMenu.this)){
			showPrompt(setting_expire);
			dataHandler.set_show_settings_expire(MainMenu.this, false);
		}
		
		if(dataHandler.get_show_stealth_expire(MainMenu.this)){
			showPrompt(stealth_expire);
			dataHandler.set_show_stealth_expire(MainMenu.this, false);
		}
		
		if(dataHandler.get_show_dd_expire(MainMenu.this)){
			showPrompt(dd_expire);
			dataHandler.set_show_dd_expire(MainMenu.this, false);
		}
	}

	/**
	 * Reads the installed versionName through PackageManager and stores the PackageInfo in pInfo.
	 */
	public String getAppVerion() {
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pInfo.versionName;
	}

	/**
	 * One-time migration guarded by check_it. With an SD card present, the logged-in flag is set
	 * before any work so the step doesn't repeat, and doWork2 runs only when hidden image or video
	 * rows exist in the "normal" mode.
	 */
	public void reStoreData() {

		if (!check_it) {
			if (DBHandler2.isSdCardPresent()) {
				dataHandler.setIsLogined2(getApplicationContext(), true);
				List<Row> normalHidden = dbHandler2.fetchAllImageRows("normal");
				List<Row> normalHidden2 = dbHandler2.fetchAllVideoRows("normal");
				if ((normalHidden != null || normalHidden2 != null))
					if ((normalHidden.size() > 0 || normalHidden2.size() > 0))
						doWork2();
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog and moves the image and video files on a worker
	 * thread, checking the SD card again since it can go away in the meantime.
	 */
	private void doWork2() {
		if (dbHandler2 != null) {
			process = ProgressDialog
					.show(this,
							"Processing...",
							"Please don't close or send the app to background. We are fixing some important issues. It may take a few seconds.");
			process.setCancelable(false);

			Thread thread = new Thread() {
				public void run() {
					if (DBHandler2.isSdCardPresent()) {
						Utility.moveImageFile(dbHandler2);
						Utility.moveVideoFile(dbHandler2);
					}
					// Sent whether or not the SD card was still present, so the dialog is
					// dismissed in every case.
					handler2.sendEmptyMessage(0);

				}

			};
			thread.start();
		}
	}

	/**
	 * Main-thread Handler for doWork2; it dismisses the shared process dialog.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (process != null) {
					process.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Picks the break-in button drawable from the stored break-in flag; onResume calls it so a new
	 * event changes the icon.
	 */
	public void setBreakInBG() {
		if (dataHandler.get_is_Break_in(getApplicationContext())){
			break_in_button.setBackgroundResource(R.drawable.xml_bi2);
		}
		else
			break_in_button.setBackgroundResource(R.drawable.xml_bi);
	}

	/**
	 * Runs only until the in-app restore status is stored as true. A worker thread posts the
	 * restore request with the IMEI and PID from Config, and handler3 dismisses the dialog when it
	 * finishes.
	 */
	private void doWorkInapp() {
		if (!dataHandler.get_inapp_restore_status(getApplicationContext())) {
			process2 = ProgressDialog.show(this, "Please wait", "");
			process2.setCancelable(false);

			Thread thread = new Thread() {
				public void run() {
					if (!dataHandler.isModeBundleEnable(getApplicationContext())
							&& !dataHandler
									.isLockBundleEnable(getApplicationContext())
							&& !dataHandler
									.isGalleryBundleEnable(getApplicationContext())) {
						// With no bundle enabled, a single "upgrade.lp" post is sent, and the
						// status is marked done after it whatever the reply.
						String data = inappobj.postInAppData(
								V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND,
								config.getIMEI(), config.getPID(),
								"upgrade.lp", "NA");
						System.out.println("sending info 1 susccess " + data);
						dataHandler.set_inapp_restore_status(
								getApplicationContext(), true);
						if ("1".equals(data))
							dataHandler.set_inapp_restore_status(
									getApplicationContext(), true);

					} else {

						// Otherwise each bundle that is not enabled gets its own post, and the
						// status is set only when the server replies "1". For example, with only
						// the mode bundle enabled, posts go out for mig.lockerall and
						// mig.galleryall, and if neither returns "1" the restore runs again on the
						// next onCreate.
						if (!dataHandler
								.isModeBundleEnable(getApplicationContext())) {
							String data = inappobj.postInAppData(
									V2_InApp.inapp_post_link,
									V2_InApp.TYPE_SEND, config.getIMEI(),
									config.getPID(), "mig.modesall", "NA");
							System.out.println("sending info 2 susccess "
									+ data);
							if ("1".equals(data)) {
								dataHandler
										.set_inapp_restore_status(
												getApplicationContext(), true);
								System.out.println("sending info 2 susccess");
							}
						}

						if (!dataHandler
								.isLockBundleEnable(getApplicationContext())) {
							String data = inappobj.postInAppData(
									V2_InApp.inapp_post_link,
									V2_InApp.TYPE_SEND, config.getIMEI(),
									config.getPID(), "mig.lockerall", "NA");
							System.out.println("sending info 3 susccess "
									+ data);
							if ("1".equals(data)) {
								dataHandler
										.set_inapp_restore_status(
												getApplicationContext(), true);
								System.out.println("sending info 3 susccess");
							}
						}

						if (!dataHandler
								.isGalleryBundleEnable(getApplicationContext())) {
							String data = inappobj.postInAppData(
									V2_InApp.inapp_post_link,
									V2_InApp.TYPE_SEND, config.getIMEI(),
									config.getPID(), "mig.galleryall", "NA");
							System.out.println("sending info 4 susccess "
									+ data);
							if ("1".equals(data)) {
								dataHandler
										.set_inapp_restore_status(
												getApplicationContext(), true);
								System.out.println("sending info 4 susccess");
							}
						}

					}
					// Sent on every path so process2 always closes.
					handler3.sendEmptyMessage(0);

				}

			};
			thread.start();
		}

	}

	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (process2 != null) {
					process2.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Inactive toggle colors: the left label goes gray and the right label green.
	 */
	public void deactivateTextC() {
		left_text.setTextColor(Color.GRAY);
		right_text.setTextColor(getResources().getColor(R.color.green3));
	}

	/**
	 * Active toggle colors: the left label goes red and the right label gray.
	 */
	public void activateTextC() {
		left_text.setTextColor(getResources().getColor(R.color.red));
		right_text.setTextColor(Color.GRAY);
	}

	/**
	 * Not cancelable, so it closes only through the OK button.
	 */
	public void showPromptPurchasedAll() {
		String msg2 = "You already have the full version of Gallery Lock Pro.";
		AlertDialog prompt = new AlertDialog.Builder(MainMenu.this).create();
		prompt.setCancelable(false);
		prompt.setTitle("Note:");
		prompt.setMessage(msg2);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}
}
