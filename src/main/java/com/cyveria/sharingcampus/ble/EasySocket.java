package com.cyveria.sharingcampus.ble;

import com.cyveria.sharingcampus.common.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ble.SocketListener;

/**
 * TCP client of the Bluetooth relay. connect() opens the connection on its own thread and reads
 * until it closes; each server message ("[...]", or any text without brackets) is one
 * onReceived. With the app's server setting (SP "dcxy") present, its host replaces the one
 * given; the port stays. With auto reconnect, a connection that drops (not by close()) is opened
 * again after a short pause.
 */
public class EasySocket {
    public final String host;
    public final int port;
    public final boolean autoReconnect;
    public final long timeout;
    public final SocketListener callback;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile boolean closed;

    private EasySocket(Builder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.autoReconnect = builder.autoReconnect;
        this.timeout = builder.timeout;
        this.callback = builder.callback;
    }

    /** The host connected to: the server setting's host when one is set, else the given host. */
    public String targetHost() {
        String address = BaseApplication.serverAddress();
        if (address == null || address.isEmpty()) {
            return host;
        }
        String hostPort = address.contains("://") ? address.substring(address.indexOf("://") + 3) : address;
        int slash = hostPort.indexOf('/');
        if (slash >= 0) {
            hostPort = hostPort.substring(0, slash);
        }
        int colon = hostPort.lastIndexOf(':');
        return colon > 0 ? hostPort.substring(0, colon) : hostPort;
    }

    public void connect() {
        closed = false;
        Thread reader = new Thread(() -> run(false), "EasySocket-" + port);
        reader.setDaemon(true);
        reader.start();
    }

    private void run(boolean again) {
        while (!closed) {
            Socket s = new Socket();
            try {
                if (again) {
                    callback.onReconnect();
                }
                s.connect(new InetSocketAddress(targetHost(), port), (int) timeout);
                socket = s;
                if (closed) {
                    s.close();
                    return;
                }
                safe(callback::onConnected);
                read(s.getInputStream());
            } catch (IOException e) {
                if (!closed) {
                    final String msg = String.valueOf(e.getMessage());
                    safe(() -> callback.onError(msg));
                }
            } finally {
                boolean wasOpen = socket == s;
                socket = null;
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                if (wasOpen) {
                    safe(callback::onDisconnected);
                }
            }
            if (!autoReconnect || closed) {
                return;
            }
            again = true;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Splits the stream into messages: each "[" ... "]" is one, text outside brackets another. */
    private void read(InputStream in) throws IOException {
        StringBuilder pending = new StringBuilder();
        Reader reader = new InputStreamReader(in);
        char[] buf = new char[1024];
        int n;
        while ((n = reader.read(buf)) > 0) {
            pending.append(buf, 0, n);
            while (pending.length() > 0) {
                String message;
                if (pending.charAt(0) == '[') {
                    int end = pending.indexOf("]");
                    if (end < 0) {
                        break;
                    }
                    message = pending.substring(0, end + 1);
                } else {
                    int start = pending.indexOf("[");
                    message = start < 0 ? pending.toString() : pending.substring(0, start);
                }
                pending.delete(0, message.length());
                final byte[] data = message.getBytes();
                safe(() -> callback.onReceived(data));
            }
        }
    }

    public void send(byte[] data) {
        sender.execute(() -> {
            Socket s = socket;
            if (s == null) {
                safe(() -> callback.onError("not connected"));
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(data);
                out.flush();
                safe(callback::onSendComplete);
            } catch (IOException e) {
                final String msg = String.valueOf(e.getMessage());
                safe(() -> callback.onError(msg));
            }
        });
    }

    /** Ends the connection once the messages sent before it have gone out (the relay's "<>" is sent just before). */
    public void close() {
        closed = true;
        sender.execute(() -> {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    /** A listener that throws must not end the socket's threads. */
    private static void safe(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException ignored) {
        }
    }

    public static class Builder {
        private String host;
        private int port;
        private boolean autoReconnect;
        private long timeout = 10000L;
        private SocketListener callback;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setCallback(SocketListener callback) {
            this.callback = callback;
            return this;
        }

        public EasySocket build() {
            return new EasySocket(this);
        }
    }
}
