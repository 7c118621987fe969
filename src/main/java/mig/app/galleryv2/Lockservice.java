package mig.app.galleryv2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Background service that MainMenu and TimeAlarm keep started. MainMenu also makes instances with
 * new, so the running flag, the locked gallery list and the password flag are static.
 */
public class Lockservice extends Service {
	private static boolean appIsRunning = false;
	private static ArrayList<String> gallery_list = new ArrayList<String>();
	public static boolean password_enable = false;

	public boolean getAppIsRunning() {
		return appIsRunning;
	}

	public void setAppIsRunning(boolean running) {
		appIsRunning = running;
	}

	public static void updatedArrayListGallery(ArrayList<String> list) {
		gallery_list = list;
	}

	/**
	 * True while the password is asked for and the stored running state is on.
	 */
	public boolean show_password_dialog(Context context) {
		return password_enable
				&& new DataHandler(context).get_App_Running_State(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
