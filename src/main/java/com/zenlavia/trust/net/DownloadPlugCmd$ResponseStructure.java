package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadInfo;

/** Answer of the download query: return_msg is the download description. */
class DownloadPlugCmd$ResponseStructure {
    private String return_code;
    private PlugDownloadInfo return_msg;
    private ResponseStructure.ErrDetail err_detail;

    public String getReturn_code() {
        return return_code;
    }

    public PlugDownloadInfo getReturn_msg() {
        return return_msg;
    }

    public ResponseStructure.ErrDetail getErr_detail() {
        return err_detail;
    }
}
