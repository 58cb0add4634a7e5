/*
 * Shared string constants for the job-prompt actions: action names, servlet URLs built from them,
 * JSP page paths, request parameter names and attribute keys. Interface fields are implicitly
 * public, static and final, so ActionBase and its subclasses, which implement this interface, use
 * them unqualified.
 */
package com.qualara.peb.jobs;

public interface IConstants {

    static final String COPYRIGHT = "Copyright SPSS Inc. 2008";

	/**
	 * Name of the query parameter whose value selects the action class in ActionBase.createAction;
	 * reapplyParameters leaves it out when copying parameters.
	 */
	static final String ACTION_NAME_PARAM = "actionName";
    static final String ACTION_NAME_EXEC_JOB = "ExecuteJobAction";
    static final String ACTION_NAME_GET_PROMPT = "GetPromptsAction";
    static final String ACTION_NAME_SHOW_PROMPT = "ShowPromptAction";
    static final String ACTION_NAME_VALIDATE_PROMPT = "ValidatePromptsAction";

    static final String SERVLET_NAME_EXECUTE_JOB = "executejob";
    /**
     * Built at compile time from the pieces above, for example
     * "/executejob?actionName=ExecuteJobAction"; the same pattern gives the other three URLs.
     */
    static final String URL_ACTION_EXEC_JOB = "/" + SERVLET_NAME_EXECUTE_JOB + "?" + ACTION_NAME_PARAM + "=" + ACTION_NAME_EXEC_JOB;
    static final String URL_ACTION_GET_PROMPT = "/" + SERVLET_NAME_EXECUTE_JOB + "?" + ACTION_NAME_PARAM + "=" + ACTION_NAME_GET_PROMPT;
    static final String URL_ACTION_SHOW_PROMPT = "/" + SERVLET_NAME_EXECUTE_JOB + "?" + ACTION_NAME_PARAM + "=" + ACTION_NAME_SHOW_PROMPT;
    static final String URL_ACTION_VALIDATE_PROMPT = "/" + SERVLET_NAME_EXECUTE_JOB + "?" + ACTION_NAME_PARAM + "=" + ACTION_NAME_VALIDATE_PROMPT;

    static final String URL_PAGE_ERR = "/jsp/com/qualara/peb/job/error.jsp";
    static final String URL_PAGE_PROMPT = "/jsp/com/qualara/peb/job/prompts.jsp";

	static final String SELECTED_RESOURCE = "selectedResourceId";
	static final String SELECTED_VERSION = "selectedVersionId";
	static final String CONSUMER_USERID = "consumerUIPrincipalId";
	/**
	 * This key and PASSWORD are the two parameter names whose values dumpParameters masks.
	 */
	static final String SECURITY_TOKEN = "securityToken";
	static final String USERID = "username";
	static final String PASSWORD = "password";

    static final String ID = "id";
	static final String VERSION = "version";
	
	static final String LOCATION_URI = "uriLocation";
    static final String PROC_MGMT_URL = "/process/services/ProcessManagement";

	// Keys to input parameters
	static final String JOB_PARAM_ID_NOTIFICATION = "JOB_NOTIFICATION_ID";

    
    /**
     * ExecuteJobAction reads these as values of the JOB_NOTIFICATION_ID parameter: only the first
     * turns notifications on, while the second, any other value or a missing parameter turns them
     * off.
     */
    static final String JOB_PARAM_VALUE_WITH_NOTIFICATION = "withNotifications";
    static final String JOB_PARAM_VALUE_WITHOUT_NOTIFICATION = "withOutNotifications";

	// Session attributes
	static final String LOCATION_URI_SESSION_OBJECT = "location_uri_session";
	static final String PARAMETERS_SESSION_OBJECT = "parameters_session";
	
	// Page attributes
	static final String PROMPTSTATE = "PROMPTSTATE";
}
