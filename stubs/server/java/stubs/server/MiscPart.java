package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the private-message backend: the people one can write to (one colleague, seeded with a
 * first message to the seed account), the list of one's conversations, each conversation's
 * messages, and sending a new one.
 */
final class MiscPart implements Part {
    static final String COLLEAGUE_ID = "2001";
    static final String COLLEAGUE_NAME = "Lin Chen";

    private final Map<String, String> people = new LinkedHashMap<>();
    /** Messages by conversation (the caller's account and the other person's id), oldest first. */
    private final Map<String, List<JsonObject>> conversations = new LinkedHashMap<>();
    private long nextId = 5000;
    private long clock = 1_700_000_000_000L;

    MiscPart() {
        people.put(COLLEAGUE_ID, COLLEAGUE_NAME);
        store(Backend.SEED_ACCOUNT, COLLEAGUE_ID, COLLEAGUE_ID, "1", "Welcome to the sales course!", null);
    }

    private JsonObject store(String account, String other, String from, String type, String content, String orgId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++nextId));
        m.addProperty("org_id", orgId == null ? "" : orgId);
        m.addProperty("from_umu_id", from);
        m.addProperty("content_type", type);
        m.addProperty("content", content);
        m.addProperty("msg_ts_3", clock += 1000);
        conversations.computeIfAbsent(account + "|" + other, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** A text message from another person to an account, stored and pushed to the account's chat socket. */
    void receive(Backend b, String account, String from, String text) {
        // org_id: the id the sender's app gives each message
        store(account, from, from, "1", text, java.util.UUID.randomUUID().toString());
        b.chat.privateMessage(account, from, b.teacherInfo(account).get("umu_id").getAsString());
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "m:napi/private-message/user-info": {
                String name = people.get(r.get("umu_id"));
                if (name == null) {
                    return Backend.error(40004, "no such user");
                }
                JsonObject user = new JsonObject();
                user.addProperty("umu_id", r.get("umu_id"));
                user.addProperty("user_name", name);
                user.addProperty("avatar", "");
                user.addProperty("home_url", "");
                return Backend.ok(user);
            }
            case "m:napi/private-message/messages/list": {
                List<JsonObject> all = conversations.getOrDefault(b.callerName(r) + "|" + r.get("other_umu_id"), new ArrayList<>());
                long cursor = parse(r.get("cursor_id"));
                boolean next = "next".equals(r.get("cursor_type"));
                int size = (int) Math.max(1, parse(r.get("size")));
                List<JsonObject> picked = new ArrayList<>();
                for (JsonObject m : all) {
                    long ts = m.get("msg_ts_3").getAsLong();
                    if (cursor <= 0 || (next ? ts > cursor : ts < cursor)) {
                        picked.add(m);
                    }
                }
                // the page nearest the cursor: the newest ones before it, or the oldest ones after it
                List<JsonObject> page = next ? picked.subList(0, Math.min(size, picked.size()))
                        : picked.subList(Math.max(0, picked.size() - size), picked.size());
                JsonArray list = new JsonArray();
                page.forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("list", list);
                return Backend.ok(data);
            }
            case "m:napi/private-message/list": {
                // the caller's conversations, newest first, each by its last message, paged like a chat
                String caller = b.callerName(r);
                long cursor = parse(r.get("cursor_id"));
                boolean next = "next".equals(r.get("cursor_type"));
                List<JsonObject> picked = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> c : conversations.entrySet()) {
                    String other = c.getKey().substring(c.getKey().indexOf('|') + 1);
                    List<JsonObject> all = c.getValue();
                    JsonObject last = all.get(all.size() - 1);
                    long ts = last.get("msg_ts_3").getAsLong();
                    if (!c.getKey().startsWith(caller + "|") || (cursor > 0 && (next ? ts <= cursor : ts >= cursor))) {
                        continue;
                    }
                    int unread = 0;
                    for (int i = all.size() - 1; i >= 0 && other.equals(all.get(i).get("from_umu_id").getAsString()); i--) {
                        unread++;
                    }
                    JsonObject user = new JsonObject();
                    user.addProperty("umu_id", other);
                    user.addProperty("user_name", people.get(other));
                    user.addProperty("avatar", "");
                    JsonObject item = new JsonObject();
                    item.addProperty("id", caller + "|" + other);
                    item.addProperty("unread_count", unread);
                    item.addProperty("last_msg_ts_3", ts);
                    item.addProperty("last_msg_content", last.get("content").getAsString());
                    item.addProperty("last_msg_content_type", last.get("content_type").getAsString());
                    item.add("other_user_info", user);
                    picked.add(item);
                }
                // the page nearest the cursor (the oldest ones after it, or the newest ones before it), newest first
                picked.sort((x, y) -> Long.compare(x.get("last_msg_ts_3").getAsLong(), y.get("last_msg_ts_3").getAsLong()));
                int size = (int) Math.max(1, parse(r.get("size")));
                List<JsonObject> page = new ArrayList<>(next ? picked.subList(0, Math.min(size, picked.size()))
                        : picked.subList(Math.max(0, picked.size() - size), picked.size()));
                Collections.reverse(page);
                JsonArray list = new JsonArray();
                page.forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("list", list);
                return Backend.ok(data);
            }
            case "m:napi/private-message/messages/send": {
                String to = r.get("to_umu_id");
                if (!people.containsKey(to)) {
                    return Backend.error(40004, "no such user");
                }
                JsonObject sent = store(b.callerName(r), to, r.get("from_umu_id"), r.get("content_type"), r.get("content"), r.get("org_id"));
                b.chat.privateMessage(b.callerName(r), r.get("from_umu_id"), to);
                return Backend.ok(sent);
            }
            default:
                return null;
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
