package com.dorrolin.shihun.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends Activity {

	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	private static final int CAPTURE_PHOTO_ACTIVITY_REQUEST_CODE = 200;
	private static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 300;
	private static Uri fileUri;

	public static final int TAKEPICTURE = 1;
	public static final int TAKEPHOTO = 2;
	private static int selectFunc = 1;
	private static float mAspect = 1.0f;

	private static final String LOG_TAG = "bxzw_Camera";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);

		if (selectFunc == CameraActivity.TAKEPICTURE) {
			takePicture();
		} else if (selectFunc == CameraActivity.TAKEPHOTO) {
			takePhoto();
		}

	}

	private Boolean CheckHasPermission(String permName) {

		int perm = GameApp.getApp().checkCallingOrSelfPermission(permName);
		if (perm != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;

	} // end CheckHasPermission()

	public void takePicture() {

		if (!CheckHasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
			GameApp.getApp().runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(
							GameApp.getApp(),
							GameApp.getApp().getUpdateResourceId(
									"R.string.noExternalWaritePermission"),
							Toast.LENGTH_LONG).show();
				}
			});

			finish();
		} else {
			Log.d(LOG_TAG, "Take Picture Button Click");

			try {
				// create new Intent
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (intent != null) {

					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE, true); // create a file to save the image
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent,
							CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE); // start the
																	// image
																	// capture
																	// Intent
				}
			} catch (Exception e) {
				// error!
			}
		}
	}

	public void takePhoto() {

		if (!CheckHasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
			GameApp.getApp().runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(
							GameApp.getApp(),
							GameApp.getApp().getUpdateResourceId(
									"R.string.noExternalWaritePermission"),
							Toast.LENGTH_LONG).show();
				}
			});

			finish();
		} else {
			Log.d(LOG_TAG, "Take Photo Button Click");

			try {
				// create new Intent
				Intent intent = new Intent(Intent.ACTION_PICK);
				if (intent != null) {
					intent.setType("image/*");
					intent.putExtra("aspectX", 5);
					intent.putExtra("aspectY", 4);
					intent.putExtra("outputX", 512);
					intent.putExtra("outputY", 512);
					intent.putExtra("return-data", false);
					startActivityForResult(intent,
							CAPTURE_PHOTO_ACTIVITY_REQUEST_CODE);
				}
			} catch (Exception e) {
				// error!
			}
		}

	}

	public static void setSelectProperty(int flag) {
		selectFunc = flag;
	}

	public static void setAspect(float Aspect) {
		mAspect = Aspect;
	}

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/** Create a file Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(int type, Boolean useFileProvider) {
		Uri uri;
		if (useFileProvider) {
			String packageName = GameApp.getApp().getApplication()
					.getPackageName();
			uri = FileProvider.getUriForFile(GameApp.getApp(), packageName + ".fileprovider", getOutputMediaFile(type));
		} else {
			uri = Uri.fromFile(getOutputMediaFile(type));
		}
		return uri;
	}

	/** Create a File for saving an image or video */
	@SuppressLint("SimpleDateFormat")
	private static File getOutputMediaFile(int type) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = null;
		try {
			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"MyCameraApp");
			Log.d(LOG_TAG, "Successfully created mediaStorageDir: "
					+ mediaStorageDir);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(LOG_TAG, "Error in Creating mediaStorageDir: "
					+ mediaStorageDir);
		}
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(LOG_TAG,
						"failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".png");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(LOG_TAG, "onActivityResult: requestCode: " + requestCode
				+ ", resultCode: " + resultCode + ", data: " + data);

		if (CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
			Log.d(LOG_TAG, "CAPTURE_IMAGE");
			if (RESULT_OK == resultCode) {
				Log.d(LOG_TAG, "RESULT_OK");
				if (data != null) {
					Log.d(LOG_TAG, "data is NOT null, file on default position.");

					try {
						Intent intent = new Intent(this,
								ClipPictureActivity.class);
						if (intent != null) {
							intent.putExtra("aspect", mAspect);

							intent.putExtra("image_uri", fileUri.toString());
							startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
							finishActivity(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
						}
					} catch (Exception e) {
						// error!
					}
				} else {
					Log.d(LOG_TAG, "data IS null, file saved on target position.");

					try {
						Intent intent = new Intent(this,
								ClipPictureActivity.class);
						if (intent != null) {
							intent.putExtra("aspect", mAspect);
							intent.putExtra("image_uri", fileUri.toString());
							startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
							finishActivity(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
						}
					} catch (Exception e) {
						// error!
					}
				}
			} else if (resultCode == RESULT_CANCELED) {

				finish();

			} else {
				// Image capture failed, advise user
				Toast.makeText(this, "Image capture failed!",
						Toast.LENGTH_LONG).show();

				finish();
			}
		}

		if (requestCode == CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

			if (resultCode == CROP_IMAGE_ACTIVITY_REQUEST_CODE) { // 从保存之处获取截取的图片
				onClipPhotoFinished(CROP_IMAGE_ACTIVITY_REQUEST_CODE, data);
			} else {
				finish();
			}

		}

		if (requestCode == CAPTURE_PHOTO_ACTIVITY_REQUEST_CODE) {
			Log.d(LOG_TAG, "CAPTURE_VIDEO");
			if (resultCode == RESULT_OK) {

				try {
					Uri uri = data.getData(); // 获得图片的uri

					if (uri == null) {
						String src_uri = data.getExtras().getString("src_uri");
						if (src_uri != null) {
							uri = Uri.parse(src_uri);
						} else {
							Toast.makeText(this, "Image capture failed!",
									Toast.LENGTH_LONG).show();
							finish();
						}
					}

					if (uri.getScheme().equals("file")) {
						try {
							Intent intent = new Intent(this,
									ClipPictureActivity.class);
							if (intent != null) {
								intent.putExtra("aspect", mAspect);
								intent.putExtra("image_uri", uri.toString());
								startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
								finishActivity(CAPTURE_PHOTO_ACTIVITY_REQUEST_CODE);
							}
						} catch (Exception e) {
							// error!
						}
					} else {
						String[] proj = { MediaStore.Images.Media.DATA };
						// 好像是android多媒体数据库的封装接口，具体的看Android文档
						Cursor cursor = getContentResolver().query(uri, proj, null,
								null, null);
						if (cursor != null) {
							int column_index = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							if (column_index >= 0 && cursor.moveToFirst()) {
								cursor.getString(column_index);
							}
							cursor.close();
						}

						try {
							Intent intent = new Intent(this,
									ClipPictureActivity.class);
							if (intent != null) {
								intent.putExtra("aspect", mAspect);
								intent.putExtra("image_uri", uri.toString());
								startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
								finishActivity(CAPTURE_PHOTO_ACTIVITY_REQUEST_CODE);
							}
						} catch (Exception e) {
							// error!
						}
					}

				} catch (Exception e) {
					Log.e(LOG_TAG, e.toString());
					finish();
				}

			} else if (resultCode == RESULT_CANCELED) {

				finish();

			}
		}

	}

	/**
	 * 裁剪方法
	 */

	private void clipPhoto(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (intent != null) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(fileUri, "image/*");
				intent.putExtra("crop", "true");

				// aspectX aspectY 是裁剪框的宽高的比例
				intent.putExtra("aspectX", 9999*mAspect);
				intent.putExtra("aspectY", 9998);
				// outputX outputY 是裁剪后生成图片的质量
				intent.putExtra("outputX", 512);
				intent.putExtra("outputY", 512);
				intent.putExtra("outputFormat", "PNG");
				intent.putExtra("noFaceDetection", true);
				intent.putExtra("return-data", false);
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE, false); // create a file to save the image

				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE); // 设置裁剪参数

				finishActivity(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
			}
		} catch (Exception e) {
			// error!
		}
	}

	private void clipNewPhoto(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (intent != null) {
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");

				// aspectX aspectY 是裁剪框的宽高的比例
				intent.putExtra("aspectX", 9999*mAspect);
				intent.putExtra("aspectY", 9998);
				// outputX outputY 是裁剪后生成图片的质量
				intent.putExtra("outputX", 512);
				intent.putExtra("outputY", 512);
				intent.putExtra("outputFormat", "PNG");
				intent.putExtra("noFaceDetection", true);
				intent.putExtra("return-data", false);
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE, false); // create a file to save the image

				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

			}
		} catch (Exception e) {
			// error!
		}

	}

	/**
	 * 调用剪切图片后返回数据
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onClipPhotoFinished(final int resultCode, Intent data) {

		saveBitmapToLocality(data);

		finish();
	}

	/**
	 * 将裁剪后图片的路径交给游戏线程
	 * 
	 * @param data
	 */
	public void saveBitmapToLocality(Intent data) {
		if (data != null) {
			final String filePath = data.getExtras().getString("filepath");
			GameApp.mView.gameThreadQueueEvent(new Runnable() {
				public void run() {
					GameJNILib.OnTakePhotoFinish(filePath);
				}
			});
		}
	}

}
