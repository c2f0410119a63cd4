/*
 * Accepts loopback sockets on a daemon thread and serves each one on its own daemon thread, doing
 * the WebSocket handshake by hand. It derives Sec-WebSocket-Accept as Base64 of SHA-1 over the
 * client key plus the fixed GUID. Binary frames add their nonzero bytes to a running buffer, and
 * the decoded text is sent as a partial Turn only when it changes. A Terminate message sends the
 * final Turn if there is one, then a Termination whose durations are the audio byte count divided
 * by 32000, then a close frame with code 1000.
 */
package chatbotstandin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the backend's AssemblyAI streaming proxy (WebSocket /assemblyai/ws?speech-model=…,
 * see app/speech/assemblyai/SpeechWebSocketClient.kt), on 127.0.0.1. A connection without an
 * Auth-Token header is refused (401). It sends Begin, answers every audio chunk with a partial
 * Turn of what it heard so far, and Terminate with the final Turn and Termination. Like the
 * transcription stand-in, it hears audio that carries UTF-8 text (PCM silence is zero bytes).
 */
public final class StreamingSpeechStandIn implements AutoCloseable {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<String> sessions = Collections.synchronizedList(new ArrayList<>());

    private StreamingSpeechStandIn(ServerSocket server) {
        this.server = server;
    }

    public static StreamingSpeechStandIn start() throws IOException {
        StreamingSpeechStandIn s = new StreamingSpeechStandIn(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        Thread accept = new Thread(s::acceptLoop, "streaming-speech-stand-in");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    /** The URL to hand to the app (system property belriria.speech.ws.url). */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/assemblyai/ws";
    }

    /** "token model" of each accepted session, in order. */
    public List<String> sessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "streaming-speech-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String token = headers.get("auth-token");
            if (token == null || token.isEmpty()) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String model = requestLine.replaceAll(".*speech-model=([^ &]*).*", "$1");
            sessions.add(token + " " + model);
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((headers.get("sec-websocket-key") + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();

            JsonObject begin = new JsonObject();
            begin.addProperty("type", "Begin");
            begin.addProperty("id", UUID.randomUUID().toString());
            begin.addProperty("expires_at", System.currentTimeMillis() / 1000 + 3600);
            sendText(out, begin.toString());

            ByteArrayOutputStream heard = new ByteArrayOutputStream();
            long audioBytes = 0;
            String lastPartial = "";
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int b0 = data.readUnsignedByte();
                int b1 = data.readUnsignedByte();
                int opcode = b0 & 0x0f;
                long length = b1 & 0x7f;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];

                // Continuation frames (opcode 0) and pongs match no branch and are dropped, so a
                // message split over several frames is not reassembled as RFC 6455 receivers do;
                // unmasked client frames are also accepted.
                if (opcode == 0x2) {
                    audioBytes += payload.length;
                    for (byte b : payload) if (b != 0) heard.write(b);
                    String partial = OutsideStandIn.heard(heard.toByteArray());
                    if (!partial.equals(lastPartial)) {
                        lastPartial = partial;
                        sendText(out, turn(partial, false));
                    }
                } else if (opcode == 0x1) {
                    JsonObject message = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                    if ("Terminate".equals(message.get("type").getAsString())) {
                        String transcript = OutsideStandIn.heard(heard.toByteArray());
                        if (!transcript.isEmpty()) sendText(out, turn(transcript, true));
                        JsonObject termination = new JsonObject();
                        termination.addProperty("type", "Termination");
                        termination.addProperty("audio_duration_seconds", audioBytes / 32000.0);
                        termination.addProperty("session_duration_seconds", audioBytes / 32000.0);
                        sendText(out, termination.toString());
                        sendFrame(out, 0x8, new byte[] {0x03, (byte) 0xe8});
                    }
                } else if (opcode == 0x8) {
                    sendFrame(out, 0x8, payload.length >= 2 ? new byte[] {payload[0], payload[1]} : new byte[0]);
                    return;
                } else if (opcode == 0x9) {
                    sendFrame(out, 0xA, payload);
                }
            }
        } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
            // the app closed the connection
        }
    }

    private static String turn(String transcript, boolean endOfTurn) {
        JsonObject turn = new JsonObject();
        turn.addProperty("type", "Turn");
        turn.addProperty("transcript", transcript);
        turn.addProperty("end_of_turn", endOfTurn);
        return turn.toString();
    }

    private static void sendText(OutputStream out, String text) throws IOException {
        sendFrame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized void sendFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }
}
