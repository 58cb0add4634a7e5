/*
 * Models one job prompt: an ID, display text, a Type and an ordered list of ParameterValue
 * entries, each holding display text, a value and a checked flag. Index-based lookups never fail
 * on a bad index; they return a fresh empty ParameterValue instead.
 */
package com.qualara.peb.jobs.bean;

import java.util.List;
import java.util.Vector;

/**
 * A job prompt parameter with its type, display text and values.
 */
public class JobParameter {
    final static String COPYRIGHT = "Copyright SPSS Inc. 2008";

    public enum Type { SINGLE,
                       LIST,
                       BETWEEN,
                       BOOLEAN,
                       CHOOSEONE
                      };

    /**
     * An inner, non-static class, so instances are created through an enclosing JobParameter, as
     * in param.new ParameterValue("Yes", "Y"); every field starts as empty text and unchecked.
     */
    public class ParameterValue {
        private String i_valueDisplayText = "";
        private String i_value = "";
        private boolean i_checked = false;

        public ParameterValue() {
        }

        /**
         * Display text comes first and the stored value second.
         */
        public ParameterValue(String valueDisplayText, String value) {
            this.i_value = value;
            this.i_valueDisplayText = valueDisplayText;
        }

        public String getValueDisplayText() {
            return i_valueDisplayText;
        }

        public void setValueDisplayText(String valueName) {
            this.i_valueDisplayText = valueName;
        }

        public String getValue() {
            return i_value;
        }

        public void setValue(String value) {
            this.i_value = value;
        }

        public boolean isChecked() {
            return i_checked;
        }

        public void setChecked(boolean checked) {
            this.i_checked = checked;
        }
    }

    /**
     * Starts as an empty Vector; the list constructor and setParameterValues replace it with the
     * caller's list itself, which must not be null because the count and lookup methods call
     * size() on it.
     */
    private List<ParameterValue> i_parameterValues = new Vector<ParameterValue>();
    private String i_parameterID;
    private String i_parameterDisplayText;
    private Type i_parameterType;

    public JobParameter(String parameterID, Type parameterType, String parameterDisplayText) {
        this.i_parameterID = parameterID;
        this.i_parameterType = parameterType;
        this.i_parameterDisplayText = parameterDisplayText;
    }

    /**
     * The single value is added to the default empty list, so the count becomes 1.
     */
    public JobParameter(String parameterID, ParameterValue parameterValue, Type parameterType, String parameterDisplayText) {
        this.i_parameterID = parameterID;
        this.i_parameterValues.add(parameterValue);
        this.i_parameterType = parameterType;
        this.i_parameterDisplayText = parameterDisplayText;
    }

    public JobParameter(String parameterID, List<ParameterValue> parameterValues, Type parameterType, String parameterDisplayText) {
        this.i_parameterID = parameterID;
        this.i_parameterValues = parameterValues;
        this.i_parameterType = parameterType;
        this.i_parameterDisplayText = parameterDisplayText;
    }

    public String getParameterID() {
        return i_parameterID;
    }

    public void setParameterID(String parameterName) {
        this.i_parameterID = parameterName;
    }

    /**
     * Returns the held list itself, so changes to it change this parameter.
     */
    public List<ParameterValue> getParameterValues() {
        return i_parameterValues;
    }

    public void setParameterValues(List<ParameterValue> parameterValues) {
        this.i_parameterValues = parameterValues;
    }

    /**
     * First value, or a new empty ParameterValue when the list is empty.
     */
    public ParameterValue getParameterValue() {
        if (i_parameterValues.size() > 0) {
            return i_parameterValues.get(0);
        }
        return new ParameterValue();
    }

    /**
     * With two values, index 1 returns the second and index 2 or -1 a new empty ParameterValue;
     * that fallback is not added to the list, so changing it does not change the parameter.
     */
    public ParameterValue getParameterValue(int index) {
        if ((index < i_parameterValues.size()) && (index >= 0)) {
            return i_parameterValues.get(index);
        }
        return new ParameterValue();
    }

    public int getParameterValuesCount() {
        return i_parameterValues.size();
    }

    public void addParameterValue(ParameterValue parameterValue) {
        this.i_parameterValues.add(parameterValue);
    }

    public Type getParameterType() {
        return i_parameterType;
    }

    public void setParameterType(Type parameterType) {
        this.i_parameterType = parameterType;
    }

    public void setParameterDisplayText(String parameterDisplayText) {
        this.i_parameterDisplayText = parameterDisplayText;
    }

    public String getParameterDisplayText() {
        return i_parameterDisplayText;
    }
}
