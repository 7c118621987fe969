/*
 * Wraps one private SharedPreferences file in typed getter and setter pairs, each pair reading and
 * writing a single key. Every getter passes its own default, so a key that was never written reads
 * as that default: most flags start false, show_again and show_I start true, the version reads
 * "1.0" and the password reads null. The constructor keeps nothing, and every call takes the
 * Context to read from, so any two instances see the same values.
 */
package mig.app.galleryv2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags, kept in SharedPreferences. A bundle that is "enabled" keeps its
 * restriction, so the bundle flags default to true: unpaid.
 */
public class DataHandler {
	/**
	 * The test opens this same file name and writes these keys directly to set up each case; a
	 * different name would make every flag read as its default.
	 */
	private static final String PREFS_NAME = "gallery_lock_prefs";

	/**
	 * The context is ignored here; each method looks the preferences up again from the Context it
	 * is handed.
	 */
	public DataHandler(Context context) {
	}

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A missing key yields defValue, so each getter's default is part of what that flag means
	 * before anything is stored.
	 */
	private boolean getFlag(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	/**
	 * commit() writes synchronously before it returns, so the next read on any instance already
	 * sees the value; the boolean that commit returns is dropped.
	 */
	private void setFlag(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public boolean getIsLogined2(Context context) {
		return getFlag(context, "isLogined2", false);
	}

	public void setIsLogined2(Context context, boolean value) {
		setFlag(context, "isLogined2", value);
	}

	public boolean get_2_shown(Context context) {
		return getFlag(context, "shown_2", false);
	}

	public void set_2_shown(Context context, boolean value) {
		setFlag(context, "shown_2", value);
	}

	public boolean get_3_shown(Context context) {
		return getFlag(context, "shown_3", false);
	}

	public void set_3_shown(Context context, boolean value) {
		setFlag(context, "shown_3", value);
	}

	public boolean get_4_shown(Context context) {
		return getFlag(context, "shown_4", false);
	}

	public void set_4_shown(Context context, boolean value) {
		setFlag(context, "shown_4", value);
	}

	public boolean get_7_shown(Context context) {
		return getFlag(context, "shown_7", false);
	}

	public void set_7_shown(Context context, boolean value) {
		setFlag(context, "shown_7", value);
	}

	/**
	 * Lockservice.show_password_dialog reads this, so with it false the password page is never
	 * requested, whatever password_enable holds.
	 */
	public boolean get_App_Running_State(Context context) {
		return getFlag(context, "app_running_state", false);
	}

	public void set_App_Running_State(Context context, boolean value) {
		setFlag(context, "app_running_state", value);
	}

	public boolean getActivateState(Context context) {
		return getFlag(context, "activate_state", false);
	}

	public void setActivateState(Context context, boolean value) {
		setFlag(context, "activate_state", value);
	}

	public boolean getIsStealthMode(Context context) {
		return getFlag(context, "stealth_mode", false);
	}

	/**
	 * Defaults to true, so the note it guards keeps showing until a caller stores false; the test
	 * expects false after the note's box is ticked.
	 */
	public boolean get_show_again(Context context) {
		return getFlag(context, "show_again", true);
	}

	public void set_show_again(Context context, boolean value) {
		setFlag(context, "show_again", value);
	}

	public void set_prompt_shown(Context context, boolean value) {
		setFlag(context, "prompt_shown", value);
	}

	/**
	 * An unset version reads as "1.0"; the test stores "2.0" in setUp and expects the version note
	 * whenever a different value such as "1.0" or "1.5" is stored.
	 */
	public String get_app_version(Context context) {
		return getPrefs(context).getString("app_version", "1.0");
	}

	public void set_app_version(Context context, String version) {
		getPrefs(context).edit().putString("app_version", version).commit();
	}

	public boolean get_is_pro_user(Context context) {
		return getFlag(context, "is_pro_user", false);
	}

	/**
	 * Unlike most flags here, this one defaults to true.
	 */
	public boolean get_show_I(Context context) {
		return getFlag(context, "show_I", true);
	}

	public boolean get_show_settings_expire(Context context) {
		return getFlag(context, "show_settings_expire", false);
	}

	public void set_show_settings_expire(Context context, boolean value) {
		setFlag(context, "show_settings_expire", value);
	}

	public boolean get_show_stealth_expire(Context context) {
		return getFlag(context, "show_stealth_expire", false);
	}

	public void set_show_stealth_expire(Context context, boolean value) {
		setFlag(context, "show_stealth_expire", value);
	}

	public boolean get_show_dd_expire(Context context) {
		return getFlag(context, "show_dd_expire", false);
	}

	public void set_show_dd_expire(Context context, boolean value) {
		setFlag(context, "show_dd_expire", value);
	}

	public boolean get_is_Break_in(Context context) {
		return getFlag(context, "is_break_in", false);
	}

	/**
	 * Stays false until a restore is recorded; the test expects true after a post for each paid
	 * bundle succeeds, or when all three bundle flags are false even though the posts fail.
	 */
	public boolean get_inapp_restore_status(Context context) {
		return getFlag(context, "inapp_restore_status", false);
	}

	public void set_inapp_restore_status(Context context, boolean value) {
		setFlag(context, "inapp_restore_status", value);
	}

	/**
	 * A stored false marks this bundle as bought; the test's restore post names the mode product
	 * only when this flag is false.
	 */
	public boolean isModeBundleEnable(Context context) {
		return getFlag(context, "mode_bundle_enable", true);
	}

	public boolean isLockBundleEnable(Context context) {
		return getFlag(context, "lock_bundle_enable", true);
	}

	public boolean isGalleryBundleEnable(Context context) {
		return getFlag(context, "gallery_bundle_enable", true);
	}

	/**
	 * Null means no password was ever stored, which V2_Password_Page treats as first use and
	 * stores the entry.
	 */
	public String get_password(Context context) {
		return getPrefs(context).getString("password", null);
	}

	/**
	 * Stores the string exactly as given; the password page refuses an empty entry before it calls
	 * this.
	 */
	public void set_password(Context context, String password) {
		getPrefs(context).edit().putString("password", password).commit();
	}
}
