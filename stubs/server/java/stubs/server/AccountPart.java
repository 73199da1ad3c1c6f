/*
 * Routes five account paths by host and path to their handlers and answers null for any other
 * path, so that Backend goes on to ask its next part. Each handler first looks up the caller
 * through Backend's session lookup and answers NOT_SIGNED_IN when there is none. The contact forms
 * and the feedback live in this part's own maps. The phone binding instead writes straight into
 * the profile object that Backend keeps for the account. The cookie key and key-pair id are drawn
 * once per instance, so a new instance signs with a new key.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands for the backend's account services beside sign-in: binding a phone checked by a texted
 * code (VerifyCodePart's checkphone) to the caller, the upgrade contact form (the last one sent for
 * each send_type, filled in again), feedback (kept per account) and the signed cookie of the
 * resource CDN (v1/resource/auth), good for an hour and signed with this server's own key.
 */
final class AccountPart implements Part {
    /** The err_no with which bind-phone tells that the number belongs to another account. */
    private static final String PHONE_EXISTS = "10801";
    /** The purpose (data_type) of the code texted for binding a phone. */
    private static final String BIND_PHONE_CODE = "3";
    /**
     * Lifetime of a resource cookie in seconds; at a clock of 1,000,000 s the expiry becomes
     * 1,003,600.
     */
    private static final long COOKIE_SECONDS = 3600;

    /**
     * Backend hands in its own texts part, so a code that part texted is the one checked here.
     */
    private final VerifyCodePart verifyCodes;
    /** The contact forms sent, by account and send_type. */
    private final Map<String, JsonObject> contacts = new LinkedHashMap<>();
    /**
     * Feedback entries by account name, each list kept in arrival order.
     */
    private final Map<String, List<JsonObject>> feedback = new LinkedHashMap<>();
    /**
     * HMAC-SHA256 key of the resource cookies, filled with random bytes in the constructor.
     */
    private final byte[] cookieKey = new byte[32];
    private final String keyPairId;

    AccountPart(VerifyCodePart verifyCodes) {
        this.verifyCodes = verifyCodes;
        SecureRandom random = new SecureRandom();
        random.nextBytes(cookieKey);
        // Masking with Long.MAX_VALUE clears the sign bit, so the id is "K" plus at most 16
        // upper-case hex digits, at most "K7FFFFFFFFFFFFFFF".
        keyPairId = "K" + Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase();
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        // Host "api" and path "v1/user/bind-phone" make the key "api:v1/user/bind-phone".
        switch (r.host + ":" + r.path) {
            case "api:v1/user/bind-phone":
                return bindPhone(b, r);
            case "www/ajax:account/getlastcontact":
                return lastContact(b, r);
            case "www/ajax:account/upgradecontact":
                return upgradeContact(b, r);
            case "www/ajax:addFeedback":
                return addFeedback(b, r);
            case "uapi:v1/resource/auth":
                return resourceAuth(b, r);
            default:
                return null;
        }
    }

    private String bindPhone(Backend b, StubServer.Request r) {
        // This is the stored profile object, not a copy, so a successful bind changes the account
        // itself.
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String areaCode = r.first("area_code");
        String phone = r.first("phone");
        // A missing phone, or a code that the texting part does not accept for purpose "3", fails
        // with 10010 before any account is compared.
        if (phone == null || !verifyCodes.useChecked(r.get("area_code"), r.get("phone"), BIND_PHONE_CODE, r.get("verify_code"))) {
            return Backend.error(10010, "wrong verification code");
        }
        JsonObject data = new JsonObject();
        // Other accounts only, each matched on both number and area code. With no area_code sent,
        // no account can match, because equals(null) is false, and the number is bound. The first
        // match answers error_code 0 with status "0" and leaves the caller unbound.
        for (JsonObject other : b.teachers()) {
            if (other != teacher && phone.equals(Part.text(other, "bind_phone")) && Part.text(other, "bind_area_code").equals(areaCode)) {
                JsonObject owner = new JsonObject();
                owner.addProperty("umu_id", Part.text(other, "umu_id"));
                owner.addProperty("user_name", Part.text(other, "userName"));
                owner.addProperty("avatar", "");
                owner.addProperty("area_code", areaCode);
                owner.addProperty("phone", phone);
                data.addProperty("status", "0");
                data.addProperty("err_no", PHONE_EXISTS);
                data.add("exist_phone_user", owner);
                return Backend.ok(data);
            }
        }
        // Replaces any phone bound before.
        teacher.addProperty("bind_phone", phone);
        teacher.addProperty("bind_area_code", areaCode);
        data.addProperty("status", "1");
        data.addProperty("err_no", "0");
        return Backend.ok(data);
    }

