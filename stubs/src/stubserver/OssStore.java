package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the OSS object store: serves the objects kept under stubs/oss/BUCKET/ (GET, HEAD with
 * Content-Length and Last-Modified, PUT into a scratch folder that GET reads first). A folder named
 * like a ".zip" key holds that zip's contents: it is zipped when asked for.
 */
public class OssStore {
    /** Objects put by the app during this run; the JVM property stubs.putDir overrides it. */
    public static final File PUT_DIR = new File(System.getProperty("stubs.putDir",
            new File(System.getProperty("java.io.tmpdir"), "stub-oss-put").getPath()));

    static void handle(HttpExchange ex, String bucket) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        File put = new File(PUT_DIR, bucket + "/" + key);
        if ("PUT".equals(method)) {
            put.getParentFile().mkdirs();
            Files.write(put.toPath(), StubServer.readAll(ex.getRequestBody()));
            exact(ex, "ETag", "\"" + put.length() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", "stub");
            StubServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        File file = put.exists() ? put : new File(StubServer.DIR, "oss/" + bucket + "/" + key);
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                : file.isDirectory() && key.endsWith(".zip") ? zip(file) : null;
        ex.getResponseHeaders().set("x-oss-request-id", "stub");
        if (body == null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message>"
                    + "<RequestId>stub</RequestId><HostId>" + bucket + "</HostId><Key>" + key + "</Key></Error>";
            StubServer.send(ex, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc.setTimeZone(TimeZone.getTimeZone("GMT"));
        exact(ex, "Last-Modified", rfc.format(new Date(newest(file))));
        exact(ex, "ETag", "\"" + body.length + "\"");
        if ("HEAD".equals(method)) {
            exact(ex, "Content-Length", String.valueOf(body.length));
        }
        StubServer.send(ex, 200, "application/octet-stream", body);
    }

    /**
     * The JDK server writes header names as "Last-modified"; the OSS client looks "Last-Modified",
     * "ETag" and "Content-Length" up by exact case, so these go into the header map unchanged.
     */
    private static void exact(HttpExchange ex, String name, String value) {
        try {
            Class<?> u = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = u.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            long offset = (Long) u.getMethod("objectFieldOffset", Field.class).invoke(unsafe, Headers.class.getDeclaredField("map"));
            Object map = u.getMethod("getObject", Object.class, long.class).invoke(unsafe, ex.getResponseHeaders(), offset);
            ((Map<String, List<String>>) map).put(name, Collections.singletonList(value));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long newest(File f) {
        long t = f.lastModified();
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                t = Math.max(t, newest(c));
            }
        }
        return t / 1000 * 1000;
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        add(zip, dir, "");
        zip.close();
        return out.toByteArray();
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        Arrays.sort(children);
        for (File c : children) {
            ZipEntry entry = new ZipEntry(prefix + c.getName() + (c.isDirectory() ? "/" : ""));
            entry.setTime(0);
            zip.putNextEntry(entry);
            if (c.isDirectory()) {
                zip.closeEntry();
                add(zip, c, prefix + c.getName() + "/");
            } else {
                zip.write(Files.readAllBytes(c.toPath()));
                zip.closeEntry();
            }
        }
    }
}
