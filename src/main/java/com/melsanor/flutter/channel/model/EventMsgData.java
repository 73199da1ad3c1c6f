/*
 * Event message made of a name and an optional map payload; resultMap turns it into a plain map
 * with an "event" key and, only when data is set, a "data" key.
 */
package com.melsanor.flutter.channel.model;

import java.util.HashMap;
import java.util.Map;

public class EventMsgData {

    public String event;
    public Map<String, Object> data;

    public EventMsgData(String event) {
        this.event = event;
    }

    public EventMsgData(String event,Map<String, Object> data){
        this.event = event;
        this.data = data;
    }

    public void parsingMap(Map map) {

    }

    public Map resultMap() {
        Map resultMap = new HashMap();
        resultMap.put("event", event);
        // A null payload drops the "data" key entirely rather than mapping it to null, so the
        // receiver sees only the event name.
        if (data != null) {
            resultMap.put("data", data);
        }
        return resultMap;
    }

}
