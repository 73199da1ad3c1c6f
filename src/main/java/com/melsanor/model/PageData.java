/*
 * One page of enrolled students plus paging counters, all kept as strings.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class PageData implements Serializable {
    public List<String> count;

    public List<EnrollStudent> list;

    public String currentPage;
    public String totalNum;
    public String totalPageNum;
    public String limit;
}
