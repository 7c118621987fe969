/*
 * Provides a home-screen widget whose two buttons open PrivateCamera for a photo or a video.
 * onUpdate first pushes the bare layout to every instance, then gives each id its own RemoteViews
 * holding both click PendingIntents. Request codes 100 and 200 keep those two PendingIntents
 * distinct, because their intents differ only in extras, which PendingIntent matching ignores.
 */
package mig.gallerloder;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import mig.app.gallery_pro.R;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.V2_InApp;

public class PrivateCameraWidget extends AppWidgetProvider {
	/**
	 * A manifest receiver may be created anew for each broadcast, so values set in onEnabled need
	 * not be visible in onUpdate.
	 */
	DataHandler dataHandler;
	boolean showwidget;
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {		
		
	System.out.println("<<<getting on onrecieve"+showwidget);
	RemoteViews remoteViews = new RemoteViews(
            context.getPackageName(), R.layout.camera_widget);
	ComponentName com = new ComponentName(context,PrivateCameraWidget.class);
   
    appWidgetManager.updateAppWidget(com, remoteViews);
   
	for (int i = 0; i < appWidgetIds.length; i++) {
		
		 Intent imageclick = new Intent(context,PrivateCamera.class);
		 imageclick.putExtra("option", "image");
		// With flags 0 and a fixed request code, later updates get back the existing
		// PendingIntent, so all widget instances share it.
		PendingIntent pending_image_click = PendingIntent.getActivity(context, 100, imageclick, 0);
		
	
		 Intent videoclick = new Intent(context,PrivateCamera.class);
		 videoclick.putExtra("option", "video");
		PendingIntent pending_video_click = PendingIntent.getActivity(context, 200, videoclick, 0);
		
		RemoteViews	private_click = new RemoteViews(context.getPackageName(), R.layout.camera_widget);
		
			private_click.setOnClickPendingIntent(R.id.button_private_image, pending_image_click );
			private_click.setOnClickPendingIntent(R.id.button_private_video, pending_video_click );
			
			appWidgetManager.updateAppWidget(appWidgetIds[i], private_click);
	
    }
	    
  }
	
	private void showFeatureDialog(String text, final Context context)
	{
		final Dialog dialog=new Dialog(context,R.style.Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  		// for no title
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);          
					dialog.setContentView(R.layout.dialoghidderres);
			TextView txt=(TextView)dialog.findViewById(R.id.feature_dialog_text);
			txt.setText(""+text);
			Button buy=(Button)dialog.findViewById(R.id.info_buy);
			Button ok=(Button)dialog.findViewById(R.id.info_ok);
			
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();

				}
			});
			buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(context, V2_InApp.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
	
			dialog.show();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// super dispatches the broadcast by action to onUpdate, onEnabled and the other callbacks;
		// without it none of them would run.
		super.onReceive(context, intent);
		System.out.println("<<1234 hear");
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		
		dataHandler=new DataHandler(context);
		
		
		if(dataHandler.isModeBundleEnable(context))
		{
			showwidget=false;
			
		}	
			
		System.out.println("<<123 hear");

	}
}
