package app.settings;

/**
 * Marks the object a TileReceiver reports the FTP server's state changes to.
 */
public interface ServerStateListener {
}
