package com.melsanor.asr.service.ami.wrp.basic;

import java.nio.charset.StandardCharsets;

/**
 * AmiVoice WebSocket recognition protocol over a transport a subclass provides (connect_,
 * disconnect_, isConnected_, sendRequest_, and the on*_ calls back into here).
 * <p>
 * Flow: {@link #connect()}, {@link #feedDataResume()} ("s &lt;codec&gt; &lt;grammars&gt; key=value..."),
 * {@link #feedData} (binary frames headed 'p'), {@link #feedDataPause()} ("e"),
 * {@link #disconnect()}. The blocking calls wait for the server's answer and return false on an
 * error or time-out, with the reason in {@link #getLastMessage()}. Server events go to the
 * {@link WrpListener}: S/E (utterance start/end time), C (result created), U (interim result),
 * A (final result), others as eventNotified.
 */
public abstract class Wrp {
    private static final int TIMEOUT_MS = 10_000;

    private WrpListener listener;
    private String serverURL;
    private String codec = "";
    private String grammarFileNames = "";
    private String authorization;
    private String keepFillerToken;
    private String profileId;
    private String profileWords;

    private final Object lock = new Object();
    /** Letter of the command waiting for its answer ('s' or 'e'), 0 when none. */
    private char waitingFor;
    private String answer;
    private String lastMessage = "";
    private boolean feeding;

    public void setListener(WrpListener listener) {
        this.listener = listener;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setGrammarFileNames(String grammarFileNames) {
        this.grammarFileNames = grammarFileNames;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setKeepFillerToken(String keepFillerToken) {
        this.keepFillerToken = keepFillerToken;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileWords(String profileWords) {
        this.profileWords = profileWords;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public boolean isConnected() {
        return isConnected_();
    }

    /** Opens the connection and waits until it is open. */
    public boolean connect() {
        if (isConnected_()) {
            return true;
        }
        try {
            connect_(null, null, TIMEOUT_MS, 0);
        } catch (Exception e) {
            lastMessage = "WebSocket connect failed: " + e.getMessage();
            return false;
        }
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        synchronized (lock) {
            while (!isConnected_() && System.currentTimeMillis() < end) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        if (!isConnected_()) {
            lastMessage = "WebSocket connect timed out";
            return false;
        }
        return true;
    }

    public boolean disconnect() {
        if (feeding) {
            feedDataPause();
        }
        disconnect_();
        return true;
    }

    /** Starts a recognition session ("s" command). */
    public boolean feedDataResume() {
        StringBuilder command = new StringBuilder("s ").append(codec).append(' ').append(grammarFileNames);
        appendParameter(command, "authorization", authorization);
        appendParameter(command, "keepFillerToken", keepFillerToken);
        appendParameter(command, "profileId", profileId);
        appendParameter(command, "profileWords", profileWords);
        if (!request('s', command.toString())) {
            return false;
        }
        feeding = true;
        return true;
    }

    private static void appendParameter(StringBuilder command, String key, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        command.append(' ').append(key).append('=');
        if (value.indexOf(' ') >= 0) {
            command.append('"').append(value.replace("\"", "\"\"")).append('"');
        } else {
            command.append(value);
        }
    }

    /** Sends audio of the session (a binary frame headed 'p'). */
    public boolean feedData(byte[] data, int offset, int length) {
        if (!feeding) {
            lastMessage = "feedData before feedDataResume";
            return false;
        }
        try {
            sendRequest_(data, offset, length, (byte) 'p');
            return true;
        } catch (Exception e) {
            lastMessage = "feedData failed: " + e.getMessage();
            return false;
        }
    }

    /** Ends the session ("e" command); the final result arrives before its answer. */
    public boolean feedDataPause() {
        feeding = false;
        return request('e', "e");
    }

    /** Sends a text command and waits for the answer with the same letter. */
    private boolean request(char letter, String command) {
        if (!isConnected_()) {
            lastMessage = "not connected";
            return false;
        }
        byte[] bytes = command.getBytes(StandardCharsets.UTF_8);
        synchronized (lock) {
            waitingFor = letter;
            answer = null;
        }
        trace("-> " + command);
        try {
            sendRequest_(bytes, 0, bytes.length, (byte) 0);
        } catch (Exception e) {
            lastMessage = "send failed: " + e.getMessage();
            return false;
        }
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        synchronized (lock) {
            while (answer == null && isConnected_() && System.currentTimeMillis() < end) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            waitingFor = 0;
            if (answer == null) {
                lastMessage = isConnected_() ? "'" + letter + "' timed out" : "connection closed";
                return false;
            }
            // "s" / "e" alone: success; with text: the error
            if (answer.length() > 1) {
                lastMessage = answer.substring(1).trim();
                return false;
            }
            return true;
        }
    }

    private void trace(String message) {
        if (listener != null) {
            listener.TRACE(message);
        }
    }

    // ---- transport callbacks (called by the subclass) ----

    protected void onOpen_() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected void onClose_() {
        feeding = false;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected void onError_(Exception e) {
        lastMessage = String.valueOf(e == null ? null : e.getMessage());
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected void onMessage_(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        trace("<- " + message);
        char letter = message.charAt(0);
        String rest = message.length() > 1 ? message.substring(1).trim() : "";
        synchronized (lock) {
            if (letter == waitingFor) {
                answer = message;
                lock.notifyAll();
                return;
            }
        }
        if (listener == null) {
            return;
        }
        switch (letter) {
            case 'S':
                listener.utteranceStarted(parseTime(rest));
                break;
            case 'E':
                listener.utteranceEnded(parseTime(rest));
                break;
            case 'C':
                listener.resultCreated();
                break;
            case 'U':
                listener.resultUpdated(rest);
                break;
            case 'A':
                listener.resultFinalized(rest);
                break;
            case 'p':
                // error while feeding audio
                lastMessage = rest;
                listener.eventNotified(letter, rest);
                break;
            default:
                listener.eventNotified(letter, rest);
                break;
        }
    }

    private static int parseTime(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- transport (subclass) ----

    protected abstract void connect_(String cacheDir, String certPath, int timeout, int loglevel) throws Exception;

    protected abstract void disconnect_();

    protected abstract boolean isConnected_();

    protected abstract void sendRequest_(byte[] data, int offset, int size, byte header) throws java.io.IOException;
}
