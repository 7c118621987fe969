package mig.applock.smart;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Stores a list of strings under a name in the app's private files.
 */
public class StoreList {

	public static void SerailizedArrayList(ArrayList<String> list,
			Context context, String name) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(list);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives null when nothing is stored under the name.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> dSerailizedArrayList(Context context,
			String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(
					context.openFileInput(name));
			ArrayList<String> list = (ArrayList<String>) in.readObject();
			in.close();
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
