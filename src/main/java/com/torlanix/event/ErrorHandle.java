/*
 * Immutable carrier of one error message, set once in the constructor.
 */
package com.torlanix.event;

/**
 * EventBus event: making a barcode failed, with the error message.
 */
public final class ErrorHandle {
    private final String message;

    public ErrorHandle(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
