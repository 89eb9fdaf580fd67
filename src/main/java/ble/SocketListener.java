package ble;

/**
 * Events of a TCP client connection (EasySocket). Called on the socket's own threads.
 */
public interface SocketListener {
    void onSendComplete();

    /** One message from the server. */
    void onReceived(byte[] data);

    void onConnected();

    void onDisconnected();

    void onError(String errorMsg);

    void onReconnect();
}
