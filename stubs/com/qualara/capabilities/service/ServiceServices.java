// Stand-in for the platform's service directory: a service's address is its name resolved against
// the base address in the system property qualara.services.url.
package com.qualara.capabilities.service;

import java.net.MalformedURLException;
import java.net.URL;

public class ServiceServices {
    public static URL getURL(String serviceName) throws MalformedURLException {
        return new URL(new URL(System.getProperty("qualara.services.url")), serviceName);
    }
}
