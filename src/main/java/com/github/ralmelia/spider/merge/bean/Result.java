/*
 * Wraps a service outcome. success leaves code at its default 0 and sets data. error sets code 1
 * and a message and leaves data null. A caller should test the code before trusting the data,
 * because success(null) also gives code 0.
 */
package com.github.ralmelia.spider.merge.bean;

/** The outcome of a service call: code 0 with data, or another code with a message. */
public final class Result<T> {
    private int code;
    private String message;
    private T data;

    public static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.setData(data);
        return result;
    }

    public static <T> Result<T> error(String message) {
        Result<T> result = new Result<>();
        // 1 is the only error code these factories set, so a non-zero test catches every error
        // they make.
        result.setCode(1);
        result.setMessage(message);
        return result;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
