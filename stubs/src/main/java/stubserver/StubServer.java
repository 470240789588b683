/*
 * Stands in for the app's backend (which can't be had): a small HTTP server on this machine that
 * answers every path of app.api.ApiClient.Service (POST /api/<method>) with the app's
 * {code, msg, data} envelope, computed by Api from the request and the in-memory Store, and
 * serves uploaded files, seed pictures and the seed's update package under /files/.
 *
 * Start: StubServer.start(0) (a free localhost port) and point the app at baseUrl(), e.g. with
 * the system property catcheye.api.base; or run main() (argument: port, default 0), which prints
 * the base URL and serves until the process ends.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class StubServer {
    /** The system property the app's ApiClient reads for its base address. */
    public static final String BASE_URL_PROPERTY = "catcheye.api.base";

    private final HttpServer http;
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Store store;
    private final Api api;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().create();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.baseUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        this.api = new Api(store, baseUrl);
        http.createContext("/api/", this::handleApi);
        http.createContext("/files/", this::handleFile);
        Executor pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(task -> {
            inFlight.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        });
        http.start();
    }

    /** Whether a request is being answered (a caller waiting for the app to settle waits for it too). */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    /** Starts a server on the loopback interface; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return new StubServer(http, new Store());
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The call names this server answers (the paths under /api/). */
    public java.util.Set<String> calls() {
        return api.calls();
    }

    public void stop() {
        http.stop(0);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            Call call = new Call(method, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            Map<String, Object> answer = api.answer(call);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Store.Upload upload = store.uploads.get(name);
        if (upload != null) {
            send(ex, 200, upload.contentType, upload.bytes);
        } else if (name.startsWith("seed-") && name.endsWith(".png")) {
            send(ex, 200, "image/png", seedPicture(name));
        } else if (name.startsWith("seed-") && name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", seedPackage(name));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain picture for a seed photo, its colour taken from its name. */
    private static byte[] seedPicture(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The update package the seed's version offer names: a plain zip that says which file it is. */
    private static byte[] seedPackage(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("stand-in.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("stub backend: " + server.baseUrl() + "  (-D" + BASE_URL_PROPERTY + "=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
