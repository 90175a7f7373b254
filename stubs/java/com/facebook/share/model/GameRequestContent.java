/*
 * Stand-in for the Facebook SDK's GameRequestContent (AAR only), not the real one.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class GameRequestContent {
    private final List<String> recipients;
    private final String message;

    private GameRequestContent(List<String> recipients, String message) {
        this.recipients = recipients;
        this.message = message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private final List<String> recipients = new ArrayList<String>();
        private String message;

        public Builder setRecipients(List<String> recipients) {
            this.recipients.clear();
            this.recipients.addAll(recipients);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(recipients, message);
        }
    }
}
