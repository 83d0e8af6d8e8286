/*
 * Shares text, with an optional image, through the system chooser and tells the game when the user
 * picked a target by running shareCallback(true, rewards). initActivity registers a receiver for
 * the package-specific SHARE_ACTION. share and shareText wrap a broadcast carrying that action and
 * the rewards value in a PendingIntent and hand its IntentSender to createChooser. When a target
 * is chosen, the system sends that broadcast with EXTRA_CHOSEN_COMPONENT added, and onDestroy
 * unregisters the receiver. share first copies the image into the app's files directory so that
 * AppFileProvider can give the target a URI for it.
 */
package com.gg.game.plugins.impl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.gg.game.AppFileProvider;
import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SharePlugin extends AbstractActivityPlugin {
	private Cocos2dxActivity activity;
	private String shareAction;
	private BroadcastReceiver receiver;
	
	/**
	 * A path starting with "/" is read from the file system; any other path drops everything up to
	 * its first "/" and opens the rest from the APK assets. For example, "assets/img/a.png" opens
	 * "img/a.png", and with no "/" the whole string is used. The file is copied in 1 KiB chunks to
	 * destPath/imgName, and destPath is created if it is missing.
	 */
	public void copyFileFromToAssets(String srcPath, String destPath,
			String imgName) {
		
		try {
			
			InputStream is = null;
			if(srcPath.startsWith("/"))
			{
				is  = new FileInputStream(srcPath);
			}
			else
			{
				int pos = srcPath.indexOf("/");
				String assetPathFile = srcPath
						.substring(pos + 1);
				is = activity.getAssets().open(
						assetPathFile);				
			}
			
			mkDir(destPath);

			FileOutputStream fos = new FileOutputStream(new File(destPath,
					imgName));

			byte[] buffer = new byte[1024];

			int byteCount = 0;
			while ((byteCount = is.read(buffer)) != -1) {
				fos.write(buffer, 0, byteCount);
			}
			fos.flush();
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A copy that failed part-way is not shared.
			new File(destPath, imgName).delete();
		}
	}

	public void mkDir(String dirName) {
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Returns the text after the last "/", or the whole string when there is none; for example,
	 * "res/a.png" gives "a.png".
	 */
	public String getFileName(String srcPath) {
		String retFileName = "";
		int lastPath = srcPath.lastIndexOf("/");
		if (lastPath < 0) {
			retFileName = srcPath;
		} else {
			retFileName = srcPath.substring(lastPath + 1);
		}
		return retFileName;
	}

	@Override
	public void initActivity(Cocos2dxActivity mainActivity) {
		activity = mainActivity;
		// The same package-specific action is used for the receiver's filter and for the broadcast
		// wrapped in each PendingIntent, so only these broadcasts reach the receiver.
		shareAction = this.activity.getPackageName()+".SHARE_ACTION";

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// The chooser adds EXTRA_CHOSEN_COMPONENT when it sends the PendingIntent; rewards
				// is the extra set by share or shareText, and 0 if it is absent.
				ComponentName target = (ComponentName)intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

				Log.d("SharePlugin", "Share Success "+target.getPackageName()+", rewards = "+intent.getIntExtra("rewards", 0));
				
				ThirdSDKUtils.gLThreadCallBack("shareCallback(true,"+intent.getIntExtra("rewards", 0)+");");
			}
		};
		// The not-exported flag exists from API 33 and limits the receiver to broadcasts from this
		// app; below it, a signature permission that only this app holds does the same.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, new IntentFilter(shareAction), Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, new IntentFilter(shareAction), activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in initActivity; it assumes initActivity ran and set
		// receiver.
		activity.unregisterReceiver(receiver);
	}

	public void share(final String message, final String imgPath, final int rewards) {
		// The copy and the chooser launch run together on the UI thread, so the existence check
		// below sees the finished copy.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					if (imgPath != null && imgPath.length() > 0) {
						String fileName = getFileName(imgPath);
						
						// The image is attached only if the copy left a file at this path; the
						// message text is always sent. The target reads it through AppFileProvider.
						String destDir = activity.getFilesDir().getAbsolutePath() +"/"+activity.getPackageName()+"/";
						copyFileFromToAssets(imgPath, destDir, fileName);
						
						File imageFile = new File(destDir,fileName);
						if(imageFile.exists())
						{
							intent.putExtra(Intent.EXTRA_STREAM,
									AppFileProvider.getUri(activity, activity.getPackageName() + "/" + fileName));
						}
						else
						{
							Log.e("share", "share image not exist");
						}
					}
					intent.putExtra(Intent.EXTRA_TEXT, message);
					// Lets the receiving app read the EXTRA_STREAM URI without holding any storage
					// permission.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The type is image/jpeg even when no image was attached.
					intent.setType("image/jpeg");
					
					Intent filter = new Intent(shareAction);
					filter.putExtra("rewards",rewards);
					PendingIntent sender;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						// FLAG_MUTABLE must be given explicitly from API 31 so the system can add
						// the chosen component. Request code 0 with FLAG_UPDATE_CURRENT means
						// share and shareText reuse one PendingIntent, and each call replaces its
						// rewards extra.
						sender = PendingIntent.getBroadcast(activity, 0, filter, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					}else{
						sender = PendingIntent.getBroadcast(activity, 0, filter, PendingIntent.FLAG_UPDATE_CURRENT);
					}
					// The createChooser overload that takes an IntentSender exists from API 22;
					// below that, no chooser is started.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
						Intent chooserIntent = Intent.createChooser(intent, "Choose a channel to share your text...", sender.getIntentSender());
						activity.startActivity(chooserIntent);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Plain-text version of share without an image. It runs on the caller's thread rather than
	 * through runOnUiThread, and a null message returns without starting anything.
	 */
	public void shareText(final String message, final int rewards) {
		
		if(message == null){
			return;
		}
		
		Log.d("SharePlugin", "start share");

		Intent intent = new Intent(Intent.ACTION_SEND);
		
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.setType("text/plain");
		
		Intent filter = new Intent(shareAction);
		filter.putExtra("rewards",rewards);
		PendingIntent sender;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			sender = PendingIntent.getBroadcast(activity, 0, filter, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		}else{
			sender = PendingIntent.getBroadcast(activity, 0, filter, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
			Intent chooserIntent = Intent.createChooser(intent, "Choose a channel to share your text...", sender.getIntentSender());
			activity.startActivity(chooserIntent);
		}
	}
}
