// Stand-in for the platform's capabilities schema type: holds the granted actions.
package com.qualara.security.schema;

public class Capabilities {
    private Actions i_actions;

    public Capabilities(Actions actions) {
        i_actions = actions;
    }

    public Actions getActions() {
        return i_actions;
    }
}
