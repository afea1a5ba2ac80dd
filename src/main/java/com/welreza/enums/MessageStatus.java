/*
 * Lists the three delivery states a message can be in.
 */
package com.welreza.enums;

public enum MessageStatus {
    SENDING,
    SENT,
    NOT_SENT
}
