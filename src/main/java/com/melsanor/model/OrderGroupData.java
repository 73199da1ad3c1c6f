/*
 * Builds a reduced copy of a group and its sessions that keeps only ids, event and session types,
 * and session indexes. The static factory copies these fields from GroupData into newly created
 * OrderGroupInfo and OrderSessionInfo objects.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderGroupData implements Serializable {
    
    public OrderGroupInfo groupInfo;
    
    public List<OrderSessionData> sessionArr;
    
    public static OrderGroupData getOrderGroupData(GroupData data) {
        OrderGroupData orderGroupData = new OrderGroupData();
        // A null source yields an empty object with groupInfo and sessionArr both null. Otherwise
        // groupInfo is always created, even when the source has none, in which case its fields
        // stay null.
        if (data != null) {
            
            orderGroupData.groupInfo = new OrderGroupInfo();
            if (data.groupInfo != null) {
                orderGroupData.groupInfo.groupId = data.groupInfo.groupId;
                orderGroupData.groupInfo.eventType = data.groupInfo.eventType;
            }
            
            if (data.sessionArr != null) {
                orderGroupData.sessionArr = new ArrayList<>();
                for (SessionData item : data.sessionArr) {
                    OrderSessionData orderSessionData = new OrderSessionData();
                    
                    // A null item, or one without sessionInfo, still adds an entry whose
                    // sessionInfo is null. This keeps the result the same length and order as the
                    // source: three sessions in give three entries out.
                    if (item != null && item.sessionInfo != null ) {
                        orderSessionData.sessionInfo = new OrderSessionInfo();
                        orderSessionData.sessionInfo.sessionId = item.sessionInfo.sessionId;
                        orderSessionData.sessionInfo.sessionIndex = item.sessionInfo.sessionIndex;
                        orderSessionData.sessionInfo.sessionType = item.sessionInfo.sessionType;
                    }
                    orderGroupData.sessionArr.add(orderSessionData);
                }
            }
        }
        
        return orderGroupData;
    }
}
