package com.welvaren.social;

/**
 * VK分享参数：链接、标题、图片、描述
 */
public class VKShareDoc {
    private final String url;
    private final String title;
    private final String imageUrl;
    private final String description;

    public VKShareDoc(String url, String title, String imageUrl, String description) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
