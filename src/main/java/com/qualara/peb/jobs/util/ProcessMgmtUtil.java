/*
 * Connects the job pages to the process management web service. getPromptMetadata reads a job's
 * parameter definitions and turns them into JobParameter beans keyed by name. executeJob takes
 * such a map, pulls the matching values from the request and submits the job. Both obtain their
 * service stub from getProcessService with the caller's security token applied.
 */
package com.qualara.peb.jobs.util;

import com.qualara.capabilities.service.ServiceServices;
import com.qualara.peb.jobs.bean.JobParameter;
import com.qualara.process.scheduling.JobOptions;
import com.qualara.process.scheduling.JobParameterValue;
import com.qualara.process.scheduling.JobParameterValues;
import com.qualara.process.scheduling.ProcessManagement;
import com.qualara.process.web.service.ProcessManagementServiceLocator;
import com.qualara.security.token.SecurityToken;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ProcessMgmtUtil {

    public static Map<String, JobParameter> getPromptMetadata(SecurityToken securityToken, String jobLocation) throws Exception {
        ProcessManagement processManagement = getProcessService(securityToken);
        com.qualara.process.scheduling.JobParameter[] prmsJobParameters = processManagement.getJobParameters(jobLocation);
        // LinkedHashMap keeps the service's parameter order for callers iterating the values; a
        // repeated name replaces the earlier bean but keeps the first position.
        Map<String, JobParameter> parameterMap = new LinkedHashMap<String, JobParameter>();
        // A null parameter array from the service yields an empty map, not null.
        if (prmsJobParameters != null) {
            for (int i = 0; i < prmsJobParameters.length; i++) {
            	 // Every parameter becomes a SINGLE type holding exactly one value, the service's
            	 // default.
            	 JobParameter jobParameterBean = new JobParameter(
                        prmsJobParameters[i].getName(), JobParameter.Type.SINGLE,
                        prmsJobParameters[i].getDescription());
            	 JobParameter.ParameterValue parameterValue = jobParameterBean.new ParameterValue();
                parameterValue.setValue(prmsJobParameters[i].getDefault());
                jobParameterBean.addParameterValue(parameterValue);
                parameterMap.put(prmsJobParameters[i].getName(),
                        jobParameterBean);
            }
        }
        return parameterMap;
    }

    public static String executeJob(String uri, SecurityToken securityToken,
            boolean useNotifications,  Map<String, JobParameter> jobParameters,
            HttpServletRequest request)
            throws Exception {
        ProcessManagement processManagement = getProcessService(securityToken);
        JobOptions jobOptions = new JobOptions();
        jobOptions.setNotificationEnabled(useNotifications);
        JobParameterValues parameterValues = new JobParameterValues();
        Collection<JobParameter> values = jobParameters.values();
        for (JobParameter jobParameterBean : values) {
            // Request values are matched by parameter ID; a parameter missing from the request is
            // not sent at all.
            String curValue = request.getParameter(jobParameterBean.getParameterID());
            if (curValue != null) {
                JobParameterValue parameterValue = new JobParameterValue();
                switch (jobParameterBean.getParameterType()) {
                case SINGLE:
                    parameterValue.setName(jobParameterBean.getParameterID());
                    parameterValue.setValue(curValue);
                    parameterValues.addParameterValue(parameterValue);
                    break;
                // A CHOOSEONE parameter present in the request aborts the submit with an
                // AssertionError before anything reaches the service.
                case CHOOSEONE:
                    throw new AssertionError("Not implemented");
                default:
                    throw new AssertionError(jobParameterBean.getParameterType());
                }
            }
        }
        // Values are attached only when at least one was found, so a job with no submitted
        // parameters goes out with the notification setting alone.
        if(parameterValues.getParameterValueCount() > 0){
        	jobOptions.setParameterValues(parameterValues);
        }
        // Returns the string the service gives back for this submission.
        return processManagement
                .submitJobWithOptions(uri, jobOptions);
    }
    
    public static ProcessManagement getProcessService(SecurityToken securityToken) throws Exception {
        // A new locator and stub are built on every call; nothing is cached between calls.
        ProcessManagementServiceLocator locator = new ProcessManagementServiceLocator();
        ProcessManagement processManagement = locator
                .getProcessManagement(ServiceServices
                        .getURL("prms/ProcessManagement"));
        // Without a token the stub is returned with no security applied.
        if (securityToken != null) {
            securityToken.updateServiceSecurity(processManagement);
        }
        return processManagement;
    }

}
