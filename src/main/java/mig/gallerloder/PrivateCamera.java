/*
 * Opens the system camera for a photo or a video, as the "option" extra asks, and files each
 * captured item as a hidden entry. When DataHandler reports bundle mode, rows flagged
 * privatecamera are counted first, and a purchase dialog replaces the camera once 5 images or 2
 * videos exist. onActivityResult hands photos to HandleImage (or to HandleImageMicroMax for the
 * manufacturer special-cased in startCamera) and videos to handleVideoHide. Each of these stores a
 * thumbnail and a key=value row through DBHandler2. After a photo result the camera is launched
 * again, except on one model, so shooting repeats until the user cancels, which rescans storage
 * and finishes. counter, imagename and path carry state between these steps.
 */
package mig.gallerloder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Date;
import java.util.List;

import mig.Utility.Utility;
import mig.app.gallery_pro.R;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.V2_InApp;
import mig.datahandler.DBHandler2;
import mig.myprogress.Row;

public class PrivateCamera extends Activity {

	/**
	 * Request codes tell onActivityResult which kind of capture came back.
	 */
	private static final int IMAGE_REQUEST_CODE=1;
	private static final int VIDEO_REQUEST_CODE=2;
	
	/**
	 * Limits count rows flagged privatecamera. They are checked against the database only in
	 * bundle mode, but the background save steps also compare counter with them before moving a
	 * file.
	 */
	private static final int IMAGE_LIMIT=5;
	private static final int VIDEO_LIMIT=2;
	
