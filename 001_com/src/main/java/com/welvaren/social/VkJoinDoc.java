package com.welvaren.social;

/**
 * 加入VK群组参数：群组id（数字，如FNConfigHR.vkJoinGroupID）、链接
 */
public class VkJoinDoc {
    private final String groupId;
    private final String groupLink;

    public VkJoinDoc(String groupId, String groupLink) {
        this.groupId = groupId;
        this.groupLink = groupLink;
    }

    /** 群组id，未配置时为null */
    public Integer getGroupId() {
        return groupId == null || groupId.length() == 0 ? null : Integer.valueOf(groupId);
    }

    public String getGroupLink() {
        return groupLink;
    }
}
