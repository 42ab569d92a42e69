/*
 * Checks camera-side pieces one at a time under Robolectric: the runtime's shutdown and its wait
 * for camera releases, how TaskDispatcher bridges codec jobs and functions into ListenableResult,
 * the filtering of captured images by focus and exposure, one-time quirk reading, copying of
 * platform encoder profiles, and the background worker thread. Each test builds only the objects
 * it needs and completes futures by hand to step through the asynchronous parts.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Notification;
import android.media.EncoderProfiles;
import android.media.EncoderProfiles.AudioProfile;
import android.media.EncoderProfiles.VideoProfile;
import android.os.Process;
import android.view.OrientationEventListener;
import androidx.camera.camera2.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.compat.quirk.ExtraSupportedOutputSizeQuirk;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraRuntimeTest {
    /**
     * Test image whose metadata has the given focus and exposure states with white balance
     * converged; close only sets a flag, so tests can see which images were dropped.
     */
    static class Img implements CapturedImage {
        final FrameInfo info;
        boolean closed;
        Img(AutoFocusState af, ExposureState ae) { info = new CaptureFrameInfo(new CaptureMetadata(af, ae, WhiteBalanceState.CONVERGED), 0); }
        public FrameInfo getInfo() { return info; }
        public void close() { closed = true; }
    }

    /**
     * Each runtime gets its own single-thread scheduler, which the shutdown test expects to find
     * shut down.
     */
    static CameraRuntime runtime(LazyValue lazy) {
        return new CameraRuntime(Executors.newSingleThreadScheduledExecutor(), lazy, new CameraRegistry(), ExecutorSource.direct());
    }

    @Test
    public void shutdownCompletesAfterLastRelease() {
        boolean[] disabled = {false};
        OrientationMonitor monitor = new OrientationMonitor(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            public void onOrientationChanged(int o) {}
            public void disable() { disabled[0] = true; super.disable(); }
        });
        // Orientation 90 and an initialized LazyValue let the test see shutdown disable the
        // monitor and reset the orientation to -1.
        monitor.lastOrientation = 90;
        LazyValue lazy = new LazyValue(() -> monitor);
        lazy.getValue();
        CameraRuntime rt = runtime(lazy);
        // Each camera's release future stays pending until the test sets it.
        FutureCompleter a = new FutureCompleter(), b = new FutureCompleter();
        rt.registry.cameras.put("0", () -> a.future);
        rt.registry.cameras.put("1", () -> b.future);
        // A TaskDispatcher built with 2 and the runtime starts shutdown at once: scheduler
        // stopped, monitor disabled, both releases pending and a deinit completer waiting.
        ListenableResult done = FutureBridge.create(new TaskDispatcher(2, rt));
        assertTrue(rt.scheduler.isShutdown() && disabled[0] && monitor.lastOrientation == -1);
        assertEquals(2, rt.registry.releasing.size());
        assertNotNull(rt.registry.deinitCompleter);
        // done turns true only when the last of the two releases completes, and deinitFuture is
        // cleared at that point.
        a.set(null);
        assertFalse(done.done);
        b.set(null);
        assertTrue(done.done);
        assertNull(rt.registry.deinitFuture);

        // no cameras, monitor never used: done at once, none made
        LazyValue unused = new LazyValue(() -> null);
        assertTrue(FutureBridge.create(new TaskDispatcher(2, runtime(unused))).done);
        // Shutdown does not initialize the LazyValue just to disable it.
        assertFalse(unused.isInitialized());
    }

    @Test
    public void jobCompletionReachesFuture() {
        DefaultCodec job = new DefaultCodec(null, true), failing = new DefaultCodec(null, true);
        // Built with 0 and a DefaultCodec, the dispatcher passes the codec's outcome to the
        // ListenableResult from FutureBridge.create: nothing before completion, then the value or
        // the very same exception.
        ListenableResult ok = FutureBridge.create(new TaskDispatcher(0, job));
        ListenableResult bad = FutureBridge.create(new TaskDispatcher(0, failing));
        assertFalse(ok.done);
        job.complete("v");
        RuntimeException boom = new RuntimeException();
        failing.completeExceptionally(boom);
        assertTrue(ok.done && ok.failure == null);
        assertSame(boom, bad.failure);
    }

    @Test
    public void applyAndMapHandOn() {
        FutureCompleter c = new FutureCompleter();
        RuntimeException boom = new RuntimeException();
        // apply hands the exception to IndexedFunction, which with 1 fails the completer's future
        // with it; apply itself returns null.
        assertNull(new TaskDispatcher(0, new IndexedFunction(1, c)).apply(boom));
        assertSame(boom, c.future.failure);
        Object[] got = {null};
        // map passes its argument to the VoidFunction unchanged and returns its null.
        assertNull(new TaskDispatcher(0, (VoidFunction) x -> { got[0] = x; return null; }).map("v"));
        assertEquals("v", got[0]);
    }

    @Test
    public void imagesCountedAndKeptWhenConverged() {
        List<ImageReaderSource> seen = new ArrayList<>();
        ImageReaderForwarder fw = new ImageReaderForwarder(seen::add, ExecutorSource.direct());
        ImageReaderSource nothing = () -> null;
        // Built with 9, the dispatcher counts each image callback and passes the source itself to
        // the listener, even one that gives no image.
        new TaskDispatcher(9, fw).onImageAvailable(nothing);
        assertEquals(1, fw.imageCount);
        assertSame(nothing, seen.get(0));

        // Anonymous DiscardListener that keeps only its default methods.
        ImageRingBuffer buf = new ImageRingBuffer(new DiscardListener() {});
        TaskDispatcher d = new TaskDispatcher(8, new FocusAwareReader(buf));
        Img[] kept = new Img[4];
        for (int i = 0; i < 4; i++) {
            // Even indices are LOCKED_FOCUSED and odd ones PASSIVE_FOCUSED, all with converged
            // exposure, so all four are accepted.
            Img img = kept[i] = new Img(i % 2 == 0 ? AutoFocusState.LOCKED_FOCUSED : AutoFocusState.PASSIVE_FOCUSED, ExposureState.CONVERGED);
            d.onImageAvailable(() -> img);
        }
        Img blurred = new Img(AutoFocusState.SCANNING, ExposureState.CONVERGED);
        Img dark = new Img(AutoFocusState.LOCKED_FOCUSED, ExposureState.SEARCHING);
        d.onImageAvailable(() -> blurred);
        d.onImageAvailable(() -> dark);
        // A source giving null and one throwing IllegalStateException must both be absorbed
        // without an exception reaching the test.
        d.onImageAvailable(nothing);
        d.onImageAvailable(() -> { throw new IllegalStateException("closed"); });
        // The buffer holds the newest three, newest first: the fourth image pushed out and closed
        // kept[0], while the scanning and searching images were closed without being kept.
        assertArrayEquals(new Object[] {kept[3], kept[2], kept[1]}, buf.images.toArray());
        assertTrue(kept[0].closed && blurred.closed && dark.closed);
        assertFalse(kept[1].closed || kept[3].closed);
    }

    @Test
    public void quirksReadOnce() {
        // The test relies on load returning the list that CameraQuirks reads, so adding to it
        // injects quirks.
        List<Object> quirks = DeviceQuirkStore.load().quirks;
        Object ex = new ExcludedSupportedSizesQuirk(), extra = new ExtraSupportedOutputSizeQuirk();
        quirks.add(ex);
        quirks.add(extra);
        // CameraQuirks takes its quirks when constructed: clearing the list afterwards leaves q's
        // fields set, and one built after the clear finds none.
        CameraQuirks q = new CameraQuirks(null);
        quirks.clear();
        assertSame(ex, q.excludedSizesQuirk);
        assertSame(extra, q.extraOutputSizeQuirk);
        assertNull(new CameraQuirks(null).excludedSizesQuirk);
    }

    /**
     * Takes the first declared constructor with the right number of parameters, hidden ones
     * included, and makes it accessible; with none the test fails naming the class.
     */
    static Object make(Class<?> c, Object... args) throws Exception {
        for (Constructor<?> k : c.getDeclaredConstructors())
            if (k.getParameterCount() == args.length) { k.setAccessible(true); return k.newInstance(args); }
        throw new AssertionError(c);
    }

    @Test
    public void encoderProfilesCopiedInOrder() throws Exception {
        VideoProfile[] vs = {(VideoProfile) make(VideoProfile.class, 2, 1920, 1080, 30, 9000, 1), (VideoProfile) make(VideoProfile.class, 5, 640, 480, 24, 800, 2)};
        AudioProfile[] as = {(AudioProfile) make(AudioProfile.class, 3, 2, 48000, 128, 1)};
        // The platform profiles are built through non-public constructors with make, then copied
        // by the mapper.
        EncoderProfilesData d = EncoderProfilesMapper.toRecordingProfile((EncoderProfiles) make(EncoderProfiles.class, 60, 2, vs, as));
        VideoProfileData v0 = d.videoProfiles.get(0);
        // Duration 60 and file format 2 are copied, codec 2 comes out as video/avc, size, frame
        // rate, bitrate and profile are copied, and bit depth 8 with chroma subsampling and HDR
        // format 0 are what these profiles report.
        assertEquals("60 2 video/avc 1920x1080 30 9000 1 8 0 0", d.defaultDurationSeconds + " " + d.recommendedFileFormat + " " + v0.mediaType + " " + v0.width + "x" + v0.height + " " + v0.frameRate + " " + v0.bitrate + " " + v0.profile + " " + v0.bitDepth + " " + v0.chromaSubsampling + " " + v0.hdrFormat);
        // Index 1 holds the 640-wide profile, so the mapper keeps the platform order.
        assertEquals(640, d.videoProfiles.get(1).width);
        AudioProfileData a0 = d.audioProfiles.get(0);
        assertEquals("2 48000 128", a0.channels + " " + a0.sampleRate + " " + a0.bitrate);

        // An action builder with authentication required must build an action that no longer
        // requires it after clearAuthRequirement.
        Notification.Action.Builder b = new Notification.Action.Builder(null, "pay", null).setAuthenticationRequired(true);
        EncoderProfilesMapper.clearAuthRequirement(b);
        assertFalse(b.build().isAuthenticationRequired());
    }

    @Test
    public void workerRunsNamedThreadWithPriority() throws Exception {
        BackgroundWorker w = new BackgroundWorker("cam-worker", Process.THREAD_PRIORITY_BACKGROUND);
        // start(null) creates the named thread and a handler on its looper.
        w.start(null);
        assertEquals("cam-worker", w.thread.getName());
        assertSame(w.thread.getLooper(), w.handler.getLooper());
        int[] prio = {0};
        CountDownLatch ran = new CountDownLatch(1);
        // The posted task reads the priority from inside the worker thread itself; the latch wait
        // limits the test to five seconds.
        w.handler.post(() -> { prio[0] = Process.getThreadPriority(Process.myTid()); ran.countDown(); });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, prio[0]);
        // quitSafely ends the looper after its pending messages, so the thread does not outlive
        // the test.
        w.thread.quitSafely();
    }
}
