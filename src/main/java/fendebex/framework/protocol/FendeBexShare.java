package fendebex.framework.protocol;

import java.util.HashMap;

import fendebex.framework.enumtype.ShareType;
import fendebex.framework.listener.ShareResultListener;

/**
 * 分享平台
 */
public abstract class FendeBexShare extends FendeBexProtocol{
	public static final String _sharekey_title = "title";			//标题
	public static final String _sharekey_subTitle = "subTitle";		//副标题
	public static final String _sharekey_content = "content";		//内容
	public static final String _sharekey_link = "link";				//连接
	public static final String _sharekey_picUrl = "picUrl";			//图片url
	
	public FendeBexShare(){
	}

	@Override
	public String getPluginName() {
		return "SharePlugin";
	}
    
    protected ShareResultListener _listenerShareResult = null;
    
    /**
     * No-op by default. The share result listener stays set after release.
     */
    public void releaseData(){
    }

    //==========================分享结果监听接口=======================
    /* 
     * 设置分享结果监听器
      * @param pListener 监听器
     */
    public final void setResultListener(ShareResultListener pListener) {
        _listenerShareResult = pListener;
    }
    
    public final ShareResultListener getShareResultListener()
    {
    	return _listenerShareResult;
    }
    
    /** 
* isSupportFunction
     *@retrun   boolean  true: support others not support
     */
    public boolean  isSupportFunction(ShareType shareType)
    {
    	// Default false for every ShareType; a subclass overrides it for the types its share
    	// method accepts.
    	return false;
    }
    
    /*
     * 分享:
     * Keys:
     * 		title - 标题
     * 		subTitle - 副标题
     * 		content - 内容
     * 		link - 连接
     * 		picUrl - 图片url
     */
    public abstract void share(ShareType shareType,HashMap<String, String> info);
    
}
