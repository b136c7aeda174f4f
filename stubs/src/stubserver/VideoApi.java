package stubserver;

/**
 * Endpoints of the app's servers that this part answers; see StubServer.
 */
class VideoApi {
    static void register() {
    }
}
