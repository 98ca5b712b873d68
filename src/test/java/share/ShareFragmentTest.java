/*
 * Runs the home page's FTP share screen against a real FTP server started by FsService and talks
 * to it over sockets from a small client in the test. The screen is opened with a free port
 * written to the "portNum" setting. A toggle click asks for the service, and startAskedService
 * plays the system's part by building and starting it. The tests then poll the state text while
 * the server's threads work. The first test lists, downloads and uploads through the server and
 * checks the network-service announcement comes and goes. The second occupies the port first and
 * expects a failed start.
 */
package share;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.ftp.FsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The FTP share screen, reached from the home page, tried with an FTP client on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    /**
     * Set by openFtpShare, which every test calls first.
     */
    private MainActivity main;

    @After
    public void stopALeftServer() {
        // FsService.server is static, so a test that fails midway would otherwise leave it holding
        // its port for the next test.
        if (FsService.server != null) FsService.server.stop();
        FsService.server = null;
    }

    @Test
    public void theFtpShareServesTheStorageToAnFtpClient() throws Exception {
        byte[] hello = "hello over ftp".getBytes(UTF_8);
        // Written at the storage root, which is the directory the server lists as "/".
        Files.write(new File(Device.storage(), "hello.txt").toPath(), hello);
        int port = openFtpShare();

        click(R.id.bt_ftp_toggle);
        // The toggle only asks for the service; nothing runs until it is built and started here.
        ServiceController<FsService> service = startAskedService();
        // The server starts on its own threads, so the state text changes later and has to be
        // polled.
        waitFor(() -> text(R.id.tv_ftp_state).equals(main.getString(R.string.ftp_running)));
        assertEquals(main.getString(R.string.ftp_stop), text(R.id.bt_ftp_toggle));
        NsdServiceInfo announced = announced();
        // A running share is announced as a network service under the app name.
        assertNotNull(nsd().getRegistrationListener(announced));

        URI address = URI.create(text(R.id.tv_ftp_address));
        // The displayed address carries the configured port, which is why the client can connect
        // from it alone.
        assertEquals(port, address.getPort());
        // Closing the client sends QUIT before the server is stopped below.
        try (Ftp ftp = new Ftp(address.getHost(), address.getPort())) {
            assertTrue(new String(ftp.download("LIST /"), UTF_8).contains("hello.txt"));
            assertArrayEquals(hello, ftp.download("RETR hello.txt"));
            ftp.upload("up.txt", "uploaded".getBytes(UTF_8));
        }
        // The uploaded file lands in storage, where it can be read straight off the disk.
        assertEquals("uploaded", new String(Files.readAllBytes(new File(Device.storage(), "up.txt").toPath()), UTF_8));

        click(R.id.bt_ftp_toggle);
        // The toggle asks for a stop; the service is only destroyed inside stopAskedService.
        stopAskedService(service);
        assertEquals(main.getString(R.string.ftp_stopped), text(R.id.tv_ftp_state));
        // Stopping withdraws the announcement that was registered at start.
        assertNull(nsd().getRegistrationListener(announced));
        assertFalse(FsService.isRunning());
    }

    @Test
    public void aPortInUseIsShownAsAFailedStart() throws Exception {
        int port = openFtpShare();
        // Holding the port for the whole block makes the server's bind fail.
        try (ServerSocket taken = new ServerSocket(port)) {
            click(R.id.bt_ftp_toggle);
            ServiceController<FsService> service = startAskedService();
            waitFor(() -> text(R.id.tv_ftp_state).equals(main.getString(R.string.ftp_failed)));
            assertEquals(main.getString(R.string.ftp_start), text(R.id.bt_ftp_toggle));
            // On a failed start the service stops itself, and the button offers to start again.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            assertNull(nsd().getRegistrationListener(announced()));
        }
    }

    /** The home page's FTP share button, with a free port in the "portNum" setting; returns the port. */
    private int openFtpShare() throws IOException {
        main = (MainActivity) Device.startApp();
        // A phone's primary storage is mounted; Device.storage() leaves the state unset.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The port is written as a string, the type the "portNum" setting is stored in.
        int port = freePort();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("portNum", String.valueOf(port)).commit();
        click(R.id.shareFtp);
        Device.runFor(500);
        // Opening the screen alone leaves the server stopped.
        assertEquals(main.getString(R.string.ftp_stopped), text(R.id.tv_ftp_state));
        return port;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Builds a lookup key with the name and type the app announces, so the shadow can be asked for
     * its registration listener.
     */
    private NsdServiceInfo announced() {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(main.getString(R.string.app_name));
        info.setServiceType("_ftp._tcp.");
        return info;
    }

    private static ShadowNsdManager nsd() {
        return shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
    }

    public static int freePort() throws IOException {
        // Port 0 lets the system pick any free port; the socket closes on return so the server can
        // bind it afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** What the system does with the FTP service the app asks for: creates it and starts it. */
    public static ServiceController<FsService> startAskedService() {
        // Takes the intent the app sent and checks it targets FsService before building that
        // service from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FsService.class.getName(), intent.getComponent().getClassName());
        // Start flags 0 and start id 1, as a first start would have.
        return Robolectric.buildService(FsService.class, intent).create().startCommand(0, 1);
    }

    /** What the system does when the app stops the service: destroys it. */
    public static void stopAskedService(ServiceController<FsService> service) {
        // The app must have asked for the stop; destroying without that request would hide a
        // missing stop call.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        service.destroy();
        // Lets posted work from the teardown run before the caller checks the screen.
        Device.runFor(200);
    }

    /** Runs the main thread while the server's own threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of a 50 ms sleep plus main-thread time, about 20 seconds of sleeping
        // before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Device.runFor(100);
        }
        // Checked once more after the loop, so a timeout fails the test instead of passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    /** A plain FTP client: anonymous login, binary type, passive data connections. */
    static final class Ftp implements Closeable {
        private final Socket control;
        private final BufferedReader in;
        private final Writer out;

        Ftp(String host, int port) throws IOException {
            control = new Socket(host, port);
            // A 10-second read timeout turns a silent server into a failure instead of a hang.
            control.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(control.getInputStream(), UTF_8));
            out = new OutputStreamWriter(control.getOutputStream(), UTF_8);
            // The greeting must be 220; then 331 asks for a password, 230 confirms the login and
            // 200 accepts binary type.
            reply(220);
            command("USER anonymous", 331);
            command("PASS test@", 230);
            command("TYPE I", 200);
        }

        String command(String line, int code) throws IOException {
            // FTP commands end with CR LF.
            out.write(line + "\r\n");
            out.flush();
            return reply(code);
        }

        private String reply(int code) throws IOException {
            String line = in.readLine();
            // A multi-line reply ends with the line that starts with its code and a space.
            while (line.charAt(3) == '-' || !line.startsWith(line.substring(0, 3) + " ")) line = in.readLine();
            // The reply line is the assertion message, so a wrong code shows the server's text.
            assertEquals(line, code, Integer.parseInt(line.substring(0, 3)));
            return line;
        }

        /** The data port of a PASV reply "227 ... (h1,h2,h3,h4,p1,p2)", on the control connection's host. */
        private Socket passive() throws IOException {
            // The regex keeps only the text inside the parentheses: "(127,0,0,1,195,80)" splits
            // into six numbers.
            String[] numbers = command("PASV", 227).replaceAll(".*\\((.*)\\).*", "$1").split(",");
            // The port is p1 * 256 + p2, so 195 and 80 give 50000; the four host numbers are
            // ignored in favour of the control host.
            return new Socket(control.getInetAddress(), Integer.parseInt(numbers[4]) * 256 + Integer.parseInt(numbers[5]));
        }

        byte[] download(String line) throws IOException {
            byte[] bytes;
            // The data socket connects before the command, so the server has its passive
            // connection ready when it replies 150.
            try (Socket data = passive()) {
                command(line, 150);
                // Reads until the server closes the data connection, which marks the end of the
                // transfer.
                bytes = data.getInputStream().readAllBytes();
            }
            // 226 arrives on the control connection only after the data socket is done.
            reply(226);
            return bytes;
        }

        void upload(String name, byte[] bytes) throws IOException {
            // Closing the stream and socket after writing is what tells the server the file has
            // ended.
            try (Socket data = passive(); OutputStream stream = data.getOutputStream()) {
                command("STOR " + name, 150);
                stream.write(bytes);
            }
            // Read only after the data connection is closed, since the server confirms the store
            // once it sees the end of data.
            reply(226);
        }

        @Override
        public void close() throws IOException {
            command("QUIT", 221);
            control.close();
        }
    }
}
