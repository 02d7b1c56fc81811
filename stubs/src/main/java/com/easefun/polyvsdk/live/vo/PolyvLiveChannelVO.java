// Stand-in for the Polyv live SDK's com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO (channel info; only
// its advert entries are used).
package com.easefun.polyvsdk.live.vo;

public class PolyvLiveChannelVO {

    public static class ADMatter {
        private String addrUrl;
        private String matterUrl;
        private String location;

        public ADMatter(String addrUrl, String matterUrl, String location) {
            this.addrUrl = addrUrl;
            this.matterUrl = matterUrl;
            this.location = location;
        }

        public String getAddrUrl() {
            return addrUrl;
        }

        public String getMatterUrl() {
            return matterUrl;
        }

        public String getLocation() {
            return location;
        }
    }
}
