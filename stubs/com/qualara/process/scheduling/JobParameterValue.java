// Stand-in for the platform's prompt value of a job submission.
package com.qualara.process.scheduling;

public class JobParameterValue {
    private String i_name;
    private String i_value;

    public String getName() {
        return i_name;
    }

    public void setName(String name) {
        i_name = name;
    }

    public String getValue() {
        return i_value;
    }

    public void setValue(String value) {
        i_value = value;
    }
}
