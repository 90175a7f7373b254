package com.welvaren.social;

/**
 * Facebook好友：FB id、FB名字、头像，及对应的平台用户id、用户名（未对应时为空）
 */
public class FBFriend {
    public String id;
    public String fbName;
    public String imageURL;
    public String userId;
    public String userName;
}
