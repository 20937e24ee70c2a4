// Stand-in for Fetch2's GroupInfoProvider (not served).
package com.tonyodev.fetch2.provider;

public class GroupInfoProvider {
    public GroupInfoProvider(String namespace, DownloadProvider downloadProvider) {
    }
}
