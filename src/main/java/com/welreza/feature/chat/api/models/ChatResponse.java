/*
 * Holds a chat API reply's success flag and error text; no accessors expose them.
 */
package com.welreza.feature.chat.api.models;

public class ChatResponse {
    @SuppressWarnings("unused")
    private boolean success;
    @SuppressWarnings("unused")
    private String error;
}
