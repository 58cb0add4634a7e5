// Stand-in for the platform's job prompt type: name, description and default, empty when not given.
package com.qualara.process.scheduling;

public class JobParameter {
    private String i_name;
    private String i_description;
    private String i_default;

    public JobParameter(String name, String description, String defaultValue) {
        i_name = name;
        i_description = description;
        i_default = defaultValue;
    }

    public String getName() {
        return i_name;
    }

    public String getDescription() {
        return i_description;
    }

    public String getDefault() {
        return i_default;
    }
}
