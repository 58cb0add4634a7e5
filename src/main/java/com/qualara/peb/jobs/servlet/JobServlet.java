/*
 * Chooses which job action handles a request and builds it through ActionBase.createAction. An
 * explicit action parameter wins. Without one, the request's parameters are first saved under its
 * resource URI and the request shows prompts, switching to running the job only when the
 * prompt-state parameter is exactly "1".
 */
package com.qualara.peb.jobs.servlet;

import com.qualara.peb.jobs.action.ActionBase;
import com.qualara.peb.jobs.util.PromptUIUtil;
import com.qualara.peb.jobs.util.Utils;

import javax.servlet.http.HttpServletRequest;

public class JobServlet extends ServletBase {
	private static final long serialVersionUID = 8222601034982281740L;
	static final String COPYRIGHT = "Copyright Acme Corp. 2008";


	ActionBase getAction(HttpServletRequest request) throws Throwable {

		String actionName = request.getParameter(ACTION_NAME_PARAM);

		 if (actionName == null) {
	            actionName = ACTION_NAME_GET_PROMPT;

	            String uri = Utils.getURI(request);
	            PromptUIUtil.storePromptsInSession(request, uri);

	            String promptState = request.getParameter(PROMPTSTATE);

	            if (promptState != null) {
	                if (promptState.equals("1")) {
	                    actionName = ACTION_NAME_EXEC_JOB;
	                 }
	            }
		 }
		return ActionBase.createAction(actionName, request);
	}

}
