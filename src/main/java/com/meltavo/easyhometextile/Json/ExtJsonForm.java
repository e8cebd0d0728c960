/*
 * Plain mutable holder for a response envelope: a status code, a message, error text and an
 * untyped data payload, each read and written through a matching getter and setter.
 */
package com.meltavo.easyhometextile.Json;

/**
 * 接口返回结果：status（默认 0 即失败）、msg、errors、data
 */
public class ExtJsonForm {
    private int status;
    private String msg;
    private String errors;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    /**
     * data is typed as Object, so callers cast it to whatever payload they expect.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
