/*
 * Manages the photos attached to one calendar day. loadPhotos takes the day from the clicked_day
 * extra and loads its DayRecord and the siraNo of each ImageRecord for that date into photoIds. It
 * then binds the gallery to PhotosGridAdapter. New photos arrive in onActivityResult from a camera
 * capture (request 31, via DatabaseBackupHelper's temp file) or a gallery pick (request 43, via
 * MediaStore). Each is scaled and rotated by decodeScaledBitmap, written by
 * DatabaseBackupHelper.savePhoto and recorded by savePhotoId. On back, finishWithResult returns a
 * result only if photos_changed_date was set.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.widget.Gallery;
import android.widget.ImageButton;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.ImageRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DatabaseBackupHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotosActivity extends CommonActivity {




	private ImageButton cancelButton;
	private ImageButton takePhotoButton;
	private ImageButton uploadPhotoButton;

	private Gallery photoGallery;

	/**
	 * siraNo values of the day's photos in gallery order; its size drives hasPhotos, so it must be
	 * changed before savePhotoId runs.
	 */
	List<Integer> photoIds = new ArrayList<Integer>();


	/**
	 * Decodes in two passes: a bounds-only decode reads the image size, then the real decode uses
	 * an inSampleSize chosen against the display, followed by the EXIF rotation. Returns the
	 * rotated bitmap, or null if decoding runs out of memory or the EXIF data cannot be read.
	 */
	private Bitmap decodeScaledBitmap(String filePath)
	{Bitmap bm;
	try{
		BitmapFactory.Options dbo = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates no
		// pixels.
		dbo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, dbo);

		int rotate = 0;

		//scale the original photo down to the display size
		int orjinalWidth=dbo.outHeight, orjinalHeight = dbo.outWidth;

		// A scale of 1 keeps full size when the image already fits the display.
		int scale = 1;

		Display display = getWindowManager().getDefaultDisplay(); 
		int displayWidth = display.getWidth();
		int displayHeight = display.getHeight();

		// Example: outWidth 3000, outHeight 4000 on a 1080 by 1920 display gives orjinalWidth 4000
		// and orjinalHeight 3000. Since 4000 > 1080 and 3000 is not above 4000, scale = round(3000
		// / 1920) = 2.
		if (orjinalWidth> displayWidth || orjinalHeight>displayHeight)
			if (orjinalHeight > orjinalWidth) {
				scale = Math.round((float) orjinalWidth / (float) displayWidth);
			} else {
				scale = Math.round((float) orjinalHeight
						/ (float) displayHeight);
			}

		// BitmapFactory treats a sample size below 1 as 1, so a ratio that rounds to 0 decodes at
		// full size.
		dbo.inSampleSize = scale;
		// Must be reset so that the second decodeFile returns pixels.
		dbo.inJustDecodeBounds = false;

		bm = BitmapFactory.decodeFile(filePath,dbo);
		ExifInterface ei;
		int orientation;
		try {
			ei = new ExifInterface(filePath);

			orientation = ei.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Orientations other than the three rotations, including flips, leave rotate at 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
			Matrix matrix = new Matrix();
			matrix.preRotate(rotate);
			// Applies the EXIF rotation with filtering; a 90 or 270 degree turn swaps width and
			// height.
			Bitmap bitmapRotate = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);

			return bitmapRotate;
		} catch (IOException e) {
			e.printStackTrace();

		}

	}
	catch (OutOfMemoryError e){		
	}
	return null;

	}
	
	/**
	 * Static entry for the listeners; deletion goes through savePhotoId with add set to false.
	 */
	static void removePhoto(PhotosActivity activity, int siraNo)
	{
		activity.savePhotoId(siraNo, false);
	}

	/**
	 * Brings storage in line with photoIds. First it sets the DayRecord's hasPhotos flag, creating
	 * the day row if none exists. It then inserts or deletes the ImageRecord for new_id. Last it
	 * stores the change date and had_photos in preferences for finishWithResult. Callers must
	 * change photoIds first, because hasPhotos reads its size.
	 */
	final void savePhotoId(int new_id, boolean add)
	{
		if (dayRecord!=null)
		{			
			dayRecord.hasPhotos = hasPhotos();
			DatabaseHolder.getCalendarDb(getApplicationContext()).updateDay(dayRecord);
		}	
		else
		{
			// dayRecord keeps this new record, so the next call takes the update branch instead of
			// inserting again.
			dayRecord = new DayRecord();
			dayRecord.userId = PrefsUtils.getCurrentUserId(getApplicationContext());
			dayRecord.date = AppHelper.dateToInt(clickedDay);
			dayRecord.hasPhotos = hasPhotos();
			DatabaseHolder.getCalendarDb(getApplicationContext()).insertDay(dayRecord);
		}
		
		if (add)
		{
			ImageRecord image = new ImageRecord();
			image.date = AppHelper.dateToInt(clickedDay);
			image.userId = PrefsUtils.getCurrentUserId(getApplicationContext());
			image.siraNo = new_id;
			DatabaseHolder.getImageDb(getApplicationContext()).insert(image);
		}
		else
		{
			DatabaseHolder.getImageDb(getApplicationContext()).deleteByDateAndSiraNo(clickedDay, new_id);
		}
		
		SharedPreferences prefs= getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor= prefs.edit();
		// Any add or remove marks the day as changed; finishWithResult reads this key.
		prefsEditor.putLong("photos_changed_date", clickedDay);
		prefsEditor.putBoolean("had_photos", hasPhotos());
		prefsEditor.commit();
		
		}
	
	/**
	 * Without photos_changed_date the activity just closes. Otherwise it returns RESULT_OK with
	 * day_action 30, the day and whether any photos remain.
	 */
	final void finishWithResult()
	{
		SharedPreferences prefs= getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);
		// -1 is the default when the key was never written.
		long changedDate= prefs.getLong("photos_changed_date", -1);
		
		//no changes occurred
		if (changedDate==-1)
			this.finish();
		else
		{
			Bundle datas= new Bundle();
			datas.putInt("day_action", 30);		
			datas.putLong("clicked_day", clickedDay);
			datas.putBoolean("had_photos", hasPhotos());
			Intent mIntent = new Intent();
			mIntent.putExtras(datas);
			setResult(RESULT_OK, mIntent);
			this.finish();
			
		}
	}

	static void showSdCardMessage(PhotosActivity activity)
	{
		activity.showMessage(R.string.sd_card_should_be_mounted, false);
	}

	private boolean hasPhotos()
	{
		return photoIds.size()>0;
	}
	
	String dayText;
	
	/**
	 * Day in epoch milliseconds from the clicked_day extra; null until loadPhotos reads it.
	 */
	Long clickedDay;
	
	private DayRecord dayRecord;
	
	/**
	 * Called from setupViews after the gallery is found, because it ends by setting the gallery's
	 * adapter.
	 */
	final void loadPhotos()
	{
		AppHelper.addAdBanner(this);		
		Bundle bundle = getIntent().getExtras();
		
		
		
		if (bundle != null)
		{			
			clickedDay = bundle.getLong("clicked_day");
			dayText = DateFormats.DAY_FORMAT.format(new Date(clickedDay));
		} 
		
		dayRecord= DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(clickedDay);
		
		photoIds.clear();
		// The day's hasPhotos flag gates the image lookup, so images stored under a day whose flag
		// is false are not listed.
		if (dayRecord!=null && dayRecord.hasPhotos)
		{
			List ids= DatabaseHolder.getImageDb(getApplicationContext()).findAllByDate(clickedDay);
			for (Object i1: ids)
			{
				photoIds.add(((ImageRecord)i1).siraNo);
			}
		}
			

		
		photoGallery.setAdapter(new PhotosGridAdapter(this, this));
	}
	

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.photos, R.string.photos);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		takePhotoButton = (ImageButton)findViewById(R.id.btnTakePhoto);	
		uploadPhotoButton = (ImageButton)findViewById(R.id.btnUploadPhoto);	

		photoGallery = (Gallery)findViewById(R.id.gPhotos);

		loadPhotos();

		uploadPhotoButton.setOnClickListener(new UploadPhotoClickListener(this));	
		photoGallery.setOnItemClickListener(new PhotosItemClickListener(this));
		photoGallery.setOnItemLongClickListener(new PhotoLongClickListener(this));
		cancelButton.setOnClickListener(new PhotosCloseClickListener(this));
		takePhotoButton.setOnClickListener(new PhotoCaptureClickListener(this));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode== Activity.RESULT_OK)
		{
			// Request 31 is the camera capture; the photo is read from the temp file, not from the
			// returned intent.
			if (requestCode== 31)
			{
				try{
				File photoFile = DatabaseBackupHelper.getTempPhotoFile();
				String picturePath = photoFile.getAbsolutePath();				
				
				Bitmap bm = decodeScaledBitmap(picturePath);			
				
				 // new_id is taken before saving, so the saved file and the ImageRecord share the
				 // same siraNo.
				 int new_id= DatabaseHolder.getImageDb(getApplicationContext()).nextSiraNo();
			 
				 boolean saved =DatabaseBackupHelper.savePhoto(this, bm, dayText, new_id);
				
				 
					if (!saved)
					{
						showMessage(R.string.sd_card_should_be_mounted, false);						
					}
					else
					{
						// photoIds grows before savePhotoId so that hasPhotos sees the new photo.
						photoIds.add(new_id);
						savePhotoId(new_id, true);
						photoGallery.setAdapter(new PhotosGridAdapter(this, this));
						// Selects the last item, which is the photo just added.
						photoGallery.setSelection(photoIds.size()-1);
						
						// The temp file is deleted only after a successful save.
						photoFile.delete();
					}
				 }catch (Exception e)
				 {
					// Any exception in this path shows the same storage message.
					showMessage(R.string.sd_card_should_be_mounted, false);
				 }
				
			}
			
			 else if (requestCode == 43 && intent!= null) {
				 
				 try{
					 Uri selectedImage = intent.getData(); 
					 
					 // The MediaStore DATA column gives a file path for the picked content uri,
					 // which decodeScaledBitmap needs.
					 String[] filePathColumn = {MediaStore.Images.Media.DATA};
					 
					 Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					 String picturePath;
					 try {
						 cursor.moveToFirst();
						 
						 int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						 picturePath = cursor.getString(columnIndex);
					 } finally {
						 cursor.close();
					 }
					 
					 Bitmap bm = decodeScaledBitmap(picturePath);

					 
					 int new_id= DatabaseHolder.getImageDb(getApplicationContext()).nextSiraNo();
					 
					 boolean saved =DatabaseBackupHelper.savePhoto(this, bm, dayText, new_id);
					 
							if (!saved)
							{
								showMessage(R.string.sd_card_should_be_mounted, false);						
							}
							else
							{
								photoIds.add(new_id);
								savePhotoId(new_id, true);
								photoGallery.setAdapter(new PhotosGridAdapter(this, this));
								photoGallery.setSelection(photoIds.size()-1);
								
								
							}

					 }

					 catch (Exception e)
					 {
						showMessage(R.string.sd_card_should_be_mounted, false);
					 }
					 
				 }
		}
			
	}
	
	/**
	 * Back goes through finishWithResult so that changes are reported to the caller.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

}
