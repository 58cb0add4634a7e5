// Stand-in for the platform's capability service client: a token is granted one action, resource
// id prms/jobrun; a null token gets no actions.
package com.qualara.er.ws;

import com.qualara.security.schema.Action;
import com.qualara.security.schema.Actions;
import com.qualara.security.schema.Capabilities;
import com.qualara.security.token.SecurityToken;

import java.util.Locale;

public class CapabilityClientWrapper {
    public Capabilities getCapabilities(SecurityToken securityToken, Locale locale) {
        Actions actions = securityToken == null ? new Actions() : new Actions(new Action("prms/jobrun"));
        return new Capabilities(actions);
    }
}
