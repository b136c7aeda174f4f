package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the remote switch of the bottom bar (index.view.BottomView): POST
 * http://switch.example/admin/getsw_status with skey=switchmath answers {"data":"<n>"}.
 * 0 = course list first, summer tab shown; 1 = video home first, summer tab shown;
 * 2 = course list first, no summer tab; 3 = video home first, no summer tab.
 * The value is the JVM property stubs.switch, else the text of stubs/switch.txt, else "0".
 * An unknown skey gets an empty data.
 */
class SwitchApi {
    static void register() {
        StubServer.route("/admin/getsw_status", new StubServer.Route() {
            @Override
            public String answer(Map<String, String> params) throws java.io.IOException {
                if (!"switchmath".equals(params.get("skey"))) {
                    return "{\"data\":\"\"}";
                }
                return "{\"data\":\"" + value() + "\"}";
            }
        });
    }

    static String value() throws java.io.IOException {
        String value = System.getProperty("stubs.switch");
        if (value != null) {
            return value.trim();
        }
        File file = new File(StubServer.DIR, "switch.txt");
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        }
        return "0";
    }
}
