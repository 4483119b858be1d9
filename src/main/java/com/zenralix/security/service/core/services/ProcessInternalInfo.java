/*
 * Package-private fields for one process; the services, providers and receivers lists start as
 * empty ArrayLists.
 */
package com.zenralix.security.service.core.services;

import java.util.ArrayList;
import java.util.List;

public class ProcessInternalInfo {
    int pid;
    String[] packages;
    List services = new ArrayList();
    List providers = new ArrayList();
    List receivers = new ArrayList();
    boolean foreground;
    boolean persistent;

    ProcessInternalInfo() {
    }
}
