/*
 * Downloads an updated APK in the background and keeps a status notification current while it
 * runs. onStartCommand chooses the target file, creates the notification channel where the
 * platform has them, posts a 0% notification and starts an updateRunnable on a new thread. The
 * runnable copies the file from AppUpdateManager.m_APKURL, then hands one Message to a Handler.
 * The Handler posts a finish or failure notification, sends an UPDATE_RECEIVER broadcast with flag
 * 0 or 1, and stops the service. The target paths, notification manager and channel id are fields
 * set in onStartCommand before the thread starts, then read by both the worker and the Handler.
 */
package com.dorrolin.shihun.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.net.URL;

public class AppUpdateService extends Service{

	/**
	 * Set in onStartCommand before the download thread starts; run creates this directory if it is
	 * absent.
	 */
	private File updateDir = null;
	/**
	 * The APK destination, shared by run, which writes it, and the Handler, which builds the
	 * install URI from it.
	 */
	private File updateFile = null;

	/**
	 * Every notification here is posted with id 0, so each new status replaces the previous one.
	 */
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	
	private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private NotificationChannel channeldefault = null;
	/**
	 * Used both to create the channel and as the channel id of every API 26+ notification; the two
	 * uses must match or posts on those versions fail.
	 */
	private String channelstr1 = "com.tencent.shihun.android";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
    @SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
	     	
