package com.pridero.math;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.pridero.math.tools.canshu;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stubs' servers run, the storage root is an empty folder whose path
 * holds /storage/emulated/0 as on a device, and storage permission is granted. Conscrypt is off, so
 * that the JDK's TLS serves the stubs' https in the same JVM.
 */
@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    public static final File SD = new File(System.getProperty("java.io.tmpdir"), "robo-sd/storage/emulated/0");

    @BeforeClass
    public static void startStubs() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshStorage() {
        canshu.deleteFolderFile(SD.getPath(), false);
        SD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the background work (downloads, HTTP) has answered or time is up. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file under the storage root, as the app's "/name" paths (canshu.Path_Main is ""). */
    public static File sd(String name) {
        return new File(SD, name);
    }
}
