/*
 * One OK button checks the field against the stored password. On a match it clears the static
 * Lockservice.password_enable, which show_password_dialog checks, and finishes.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mig.app.gallery_pro.R;

/**
 * Asks for the password when the user comes back to the menu. With no stored password the first
 * entry becomes the password.
 */
public class V2_Password_Page extends Activity {
	DataHandler dataHandler;
	EditText password_field;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_password_page);
		dataHandler = new DataHandler(this);
		password_field = (EditText) findViewById(R.id.password_field);
		Button ok = (Button) findViewById(R.id.password_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String entry = password_field.getText().toString();
				// Empty entries are refused before the stored value is read, so an empty string is
				// never stored as the password.
				if (entry.length() == 0) {
					Toast.makeText(V2_Password_Page.this, "Please enter the password",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String password = dataHandler.get_password(V2_Password_Page.this);
				// First use: the entry is saved and then compared with itself, so it passes at
				// once.
				if (password == null) {
					dataHandler.set_password(V2_Password_Page.this, entry);
					password = entry;
				}
				if (entry.equals(password)) {
					Lockservice.password_enable = false;
					finish();
				} else {
					Toast.makeText(V2_Password_Page.this, "Wrong password",
							Toast.LENGTH_SHORT).show();
					password_field.setText("");
				}
			}
		});
	}
}
