package com.welvaren.social;

/**
 * Facebook点赞参数：粉丝页id、链接
 */
public class FBLikeDoc {
    private final String facebookPageId;
    private final String facebookAppLink;

    public FBLikeDoc(String facebookPageId, String facebookAppLink) {
        this.facebookPageId = facebookPageId;
        this.facebookAppLink = facebookAppLink;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFacebookAppLink() {
        return facebookAppLink;
    }
}
