package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for a network receipt printer (ESC/POS over raw TCP, the "port 9100" kind), not part of
 * the app. It listens on loopback, accepts any number of connections and keeps every byte it is
 * sent, so a test can read back what the app printed. Text is decoded as GBK, the charset the
 * app's printer classes send.
 */
public class PrinterStub {

    public static final String CHARSET = "GBK";

    private final int wantedPort;
    private ServerSocket server;
    private Thread acceptThread;
    private final List<Socket> clients = new ArrayList<Socket>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** Listens on a free port. */
    public PrinterStub() {
        this(0);
    }

    /** Listens on the given port (0 = a free one). */
    public PrinterStub(int port) {
        this.wantedPort = port;
    }

    public synchronized PrinterStub start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort));
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "PrinterStub-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** "127.0.0.1:port", the address to give the app. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                clients.add(s);
            }
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(s);
                }
            }, "PrinterStub-read");
            reader.setDaemon(true);
            reader.start();
        }
    }

    /**
     * Only reads; nothing is ever written back, so a status request such as DLE EOT gets no reply
     * here, unlike a real ESC/POS printer, which answers it with a status byte.
     */
    private void read(Socket s) {
        byte[] buf = new byte[4096];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                synchronized (received) {
                    received.write(buf, 0, n);
                    received.notifyAll();
                }
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    /** Every byte received so far, over all connections. */
    public byte[] receivedBytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** What was received so far, decoded as GBK. */
    public String receivedText() {
        // Command bytes are decoded along with the text, always as GBK; a code-page command sent
        // by the app changes nothing here.
        return new String(receivedBytes(), Charset.forName(CHARSET));
    }

    /**
     * Waits until the received text contains expected, at most timeoutMs. Returns the text
     * received by then.
     */
    public String awaitText(String expected, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                String text = new String(received.toByteArray(), Charset.forName(CHARSET));
                long left = end - System.currentTimeMillis();
                if (text.contains(expected) || left <= 0) {
                    return text;
                }
                received.wait(left);
            }
        }
    }

    /** Forgets what was received. */
    public void clear() {
        synchronized (received) {
            received.reset();
        }
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
        clients.clear();
    }
}
