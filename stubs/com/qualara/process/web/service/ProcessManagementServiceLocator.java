// Stand-in for the platform's process management web service locator: returns the stand-in
// process service that reads the jobs file at the given address.
package com.qualara.process.web.service;

import com.qualara.process.scheduling.FileProcessManagement;
import com.qualara.process.scheduling.ProcessManagement;

import java.net.URL;

public class ProcessManagementServiceLocator {
    public ProcessManagement getProcessManagement(URL address) {
        return new FileProcessManagement(address);
    }
}
