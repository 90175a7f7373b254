package com.welvaren.social;

/**
 * Facebook分享参数：链接、图片（本地路径）
 */
public class FBShareDoc {
    public String link;
    public String imageUrl;
}