	private String promp_new=" You have exceeded the maximum limit of using this feature.\n Unlock  this feature or Upgrade to Gallery Lock Pro & enjoy all the features.";
	DBHandler2 dbh;
	/**
	 * Reloaded from the database by startPrivateCamera and startPrivateCameraVideo only in bundle
	 * mode. Otherwise it starts at 0 and only HandleImage raises it, so after five photo attempts
	 * in one session later photos are left in the gallery.
	 */
	int counter=0;
	DataHandler dataHandler;
	int androidApi;
	String path;
	String option;
	String manufracture=Build.MANUFACTURER;
	String devicename=Build.MODEL;
	String imagename;
	/**
	 * Joined with imagename into path, which is only recorded as _data in the row
	 * HandleImageMicroMax writes; the camera itself is pointed at the .mig file.
	 */
	String camerapath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Camera/DCIM/";
/**
 * Created on the main thread, so the save thread and HandleImage can post 1 (moved into hidden
 * storage) or 2 (left in the gallery) and the toast still runs on the UI thread.
 */
Handler handler=new Handler(){
		
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				Toast.makeText(PrivateCamera.this, "File saved in hidden files.", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(PrivateCamera.this, "File saved in gallery.", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbh=new DBHandler2(this);

		System.out.println("device name="+devicename);
		
		dataHandler=new DataHandler(this);
		// option must be "image" or "video"; any other value opens no camera at all.
		option=getIntent().getExtras().getString("option");
		// Recreated while a Micromax shot is out: its name and path come back, and the camera is
		// not opened again before that shot's result arrives.
		if(savedInstanceState!=null && savedInstanceState.getString("imagename")!=null)
		{
			imagename=savedInstanceState.getString("imagename");
			path=savedInstanceState.getString("path");
		}
		else if(option.equalsIgnoreCase("image"))
			startPrivateCamera();
		else if (option.equalsIgnoreCase("video"))
			startPrivateCameraVideo();
		
		// Read only in onActivityResult, which cannot run before onCreate returns, so assigning it
		// after the camera launch is enough.
		androidApi=Build.VERSION.SDK_INT;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagename", imagename);
		outState.putString("path", path);
	}

	/**
	 * Rerun after every photo by both image tasks, so the limit is rechecked per shot. For
	 * example, 4 flagged image rows give counter 4, which is below 5, so the camera opens; 5 rows
	 * show the dialog instead.
	 */
	private void startPrivateCamera()
	{
	
		if(dataHandler.isModeBundleEnable(PrivateCamera.this))
		{
			counter=getPrivateCameraImage(option);	
			if(counter<IMAGE_LIMIT)
			{
				startCamera();
			}
			else
			{
				showFeatureDialog(promp_new);
			}		
		}	
		else
		{
			startCamera();
		}
		
	}
	/**
	 * Same check with the video limit: 0 or 1 flagged video rows open the recorder, while 2 or
	 * more show the dialog. Nothing relaunches the recorder after a video is saved.
	 */
	private void startPrivateCameraVideo() {
		if(dataHandler.isModeBundleEnable(PrivateCamera.this))
		{
		 counter=	getPrivateCameraImage(option);
		 if(counter<VIDEO_LIMIT)
			{
			 Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			 	intent.setFlags(0);
			startActivityForResult(intent, VIDEO_REQUEST_CODE);
			}
			else
			{
				showFeatureDialog(promp_new);
			}	 
		}
		
		else
		{
			
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			 	intent.setFlags(0);
			startActivityForResult(intent, VIDEO_REQUEST_CODE);
		}
	}
	/**
	 * Any exception while building or starting the capture intent, such as no app handling
	 * ACTION_IMAGE_CAPTURE, shows a toast and closes the activity.
	 */
	private void startCamera(){
		
		try
		{
		if(manufracture.equalsIgnoreCase("Micromax"))
	{
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    
	    // Micromax cameras write straight to the hidden folder
	    imagename = getImageName();
	     path = camerapath+imagename;
	   
	    // The camera writes to NORMAL_IMAGE_FILE_PATH plus imagename after Utility.stripExtension
	    // with .mig added. HandleImageMicroMax rebuilds that same path for the thumbnail.
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(imagename));
	    startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}
	else
	{
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	  
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   
			startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}
	}
		catch (Exception e)
		{
			Toast.makeText(PrivateCamera.this, "Camera not available.", Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	
	
	/**
	 * Runs on a new thread so the query, thumbnail and file move stay off the UI thread; only
	 * handler touches the UI. Unlike HandleImage it does not raise counter, so the check uses the
	 * value loaded before recording.
	 */
	private void handleVideoHide(final Intent data) {
		Thread td=new Thread()
		{
			public void run()
			{
				int id = 0;
				Uri uri = data.getData();
				// With no returned URI, the whole external video table is queried and its newest
				// row by datetaken is used.
				if (uri == null)
				{
					uri = Video.Media.EXTERNAL_CONTENT_URI;
				}
				String datetaken = "";
				String dataPath = "";
				String dataName = "";
				String mime="";
				Cursor cursor = null;
				try
				{
					cursor = getContentResolver().query(uri, new String[] { Video.VideoColumns._ID, Video.VideoColumns.DISPLAY_NAME, Video.VideoColumns.DATA, Video.VideoColumns.DATE_TAKEN,Video.VideoColumns.MIME_TYPE }, null, null, "datetaken DESC");
					// If the cursor is empty, moveToFirst fails and getInt throws. That exception
					// is swallowed with the rest, leaving id 0 and empty strings for the move and
					// the row.
					if(cursor!=null)
					{
						cursor.moveToFirst();
						id=cursor.getInt(0);
						dataName = cursor.getString(1);
						dataPath = cursor.getString(2);
						datetaken = cursor.getString(3);
						mime=cursor.getString(4);
					}
				}
				catch(Exception e){}
				finally
				{
					if (cursor != null)	cursor.close();
				}
				// Id is 0 when nothing was found; a missing thumbnail then falls back to the
				// launcher icon.
				byte[] thumb=saveThumbnailVideo(id);
				boolean fileMoved=false;
		
				if(counter<VIDEO_LIMIT){
				fileMoved = Utility.renameFile1(dataPath, dataName, ".mig", AppConstent.NORMAL_VIDEO_FILE_PATH);
				}
				if (fileMoved)
				{
					// Semicolon-separated key=value pairs. The privatecamera key is what getCount
					// counts toward the limit, once per stored item.
					String storedata="_display_name="+dataName+";_data="+dataPath+";datetaken="+ datetaken+";mime_type="+mime+";privatecamera=privatevalue;";
					dbh.createVideoRow(storedata, "normal", thumb);
					handler.sendEmptyMessage(1);
				}
				else 
					{
				handler.sendEmptyMessage(2);
					}
			}
		};
		td.start();
	}

	/**
	 * Micro thumbnail from the media store by row id. A null result falls back to the launcher
	 * icon, so a bitmap is always passed on for conversion.
	 */
	private	byte[] saveThumbnail(int id)
	{
		Bitmap bmp=Images.Thumbnails.getThumbnail(getContentResolver(), id, Images.Thumbnails.MICRO_KIND, null);
		if(bmp==null)
		{
			bmp=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}
		return Utility.bitmaptoByteArray(bmp);
		
	}
	/**
	 * The fixed-output photo has no media-store id, so the .mig file itself is decoded, sampled
	 * toward 92 by 92.
	 */
	private byte[] saveThumbnailMicroMax(String path) {
		
		Bitmap bmp=Utility.decodeSampledBitmapFromResource(path, 92, 92);
		if(bmp==null)
		{
			bmp=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}
		return Utility.bitmaptoByteArray(bmp);
		
	}
	private byte[] saveThumbnailVideo(int videoid)
	{
		
		 Bitmap bmp=Video.Thumbnails.getThumbnail(getContentResolver(), videoid, Video.Thumbnails.MICRO_KIND, null);
		if(bmp==null)
		{
			bmp=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}
		return Utility.bitmaptoByteArray(bmp);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
			// Only RESULT_OK and RESULT_CANCELED are handled; any other code leaves the activity
			// open with nothing saved.
			switch(resultCode)
			{
			case RESULT_OK:
				if(requestCode==IMAGE_REQUEST_CODE)
				{
					// For the special-cased manufacturer the result intent is ignored, because the
					// file location was fixed before the shot in imagename and path.
					if(manufracture.equalsIgnoreCase("Micromax"))
						new HandleImageMicroMax().execute();
					else
						new HandleImage().execute(data);
				}
				else if(requestCode==VIDEO_REQUEST_CODE)
				{
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					handleVideoHide(data);
				}
				break;
			case RESULT_CANCELED:
				// On cancel, a rescan of the external storage root is requested before the
				// activity closes. From KitKat on MEDIA_MOUNTED is a protected broadcast, so the
				// scanner is asked to scan the root instead.
				sendBroadcast(
						new Intent(androidApi<Build.VERSION_CODES.KITKAT ? Intent.ACTION_MEDIA_MOUNTED : Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				finish();
				break;
			}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Sums getCount over every "normal" row of the kind named by option ("image", otherwise
	 * video). With rows "a=1;privatecamera=privatevalue;" and "a=2;" the total is 1; a null or
	 * empty list gives 0.
	 */
	private int getPrivateCameraImage(String option) {
		List<Row>		hiddendata=null;
		int count=0;
		if(option.equalsIgnoreCase("image"))
		{
			hiddendata=dbh.fetchAllImageRows("normal");
		}
		else {
			
			hiddendata=dbh.fetchAllVideoRows("normal");
		}
		if(hiddendata!=null && hiddendata.size()>0)
		{
			for(int i=0;i<hiddendata.size();i++)
			{
				Row r=hiddendata.get(i);
				count+=getCount(r.Data);
			}
			return count;
		}
		return count;
	}

	/**
	 * Splits on ';' and then '=', and counts pairs whose key is privatecamera, ignoring case.
	 * "_display_name=x.jpg;privatecamera=privatevalue;" gives keys _display_name and
	 * privatecamera, so the count is 1; the trailing ';' adds no token because split drops
	 * trailing empty strings.
	 */
	private int getCount(String data) {
		int count=0;
		String [] keyList=data.split(";");
		for(int i=0;i<keyList.length;i++)
		{
			String[] keyval=keyList[i].split("=");
			if(keyval[0].equalsIgnoreCase("privatecamera"))
			{
				count++;
			}
		}
		return count;
	}
	/**
	 * OK closes both the dialog and the activity; Buy opens V2_InApp and leaves both open behind
	 * it.
	 */
	private void showFeatureDialog(String text)
	{
		final Dialog dialog=new Dialog(PrivateCamera.this,R.style.Transparent);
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
					finish();
				}
			});
			buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(PrivateCamera.this, V2_InApp.class);
					startActivity(intent);
				}
			});
	
			dialog.show();
	}
	/**
	 * Does the lookup, thumbnail and move off the UI thread, then relaunches the camera from
	 * onPostExecute on the UI thread.
	 */
	class HandleImage extends AsyncTask<Intent, Void, Void>
	{

		@Override
		protected Void doInBackground(Intent... params) {
			
			int id=0;
			Intent data=params[0];
			Uri uri = data.getData();
			if (uri == null)
			{
				uri = Images.Media.EXTERNAL_CONTENT_URI;
			}
			String datetaken = "";
			String dataPath = "";
			String dataName = "";
			String mime="";
			Cursor cursor = null;
			try
			{
				cursor = getContentResolver().query(uri,
						new String[] {Images.ImageColumns._ID,Images.ImageColumns.DISPLAY_NAME,Images.ImageColumns.DATA,Images.ImageColumns.DATE_TAKEN,Images.ImageColumns.MIME_TYPE },
						null,
						null, "datetaken DESC");
				// The count check skips an empty result, keeping id 0 and empty strings.
				if(cursor!=null && cursor.getCount()>0)
				{
					cursor.moveToFirst();
					id=cursor.getInt(0);
					dataName = cursor.getString(1);
					dataPath = cursor.getString(2);
					datetaken = cursor.getString(3);
					mime=cursor.getString(4);
				}
			}
			catch(Exception e)
			{
				System.out.println("<<<exception="+e);
			}
			finally
			{
				if (cursor != null)	cursor.close();
			}
			byte[] thumb=saveThumbnail(id);
			
			boolean fileMoved=false;
			// counter rises on each attempt here, whether or not the move succeeds. In bundle
			// mode, startPrivateCamera reloads it from the database before the next shot.
			if(counter<IMAGE_LIMIT){
				fileMoved	=Utility.renameFile1(dataPath, dataName, ".mig", AppConstent.NORMAL_IMAGE_FILE_PATH);
				counter++;
			}
			
			if (fileMoved)
			{
				String storedata="_display_name="+dataName+";_data="+dataPath+";datetaken="+ datetaken+";mime_type="+mime+";privatecamera=privatevalue;";
				dbh.createImageRow(storedata, "normal", thumb);
				
				handler.sendEmptyMessage(1);
			}
			else 
			handler.sendEmptyMessage(2);
		
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			
			
			// For this one model string the loop stops after one photo and the activity stays
			// open; on other devices the camera is launched again.
			if(devicename.equalsIgnoreCase("GT-I9300")){
				return;
			
			}
			else{	
				
			startPrivateCamera();
			
		}
	}
	}
	/**
	 * Current epoch milliseconds plus .jpg, so 12345 ms gives "12345.jpg".
	 */
	public String getImageName()
	{
		return getCurrentTimeMilisecond()+".jpg";
	}
	
	public String getCurrentTimeMilisecond()
	{
		return String.valueOf(new Date().getTime());
	}
	
	private Uri getImageUri(String imagename)
	   {
		String  name=Utility.stripExtension(imagename, ".");
		 
		 File file=new File(AppConstent.NORMAL_IMAGE_FILE_PATH+name+".mig");

		return Uri.fromFile(file);
		
	   }
	
	class HandleImageMicroMax extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			
			String datetaken = "";
			String dataPath = "";
			String dataName = "";
			String mime="";
			
			try{
				dataName =  imagename;
				dataPath = path;
				datetaken = getCurrentTimeMilisecond();
				mime="image/*";
			}catch(Exception e){
				System.out.println("<<<exception="+e);
			}
			
			String name=Utility.stripExtension(imagename , ".");
			String mypath=AppConstent.NORMAL_IMAGE_FILE_PATH+name+".mig";
			// mypath repeats the .mig path given to the camera in startCamera, so the thumbnail
			// comes from the file the camera wrote.
			byte[] thumb=saveThumbnailMicroMax(mypath);
			
			boolean fileMoved=true;
							
			if (fileMoved)
			{
				String storedata="_display_name="+dataName+";_data="+dataPath+";datetaken="+ datetaken+";mime_type="+mime+";privatecamera=privatevalue;";
				dbh.createImageRow(storedata, "normal", thumb);
			}
		
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the toast is shown directly instead of
			// through handler before the camera is relaunched.
			Toast.makeText(PrivateCamera.this, "File saved in hidden files.", Toast.LENGTH_SHORT).show();
			
		startPrivateCamera();

	}
	}
}
