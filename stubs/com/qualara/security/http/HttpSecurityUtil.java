// Sign-in stand-in for the platform's security utility: the token is the securityToken request
// parameter, kept in the HTTP session as a signed-in browser carries it; null when there is none.
package com.qualara.security.http;

import com.qualara.security.token.SecurityToken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HttpSecurityUtil {
    private static final String SECURITY_TOKEN = "securityToken";

    public static SecurityToken getSecurityToken(HttpServletRequest request) {
        String text = request.getParameter(SECURITY_TOKEN);
        if (text != null && !text.isEmpty()) {
            request.getSession().setAttribute(SECURITY_TOKEN, text);
        } else {
            HttpSession session = request.getSession(false);
            text = session == null ? null : (String) session.getAttribute(SECURITY_TOKEN);
        }
        return text == null ? null : new SecurityToken(text);
    }
}
