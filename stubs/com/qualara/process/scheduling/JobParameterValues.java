// Stand-in for the platform's list of prompt values of a job submission.
package com.qualara.process.scheduling;

import java.util.ArrayList;
import java.util.List;

public class JobParameterValues {
    private List<JobParameterValue> i_values = new ArrayList<JobParameterValue>();

    public void addParameterValue(JobParameterValue value) {
        i_values.add(value);
    }

    public int getParameterValueCount() {
        return i_values.size();
    }

    public JobParameterValue getParameterValue(int index) {
        return i_values.get(index);
    }
}
