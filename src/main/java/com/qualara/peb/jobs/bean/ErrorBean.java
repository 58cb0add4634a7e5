/*
 * Simple bean for an error message and a referrer; both start as empty strings, not null.
 */
package com.qualara.peb.jobs.bean;

public class ErrorBean {
    private String i_errorMsg = "";
    private String i_referrer = "";

    public String getReferrer() {
        return i_referrer;
    }

    public void setReferrer(String referrer) {
        this.i_referrer = referrer;
    }

    public String getErrorMsg() {
        return i_errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.i_errorMsg = errorMsg;
    }

}
