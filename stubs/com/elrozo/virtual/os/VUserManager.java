// Stand-in for the virtualization engine's user manager: an in-memory table of virtual users.
package com.elrozo.virtual.os;

import java.util.TreeMap;

public class VUserManager {
    private static final VUserManager INSTANCE = new VUserManager();

    private final TreeMap<Integer, VUserInfo> users = new TreeMap<>();
    // The user the last clone was started as (VActivityManager.startActivity).
    public volatile int currentUserId;

    private VUserManager() {
        // User 0 always exists, named as the callers name every other user: "Space <id + 1>".
        users.put(0, new VUserInfo(0, "Space 1", 0));
    }

    public static VUserManager get() {
        return INSTANCE;
    }

    public synchronized VUserInfo getUserInfo(int userId) {
        return users.get(userId);
    }

    // Takes the lowest free id.
    public synchronized VUserInfo createUser(String name, int flags) {
        int id = 0;
        while (users.containsKey(id)) {
            id++;
        }
        VUserInfo info = new VUserInfo(id, name, flags);
        users.put(id, info);
        return info;
    }

    public synchronized String getUserName() {
        VUserInfo info = users.get(currentUserId);
        return info == null ? null : info.name;
    }
}
