package mig.app.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mig.app.galleryv2.Lockservice;

/**
 * Receives MainMenu's repeating 40 s alarm and keeps Lockservice started.
 */
public class TimeAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, Lockservice.class));
	}
}
