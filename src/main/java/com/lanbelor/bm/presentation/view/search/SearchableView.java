/*
 * Lets a view accept a query with a SearchType. SearchType lists the search categories, each with
 * a numeric code and a display label.
 */
package com.lanbelor.bm.presentation.view.search;

public interface SearchableView {



    void setSearch(String query, SearchType searchType);

    /**
     * Declaration order and codes differ, for example DISEASE has ordinal 1 but code 4. Code that
     * uses ordinal, such as tab lookup, gets a different index than code().
     */
    enum SearchType {
        ALL(0, "全部"),
        DISEASE(4, "疾病"),
        HOSPITAL(1, "医院"),
        TREAT_CENTER(2, "诊疗中心"),
        DOCTOR(3, "医生工作室"),
        MEDICINE(5, "药品");


        private final String text;
        private final int code;


        SearchType(int code, String text) {
            this.text = text;
            this.code = code;
        }

        public String text() {
            return text;
        }

        public int code() {
            return code;
        }

        /**
         * Linear scan over the constants; 4 gives DISEASE, and an unknown code such as 9 falls
         * back to ALL.
         */
        public static SearchType fromCode(int code) {
            for (SearchType value : SearchType.values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return SearchType.ALL;
        }
    }
}
