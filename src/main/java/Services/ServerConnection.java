package Services;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/*********************************************************************
 Name: ServerConnection
* Description: The one TCP connection to the management server.
*              A request is opcode, target id, argument, data length
*              and data; a reply is status, data length and data, all
*              numbers little-endian. The target id holds the
*              controller in its high 16 bits and the object's id in
*              its low 16 bits.
*********************************************************************/

public class ServerConnection {

    /** Request codes of the kernel's own, for data the library computes rather than the firmware. */
    public static final int SL_GET_CTRL_LIST = 0xF0000100;
    public static final int SL_GET_ARRAY_INFO = 0xF0000200;
    public static final int SL_GET_DRIVE_DISTRIBUTION = 0xF0000300;

    public static final int DEFAULT_PORT = 5571;

    /**
     * Shared by all callers; null until the first connect().
     */
    private static ServerConnection instance;

    private Socket socket;
    private DataInputStream in;
    private OutputStream out;

    private ServerConnection(String host, int port) throws IOException {
        socket = new Socket(host, port);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    /** Server host and port from the settings server.host and server.port. */
    public static String getSettingHost() {
        return System.getProperty("server.host", "localhost");
    }

    public static int getSettingPort() {
        return Integer.getInteger("server.port", DEFAULT_PORT).intValue();
    }

    /** Connects to the server, replacing any earlier connection. */
    public static synchronized ServerConnection connect(String host, int port) throws IOException {
        // The new socket opens before the old one closes, so a failed connect leaves the earlier
        // connection as the instance.
        ServerConnection conn = new ServerConnection(host, port);
        if (instance != null) {
            instance.close();
        }
        instance = conn;
        return instance;
    }

    public static ServerConnection getInstance() {
        return instance;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // A failure while closing is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    public static int getTarget(int ctrlId, int objectId) {
        // Bits of ctrlId above 16 are shifted out, and objectId is cut to 16 bits. Example:
        // controller 1 with object 0x0102 gives 0x00010102, and object -1 gives 0xFFFF.
        return (ctrlId << 16) | (objectId & 0xFFFF);
    }

    /** Sends a request and returns the reply's data; a non-zero status is thrown with its code. */
    public synchronized byte[] send(int opcode, int target, int argument, byte data[])
            throws VKOperationFailedException, VKNotRespondingException {
        // Null data and empty data both send a length of 0.
        int length = (data == null) ? 0 : data.length;
        // The header is four little-endian ints: opcode, target, argument and length. The data
        // follows at offset 16.
        byte request[] = new byte[16 + length];
        NetworkToJavaConverter.intToByteArray(opcode, request, 0);
        NetworkToJavaConverter.intToByteArray(target, request, 4);
        NetworkToJavaConverter.intToByteArray(argument, request, 8);
        NetworkToJavaConverter.intToByteArray(length, request, 12);
        if (length > 0) {
            System.arraycopy(data, 0, request, 16, length);
        }
        int status;
        byte reply[];
        try {
            // Synchronized, so that one request and its reply stay paired on the shared stream.
            out.write(request);
            out.flush();
            byte header[] = new byte[8];
            in.readFully(header);
            status = NetworkToJavaConverter.byteArrayToInt(header, 0);
            reply = new byte[NetworkToJavaConverter.byteArrayToInt(header, 4)];
            in.readFully(reply);
        } catch (IOException e) {
            // Any I/O failure, including a reply cut short, becomes VKNotRespondingException with
            // code -1.
            throw new VKNotRespondingException(-1);
        }
        if (status != 0) {
            // The status is checked only after the whole reply is read, so a failed request still
            // leaves the stream at the start of the next reply.
            throw new VKOperationFailedException(status);
        }
        return reply;
    }
}
