/*
 * A checked exception, so callers must catch or declare it; it carries only a message.
 */
package com.peltelin.driver.orderflow.common;

/**
 * Thrown when an order is needed and there is none (no current serving order).
 */
public class OrderNULLException extends Exception {

    public OrderNULLException(String message) {
        super(message);
    }
}
