// Stand-in for the platform's localisation entry point: the texts for the request's locale.
package com.qualara.language;

import javax.servlet.http.HttpServletRequest;

public class StringWorks {
    public static I18nText getI18nText(HttpServletRequest request) {
        return new I18nText(request.getLocale());
    }
}
