package com.welvaren.social;

/**
 * 加入VK群组参数：群组id、链接
 */
public class VkJoinDoc {
    private final Integer groupId;
    private final String groupLink;

    public VkJoinDoc(Integer groupId, String groupLink) {
        this.groupId = groupId;
        this.groupLink = groupLink;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupLink() {
        return groupLink;
    }
}
