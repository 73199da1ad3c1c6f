package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stands for the SMS verification backend: sendsms texts a fresh six-digit code to a phone (the
 * phone's inbox is readable, as a user reads the text), and checkphone accepts only the last code
 * sent to that phone for the same purpose (data type); a code for signing in (data type 1) signs in
 * the account bound to that phone.
 */
final class VerifyCodePart implements Part {
    private final Map<String, String> inbox = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    /** Codes that checkphone accepted, by phone, until the step they were checked for uses them. */
    private final Map<String, String> checked = new HashMap<>();
    private final Random random = new Random();

    /** The last code texted to the phone (area code and number), or null. */
    String lastTextTo(String areaCode, String phone) {
        return inbox.get(areaCode + " " + phone);
    }

    /** Whether checkphone accepted this code for the phone and purpose; a code is used once. */
    boolean useChecked(String areaCode, String phone, String purpose, String code) {
        return checked.remove(areaCode + " " + phone, purpose + ":" + code);
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        String phone = r.get("area_code") + " " + r.get("phone");
        String purpose = r.get("data[data_type]");
        switch (r.host + ":" + r.path) {
            case "passport:account/sendsms": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                sent.put(phone, purpose + ":" + code);
                inbox.put(phone, code);
                return Backend.ok(new JsonObject());
            }
            case "passport:account/checkphone":
                if (!(purpose + ":" + r.get("check_code")).equals(sent.get(phone))) {
                    return Backend.error(10010, "wrong verification code");
                }
                checked.put(phone, sent.remove(phone));
                return "1".equals(purpose) ? b.phoneSession(r.get("area_code"), r.get("phone"))
                        : Backend.ok(new JsonObject());
            default:
                return null;
        }
    }
}
