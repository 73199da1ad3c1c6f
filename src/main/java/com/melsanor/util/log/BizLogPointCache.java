/*
 * Keeps one BizLogPoint per group id and one per session id in static maps. A point is created and
 * configured on the first request, and the same object is returned afterwards, so start and stop
 * calls for one group or session act on a single heartbeat.
 */
package com.melsanor.util.log;

import app.logging2.LogEntry;
import app.logging2.RemoteLogger;

import java.util.HashMap;

public class BizLogPointCache {

    private static final HashMap<String, BizLogPoint> groupPoints = new HashMap<>();
    private static final HashMap<String, BizLogPoint> sessionPoints = new HashMap<>();

    public static BizLogPoint getGroupPoint(String groupId) {
        // A null or blank id is reported to the remote log but is still used as the key, so all
        // such calls share one point.
        if (groupId == null || groupId.trim().isEmpty()) {
            RemoteLogger.uploadKibanaLog(
                    new LogEntry.Builder()
                            .setMessage("BizLogPoint, groupId is empty")
                            .build()
            );
        }
        BizLogPoint point = groupPoints.get(groupId);
        if (point != null) {
            return point;
        }
        point = new BizLogPoint();
        point.setType(BizLogPoint.Type.GROUP);
        point.setGroupId(groupId);
        groupPoints.put(groupId, point);
        return point;
    }

    public static BizLogPoint getSessionPoint(String groupId, String sessionId) {
        if (groupId == null || groupId.trim().isEmpty() || sessionId == null || sessionId.trim().isEmpty()) {
            RemoteLogger.uploadKibanaLog(
                    new LogEntry.Builder()
                            .setMessage("BizLogPoint, groupId = " + groupId + ", sessionId = " + sessionId)
                            .build()
            );
        }
        // Points are keyed by session id alone. A later call with the same session id but a
        // different group id gets back the first point with its original gid.
        BizLogPoint point = sessionPoints.get(sessionId);
        if (point != null) {
            return point;
        }
        point = new BizLogPoint();
        point.setType(BizLogPoint.Type.SESSION);
        point.setGroupId(groupId);
        point.setSessionId(sessionId);
        sessionPoints.put(sessionId, point);
        return point;
    }
}
