// Stand-in for the virtualization engine's record of one cloned package and the users it is installed for.
package com.elrozo.virtual.remote;

import android.content.pm.ApplicationInfo;

import java.util.TreeMap;

public class InstalledAppInfo {
    public final String packageName;
    public String apkPath;
    public boolean is32bitVApp;
    public ApplicationInfo applicationInfo;
    // user id -> launched since installed for that user
    private final TreeMap<Integer, Boolean> users = new TreeMap<>();

    public InstalledAppInfo(String packageName, String apkPath, boolean is32bitVApp, ApplicationInfo applicationInfo) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.is32bitVApp = is32bitVApp;
        this.applicationInfo = applicationInfo;
    }

    // Sorted ascending.
    public synchronized int[] getInstalledUsers() {
        int[] ids = new int[users.size()];
        int i = 0;
        for (int id : users.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    public synchronized boolean isInstalled(int userId) {
        return users.containsKey(userId);
    }

    public synchronized boolean isLaunched(int userId) {
        return Boolean.TRUE.equals(users.get(userId));
    }

    public synchronized void setLaunched(int userId, boolean launched) {
        if (users.containsKey(userId)) {
            users.put(userId, launched);
        }
    }

    // Returns false when already installed for the user.
    public synchronized boolean addUser(int userId) {
        if (users.containsKey(userId)) {
            return false;
        }
        users.put(userId, false);
        return true;
    }

    public synchronized boolean removeUser(int userId) {
        return users.remove(userId) != null;
    }

    public ApplicationInfo getApplicationInfo(int userId) {
        return isInstalled(userId) ? applicationInfo : null;
    }
}
