/*
 * Unchecked exception with no message and no cause.
 */
package com.base;

/**
 * Built, never thrown, at points worth a breakpoint or a stack trace while debugging.
 */
public class DebugException extends RuntimeException {
    public DebugException() {
    }
}
