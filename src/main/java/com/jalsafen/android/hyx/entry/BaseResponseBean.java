/*
 * Generic response envelope with a status code string, a success flag, message fields for success
 * and error cases, extra integer and string side values, and a payload of type T in object. It has
 * no logic: each getter returns its field and each setter replaces it.
 */
package com.jalsafen.android.hyx.entry;

public class BaseResponseBean<T> {

    /**
     * Three ints declared together, each 0 until set.
     */
    private int arg, arg2, arg3;
    private String code; //返回码
    /**
     * Kept separately from code; neither value is derived from the other here.
     */
    private boolean success;
    private int lId;
    private String sId;
    private String mesTitle; // 成功表示信息标题
    private String msg;// 错误信息
    private String msgContent; // 成功表示消息内容
    /**
     * T is erased at runtime, so code that builds this from data must supply the concrete type,
     * for example BaseResponseBean<List<X>>, to get typed payloads.
     */
    private T object;// 返回的对象实体

    public int getArg() {
        return arg;
    }

    public int getArg2() {
        return arg2;
    }

    public int getArg3() {
        return arg3;
    }

    public String getCode() {
        return code;
    }

    public int getLId() {
        return lId;
    }

    public String getMesTitle() {
        return mesTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public T getObject() {
        return object;
    }

    public String getSId() {
        return sId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(int arg3) {
        this.arg3 = arg3;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLId(int lId) {
        this.lId = lId;
    }

    public void setMesTitle(String mesTitle) {
        this.mesTitle = mesTitle;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
