/*
 * Shares a link, title, description and image to VK through the Welvaren SDK. The single target
 * "vk_moments" is registered, with its name and icon, only when Welvaren.mRegion is "7". init must
 * run before share: it clears and refills the support list, name map and icon map that isSurport,
 * getName and getIcon read. share rejects unsupported targets and a null item. doShare then picks
 * an image source, checks that a local image file exists, and hands the request to
 * Welvaren.shareToVK. That call's callback reports success or failure to the caller's listener.
 */
package com.lanvelor.fnsdk.share.vk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.share.FNShareApi;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.core.share.ShareUtil;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FNShareImpl implements FNShareApi {

	/**
	 * Key used in the support list and in both maps; getName and getIcon return null for any other
	 * key.
	 */
	public static String TO_moments = "vk_moments"; //分享到VK
	
	private final List<String> mSurportList = new ArrayList<String>();
	private final Map<String, String> mNames = new HashMap<String, String>();
	private final Map<String, Bitmap> mIcons = new HashMap<String, Bitmap>();
	private boolean hasInit = false;
	private Activity mActivity = null;
	
	public FNShareImpl(){}
	
	@Override
	public boolean isSurport(String to) {
		// The region is read again on every call, so a target that was registered stops being
		// supported if mRegion later changes away from "7".
		if("7".equals(Welvaren.mRegion))
			return mSurportList.contains(to);
		return false;
	}

	@Override
	public List<String> getSurportList() {
		return mSurportList;
	}

	@Override
	public Bitmap getIcon(String to) {
		return mIcons.get(to);
	}

	@Override
	public String getName(String to) {
		return mNames.get(to);
	}
	
	/**
	 * Clearing first keeps repeated init calls from adding "vk_moments" twice to the list.
	 */
	private void reset(){
		mIcons.clear();
		mNames.clear();
		mSurportList.clear();
	}

	// ******************* VK方式 ************************
	private void addSurportList(String to, String name){
		if("7".equals(Welvaren.mRegion))
		{
			mSurportList.add(to);
			mNames.put(to, name);
			mIcons.put(to, ShareUtil.getShareIcon(mActivity, to));
		}
	}
	
	@Override
	public void init(final Activity context) {
		mActivity = context;
		reset();
		addSurportList(TO_moments, "vk");
	}

	@Override
	public void release(Activity context) {
		
	}
	
	@Override
	public void share(Activity activity, String to, FNShareItem item, FNShareListener listener) {
		// Before init the list is empty, so every target fails here; the init hint is logged only
		// when no activity has been stored yet.
		if(!isSurport(to)){
			if(mActivity == null){
				LogUtil.e("请先调用分享初始化接口 FNShare.getInstance().init(activity);");
			}
			if(listener != null)
				listener.onFail(item, "不支持分享到 " + to);
			return;
		}
		if(item == null){
			if(listener != null)
				listener.onFail(item, "參數有誤 item = "+item);
			return;
		}
		// The activity passed to share replaces the one stored by init, and is also the one handed
		// to the VK call.
		mActivity = activity;
		
		if(!hasInit){
			hasInit = true;
		}
		
		doShare(activity, to, item, listener);
	}
	
	private boolean doShare(Activity activity, String to, final FNShareItem item, final FNShareListener listener){
		final String url = item.link;
		final String title = item.title;
		final String desc = item.desc;
		String imagePath;
		if(!TextUtils.isEmpty(item.imagePath)){
			imagePath = item.imagePath;
		}else if(!TextUtils.isEmpty(item.imageUrl)){
			imagePath = item.imageUrl;
		}else if(!TextUtils.isEmpty(item.thumbPath)){
			imagePath = item.thumbPath;
		}else{
			LogUtil.e("Share to vk fail: No Image!");
			if(listener != null)
				listener.onFail(item, "No Image!");
			return false;
		}
		
		// Values starting with "http" skip the file check, so only local paths must exist on disk.
		if(!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http") && !new File(imagePath).exists())
		{
			LogUtil.e("Share to vk fail: Not found local Image file!");
			if(listener != null)
				listener.onFail(item, "Not found local Image file!");
			return false;
		}
		
		// The callback treats state 0 as success; any other state fails with the SDK's message, or
		// with "Share Fail!" when that message is empty.
		Welvaren.getInstance().shareToVK(activity, url, title, imagePath, desc, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int state, String message, SsjjHaiWaiParams params) {
				if(state == 0){
					if(listener != null)
						listener.onSucceed(item);
				}else{
					if(listener != null)
					{
						if(TextUtils.isEmpty(message))
							message = "Share Fail!";
						listener.onFail(item, message);
					}
				}
			}
		});
		// True means the request was handed to the SDK, not that sharing succeeded; the listener
		// carries the real outcome.
		return true;
	}

	@Override
	public boolean checkShare(String to) {
		// Returns true for any target, including unsupported ones.
		return true;
	}
}
