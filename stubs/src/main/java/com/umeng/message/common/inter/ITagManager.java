// Stand-in for the Umeng push SDK's com.umeng.message.common.inter.ITagManager (no registry serves it).
package com.umeng.message.common.inter;

public interface ITagManager {

    /** The answer to a tag request, as JSON text. */
    class Result {
        public String jsonString;

        public Result(String jsonString) {
            this.jsonString = jsonString;
        }
    }
}
