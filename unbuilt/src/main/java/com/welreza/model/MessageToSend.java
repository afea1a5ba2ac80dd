/*
 * Holds outgoing message text and its sender id, stored both as the given string and as a parsed
 * long; Jackson leaves out the guid string and the status.
 */
package com.welreza.model;

import com.welreza.enums.MessageStatus;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class MessageToSend extends MessageBase {
    private String text;
    private long senderID;
    private String senderGuid;

    public MessageToSend() {
    }

    public MessageToSend(String text, String idString) {
        this.text = text;
        this.senderGuid = idString;
        try {
            this.senderID = Long.valueOf(idString);
        } catch (NumberFormatException ex) {
            Crashlytics.logException(ex);
            // A failed parse is logged and the numeric id falls back to -1; the guid was assigned
            // first, so it is kept even then.
            this.senderID = -1;
        }
    }

    public long getSenderID() {
        return senderID;
    }

    public String getText() {
        return text;
    }

    @JsonIgnore
    public String getSenderGuid() { return senderGuid; }

    // Excluded from JSON serialization
    @Override
    @JsonIgnore
    public MessageStatus getStatus() {
        return mStatus;
    }
}
