/*
 * Shared parse target for the plug-in service's answers. It has only getters, and both command
 * subclasses are filled through JsonParser. ReturnMsg carries both answer shapes: the version
 * check reads the records count and list, and the extra-parameter query reads the para map. Each
 * command uses only its own part.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;
import java.util.Map;

/**
 * JSON answer of the plug-in service: return_code "SUCCESS" with return_msg, or err_detail.
 */
class ResponseStructure {
    private String return_code;
    private ReturnMsg return_msg;
    private ErrDetail err_detail;

    public String getReturn_code() {
        return return_code;
    }

    public ReturnMsg getReturn_msg() {
        return return_msg;
    }

    public ErrDetail getErr_detail() {
        return err_detail;
    }

    static class ReturnMsg {
        /**
         * Package-private as well as exposed by a getter, so CheckVersionCmd reads it both ways.
         * The version check treats 0 as no new version.
         */
        int records_number;
        private List<PlugInfo> list;
        private Map<String, String> para;

        public int getRecords_number() {
            return records_number;
        }

        public List<PlugInfo> getList() {
            return list;
        }

        public Map<String, String> getPara() {
            return para;
        }
    }

    static class ErrDetail {
        private String err_code;
        private String err_msg;

        public String getErr_code() {
            return err_code;
        }

        public String getErr_msg() {
            return err_msg;
        }
    }
}
