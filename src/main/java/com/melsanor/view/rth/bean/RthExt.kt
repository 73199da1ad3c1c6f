/*
 * Returns act_type of the bean's first btn_acts entry, or null when CollectionUtil2 finds that
 * list empty.
 */
package com.melsanor.view.rth.bean

import collection.CollectionUtil2

/**
 * 获取 RTH 的右侧 按钮的类型
 */
fun optRightActionType(bean: RthBean?): String? {
    if (CollectionUtil2.isEmpty(bean?.btn_acts)) {
        return null
    }
    return bean!!.btn_acts[0]?.act_type
}
