package com.dalnelix.student;

/**
 * Sticky EventBus message between the punch screens (EditPunchActivity posts "123" after a post).
 */
public class MessageEvent {
    public String message;

    private MessageEvent(String message) {
        this.message = message;
    }

    public static MessageEvent getInstance(String message) {
        return new MessageEvent(message);
    }
}
