/*
 * Holds one chat message and converts it between the server's JSON form and client objects.
 * Outgoing messages come from newInstance, which picks a subclass by type and stamps the current
 * Teacher's identity, a fresh uuid, the current time and sending status. Incoming ones come from
 * getMsgs or responseJson, which map server keys onto fields, mark them successful and call the
 * parseContent hook so subclasses decode structured content; wrapContent and updateContent go the
 * other way. Equality and hashing use only the uuid, ordering uses time, and localExtension
 * carries client-only flags such as the failure reason.
 */
package com.melsanor.activity.im.pm.bean;

import json.JsonBean;
import json.JsonParser;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.dao.Teacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class Msg implements Serializable, JsonBean, Comparable<Msg> {
    private String sessionId;
    /**
     * Id generated on the client, used to identify the message
     */
    private String uuid;
    /**
     * Server id
     */
    private String id;
    /**
     * Message type, e.g. 2: image, 5: sticker
     */
    private int type;
    /**
     * Message body
     */
    private String content;
    /**
     * Additional data of the message body
     */
    private MsgAttachment attachment;
    /**
     * Message status, 1: sending, 2: success
     */
    private int status;
    /**
     * Sending status of the attachment, e.g. a picture
     */
    private int attachmentStatus;
    /**
     * Encrypted Umu id of the sender
     */
    private String fromAccount;
    /**
     * Direction: 0: sent by the current user, 1: received
     */
    private int direct;
    /**
     * Get Teacher.photoUrl
     */
    private String fromAvatar;
    /**
     * Get Teacher.teacherName
     */
    private String fromNick;
    /**
     * Get Teacher.homeUrl
     */
    private String fromHomeUrl;
    /**
     * Time in milliseconds
     */
    private long time;
    /**
     * Local only, do not pass server
     */
    private Map<String, Object> localExtension;
    private Map<String, Object> remoteExtension;

    public Msg() {

    }

    /**
     * Fills the sender-side fields of a message the current user is creating: direct 0 and status
     * 1 mean sent-by-me and sending per the field docs. With no Teacher the identity fields become
     * empty strings, not null. Type and content are left for the caller.
     */
    protected static void generateSelfMsg(Msg msg) {
        Teacher teacher = Teacher.newInstance();
        msg.uuid = generateUuid();
        msg.fromAccount = teacher == null ? "" : teacher.encryptUmuId;
        msg.fromAvatar = teacher == null ? "" : teacher.photoUrl;
        msg.fromHomeUrl = teacher == null ? "" : teacher.homeUrl;
        msg.fromNick = teacher == null ? "" : teacher.teacherName;
        msg.time = System.currentTimeMillis();
        msg.direct = 0;
        msg.status = 1;
    }

    public static Msg newInstance() {
        Msg msg = new Msg();
        generateSelfMsg(msg);
        return msg;
    }

    public static Msg newInstance(int type) {
        Msg msg;
        // Types 2 and 5 get their subclasses so their attachment or sticker fields exist; any
        // other value gives a plain Msg.
        switch (type) {
            case 2:
                msg = new MsgImg();
                break;
            case 5:
                msg = new MsgSticker();
                break;
            default:
                msg = new Msg();
                break;
        }
        // For MsgImg and MsgSticker this stores the requested value, though their getType
        // overrides return a fixed 2 or 5 regardless.
        msg.setType(type);
        generateSelfMsg(msg);
        return msg;
    }

    @NonNull
    public static String generateUuid() {
        Teacher teacher = Teacher.newInstance();
        // Builds "a_" + encrypted id + "_" + millis, e.g. id "xyz" at 1000 ms gives "a_xyz_1000";
        // with no Teacher the middle is empty, giving "a__1000".
        return "a_" + (teacher == null ? "" : teacher.encryptUmuId) + "_" + System.currentTimeMillis();
    }

    @NonNull
    public static List<Msg> getMsgs(String result) {
        List<Msg> list = new ArrayList<>();
        try {
            // A missing or empty "list" array yields an empty list; any exception, such as
            // malformed JSON or a null element, ends parsing and returns the messages collected so
            // far.
            JSONObject response = new JSONObject(result);
            JSONArray jsonArray = response.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                int i;
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemJson = jsonArray.optJSONObject(i);
                    // content_type arrives as a string and picks the class: "2" for images, "5"
                    // for stickers, anything else for the plain class.
                    int type = NumberUtil.parseInt(itemJson.optString("content_type"));
                    Msg msg;
                    switch (type) {
                        case 2:
                            msg = JsonParser.fromJson(itemJson, MsgImg.class);
                            break;
                        case 5:
                            msg = JsonParser.fromJson(itemJson, MsgSticker.class);
                            break;
                        default:
                            msg = JsonParser.fromJson(itemJson, Msg.class);
                    }
                    list.add(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public int getAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(int attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getFailureReason() {
        if (localExtension == null || localExtension.isEmpty()) {
            // -1 means no reason was ever recorded, since the map exists only after a setter has
            // written to it.
            return -1;
        }
        return NumberUtil.parseInt(localExtension.get("keySendFailureReason"));
    }

    public void setFailureReason(int keySendFailureReason) {
        if (localExtension == null) {
            // Created on first write; both local flags share this map.
            localExtension = new HashMap<>();
        }
        localExtension.put("keySendFailureReason", keySendFailureReason);
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromHomeUrl() {
        return fromHomeUrl;
    }

    public void setFromHomeUrl(String fromHomeUrl) {
        this.fromHomeUrl = fromHomeUrl;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void updateContent() {
        // Re-serializes subclass fields into content; in the base class wrapContent returns
        // content unchanged, so this changes nothing.
        content = wrapContent();
    }

    /**
     * For details, you can override this method for each message type
     */
    protected String wrapContent() {
        return content;
    }

    /**
     * Counterpart of {@link #wrapContent}
     */
    protected void parseContent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly, so a MsgImg and a plain Msg with the same uuid are not
        // equal; hashCode uses only uuid to stay consistent with this.
        if (o == null || getClass() != o.getClass()) return false;
        Msg msg = (Msg) o;
        return Objects.equals(uuid, msg.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    public String resultJson() {
        // Returns null, as does resultJSONObj; nothing in this class builds outgoing JSON.
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    /**
     * For details, you can override this method for each message type
     *
     * @see #parseContent
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            id = object.optString("id");
            // The client id is read from "org_id", so a server copy equals a locally created
            // message only if that key carries the same uuid.
            uuid = object.optString("org_id");
            fromAccount = object.optString("from_umu_id");
            type = NumberUtil.parseInt(object.optString("content_type"));
            content = object.optString("content");
            time = object.optLong("msg_ts_3");
            // Anything parsed from the server is treated as sent successfully.
            status = 2;

            Teacher teacher = Teacher.newInstance();
            // 0 (sent by the current user) only when a Teacher exists and its encrypted id equals
            // the sender; a missing Teacher or id makes the message count as received.
            direct = teacher != null && teacher.encryptUmuId != null && teacher.encryptUmuId.equals(fromAccount) ? 0 : 1;

            // Runs last so subclasses decode the fresh content; an exception earlier skips it and
            // keeps the fields set so far.
            parseContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSendInCurrentSession() {
        if (localExtension == null || localExtension.isEmpty()) {
            return false;
        }
        Object o = localExtension.get("keySendInCurrentSession");
        if (o == null) {
            return false;
        }
        // Unboxes the stored Boolean; the result is false whenever the map or the key is absent.
        return (boolean) o;
    }

    public void setSendInCurrentSession(boolean sendInCurrentSession) {
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        localExtension.put("keySendInCurrentSession", sendInCurrentSession);
    }

    @Override
    public int compareTo(Msg o) {
        if (o == null) {
            return 1;
        }
        // Ascending by time, e.g. 5000 against 3000 gives 1; a null argument sorts before this
        // message. The long difference is reduced to its sign rather than cast to int.
        long lon = time - o.time;
        return lon > 0 ? 1 : (lon < 0 ? -1 : 0);
    }
}
