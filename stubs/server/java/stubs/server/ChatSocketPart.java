package stubs.server;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for the chat (IM) server: v1/user/im-auth-token gives the signed-in caller a chat token,
 * and a TCP server (the host that HostUtil.HOST_UIM names, on the app's socket port) speaks the
 * app's frames: a 16-byte big-endian header (frame length, header length, version, op, sequence)
 * and a UTF-8 JSON body. Op 7 signs a connection in with its token (answered by op 8, an unknown
 * token closes it), op 2 is the heartbeat (answered by op 3), any other op is a message: the sender
 * gets it back by op 5 under its sequence number, the account's other connections by op 5. A stored
 * private message is pushed to the sender's and the receiver's connections by op 5, type 400.
 */
final class ChatSocketPart implements Part {
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private ServerSocket listener;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api:v1/user/im-auth-token".equals(r.host + ":" + r.path)) {
            return null;
        }
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (tokens) {
            tokens.put(token, account);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return Backend.ok(data);
    }

    /** Pushes the notice of a new private message to the connections of both parties' accounts. */
    void privateMessage(String account, String fromUmuId, String toUmuId) {
        JsonObject module = new JsonObject();
        module.addProperty("from_umu_id", fromUmuId);
        module.addProperty("to_umu_id", toUmuId);
        JsonObject body = new JsonObject();
        body.addProperty("type", 400);
        body.add("module_data", module);
        for (Connection c : connections) {
            if (account.equals(c.account)) {
                System.out.println("stub chat socket: new private message pushed to " + account);
                c.write(5, 0, body.toString());
            }
        }
    }

    boolean connected(String account) {
        for (Connection c : connections) {
            if (account.equals(c.account)) {
                return true;
            }
        }
        return false;
    }

    /** Listens on the port at the first free loopback address; returns that address for HOST_UIM. */
    synchronized String listen(int port) throws IOException {
        if (listener == null) {
            byte[] address = InetAddress.getLoopbackAddress().getAddress();
            for (int last = address[3]; listener == null; last++) {
                address[3] = (byte) last;
                ServerSocket candidate = new ServerSocket();
                try {
                    candidate.bind(new InetSocketAddress(InetAddress.getByAddress(address), port));
                    listener = candidate;
                } catch (BindException e) {
                    candidate.close();
                    if (last >= 254) {
                        throw e;
                    }
                }
            }
            Thread accept = new Thread(this::accept, "stub-chat-socket");
            accept.setDaemon(true);
            accept.start();
        }
        return listener.getInetAddress().getHostAddress();
    }

    synchronized void close() {
        try {
            if (listener != null) {
                listener.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Connection c = new Connection(listener.accept());
                connections.add(c);
                Thread reader = new Thread(c::read, "stub-chat-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One app connection: its account once signed in. */
    private final class Connection {
        private final Socket socket;
        private volatile String account;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    int headerLength = in.readShort();
                    in.readShort();
                    int op = in.readInt();
                    int sequence = in.readInt();
                    in.skipBytes(headerLength - 16);
                    byte[] body = new byte[length - headerLength];
                    in.readFully(body);
                    handle(op, sequence, new String(body, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // the app closed the connection
            } finally {
                close();
            }
        }

        private void handle(int op, int sequence, String body) {
            if (op == 7) {
                String token = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("auth_token").getAsString();
                synchronized (tokens) {
                    account = tokens.get(token);
                }
                if (account == null) {
                    close();
                    return;
                }
                System.out.println("stub chat socket: " + account + " signed in");
                write(8, sequence, "{}");
            } else if (account == null) {
                close();
            } else if (op == 2) {
                write(3, sequence, "");
            } else {
                write(5, sequence, body);
                for (Connection c : connections) {
                    if (c != this && account.equals(c.account)) {
                        c.write(5, 0, body);
                    }
                }
            }
        }

        synchronized void write(int op, int sequence, String body) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ByteBuffer frame = ByteBuffer.allocate(16 + bytes.length);
            frame.putInt(16 + bytes.length).putShort((short) 16).putShort((short) 1).putInt(op).putInt(sequence).put(bytes);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
