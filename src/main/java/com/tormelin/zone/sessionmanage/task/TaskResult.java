/*
 * Plain holder passed from doInBackground to onPostExecute. The code starts at 0 and the message
 * at null until set, so each task sets its own default code first.
 */
package com.tormelin.zone.sessionmanage.task;

/**
 * The outcome of a background login or registration task: a result code and an optional message
 * to show.
 */
public class TaskResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
