/*
 * Base for the job servlets: GET and POST share one path. That path checks that the caller may run
 * jobs, asks the subclass for an action, gives it the servlet context and runs it. Any Throwable
 * from those steps, a denied permission included, becomes an ErrorBean stored as the "error"
 * request attribute. The request is then forwarded to the error page and the failure is logged.
 * Subclasses supply only getAction, and a null action means nothing runs and nothing is written.
 */
package com.qualara.peb.jobs.servlet;

import com.qualara.er.util.ERLogger;
import com.qualara.er.ws.CapabilityClientWrapper;
import com.qualara.language.I18nText;
import com.qualara.language.StringWorks;
import com.qualara.peb.jobs.IConstants;
import com.qualara.peb.jobs.action.ActionBase;
import com.qualara.peb.jobs.bean.ErrorBean;
import com.qualara.security.http.HttpSecurityUtil;
import com.qualara.security.schema.Actions;
import com.qualara.security.schema.Capabilities;
import com.qualara.security.token.SecurityToken;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ServletBase extends HttpServlet implements IConstants {

	static final String COPYRIGHT = "Copyright Acme Corp. 2008";
	private static ERLogger c_logger;

	{
		c_logger = new ERLogger(this.getClass().getName());
	}

	/**
	 * Request attribute holding the permission result as "true" or "false"; a request that already
	 * carries it skips the capability service call.
	 */
	private static final String RUN_JOB_ATTRIBUTE = "RunJob";

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		execute(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		execute(request, response);
	}

	private void execute(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Read before the try so the ErrorBean always gets a non-null referrer, even when the
		// failure comes from the permission check; an absent header becomes an empty string.
		String referrer = request.getHeader("Referer");
		if (referrer == null) {
			referrer = "";
		}
		try {
			checkCapabilities(request);
			ActionBase base = getAction(request);
			if (base != null) {
				base.setContext(getServletContext());
				base.performAction(request, response);
			}
		} catch (Throwable e) {
			ErrorBean errorBean = new ErrorBean();
			// Prefers the localized message and falls back to getMessage; if both are null the
			// bean's message stays null.
			errorBean.setErrorMsg(e.getLocalizedMessage() == null ? e
					.getMessage() : e.getLocalizedMessage());
			errorBean.setReferrer(referrer);
			request.setAttribute("error", errorBean);

			forwardToURL(request, response, URL_PAGE_ERR);

			c_logger.logError("Exception occurred:  ", e);
		}
	}

	private void checkCapabilities(HttpServletRequest request)
			throws ServletException, Exception {
		I18nText i18n = StringWorks.getI18nText(request);
		if (request.getAttribute(RUN_JOB_ATTRIBUTE) == null) {
			CapabilityClientWrapper capabilityClient = new CapabilityClientWrapper();
			SecurityToken securityToken = HttpSecurityUtil
					.getSecurityToken(request);
			Capabilities capabilities = capabilityClient.getCapabilities(
					securityToken, i18n.getLocale());
			Actions actions = capabilities.getActions();
			// The permission is granted if any returned action has resource ID "prms/jobrun"; the
			// loop keeps going after a match.
			for (int i = 0; i < actions.getActionCount(); i++) {
				if (actions.getAction(i).getResourceID().equals(
						"prms/jobrun")) {
					request.setAttribute(RUN_JOB_ATTRIBUTE, "true");
				}
			}

			if (request.getAttribute(RUN_JOB_ATTRIBUTE) == null) {
				request.setAttribute(RUN_JOB_ATTRIBUTE, "false");
			}
		}
		// A cached "false" denies the run; the localized text becomes the exception message that
		// execute places on the error page.
		if (request.getAttribute(RUN_JOB_ATTRIBUTE) == "false") {
			throw new Exception(i18n
					.get("pebjob/noPermissionRunJob"));
		}
	}

	abstract ActionBase getAction(HttpServletRequest request) throws Throwable;

	protected void forwardToURL(HttpServletRequest request,
			HttpServletResponse response, String url) throws ServletException,
			IOException {
		// Once the response is committed the forward is skipped without any notice, so output
		// already sent is not replaced by the error page.
		if (!response.isCommitted()) {
			RequestDispatcher dispatcher = getServletContext()
					.getRequestDispatcher(url);
			dispatcher.forward(request, response);
		}
	}
}
