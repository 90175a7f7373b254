package com.lanvelor.fnsdk.core.share;

/**
 * 分享内容
 */
public class FNShareItem {
    public String title;
    public String desc;
    public String link;
    public String imagePath;
    public String imageUrl;
    public String thumbPath;
}
