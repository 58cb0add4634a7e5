// Stand-in for the platform's action schema type: one granted action, named by its resource id.
package com.qualara.security.schema;

public class Action {
    private String i_resourceID;

    public Action(String resourceID) {
        i_resourceID = resourceID;
    }

    public String getResourceID() {
        return i_resourceID;
    }
}
