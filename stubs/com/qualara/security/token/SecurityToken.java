// Stand-in for the platform's security token: its text names the signed-in user.
package com.qualara.security.token;

import com.qualara.process.scheduling.FileProcessManagement;
import com.qualara.process.scheduling.ProcessManagement;

public class SecurityToken {
    private String i_user;

    public SecurityToken(String user) {
        i_user = user;
    }

    /**
     * Hands the signed-in user to the process service, which names that user with each submission.
     */
    public void updateServiceSecurity(ProcessManagement processManagement) {
        if (processManagement instanceof FileProcessManagement) {
            ((FileProcessManagement) processManagement).setUser(i_user);
        }
    }
}
