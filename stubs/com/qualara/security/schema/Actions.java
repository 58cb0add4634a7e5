// Stand-in for the platform's actions schema type: a list of granted actions.
package com.qualara.security.schema;

public class Actions {
    private Action[] i_actions;

    public Actions(Action... actions) {
        i_actions = actions;
    }

    public int getActionCount() {
        return i_actions.length;
    }

    public Action getAction(int index) {
        return i_actions[index];
    }
}
