/*
 * Returns true only for a URL that starts with "http" and where the first "examplevendor" comes
 * before the first "chatbot"; null, empty or non-http input gives false.
 */
package app.chatbot;

public class ChatbotUrlChecker {

    public static boolean isChatbotUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (!url.startsWith("http")) {
            return false;
        }
        int vendorIndex = url.indexOf("examplevendor");
        int chatbotIndex = url.indexOf("chatbot");

        if (vendorIndex == -1 || chatbotIndex == -1) {
            return false;
        }

        if (vendorIndex < chatbotIndex) {
            return true;
        }
        return false;
    }
}
