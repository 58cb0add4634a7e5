// Stand-in for the platform's job submission options.
package com.qualara.process.scheduling;

public class JobOptions {
    private boolean i_notificationEnabled;
    private JobParameterValues i_parameterValues = new JobParameterValues();

    public boolean isNotificationEnabled() {
        return i_notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        i_notificationEnabled = notificationEnabled;
    }

    public JobParameterValues getParameterValues() {
        return i_parameterValues;
    }

    public void setParameterValues(JobParameterValues parameterValues) {
        i_parameterValues = parameterValues;
    }
}
