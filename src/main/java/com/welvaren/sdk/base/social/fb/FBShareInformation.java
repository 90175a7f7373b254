/*
 * Shares a link or a local image to Facebook through the share dialog and logs each stage to
 * SocialLog. FBShareInit must run first: it stores the activity, share document, callback manager
 * and result callback, and logs a submission event. shareToFB logs in if no token exists and then
 * calls showDialogWithoutNotificationBar. That method builds content from the document and shows
 * it, preferring a photo over a link. The dialog's result goes to the stored callback and is
 * logged as success or failure.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FBShareInformation {
	private static FBShareInformation mFBShareInformation=null;
	public static FBShareInformation getInstance() {
		if (mFBShareInformation == null) {
			synchronized (FBShareInformation.class) {
				if (mFBShareInformation == null) {
					mFBShareInformation = new  FBShareInformation();
				}
			}
		}
		return mFBShareInformation;
	}
	/**
	 * Replaced with a new dialog on each showDialogWithoutNotificationBar call.
	 */
	private ShareDialog shareDialog;
	public Activity activity=null;
	public FBShareDoc doc;
	public CallbackManager callbackManager;
	WelvarenSocialCallback  callback;
	/**
	 * Stores the share state read by every later step and logs the share as submitted; calling it
	 * again overwrites the previous document and callback.
	 */
	public void FBShareInit(Activity aty,FBShareDoc doc,CallbackManager callbackManager,WelvarenSocialCallback  callback){
		this.activity = aty;
		this.doc = doc;
		this.callbackManager = callbackManager;
		this.callback = callback;
		
		// Uses the same keys as the result logs below; only social_result differs between
		// submission, success and failure.
		HashMap<String,String> log = new HashMap<String,String>();
		log.put("social_tool", "1");
		log.put("social_type", "2");
		log.put("social_click", "1");
		log.put("social_sum", "0");
		log.put("social_result", "0");//0 用户提交 1 成功 2 失败
		SocialLog.getInstance().sendSocialLog(aty, "social_share", log);
	}
	

		public void shareToFB(){
			// Without a token the dialog is shown only after a successful login; a cancelled or
			// failed login is ignored and the stored callback is not told.
			if(AccessToken.getCurrentAccessToken()==null){
				LoginManager.getInstance().registerCallback(callbackManager, 
						new FacebookCallback<LoginResult>(){
							@Override
							public void onSuccess(LoginResult loginResult) {
								showDialogWithoutNotificationBar();
							}
							@Override
							public void onCancel() {
							}
							@Override
							public void onError(FacebookException exception) {
							}
						});
				LoginManager.getInstance().logInWithReadPermissions(activity, null);
			}else{
				showDialogWithoutNotificationBar();
			}
		}
		
	


	
	/**
	 * Returns without calling the callback when no token exists or the dialog cannot show link
	 * content.
	 */
	public void  showDialogWithoutNotificationBar(){
		ShareLinkContent content=null;
		SharePhotoContent photoContent=null;
		if (AccessToken.getCurrentAccessToken() == null) {
			return;
		}
		if(ShareDialog.canShow(ShareLinkContent.class)){
			if(doc.link!=null)
				content = buildShareLinkContent();
			try{
				if(!StringUtil.isEmpty(doc.imageUrl) && (!doc.imageUrl.contains("http"))){
					photoContent=buildSharePhotoContent();
				}
			}catch(NoSuchFieldError e){
				e.printStackTrace();
			}
			shareDialog = new ShareDialog(activity);
			// The result handler is registered on the new dialog before show, so it receives this
			// share's outcome.
			shareDialog.registerCallback(callbackManager,
					new FacebookCallback<Sharer.Result>() {
						@Override
						public void onSuccess(Sharer.Result result) {
							// Each outcome calls the stored callback first and then logs
							// social_result 1 for success or 2 for cancel and error.
							if(callback != null)
								callback.onSuccess();
							HashMap<String,String> log = new HashMap<String,String>();
							log.put("social_tool", "1");
							log.put("social_type", "2");
							log.put("social_click", "1");
							log.put("social_sum", "0");
							log.put("social_result", "1");//0 用户提交 1 成功 2 失败
							SocialLog.getInstance().sendSocialLog(activity, "social_share", log);
						}
						@Override
						public void onCancel() {
							// A cancel is reported as a failure with an empty message.
							if(callback != null)
								callback.onFail("");
							HashMap<String,String> log = new HashMap<String,String>();
							log.put("social_tool", "1");
							log.put("social_type", "2");
							log.put("social_click", "1");
							log.put("social_sum", "0");
							log.put("social_result", "2");//0 用户提交 1 成功 2 失败
							SocialLog.getInstance().sendSocialLog(activity, "social_share", log);
							
						}
						@Override
						public void onError(FacebookException error) {
							if(callback != null)
								callback.onFail(error.toString());
							HashMap<String,String> log = new HashMap<String,String>();
							log.put("social_tool", "1");
							log.put("social_type", "2");
							log.put("social_click", "1");
							log.put("social_sum", "0");
							log.put("social_result", "2");//0 用户提交 1 成功 2 失败
							SocialLog.getInstance().sendSocialLog(activity, "social_share", log);
							
						}
					});
			// Photo content takes precedence over the link whenever both were built.
			if(photoContent != null) {
				try
				{
					 // Photo sharing needs the Facebook app installed
					 activity.getPackageManager().getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES);
					 shareDialog.show(photoContent);
				}catch(PackageManager.NameNotFoundException e)
				{
					// When the Facebook app is missing the share stops here: the link is not tried
					// and the callback is not called.
					Toast.makeText(activity, "you need install facebook client!", Toast.LENGTH_SHORT).show();
				}	
			}
				 else if(content != null) {
					 // Reached only when no photo content was built.
					 shareDialog.show(content);
				 }
				
			}
	
		}



		 /**
		  * Returns null with a toast when link is null; its caller only invokes it with a non-null
		  * link.
		  */
		 private ShareLinkContent buildShareLinkContent(){
			 ShareLinkContent content=null;
		     ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		     if(doc.link==null){
		    	 Toast.makeText(activity, "link couldn't be null!", Toast.LENGTH_SHORT).show();
		    	 return content;
		     }else if(doc.link != null){
		    	 builder.setContentUrl(Uri.parse(doc.link));
		     }
		     content = builder.build();
		     return content;
		    }
		 
		 private SharePhotoContent buildSharePhotoContent(){
			 SharePhotoContent content = null;
		     SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
		     // imageUrl is read as a local file path, not a URL.
		     if(doc.imageUrl!=null){
		    	 try{
		    		 // If the file cannot be opened or any other exception occurs, a toast is
		    		 // shown and null is returned, so the caller falls back to the link.
		    		 Bitmap image = BitmapFactory.decodeStream(new FileInputStream(doc.imageUrl));  
		    		 SharePhoto sharePhoto = new SharePhoto.Builder()  
		     		.setBitmap(image)  
		     		.build();
			     List<SharePhoto> photos = new ArrayList<SharePhoto>();
			     photos.add(sharePhoto);
			     builder.setPhotos(photos);
		    	 }catch (Exception e){
		    		 Toast.makeText(activity, "invalid imageUrl!", Toast.LENGTH_SHORT).show();
		    		 return content;
		    	 }
		     
			 content = builder.build();
		     }
			 return content;
	
		}
	
}
