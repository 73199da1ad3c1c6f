/*
 * Wraps one ItemStudyTaskBean that supplies the data for a task homepage row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemStudyTaskBean;

import java.io.Serializable;

public class HomeItemTaskBean implements Serializable {

    public ItemStudyTaskBean itemStudyTask;
}
