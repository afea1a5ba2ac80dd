/*
 * Base for chat message artifacts: each instance stamps its creation time as a "yyyy-MM-dd
 * HH:mm:ss" string and carries a status that callers may set later.
 */
package com.welreza.model;

import com.welreza.enums.MessageStatus;
import com.welreza.enums.MessageType;
import com.welreza.util.DateUtils;

import java.util.Date;

/**
 * Abstract model for various types of message "artifacts" in the chat screen.
 */

public abstract class MessageBase {

    protected String dateSent;
    protected MessageStatus mStatus;

    public MessageBase() {
        dateSent = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public MessageBase(MessageStatus status) {
        // Chains to the no-argument constructor so the timestamp is set as well as the status.
        this();
        mStatus = status;
    }

    public String getType() {
        // Subclasses report the chat type unless they override this.
        return MessageType.CHAT.getTypeName();
    }

    public void setDateSent(String dateSent) {
        this.dateSent = dateSent;
    }

    public String getDateSent() {
        return dateSent;
    }

    public MessageStatus getStatus() {
        return mStatus;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }
}
