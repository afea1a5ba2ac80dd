/*
 * Carries nudge text and a recipient id, keeping the id as the given string and, when it parses,
 * as a long; Jackson ignores unknown JSON properties on read and leaves the inherited status out
 * when writing.
 */
package com.welreza.model;

import com.welreza.enums.MessageStatus;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageNudge extends MessageBase {

    private String text;
    private long recipientID;
    private String recipientGuid;

    public MessageNudge() {
    }

    public MessageNudge(String text, String idString) {
        this.text = text;
        long id;
        try {
            // A null or non-numeric string throws NumberFormatException here.
            id = Long.valueOf(idString);
        } catch (NumberFormatException ex) {
            Crashlytics.logException(new IllegalArgumentException("Could not convert id to numeric in message nudge"));
            // The failure is reported to Crashlytics and the numeric id falls back to -1, while
            // the original string is still stored as the guid below.
            id = -1;
        }
        recipientID = id;
        this.recipientGuid = idString;
    }

    public long getRecipientID() {
        return recipientID;
    }

    public String getRecipientGuid() { return recipientGuid; }

    public void setRecipientGuid(String guid) {
        recipientGuid = guid;
    }

    public String getText() {
        return text;
    }

    // Excluded from JSON serialization
    @Override
    @JsonIgnore
    public MessageStatus getStatus() {
        return mStatus;
    }
}
