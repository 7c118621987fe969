/*
 * Shows a screen with a photo button and a video button. A tap starts PrivateCamera with the
 * "option" extra set to "image" or "video" and closes this screen. onResume drives the ad manager
 * and closes the screen when the update dialog has asked the app to exit or install.
 */
package mig.gallerloder;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import mig.app.gallery_pro.R;

public class PrivateCameraOption extends Activity {

	private Button image,video;
	private FrameLayout image_layout,video_layout;
	AddManager			addManager;
	private TextView camera_help;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  		// for no title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);          
		setContentView(R.layout.private_camera);
		addManager= new AddManager(PrivateCameraOption.this);
		init();
	}
	private void init() {
		image_layout = (FrameLayout)findViewById(R.id.image_layout);
		video_layout=(FrameLayout)findViewById(R.id.video_layout);
		
		image=(Button)findViewById(R.id.button_image);
		video=(Button)findViewById(R.id.button_video);
		
		image.setOnClickListener(onClickListener);
		
		video.setOnClickListener(onClickListener);
		camera_help=(TextView)findViewById(R.id.textView11);
		camera_help.setText("Select Photo or Video All the private Photos/Videos will be saved directly in the hidden section.");
	}
	View.OnTouchListener apptouch=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				if (v == image)
				{
					image_layout.setBackgroundResource(R.drawable.mm_small_sel);
				}
				else if (v == video)
				{
					video_layout.setBackgroundResource(R.drawable.mm_small_sel);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (v == image)
				{

					Intent intent = new Intent(PrivateCameraOption.this, PrivateCamera.class);
					intent.putExtra("option", "image");
					startActivity(intent);
					image_layout.setBackgroundResource(R.drawable.mm_small_un);
				}
			
				else if (v == video)
				{
					Intent intent = new Intent(PrivateCameraOption.this, PrivateCamera.class);
					intent.putExtra("option", "video");
					startActivity(intent);
					video_layout.setBackgroundResource(R.drawable.mm_small_un);
				}
				break;
				default:
					break;
			}
			return true;
	
		}
	};
	
	OnClickListener onClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		// Views other than the two buttons assigned in init fall through with no effect.
		if(v==image)
		{

			Intent intent = new Intent(PrivateCameraOption.this, PrivateCamera.class);
			intent.putExtra("option", "image");
			startActivity(intent);
			// Finishing right after startActivity removes this screen from the back stack, so
			// leaving the camera skips past it.
			finish();
			
		}
		else if(v==video)
		{
			Intent intent = new Intent(PrivateCameraOption.this, PrivateCamera.class);
			intent.putExtra("option", "video");
			startActivity(intent);
			finish();
		}
		}
	};
		
	
		@Override
		protected void onResume() {
			super.onResume();
			 // finish() does not return early, so addManager.init(31) still runs while the screen
			 // is closing.
			 AddManager.activityState="Resumed";
			if(UpdateDialog.exitApp || UpdateDialog.installUpdate )
				finish();
			addManager.init(31);
		}
		
	
}
