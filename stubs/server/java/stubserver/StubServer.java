package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had: a small working server written from the app's
 * requests (http/NetApi, http/NewApi and their Urls). State lives in memory, starting from
 * stubserver/data.json; it listens on 127.0.0.1 and also stands in for the SMS gateway (VerifyCode
 * prints "[sms] <phone>: <code>").
 */
public final class StubServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final State state;
    private final Router router;
    private final String baseUrl;

    private StubServer(int port) throws IOException {
        state = State.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state.baseUrl = baseUrl;
        Views views = new Views(state);
        router = new Router(state);
        Api[] apis = {new AccountApi(state, views), new CourseApi(state, views), new OrderApi(state, views),
                new SocialApi(state, views), new MiscApi(state, views)};
        for (Api api : apis) api.register(router);
        server.createContext("/", router);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server with the starting data on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/", with the trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** What the server holds. Lock it (synchronized (state())) while reading during requests. */
    public State state() {
        return state;
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** Puts the starting data back (tests call it so that each starts from the same state). */
    public void reset() {
        State fresh = State.load();
        synchronized (router.breaks) {
            router.breaks.clear();
        }
        synchronized (state) {
            try {
                for (java.lang.reflect.Field f : State.class.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isTransient(m)) {
                        f.set(state, f.get(fresh));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** For tests: the next request whose URI contains uriPart gets this status and body text instead of its answer. */
    public void breakNext(String uriPart, int status, String body) {
        synchronized (router.breaks) {
            router.breaks.put(uriPart, new Object[]{status, body});
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