    /** The last form the caller sent for this send_type under "info" (empty when none was sent). */
    private String lastContact(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject form = contacts.get(account + "/" + Part.number(r.get("send_type"), 0));
        JsonObject data = new JsonObject();
        // A copy, so the stored form is not part of the answer.
        data.add("info", form == null ? new JsonObject() : form.deepCopy());
        return Backend.ok(data);
    }

    private String upgradeContact(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        // Needs real_name and at least one of mobile or email.
        if (r.first("real_name") == null || (r.first("mobile") == null && r.first("email") == null)) {
            return Backend.error(Backend.MISSING_FIELD, "Name and a phone or email are required");
        }
        JsonObject form = new JsonObject();
        int sendType = Part.number(r.get("send_type"), 0);
        form.addProperty("send_type", sendType);
        // Each of the ten text fields is stored, an absent one as "", so a form read back always
        // has every key.
        for (String field : new String[] {"real_name", "company_name", "position", "mobile", "email", "desc",
                "scene_other", "people_count", "show_count", "where_know_other"}) {
            form.addProperty(field, r.get(field) == null ? "" : r.get(field));
        }
        // These arrive as repeated "scene[]" and "where_know[]" parameters and are stored as
        // arrays, empty when none is sent.
        for (String list : new String[] {"scene", "where_know"}) {
            JsonArray values = new JsonArray();
            r.all(list + "[]").forEach(values::add);
            form.add(list, values);
        }
        // A later send for the same account and send_type replaces the earlier form.
        contacts.put(account + "/" + sendType, form);
        return Backend.ok(new JsonObject());
    }

    /** Keeps the feedback; answers the sender's profile, as the app reads it back. */
    private String addFeedback(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String text = r.first("feedback");
        if (text == null) {
            return Backend.error(Backend.MISSING_FIELD, "feedback is required");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("feedback", text);
        entry.addProperty("contact", r.get("contact") == null ? "" : r.get("contact"));
        // Stored as sent; a missing value becomes JSON null.
        entry.addProperty("phone_status", r.get("phone_status"));
        entry.addProperty("time", System.currentTimeMillis() / 1000);
        // callerName resolves the same session as callerTeacher above, so the key is the signed-in
        // account.
        feedback.computeIfAbsent(b.callerName(r), k -> new ArrayList<>()).add(entry);
        // The raw profile fields only, without the profile and count that Backend's teacherJson
        // adds.
        return Backend.ok(teacher.deepCopy());
    }

    /** A CDN cookie for the caller: a policy that ends in an hour, signed with this server's key. */
    private String resourceAuth(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        // Unix seconds, so the expiry is one hour after the request.
        long expires = System.currentTimeMillis() / 1000 + COOKIE_SECONDS;
        String policy = "{\"Statement\":[{\"Resource\":\"https://example.com/*\",\"Condition\":"
                + "{\"DateLessThan\":{\"AWS:EpochTime\":" + expires + "}}}]}";
        // URL-safe Base64 without padding, the same encoding that sign gives the signature.
        String encodedPolicy = Base64.getUrlEncoder().withoutPadding().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("expire_time", expires);
        data.addProperty("CloudFront-Key-Pair-Id", keyPairId);
        data.addProperty("CloudFront-Policy", encodedPolicy);
        data.addProperty("CloudFront-Signature", sign(encodedPolicy));
        return Backend.ok(data);
    }

    private String sign(String text) {
        try {
            // A new Mac is made on each call. HmacSHA256 is one that every Java platform must
            // provide, and a failure is rethrown unchecked.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(cookieKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
