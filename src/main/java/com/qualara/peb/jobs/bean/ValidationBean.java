/*
 * Holds validation error messages in a list that starts as an empty Vector; the getter returns
 * that list itself.
 */
package com.qualara.peb.jobs.bean;

import java.util.List;
import java.util.Vector;

public class ValidationBean {
    private List<String> i_errorMessages = new Vector<String>();

    public List<String> getErrorMessages() {
        return i_errorMessages;
    }

    public void setErrorMessages(List<String> errorMessages) {
        this.i_errorMessages = errorMessages;
    }
}