		// The APK file name comes from a string resource resolved through GameApp, so it is the
		// same on either storage branch.
		String localApkName = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.local_apkName"));
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(),
					AppUpdateManager.m_DownloadDir);
			updateFile = new File(updateDir.getPath(), localApkName);
		} else {
			// When external storage is not mounted, the download directory name is used as given,
			// without the external storage root in front.
			updateDir = new File(AppUpdateManager.m_DownloadDir);
			updateFile = new File(updateDir.getPath(),localApkName);
		}
		updateNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
        updateIntent = new Intent(this, GameApp.getApp().getClass());
        // Tapping the progress notification reopens the app's class; the completion handler later
        // replaces this with an install intent.
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		updateNotification.icon = GameApp.getApp().getUpdateResourceId("R.drawable.icon"); 
        String strStartDownload;
		String strGameName;

		// If any resource lookup throws, both texts fall back to the built-in literals below, so
		// the notification always has a title.
		try {
            strStartDownload = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.strinfo_start_download"));
            strGameName = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.strinfo_game_name"));
		} catch (Exception exception) {
			exception.printStackTrace();
			strStartDownload = "开始下载";
			strGameName = "侍魂";
		}
		
		updateNotification.tickerText = strStartDownload;
        // notification channels exist only from API 26 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channeldefault = new NotificationChannel(channelstr1, strGameName, NotificationManager.IMPORTANCE_DEFAULT);
            updateNotificationManager.createNotificationChannel(channeldefault);
        }
        // Both branches post the same 0% notification; only API 26+ adds the channel id and a
        // large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification noti = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle(strGameName)
                    .setContentText("0%")
                    .setContentIntent(updatePendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher))
                    .setWhen(System.currentTimeMillis())
                    .setChannelId(channelstr1)
                    .build();
            updateNotificationManager.notify(0, noti);
        } else {
            Notification noti = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle(strGameName)
                    .setContentText("0%")
                    .setContentIntent(updatePendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .build();
            updateNotificationManager.notify(0, noti);
        }

        // The download runs off the main thread, since network access on the main thread throws
        // there. Constructing updateRunnable here also creates its Handler on the main thread, so
        // handleMessage runs on the main looper.
        new Thread(new updateRunnable()).start();

		// Returns the base Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	/**
	 * Inner class, so both the worker and its Handler use the outer service's fields. The three
	 * constants are the values carried in Message.what.
	 */
	public class updateRunnable implements Runnable {
		public final static int DOWNLOAD_COMPLETE = 0;
		public final static int  DOWNLOAD_FAIL = 1;
		public final static int DOWNLOADING = 2;
		private Handler updateHandler = new Handler() {
			// Runs once per download on the main thread, reacting to the single message that run
			// sends.
			public void handleMessage(Message msg) {
                String strGameName;
                String strFinishTip;
                String strFailTip;
				// Texts are fetched again here rather than kept from onStartCommand; a failing
				// lookup switches to the fallback literals in the catch.
				try {
				    strGameName = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.strinfo_game_name"));
				    strFinishTip = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.strinfo_download_finish_tip"));
					strFailTip = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.strinfo_download_fail_tip"));
					strGameName = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.strinfo_game_name"));
				} catch (Exception exception) {
					exception.printStackTrace();
					strGameName = "\u7ec1\u70ba\u6d09\u6e1a\u72b1\u8346";
					strFinishTip = "\u6d93\u5b2d\u6d47\u7039\u5c7e\u579a,\u9410\u7470\u56ae\u7039\u590e\ue5ca\u9286\ufffd";
					strFailTip = "\u6d93\u5b2d\u6d47\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u5bee\ufffd\u60ce\u7039\u3221\u57db\u7ed4\ue21e\u5678\u7487\u66ea\u7d12";
				}
				switch (msg.what) {
				case DOWNLOAD_COMPLETE:
					Uri uri = Uri.fromFile(updateFile);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					// Before API 24 a plain file URI is handed to the installer.
					if (Build.VERSION.SDK_INT < 24)
					{
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    }
                    else
                    {
                        // From API 24 a file URI passed to another app is rejected, so the APK is
                        // shared as a FileProvider content URI, with read and write grants so the
                        // installer can open it.
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri apkuri = FileProvider.getUriForFile(getBaseContext(),"com.tencent.shihun.android.fileprovider",updateFile);
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        installIntent.setDataAndType(apkuri, "application/vnd.android.package-archive");
                    }

					// Replaces the shared content intent, so tapping the finished notification
					// opens the installer rather than the app.
					updatePendingIntent = PendingIntent.getActivity(AppUpdateService.this, 0, installIntent, 0);

					updateNotification.defaults = Notification.DEFAULT_SOUND;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification noti = new Notification.Builder(AppUpdateService.this)
                                .setAutoCancel(true)
                                .setContentTitle(strGameName)
                                .setContentText(strFinishTip)
                                .setContentIntent(updatePendingIntent)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(AppUpdateService.this.getBaseContext().getResources(), R.drawable.ic_launcher))
                                .setWhen(System.currentTimeMillis())
                                .setChannelId(channelstr1)
                                .build();
                        updateNotificationManager.notify(0, noti);
                    } else {
                        Notification noti = new Notification.Builder(AppUpdateService.this)
                                .setAutoCancel(true)
                                .setContentTitle(strGameName)
                                .setContentText(strFinishTip)
                                .setContentIntent(updatePendingIntent)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setWhen(System.currentTimeMillis())
                                .build();
                        updateNotificationManager.notify(0, noti);
                    }

					try{
						// The broadcast carries the file URI under "urifile" and flag 0 for
						// success; the failure branch sends flag 1 without a URI.
						Intent intent = new Intent();
						if(intent != null){
					        intent.setAction("android.intent.action.UPDATE_RECEIVER");
					        intent.putExtra("urifile", uri);
							intent.putExtra("flag", 0);
					        AppUpdateService.this.sendBroadcast(intent);
						}
					} catch(Exception e){
					}

                    FlurryManager.LogEvent("EVENT_APPUPDATESERVICE_HANDLEMESSAGE_DOWNLOAD_COMPLETE");
					
					// The return means the stopService after the switch is skipped on success; the
					// service stops here instead.
					stopService(updateIntent);
					return;
				// The failure notification keeps the content intent from onStartCommand, so
				// tapping it reopens the app.
				case DOWNLOAD_FAIL:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification noti = new Notification.Builder(AppUpdateService.this)
                                .setAutoCancel(true)
                                .setContentTitle(strGameName)
                                .setContentText(strFailTip)
                                .setContentIntent(updatePendingIntent)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(AppUpdateService.this.getBaseContext().getResources(), R.drawable.ic_launcher))
                                .setWhen(System.currentTimeMillis())
                                .setChannelId(channelstr1)
                                .build();
                        updateNotificationManager.notify(0, noti);
                    } else {
                        Notification noti = new Notification.Builder(AppUpdateService.this)
                                .setAutoCancel(true)
                                .setContentTitle(strGameName)
                                .setContentText(strFailTip)
                                .setContentIntent(updatePendingIntent)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setWhen(System.currentTimeMillis())
                                .build();
                        updateNotificationManager.notify(0, noti);
                    }

						try{
							Intent intent = new Intent();
							if(intent != null){
								intent.setAction("android.intent.action.UPDATE_RECEIVER");
								intent.putExtra("flag", 1);
                                FlurryManager.LogEvent("EVENT_APPUPDATESERVICE_HANDLEMESSAGE_DOWNLOAD_FAIL");
								AppUpdateService.this.sendBroadcast(intent);
							}
						}catch(Exception e){
						}

					break;
				// No notification change for this value; control goes on to the stopService after
				// the switch.
				case DOWNLOADING:
					break;
				}
				stopService(updateIntent);
			}
		};
		/**
		 * Obtained once when the runnable is built; a Message can be sent only once, so each
		 * instance supports one run.
		 */
		Message message = updateHandler.obtainMessage();
		
		/**
		 * Commons IO copyURLToFile blocks until the whole body is written and throws on any
		 * network or file error, which run turns into DOWNLOAD_FAIL.
		 */
		public void downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {	
				// 下载到saveFile, 完成后才返回
				FileUtils.copyURLToFile(new URL(downloadUrl), saveFile);
		}


		public void run() {
			// Preset to success; it is sent only after the download returns, and the catch
			// overwrites it before the one send that follows a failure.
			message.what = DOWNLOAD_COMPLETE;
			try {
				// The directory and an empty file are created first so the copy has a place to
				// write.
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				downloadUpdateFile(AppUpdateManager.m_APKURL, updateFile);

		        updateHandler.sendMessage(message);
			} catch (Exception ex) {
				ex.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}

		}
	}
}
