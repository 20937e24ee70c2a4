package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

import java.util.HashMap;

/** Stand-in for Fetch2's Request: a URL to fetch into a file; its id is Fetch's url/file hash. */
public class Request {
    final String url;
    final String file;
    Priority priority;
    NetworkType networkType;
    int groupId;
    Extras extras = new Extras(new HashMap<>());

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }
}
