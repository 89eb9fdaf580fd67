/*
 * Part of the campus server stand-in: the TCP peer of the app's Bluetooth relay, on the ports the
 * app's code names (8005 in-house laundry, 8003 shower), at the host of the server setting. It
 * speaks the relay's protocol: the app sends "{}" (answered "[]") and "{<CODE>}" or the payment
 * report "{<CODE,45,version,account>}"; a report for a washer whose order awaits payment is
 * answered "[<CODE,1>]" (open now); a start command the server queued for a device (DeviceRoutes)
 * goes out as "[<orderNo,orderCode,PAYLOAD>]"; the app confirms it with "{<CODE,60,PAYLOAD>}",
 * which for a washer ends the session with "[0]"; "<>" from the app means the device ended its
 * session. Device frames passed through ("{<CODE,...>}") are logged.
 */
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TcpPeer {
    public static final int WASHER_PORT = 8005;
    public static final int SHOWER_PORT = 8003;

    private final CampusServer s;
    private final List<ServerSocket> listeners = new ArrayList<>();
    /** The open connection of each device code. */
    private final Map<String, Socket> byCode = new ConcurrentHashMap<>();
    private volatile boolean closed;

    TcpPeer(CampusServer s) {
        this.s = s;
    }

    /** Listens on both ports; a port held by another process is tried again for a few seconds. */
    void start() throws IOException {
        for (int port : new int[]{WASHER_PORT, SHOWER_PORT}) {
            ServerSocket server = bind(port);
            listeners.add(server);
            Thread t = new Thread(() -> accept(server, port), "tcp-peer-" + port);
            t.setDaemon(true);
            t.start();
        }
    }

    private static ServerSocket bind(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            try {
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                return server;
            } catch (IOException busy) {
                server.close();
                if (attempt >= 25) {
                    throw busy;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    void stop() {
        closed = true;
        for (ServerSocket server : listeners) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        for (Socket socket : byCode.values()) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void accept(ServerSocket server, int port) {
        while (!closed) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket, port), "tcp-peer-conn-" + port);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the app's messages: each "{...}" is one, and so is "<>". */
    private void serve(Socket socket, int port) {
        String code = null;
        try (InputStream in = socket.getInputStream()) {
            StringBuilder pending = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                pending.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                while (true) {
                    int end;
                    if (pending.indexOf("<>") == 0) {
                        end = 2;
                    } else {
                        int close = pending.indexOf("}");
                        if (close < 0) {
                            break;
                        }
                        end = close + 1;
                    }
                    String message = pending.substring(0, end).trim();
                    pending.delete(0, end);
                    String named = handle(socket, port, message, code);
                    if (named != null) {
                        code = named;
                    }
                }
            }
        } catch (IOException ignored) {
            // the app closed the connection
        } finally {
            if (code != null) {
                byCode.remove(code, socket);
            }
        }
    }

    /** Answers one message; returns the device code the connection now speaks for, if it names one. */
    private String handle(Socket socket, int port, String message, String code) throws IOException {
        s.note("tcp " + port + " <- " + message);
        if (message.equals("{}")) {
            send(socket, port, "[]");
            return null;
        }
        if (message.equals("<>")) {
            if (code != null) {
                synchronized (s) {
                    DeviceRoutes.sessionEnded(s, code);
                }
            }
            return null;
        }
        if (!message.startsWith("{<") || !message.endsWith(">}")) {
            return null;
        }
        String[] fields = message.substring(2, message.length() - 2).split(",", 3);
        String named = fields[0];
        if (fields.length == 1 || (fields.length >= 2 && fields[1].equals("45"))) {
            byCode.put(named, socket);
            String reply;
            synchronized (s) {
                reply = fields.length >= 2 && DeviceRoutes.awaitsPayment(s, named) ? "[<" + named + ",1>]" : null;
            }
            if (reply != null) {
                send(socket, port, reply);
            }
            deliver(named);
            return named;
        }
        if (fields[1].equals("60") && fields.length == 3) {
            boolean endSession;
            synchronized (s) {
                endSession = DeviceRoutes.commandDelivered(s, named, fields[2]) && port == WASHER_PORT;
            }
            if (endSession) {
                send(socket, port, "[0]");
            }
            return named;
        }
        return named;
    }

    /** Sends the start command queued for the device, if one is queued and the device's relay is connected. */
    void deliver(String code) {
        Socket socket = byCode.get(code);
        if (socket == null) {
            return;
        }
        String command;
        synchronized (s) {
            JsonElement queued = s.state.getAsJsonObject("relayCommands").get(code);
            if (queued == null) {
                return;
            }
            JsonObject c = queued.getAsJsonObject();
            if (c.get("sent").getAsBoolean()) {
                return;
            }
            c.addProperty("sent", true);
            command = "[<" + c.get("orderNo").getAsString() + "," + c.get("orderCode").getAsString() + ","
                    + c.get("payload").getAsString() + ">]";
        }
        try {
            send(socket, socket.getLocalPort(), command);
        } catch (IOException e) {
            synchronized (s) {
                s.state.getAsJsonObject("relayCommands").getAsJsonObject(code).addProperty("sent", false);
            }
        }
    }

    private void send(Socket socket, int port, String message) throws IOException {
        s.note("tcp " + port + " -> " + message);
        OutputStream out = socket.getOutputStream();
        synchronized (socket) {
            out.write(message.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
