// Stand-in for the virtualization engine's answer to an install.
package com.elrozo.virtual.remote;

public class InstallResult {
    public boolean isSuccess;
    public String packageName;

    public InstallResult(boolean isSuccess, String packageName) {
        this.isSuccess = isSuccess;
        this.packageName = packageName;
    }
}
