/*
 * Streams files from a sender to a receiver over one TCP socket and reports start, whole-percent
 * progress and completion of each file to a Listener. send writes the count, then each file's
 * header and exactly length bytes. receive reads the same fields in the same order, so the two
 * sides must stay in step field for field. Both use copy, which moves exactly size bytes. The
 * receiver names each file through uniqueFile, so an existing file in dir is never opened for
 * writing.
 */
package transfer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * The offline share transfer over one socket: the file count (int), then for each file its name
 * (UTF), its length (long) and its bytes.
 */
public class FileTransfer {

    /**
     * Called on the thread that runs send or receive. For each index the order is start, then
     * rising progress values, then done.
     */
    public interface Listener {
        /** file: the file being sent, or the file being written on the receiver */
        void onFileStart(int index, File file, long size);

        /** percent from 0 to 100 */
        void onProgress(int index, int percent);

        void onFileDone(int index, File file);
    }

    /** Connects to the receiver at host:port and sends the files in order. */
    public static void send(String host, int port, List<File> files, Listener listener) throws IOException {
        try (Socket socket = new Socket()) {
            // The connect gives up after 10000 ms. The try block closes the socket on success and
            // on failure.
            socket.connect(new InetSocketAddress(host, port), 10000);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.writeInt(files.size());
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // The length is read once and sent as the header. copy then sends exactly that
                // many bytes, so a file that shrinks meanwhile ends in EOFException, and bytes
                // added after this point are not sent.
                long size = file.length();
                listener.onFileStart(i, file, size);
                out.writeUTF(file.getName());
                out.writeLong(size);
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out, size, i, listener);
                }
                // Flushing per file pushes the file's buffered bytes into the socket before
                // onFileDone is reported.
                out.flush();
                listener.onFileDone(i, file);
            }
            out.flush();
        }
    }

    /**
     * Reads one sender's files from the socket into dir. A file cut off midway is deleted and the
     * transfer fails with an IOException.
     */
    public static void receive(Socket socket, File dir, Listener listener) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // The directory is created before the first header is read, so each file can be opened in
        // it.
        dir.mkdirs();
        // Read order must match send: an int count, then per file a UTF name and a long length.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // Only the name is kept, so a sent path cannot leave dir.
            String name = new File(in.readUTF()).getName();
            long size = in.readLong();
            // uniqueFile picks a free name; a second report.pdf becomes report (1).pdf.
            File file = uniqueFile(dir, name);
            listener.onFileStart(i, file, size);
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out, size, i, listener);
            } catch (IOException e) {
                // The partial file is deleted before rethrowing, so no truncated file is left in
                // dir; files finished earlier stay.
                file.delete();
                throw e;
            }
            listener.onFileDone(i, file);
        }
    }

    /**
     * Each read is capped at what remains, so on the receiver the next file's header bytes are
     * never consumed. Progress is reported only when the whole percent changes: with size 200000,
     * a first read of 65536 gives 65536*100/200000 = 32.
     */
    private static void copy(InputStream in, OutputStream out, long size, int index, Listener listener) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        int lastPercent = -1;
        while (done < size) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, size - done));
            if (read < 0) throw new EOFException("transfer cut off after " + done + " of " + size + " bytes");
            out.write(buffer, 0, read);
            done += read;
            // done * 100 is computed in long, so multi-gigabyte sizes do not overflow before the
            // division. The loop runs only when size > 0, so the divisor is never zero.
            int percent = (int) (done * 100 / size);
            if (percent != lastPercent) {
                lastPercent = percent;
                listener.onProgress(index, percent);
            }
        }
        // An empty file skips the loop, so this is its only progress call.
        if (size == 0) listener.onProgress(index, 100);
    }

    /** name, or name with " (n)" before its extension when that name is taken in dir. */
    private static File uniqueFile(File dir, String name) {
        // The first free name wins: with a.txt and a (1).txt present, the loop returns a (2).txt.
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole, so .nomedia becomes .nomedia (1), not
        // (1).nomedia.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + " (" + n + ")" + extension);
        }
        return file;
    }
}
