/*
 * Shares an image file to Facebook. onCreate reads the file path from the intent extra keyed by
 * ConfigIfsdk.pathname and passes it to SharePhotoFacebook. On newer platform versions that method
 * first checks storage read access; if access is missing it asks the system and shows a toast
 * telling the user to try again. With access granted, the file is decoded to a bitmap and offered
 * in the Facebook ShareDialog. The activity does not act on the permission answer, so the user has
 * to start the share again.
 */
package com.garvitia.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.io.File;
import java.util.ArrayList;

public class FBProfileActivity extends Activity implements InterfaceCallbackSdk ,  InterfaceExit

{

	private ArrayList<NavigationController> mNavigatorList;
	public FBProfileActivity()
	{
		mNavigatorList = new ArrayList<NavigationController>();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ConfigIfsdk.LogCfgIsdk("k BIND Activity  ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_login);

		// The starting intent must carry the path under ConfigIfsdk.pathname; if the intent has no
		// extras at all, getExtras() returns null and this line throws.
		String imagePath  = getIntent().getExtras().getString(ConfigIfsdk.pathname);

		SharePhotoFacebook(this, imagePath );
		
	}

	public static void SharePhotoFacebook( Activity activity , String path)
	{
		boolean granted = true;

		// On API 21 and below granted stays true and no check is made; only above that is the
		// grant checked at runtime.
		if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP )
		{
			granted = ConfigIfsdk.CheckPermission_readstorage( activity );

			if ( ! granted )
				ConfigIfsdk.CheckPermission_s2( activity ,     new String[] {  android.Manifest.permission.READ_EXTERNAL_STORAGE  } , ConfigIfsdk.p_Global   );

		}



		if ( ! granted ){
			Toast.makeText(activity , ConfigIfsdk.str_please_allowed_permission + " and try again", Toast.LENGTH_LONG).show();
		}


		ConfigIfsdk.LogCfgIsdk("TEST SharePhotoContent ");
		if ( granted )
		{
			// The bitmap decoded from the absolute path becomes the single photo in the share
			// content.
			Bitmap image = BitmapFactory.decodeFile(  new File( path ).getAbsolutePath()    );

			SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
			SharePhotoContent content = new SharePhotoContent.Builder()
			.addPhoto(photo)
			.build();

			
			ShareDialog shareDialog = new ShareDialog(activity);
			shareDialog.show(content);
		}
		
	}

	  

    /**
     * Backs out directly on the calling thread, without the Handler that the other hosts use.
     */
    public void onExitActivity() {
        onBackPressed();

    }

 
 
 
   /**
    * The body is empty, so callbacks delivered here are ignored.
    */
   @Override
   public void onCallbackSdk( String string) 
   {
		
   }		
		


	
}
