package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video server: the server-time and video-URL endpoints that urls.txt names
 * (stubs/oss/k12math/urls.zip/urls.txt, the file the app downloads, so both sides share its jgcode,
 * key and password). The video URL is given only for a request whose sign is
 * MD5(jgcode + Base64(password) + uid + vid + vkname + time + key); it points at the placeholder
 * video kept in the object store (stubs/oss/k12math/video/placeholder.mp4).
 */
class VideoApi {
    static final File URLS = new File(StubServer.DIR, "oss/k12math/urls.zip/urls.txt");
    static final String VIDEO = "http://k12math.oss-cn-beijing.aliyuncs.com/video/placeholder.mp4";

    static void register() {
        String urls = read();
        if (urls == null) {
            return;
        }
        StubServer.route(URI.create(value(urls, "servertime")).getPath(), new StubServer.Route() {
            @Override
            public String answer(Map<String, String> params) {
                return "{\"result\":{\"time\":\"" + System.currentTimeMillis() / 1000 + "\"}}";
            }
        });
        StubServer.route(URI.create(value(urls, "videourl")).getPath(), new StubServer.Route() {
            @Override
            public String answer(Map<String, String> p) throws IOException {
                String urls = read();
                String sign = md5(value(urls, "jgcode")
                        + Base64.getEncoder().encodeToString(value(urls, "password").getBytes(StandardCharsets.UTF_8))
                        + p.get("uid") + p.get("vid") + p.get("vkname") + p.get("time") + value(urls, "key"));
                if (p.get("vid") == null || !sign.equals(p.get("sign"))) {
                    return "{\"code\":0,\"msg\":\"sign error\"}";
                }
                return "{\"code\":1,\"result\":{\"url\":\"" + VIDEO + "?vid=" + URLEncoder.encode(p.get("vid"), "UTF-8") + "\"}}";
            }
        });
    }

    static String read() {
        try {
            return new String(Files.readAllBytes(URLS.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The string value of a JSON key in urls.txt. */
    static String value(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\/", "/") : "";
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
