// Stand-in for the platform's localised texts: key "bundle/name" is key "name" of resource bundle "bundle".
package com.qualara.language;

import java.util.Locale;
import java.util.ResourceBundle;

public class I18nText {
    private Locale i_locale;

    public I18nText(Locale locale) {
        i_locale = locale;
    }

    public String get(String key) {
        int slash = key.indexOf('/');
        return ResourceBundle.getBundle(key.substring(0, slash), i_locale).getString(key.substring(slash + 1));
    }

    public Locale getLocale() {
        return i_locale;
    }
}
