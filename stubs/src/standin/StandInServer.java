package standin;

import Services.NetworkToJavaConverter;
import Services.ServerConnection;

import java.io.DataInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/*********************************************************************
 Name: StandInServer
* Description: STAND-IN for the management server and the RAID
*              controllers behind it, which can't be had here. It is
*              not a rebuild of either: it keeps the controllers of a
*              seed file in memory, answers the program's requests
*              with the byte layouts of the StoreLib structures, and
*              changes its state for the requests that change things.
*              Listens on 127.0.0.1.
*              Usage: StandInServer [port] [seed file]
*********************************************************************/

public class StandInServer {

    /** Status for a request the stand-in does not know. */
    public static final int STATUS_INVALID_OPCODE = 1;

    private ArrayList<StandInController> controllers;
    private ServerSocket serverSocket;

    public StandInServer(Reader seed, int port) throws IOException {
        controllers = StandInController.readSeed(seed);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public StandInController getController(int ctrlId) {
        return controllers.get(ctrlId);
    }

    /** Serves each connection on a thread of its own until the server is closed. */
    public void start() {
        Thread acceptor = new Thread("stand-in") {
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread("stand-in connection") {
                            public void run() {
                                serve(socket);
                            }
                        }.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte header[] = new byte[16];
                in.readFully(header);
                int opcode = NetworkToJavaConverter.byteArrayToInt(header, 0);
                int target = NetworkToJavaConverter.byteArrayToInt(header, 4);
                int argument = NetworkToJavaConverter.byteArrayToInt(header, 8);
                byte data[] = new byte[NetworkToJavaConverter.byteArrayToInt(header, 12)];
                in.readFully(data);
                Reply reply = handle(opcode, target, argument, data);
                byte bytes[] = new byte[8 + reply.data.length];
                NetworkToJavaConverter.intToByteArray(reply.status, bytes, 0);
                NetworkToJavaConverter.intToByteArray(reply.data.length, bytes, 4);
                System.arraycopy(reply.data, 0, bytes, 8, reply.data.length);
                out.write(bytes);
                out.flush();
            }
        } catch (IOException e) {
            // the program went away
        }
    }

    Reply handle(int opcode, int target, int argument, byte data[]) {
        if (opcode == ServerConnection.SL_GET_CTRL_LIST) {
            short ids[] = new short[controllers.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = (short) i;
            }
            return StandInController.ok(StandInController.idList(ids));
        }
        int ctrlId = target >>> 16;
        if (ctrlId >= controllers.size()) {
            return StandInController.fail(STATUS_INVALID_OPCODE);
        }
        StandInController ctrl = controllers.get(ctrlId);
        synchronized (ctrl) {
            return ctrl.handle(opcode, (short) (target & 0xFFFF), argument, data);
        }
    }

    public static void main(String args[]) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : ServerConnection.DEFAULT_PORT;
        String seed = args.length > 1 ? args[1] : "stubs/seed.txt";
        StandInServer server = new StandInServer(new FileReader(seed), port);
        System.out.println("Stand-in server listening on 127.0.0.1:" + server.getPort());
        server.start();
        synchronized (server) {
            try {
                server.wait();
            } catch (InterruptedException e) {
                // stop
            }
        }
    }

    /** A reply: status and data. */
    static class Reply {
        int status;
        byte data[];

        Reply(int status, byte data[]) {
            this.status = status;
            this.data = data;
        }
    }
}
