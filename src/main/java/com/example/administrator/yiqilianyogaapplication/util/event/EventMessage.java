/*
 * Carries an integer code that identifies the event, plus optional data; the one-argument
 * constructor leaves data null.
 */
package com.example.administrator.yiqilianyogaapplication.util.event;

public class EventMessage<T> {
    private final int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
