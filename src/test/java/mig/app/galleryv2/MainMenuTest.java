package mig.app.galleryv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.engine.SpleshScreen;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import mig.app.gallery.TimeAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	Application app;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("gallery_lock_prefs", Context.MODE_PRIVATE);
		prefs.edit().putString("app_version", "2.0")
				.putBoolean("inapp_restore_status", true).commit();
		SpleshScreen.count_value = 0;
		Lockservice.password_enable = false;
	}

	@Test
	public void launcherStartsHomeScreen() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		String target = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity
				: info.activityInfo.name;
		System.out.println("launch " + launch + " -> " + info.activityInfo.name + " / " + target);
		Object menu = Robolectric.buildActivity(
				Class.forName(target).asSubclass(android.app.Activity.class), launch).setup().get();
		assertTrue(menu instanceof MainMenu);
		assertEquals(Lockservice.class.getName(), shadowOf(app)
				.getNextStartedService().getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(40000, alarm.getIntervalMs());
		assertEquals(TimeAlarm.class.getName(), shadowOf(alarm.operation)
				.getSavedIntent().getComponent().getClassName());
	}
}
