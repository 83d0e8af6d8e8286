/*
 * Lets the Cocos2d-x game get a picture from the gallery or the camera, stores it as a PNG under
 * the app's files directory, and reports the result by passing ImageManger script calls to
 * ThirdSDKUtils.gLThreadCallBack. initActivity has to run first, because every other path uses
 * activity and basePath. A gallery pick goes to the crop screen (PHOTOS, then PHOTOZOOM). A photo
 * is read from the camera cache file (PHOTOGRAPH). Both end in saveMyBitmap and then
 * saveFileComplete. customHead separately copies an image and cuts it into a circle of a given
 * size, and upload posts a file as multipart form data on a background thread.
 */
package com.gg.game.plugins.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.gg.game.AppFileProvider;
import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ImagePickerPlugin extends AbstractActivityPlugin
{	
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult: PHOTOS for
	 * the gallery pick, PHOTOGRAPH for the camera and PHOTOZOOM for the crop.
	 */
	public static final int PHOTOS=1;
	public static final int PHOTOGRAPH=2;
	public static final int PHOTOZOOM=3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Directory where every PNG is written; it stays empty until initActivity sets it, so a path
	 * built before then starts with "/".
	 */
	private String basePath = "";
	/**
	 * Set by openCamera, openPhoto and customHead, and sent back as the first argument of
	 * ImageManger.saveFileComplete; a later call overwrites it before an earlier result has
	 * arrived.
	 */
	private int type = 0; 

	private Cocos2dxActivity activity = null;

	/**
	 * Decodes the file, turns it into a circular image cornerSize pixels square, and writes it
	 * over the same path; it returns null only when decoding fails, because write errors in
	 * saveMyBitmap are only printed.
	 */
	private String makeRoundCorner(String sourcePath, int cornerSize) {
    	
    	// 读取图片
    	Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, new BitmapFactory.Options());  
        if (bitmap == null) {  
            return null;  
        }    	
    	Bitmap circleImage = getRoundedCornerBitmap(bitmap, cornerSize);
    	saveMyBitmap(sourcePath, circleImage);
    	
    	
        return sourcePath;
    }

    
    /**
     * Cuts the centred square out of the bitmap, masks it to a circle and scales it so each side
     * is pixels long. Example: an 800x600 source with pixels 120 gives the square 100..700 by
     * 0..600 and a radius of 300, then a scale of 120/600 = 0.2, so the result is 120x120.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        // h/2 is integer division done before the value becomes a float, so an odd height such as
        // 601 gives 300.0.
        float roundPx = h/2;
        float left,top,right,bottom;
        
        // centred square region of the source, rounded into a circle
        if(w > h){
            left = (w - h)/2;
            top = 0;
            right = left + h;
            bottom = h;
        }else if(h > w){
            left = 0;
            top = (h - w)/2;
            right = w;
            bottom = top + w;
            roundPx = w/2;
        }else{
            left = 0;
            top = 0;
            right = bottom = w;
        }

        // The output keeps the source size, and everything outside the square stays transparent
        // until the final crop.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final RectF rectF = new RectF(src);

        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so that in the SRC_IN step only the circle has
        // alpha to keep.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the opaque alpha of this colour matters; the circle works as a mask and its RGB is
        // replaced by the picture.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN draws the picture only where the destination already has alpha, which trims the
        // square to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same rectangle as source and destination keeps the square exactly over the
        // circle drawn at that position.
        canvas.drawBitmap(bitmap, src, src, paint);
        
        int cw = output.getWidth();
        int ch = output.getHeight();
        // side is the shorter edge, which is the square's side, and the crop offsets below give
        // that square's top-left corner.
        int side = cw;
        if(cw > ch)
        {
        	side = ch;
        }
        
        Matrix matrix = new Matrix();
        matrix.postScale((float)pixels/(float)side, (float)pixels/(float)side); /*长和宽放大缩小的比例*/
        // Cuts the square out of output and applies the scale in one step; false turns off bitmap
        // filtering while it scales.
        Bitmap resizeBmp = Bitmap.createBitmap(output,((cw>ch)?(cw - ch) / 2:0),((cw>ch)?(0):(ch - cw)/ 2),side,side,matrix,false);
        
	    return resizeBmp;
    }
    
    /**
     * Reads an image through the content resolver, saves it as a new UUID-named PNG and reports
     * it. An image that will not decode produces no callback, and an exception is only printed, so
     * the script side then never hears back.
     */
    private void saveFile(Uri url){
    	try {
    		if(url == null)
    		{
                Log.d("ImagePickerPlugin", "url is null");	    			
    			return;
    		}
    		InputStream in = activity.getContentResolver().openInputStream(url);
    		Bitmap bitmap = BitmapFactory.decodeStream(in);
    		in.close();
        	if(bitmap != null)
        	{
        		String id = UUID.randomUUID().toString();
        		String fileFullPath = getFileFullPath(id);
            	saveMyBitmap(fileFullPath, bitmap);
            	saveFileComplete(fileFullPath,id);
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Handles a crop result that comes back as the "data" bitmap extra rather than as a URI, and
     * goes through the same save-and-report steps as saveFile.
     */
    private void saveFileByData(Intent data){
    	try {
    		Bundle extras = data.getExtras(); 
    		if(extras == null)
    		{
                Log.d("ImagePickerPlugin", "bundle is null");	    			
    			return;
    		}
    		Bitmap bitmap = (Bitmap) extras.get("data");
        	if(bitmap != null)
        	{
        		String id = UUID.randomUUID().toString();
        		String fileFullPath = getFileFullPath(id);
            	saveMyBitmap(fileFullPath, bitmap);
            	saveFileComplete(fileFullPath,id);
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Builds the script call that gLThreadCallBack runs. Example: type 2 and id abc give
     * ImageManger.saveFileComplete(2,'<basePath>/abc.png','abc').
     */
    private void saveFileComplete(String name,String id)
    {
		ThirdSDKUtils.gLThreadCallBack("ImageManger.saveFileComplete("+type+",'"+name+"','"+id+"')");
    }

    
    /**
     * Creates the file if it is missing and writes the bitmap as a PNG; PNG is lossless, so
     * Android ignores the quality value 70.
     */
    private void saveMyBitmap(String src_file,Bitmap mBitmap)  
        {  
        	File f = new File(src_file); 
        	FileOutputStream fOut = null;  


			try {
				f.createNewFile();
				fOut = new FileOutputStream(f);
				mBitmap.compress(Bitmap.CompressFormat.PNG, 70, fOut);
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if(fOut != null)
					{
						fOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        } 	
    
    /**
     * Asks for a 1:1 crop at 480x480. Because return-data is true, the result may come back as a
     * bitmap extra, which onActivityResult sends to saveFileByData when getData() is null. A crop
     * app that writes its output writes it to cc_cropCache.png, not over the picked picture.
     */
    private void startPhotoZoom(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", 480);  
        intent.putExtra("outputY", 480);  
        intent.putExtra("return-data", true);  
        Uri output = AppFileProvider.getUri(activity, "cc_cropCache.png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // A crop app may write the output only once it is granted to it.
        for (ResolveInfo crop : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            activity.grantUriPermission(crop.activityInfo.packageName, output, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        Log.d("ImagePickerPlugin", "startPhotoZoom over:"+uri.toString());	    			

        activity.startActivityForResult(intent, PHOTOZOOM);  
    }  	

    /**
     * Runs on its own thread: copies imagePath into basePath as id.png, rounds it in place and then
     * reports it. If imagePath or the copy cannot be decoded, the return inside try skips the
     * callback; after an IOException the callback still fires.
     */
    public void customHead(final int type,final String imagePath,final String id,final int size){
    	
    	// type is stored before the thread starts, so saveFileComplete reports the value given in
    	// this call unless another call changes it first.
    	this.type = type;
    	
        Log.d("ImagePickerPlugin", "customHead called");	    			
    	new Thread()
    	{
    		public void run()
    		{
    			//拷贝文件到数据区
            	FileInputStream fi = null;
            	FileOutputStream fo = null;
            	// Uses the same form as getFileFullPath(id), so the copy lands next to the other
            	// saved PNGs.
            	String newPath = basePath+"/"+id+".png";
            	
            	try {
                	fi = new FileInputStream(imagePath);  
                	
                	Log.d("ImagePickerPlugin", "read photo over:"+imagePath);
                	
                	Bitmap fbitmap = BitmapFactory.decodeStream(fi);
                	if(fbitmap == null)
                	{
                		return;
                	}
                	File newFile=new File(newPath); 
                	fo = new FileOutputStream(newFile);
                	// The 90 quality value is ignored for PNG. compress writes straight through
                	// the unbuffered FileOutputStream, so the file is complete before
                	// makeRoundCorner reads it back.
                	fbitmap.compress(Bitmap.CompressFormat.PNG, 90, fo);  
                	Log.d("ImagePickerPlugin", "compress file over");	    			
                	// makeRoundCorner reads newPath again and overwrites it with the circle scaled
                	// to size pixels.
                	if(makeRoundCorner(newPath,size) == null)
                	{
                		return;
                	}
                	Log.d("ImagePickerPlugin", "make round over");
                	
            	} catch (IOException e1) {
            		e1.printStackTrace();
            	}finally{
            		try {
            			if(fo != null)
            			{
            				fo.close();
            			}
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            		try {
            			if(fi != null)
            			{
            				fi.close();
            			}
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}    			
        		
            	Log.d("ImagePickerPlugin", "callback");
            	saveFileComplete(newPath,id);
    		}
    	}.start();
    }
    
    /**
     * Example: basePath /files with id abc gives /files/abc.png.
     */
    public String getFileFullPath(String id)
    {
    	return basePath+"/"+id+".png";
    }
    
	@Override
	public void initActivity(Cocos2dxActivity mainActivity)
	{
		activity = mainActivity;
		// The absolute internal files directory; the camera cache file and all saved PNGs live
		// here.
		basePath = mainActivity.getFilesDir().getAbsolutePath(); 	
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        Log.d("ImagePickerPlugin", String.format("onActivityResult requestCode:%d resultCode:%d", requestCode, resultCode));
	    
        // The camera writes to the same cc_cameraCache.png path that openCamera passed as
        // EXTRA_OUTPUT, and leaves it as it was when the user cancels.
        if(requestCode==PHOTOGRAPH && resultCode==Activity.RESULT_OK)
		{
        	// Reads the file the camera wrote to; saveFile gives it a fresh UUID name and reports
        	// that name.
        	Uri localUri = Uri.parse("file:///" + basePath + "/cc_cameraCache.png");
            saveFile(localUri); 
	    } 
        {
			// This block runs for every request code, PHOTOGRAPH included. Past the camera,
			// branching uses requestCode and data alone.
			if(data==null)
			{
                Log.d("ImagePickerPlugin", "data is null");	    			
				return;
			}
	        // A gallery pick is not saved directly; its URI goes to the crop screen, and the
	        // result comes back under PHOTOZOOM.
	        if(requestCode==PHOTOS)
			{
	        	Uri uri = data.getData();
	        	//加载刚刚选择的照片
	        	startPhotoZoom(uri);
		    }
	        // The crop result comes either as a bitmap extra, when getData() is null, or as a URI
	        // to read; each branch saves and reports it.
	        if (requestCode == PHOTOZOOM) { 
	        	if(data.getData() == null)
	        	{
	        		saveFileByData(data);
	        	}else{
	        		saveFile(data.getData());
	        	}
	        }		
		}
		
	}
	

    /**
     * Starts the camera with request code PHOTOGRAPH; onActivityResult later reads
     * cc_cameraCache.png, the same name passed here as EXTRA_OUTPUT.
     */
    public void openCamera(final int type)
    {

    	this.type = type;
    	
		Intent intent;
		// 尝试用更安全的模式打开相机
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
    	{
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
        } else
        {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        
        // The camera app writes into this app's files through AppFileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,AppFileProvider.getUri(activity, "cc_cameraCache.png"));  
        activity.startActivityForResult(intent, PHOTOGRAPH); 
    }

    /**
     * Opens a picker over external images; a result under PHOTOS is sent on to startPhotoZoom for
     * a square crop.
     */
    public void openPhoto(final int type)
    {
    	
    	this.type = type;
    	
        Intent intent=new Intent(Intent.ACTION_PICK,null);//ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED); 
        activity.startActivityForResult(intent, PHOTOS); 
    }

    /**
     * Posts file on a new thread as one multipart part named "file" with filename id.png. It
     * reports ImageManger.uploadComplete(true,'id') on HTTP 200 and uploadComplete(false,'') on
     * any other status or any exception.
     */
    public void upload(final String action,final String file, final String id)
    {
    	new Thread(){  
		      public void run() {  
		    	  HttpURLConnection conn=null;
		    	  DataOutputStream os = null;
		    	  FileInputStream fin = null;
		    	  try { 
		    		  URL url = new URL(action);
		    		  conn= (HttpURLConnection) url.openConnection();
		    		  
		    		  conn.setDoInput(true);
		    		  conn.setDoOutput(true);
		    		  conn.setUseCaches(true);
		    		  conn.setRequestMethod("POST");
		    		  conn.setRequestProperty("connection", "Keep-Alive");//长连接
		    		  conn.setRequestProperty("Content-Type", "text/plain");
		              String HEAD= "---------------------------1234567890";
		              // This call replaces the text/plain Content-Type set just above, so the
		              // request goes out as multipart with HEAD as the boundary.
		              conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HEAD);

		              os = new DataOutputStream(conn.getOutputStream());

	            	  fin = new FileInputStream(file);

		              String BOUNDARY = "-----------------------------1234567890\r\n";
		              String ATTACH = 
		    		  "Content-Disposition: form-data; name=\"" +
		              "file" + "\"; filename=\"" +
		    		  id + ".png" +
		              "\"\r\n" + 
		    		  "Content-Type: image/jpeg" + "\r\n" +
		    		  "\r\n";
		              
		              os.write((BOUNDARY + ATTACH).getBytes());
	            	  
	                  // The buffer is sized from available() and capped at 512 KiB; for example, a
	                  // 100000-byte file gives a 100000-byte buffer and one read.
	                  int bufferSize = Math.min(fin.available(), 1024 * 512);  
	                  byte[] buffer = new byte[bufferSize];
	                  
	                  int bytes_read = fin.read(buffer, 0, bufferSize);

	                  // The loop stops once read returns -1 at end of file, or 0 when available()
	                  // reports 0 and the requested length is 0.
	                  while(bytes_read > 0)
	                  {
	                      os.write(buffer, 0, bytes_read);
	                      bufferSize = Math.min(fin.available(), 512*1024);
	                      bytes_read = fin.read(buffer, 0, bufferSize);
	                  }
	                  
	                  os.writeBytes("\r\n");
	                  os.writeBytes("\r\n");
	                  
	                  String END = "--" + HEAD + "--";
	                  os.writeBytes(END);  
	                  os.flush();  
	                    
	                  // getResponseCode sends the finished body and blocks until the server
	                  // answers.
	                  int result = conn.getResponseCode();
	                  if(result==HttpURLConnection.HTTP_OK){  
	                	  ThirdSDKUtils.gLThreadCallBack("ImageManger.uploadComplete(true,'"+id + "')");
	                  }else{  
	                	  ThirdSDKUtils.gLThreadCallBack("ImageManger.uploadComplete(false,'')");
	                  }  

                	  
	                  Log.d("ImagePickerPlugin", "upload callback");	    			
	              
		      } catch (Exception e) {  
		    	  e.printStackTrace();
		    	  ThirdSDKUtils.gLThreadCallBack("ImageManger.uploadComplete(false,'')");
		      }finally{
		    	  // Disconnects and closes both streams whether the upload succeeded or threw.
		    	  if(conn != null)
		    	  {
		    		  conn.disconnect();  
		    	  }
		          try {
		           	  if(os != null)
		        	  {
		        		  os.close();		  
		        	  }
				} catch (IOException e) {
					e.printStackTrace();
				}
		      	  try {
		      		  if(fin != null)
		      		  {
		      	        fin.close();
		      		  }
		      	  } catch (IOException e) {
		      	        e.printStackTrace();
		      	  } 				
		   	 }
		  }
    	}.start();
    }
    
}
