// Stand-in for the platform's process management service interface, with the members this module calls.
package com.qualara.process.scheduling;

public interface ProcessManagement {
    JobParameter[] getJobParameters(String jobLocation) throws Exception;

    String submitJobWithOptions(String jobLocation, JobOptions jobOptions) throws Exception;
}
