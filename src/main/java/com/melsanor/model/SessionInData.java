/*
 * Holds a page of sign-in entries together with total, pass, wait and forbid counts, all kept as
 * strings.
 */
package com.melsanor.model;

import java.util.List;

public class SessionInData {
    public TotalList total_list;
    public List<SessionInInfo> list;
    public class TotalList{
        public String total;
        public String pass;
        public String wait;
        public String forbid;
    }

    public static final String[] CORRECT_PARAMS = new String[]{"total_list","studentInfo"};

}
