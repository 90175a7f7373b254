/*
 * Stand-in for the Facebook SDK's Sharer (share service; AAR only), not the real one.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
