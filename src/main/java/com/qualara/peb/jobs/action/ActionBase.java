/*
 * Turns an action name into an action object and gives subclasses shared request helpers.
 * createAction looks the name up in a static registry and instantiates the class, and each
 * subclass does its work in performAction. An action has no ServletContext until setContext is
 * called, and forwardToURL resolves its dispatcher from that context, so setContext must come
 * first. Other helpers log request parameters at debug level, read the security token and rebuild
 * a URL from the current request's parameters.
 */
package com.qualara.peb.jobs.action;

import com.qualara.er.util.ERLogger;
import com.qualara.language.I18nText;
import com.qualara.language.StringWorks;
import com.qualara.peb.jobs.IConstants;
import com.qualara.security.http.HttpSecurityUtil;
import com.qualara.security.token.SecurityToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ActionBase implements IConstants {
	final static String COPYRIGHT = "Copyright SPSS Inc. 2008";
	private static ERLogger c_logger = new ERLogger("ActionBase");
 	private ServletContext i_context;
    /**
     * Registry from action name to action class, filled once in the static block below and
     * afterwards only read by createAction; a new action needs a put here to be reachable.
     */
    private static Map<String, Class<? extends ActionBase>> c_actionMap = new HashMap<String, Class<? extends ActionBase>>();

    static {
        c_actionMap.put(ACTION_NAME_EXEC_JOB, ExecuteJobAction.class);
        c_actionMap.put(ACTION_NAME_GET_PROMPT, GetPromptsAction.class);
        c_actionMap.put(ACTION_NAME_SHOW_PROMPT, ShowPromptAction.class);
        c_actionMap.put(ACTION_NAME_VALIDATE_PROMPT, ValidatePromptsAction.class);
    }

	/**
	 * Throws a localized missingAction error for a null or empty name and unknownAction for a name
	 * not in the registry; otherwise builds a new instance through Class.newInstance, so each
	 * action class needs an accessible no-argument constructor.
	 */
	public static ActionBase createAction(String action, HttpServletRequest request) throws Throwable {
        I18nText i18n = StringWorks.getI18nText(request);
		if ((action==null) || action.isEmpty()) {
			throw new Exception(i18n.get("pebjob/missingAction"));
        } else if (c_actionMap.containsKey(action)) {
            return c_actionMap.get(action).newInstance();
        }
        throw new Exception(i18n.get("pebjob/unknownAction"));
	}

    public abstract void performAction(HttpServletRequest request, HttpServletResponse response) throws Throwable;

	protected void forwardToURL(HttpServletRequest request, HttpServletResponse response, String url, String externalContext) throws ServletException, IOException {
	    // Once the response is committed a forward is no longer possible, so the method then
	    // returns without doing anything and the caller gets no signal.
	    if (!response.isCommitted()) {
	        RequestDispatcher dispatcher;
	        // A non-null externalContext is the context path of the web application that handles
	        // the URL; null resolves the URL within this application's context.
	        if (externalContext != null) {
                dispatcher = i_context.getContext(externalContext).getRequestDispatcher(url);
	        }
	        else {
                dispatcher = i_context.getRequestDispatcher(url);
	        }
            dispatcher.forward(request, response);
	    }
	}
	
	public void setContext(ServletContext servletContext) {
		i_context = servletContext;		
	}
	
    protected void dumpParameters(HttpServletRequest request, ERLogger log) {
        if (log.isDebugEnabled()) {
            log.logDebug("Dump parameters start from class "+getClass().getName());
            Enumeration<String> parameterNames = request.getParameterNames();
            while (parameterNames.hasMoreElements()) {
                String parameterName = parameterNames.nextElement();
                String[] values = request.getParameterValues(parameterName);
                // One debug line per value, so a multi-valued parameter is logged once for each
                // value.
                for(int i=0; i<values.length; i++) {
                    // Keep credentials out of the log
                    if (PASSWORD.equals(parameterName) || SECURITY_TOKEN.equals(parameterName)) {
                        log.logDebug(parameterName+" = ****");
                    } else {
                        log.logDebug(parameterName+" = "+values[i]);
                    }
                }
            }
            log.logDebug("Dump parameters end from class "+getClass().getName());
        }
    }

    /**
     * Any exception while reading the token is swallowed and null is returned, so callers must
     * accept a null token.
     */
    protected SecurityToken getSecurityToken(HttpServletRequest request) {
        SecurityToken securityToken = null;
        try {
            securityToken = HttpSecurityUtil.getSecurityToken(request);
        } catch (Exception e) {
        }
        return securityToken;
    }
    
    /**
     * Appends every request parameter except actionName to existingURL, taking only the first
     * value of each and URL-encoding key and value. With "?" already present each pair gets a
     * leading "&": "/executejob?actionName=ExecuteJobAction" plus id="a b" gives
     * "/executejob?actionName=ExecuteJobAction&id=a+b". Without it, "?" is added and the first
     * pair has no "&": "/x" with p=1 and q=2 gives "/x?p=1&q=2", in the parameter map's order.
     */
    protected String reapplyParameters(HttpServletRequest request, String existingURL) {
        StringBuffer url = new StringBuffer();
        url.append(existingURL);
        boolean appendAmpersand = true;
        if (!existingURL.contains("?")) {
            url.append("?");
            appendAmpersand = false;
        }
        Map<String, String[]> requestParameterMap = request.getParameterMap();
        Set<Map.Entry<String, String[]>> entrySet = requestParameterMap.entrySet();
        for (Map.Entry<String, String[]> e : entrySet) {
            if (!e.getKey().equals(ACTION_NAME_PARAM)) {
                if (appendAmpersand) {
                    url.append("&");
                }
                else {
                    appendAmpersand = true;
                }
                url.append(encode(e.getKey()));
                url.append("=");
                url.append(e.getValue() != null ? encode(e.getValue()[0]) : "");
            }
        }
        return url.toString();
    }

    // URL-encodes a query string part; falls back to the raw text if UTF-8 is unavailable
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
