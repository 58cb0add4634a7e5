// Stand-in for the platform's process management server, which runs jobs on other machines: it
// reads the jobs from a plain text file at its address and logs each submission at INFO. In the
// file a line names a job by its URI; each tab-indented line below it is one of that job's
// prompts, as name, description and default separated by tabs.
package com.qualara.process.scheduling;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

public class FileProcessManagement implements ProcessManagement {
    private static Logger c_logger = Logger.getLogger(ProcessManagement.class.getName());
    private URL i_jobsFile;
    private String i_user;

    public FileProcessManagement(URL jobsFile) {
        i_jobsFile = jobsFile;
    }

    public void setUser(String user) {
        i_user = user;
    }

    public JobParameter[] getJobParameters(String jobLocation) throws Exception {
        List<JobParameter> prompts = readJobs().get(jobLocation);
        if (prompts == null) {
            throw new Exception("Unknown job: " + jobLocation);
        }
        return prompts.toArray(new JobParameter[prompts.size()]);
    }

    public String submitJobWithOptions(String jobLocation, JobOptions jobOptions) throws Exception {
        getJobParameters(jobLocation);
        String executionID = UUID.randomUUID().toString();
        StringBuilder message = new StringBuilder("Submitted job " + jobLocation + " as execution " + executionID
                + " for user " + i_user + ", notifications " + jobOptions.isNotificationEnabled());
        JobParameterValues values = jobOptions.getParameterValues();
        for (int i = 0; i < values.getParameterValueCount(); i++) {
            message.append(", ").append(values.getParameterValue(i).getName()).append('=').append(values.getParameterValue(i).getValue());
        }
        c_logger.info(message.toString());
        return executionID;
    }

    private Map<String, List<JobParameter>> readJobs() throws IOException {
        Map<String, List<JobParameter>> jobs = new LinkedHashMap<String, List<JobParameter>>();
        List<JobParameter> prompts = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(i_jobsFile.openStream(), "UTF-8"));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("\t")) {
                    String[] fields = (line.substring(1) + "\t\t").split("\t", -1);
                    prompts.add(new JobParameter(fields[0], fields[1], fields[2]));
                } else if (!line.trim().isEmpty()) {
                    prompts = new ArrayList<JobParameter>();
                    jobs.put(line.trim(), prompts);
                }
            }
        } finally {
            reader.close();
        }
        return jobs;
    }
}
