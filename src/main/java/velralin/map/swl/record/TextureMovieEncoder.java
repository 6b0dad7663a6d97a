/*
 * Lifecycle runs one way: startRecording starts a HandlerThread and posts prepare, which builds
 * muxer, encoder, EGL context and SurfaceTexture, then hands them to both callbacks. Each display
 * frame triggers drawFrame, which renders the crop into the encoder and drains finished samples to
 * the muxer. stopRecording posts finish, which ends the stream, releases everything, reports
 * through RecordCallback and quits the thread. The monitor guards handler, started and callback
 * across threads; codec, GL and muxer fields are touched only on the encoder thread.
 */
package velralin.map.swl.record;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Records what a virtual display shows into an H.264 MP4, cropped to a part of the frame.
 * The display renders into a SurfaceTexture (handed out through CallBack.onEncodeStart); on its
 * own thread the encoder draws each frame's crop window into MediaCodec's input surface with
 * OpenGL ES and moves the encoded samples into a MediaMuxer. Everything runs on that thread, so
 * callers get their callbacks from it; a callback set after the start still gets the surface.
 */
public class TextureMovieEncoder {

    /** Receives the surface the virtual display should render into. */
    public interface CallBack {
        /**
         * Runs on the encoder thread when prepare delivers it, or on the setter's thread when
         * setCallback comes after start.
         */
        void onEncodeStart(Surface surface);
    }

    /** Output file and size (of the display), crop fractions per edge, bit rate, shared context. */
    public static class EncoderConfig {
        final File outputFile;
        final int width, height, bitRate;
        /**
         * Fractions cut from each edge of the full width and height; each opposite pair keeps 1
         * minus its sum, and a sum of 1 or more leaves the 2-pixel minimum.
         */
        final float cropTop, cropBottom, cropLeft, cropRight;
        /**
         * When non-null it becomes the share context of the encoder's own EGL context.
         */
        final EGLContext eglContext;

        public EncoderConfig(File outputFile, int width, int height, float cropTop, float cropBottom,
                             float cropLeft, float cropRight, int bitRate, EGLContext eglContext) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
            this.cropTop = cropTop;
            this.cropBottom = cropBottom;
            this.cropLeft = cropLeft;
            this.cropRight = cropRight;
            this.bitRate = bitRate;
            this.eglContext = eglContext;
        }
    }

    private static final String MIME = "video/avc";
    /**
     * The EGL_ANDROID_recordable attribute, asked for in setUpGl so the chosen config can render
     * into a codec input surface.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    /**
     * Passes positions through and transforms each texture coordinate by uTex, the
     * SurfaceTexture's matrix.
     */
    private static final String VERTEX = "uniform mat4 uTex;attribute vec4 aPos;attribute vec4 aTex;"
            + "varying vec2 vTex;void main(){gl_Position=aPos;vTex=(uTex*aTex).xy;}";
    /**
     * Samples the external texture the SurfaceTexture fills; the extension directive needs its own
     * line, hence the newline.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";

    private CallBack callback;
    /**
     * volatile because the encoder thread reads it outside the monitor in drain, finish and
     * reportFailure while other threads may replace it.
     */
    private volatile RecordCallback recordCallback;
    /**
     * Set under the monitor once prepare has built everything; from then on the two setters
     * deliver at once.
     */
    private boolean started;
    /**
     * Non-null from startRecording until stopRecording or a failed prepare; it is what makes a
     * second start or stop do nothing.
     */
    private Handler handler;

    private EncoderConfig config;
    private MediaMuxer muxer;
    private MediaCodec codec;
    private Surface inputSurface, displaySurface;
    private SurfaceTexture surfaceTexture;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    /**
     * track stays -1 until the codec reports its output format; drain writes samples, and release
     * stops the muxer, only once it is 0 or more.
     */
    private int program, uTex, aPos, aTex, textureId, outWidth, outHeight, track = -1;
    private FloatBuffer positions, texCoords;
    private final float[] texMatrix = new float[16];
    /**
     * Reused for every dequeue, so it holds only the last buffer's offset, size, flags and time.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * firstUs is -1 until a sample is written; with a first sample at 5_000_000 µs and a later one
     * at 7_500_000 µs, durationMs becomes 2500.
     */
    private long firstUs = -1, durationMs;

    public synchronized CallBack getCallback() { return callback; }

    /**
     * Pairs under the monitor with the delivery in prepare, so the surface is given once, by
     * whichever side comes second.
     */
    public synchronized void setCallback(CallBack callback) {
        this.callback = callback;
        if (started && callback != null) callback.onEncodeStart(displaySurface);
    }

    public synchronized void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
        if (started && recordCallback != null) recordCallback.onMediaCodecReady(codec);
    }

    /** Sets up codec, muxer and GL on a new thread; returns at once. */
    public synchronized void startRecording(EncoderConfig config) {
        // While the thread is running a second start is ignored; once stopRecording clears
        // handler, a new call starts a new thread.
        if (handler != null) return;
        HandlerThread thread = new HandlerThread("TextureMovieEncoder");
        thread.start();
        handler = new Handler(thread.getLooper());
        // The caller returns before the codec exists, so set-up errors reach only
        // RecordCallback.onRecordFailed.
        handler.post(() -> prepare(config));
    }

    /** Ends the stream and finishes the MP4. A second call does nothing. */
    public synchronized void stopRecording() {
        if (handler == null) return;
        // finish queues behind frames already posted, so they are encoded first; clearing handler
        // makes a repeat call return early.
        handler.post(this::finish);
        handler = null;
    }

    /** The MP4 is written once the stream is finished, so saving means finishing it. */
    public void saveFile() { stopRecording(); }

    /**
     * Order matters: the input surface is made between configure and start, setUpGl wraps it in an
     * EGL window surface, and the SurfaceTexture needs the texture name setUpGl generates.
     */
    private void prepare(EncoderConfig config) {
        this.config = config;
        try {
            muxer = new MediaMuxer(config.outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Example: a 1080 x 2340 display with left and right 0.05, top 0.1 and bottom 0.25
            // encodes at 972 x 1520, since 2340 x 0.65 is about 1521 and even makes it 1520.
            outWidth = even(config.width * (1 - config.cropLeft - config.cropRight));
            outHeight = even(config.height * (1 - config.cropTop - config.cropBottom));
            MediaFormat format = MediaFormat.createVideoFormat(MIME, outWidth, outHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // A key frame about every second; frame timing itself comes from the timestamps
            // drawFrame sets.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
            setUpGl(config);
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setDefaultBufferSize(config.width, config.height);
            // Frame callbacks run on the encoder's handler, so drawFrame never overlaps prepare or
            // finish.
            surfaceTexture.setOnFrameAvailableListener(st -> drawFrame(), handler);
            displaySurface = new Surface(surfaceTexture);
            synchronized (this) {
                started = true;
                if (recordCallback != null) recordCallback.onMediaCodecReady(codec);
                if (callback != null) callback.onEncodeStart(displaySurface);
            }
        } catch (Exception e) {
            // Frees whichever part of the set-up exists and reports; clearing handler lets a later
            // startRecording begin again, and quitting the looper ends the thread.
            release();
            reportFailure(e);
            synchronized (this) {
                handler = null;
            }
            Looper.myLooper().quitSafely();
        }
    }

    /**
     * Leaves its context current on the encoder thread, which drawFrame and the SurfaceTexture
     * depend on.
     */
    private void setUpGl(EncoderConfig config) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (eglDisplay == null || eglDisplay == EGL14.EGL_NO_DISPLAY
                || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new IllegalStateException("No EGL display");
        }
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("No recordable EGL config");
        }
        // EGL_NO_CONTEXT as the shared context means no sharing.
        EGLContext shared = config.eglContext != null ? config.eglContext : EGL14.EGL_NO_CONTEXT;
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], shared,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // The window surface wraps the codec input, so every buffer swap hands one frame to the
        // encoder.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (eglContext == null || eglSurface == null
                || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new IllegalStateException("EGL set-up failed: " + EGL14.eglGetError());
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        uTex = GLES20.glGetUniformLocation(program, "uTex");
        aPos = GLES20.glGetAttribLocation(program, "aPos");
        aTex = GLES20.glGetAttribLocation(program, "aTex");
        int[] ids = new int[1];
        // Bound as an external OES texture in drawFrame; the SurfaceTexture created on it in
        // prepare streams frames into it.
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        // The crop window in texture space, where v = 0 is the bottom of the frame.
        float l = config.cropLeft, r = 1 - config.cropRight, b = config.cropBottom, t = 1 - config.cropTop;
        // A full-view quad as a triangle strip: bottom-left, bottom-right, top-left, top-right in
        // clip space.
        positions = floats(-1, -1, 1, -1, -1, 1, 1, 1);
        // Same corner order, four components each so the 4x4 uTex can transform them; cropping 0.1
        // from every edge gives corners from (0.1, 0.1) to (0.9, 0.9).
        texCoords = floats(l, b, 0, 1, r, b, 0, 1, l, t, 0, 1, r, t, 0, 1);
    }

    private void drawFrame() {
        // codec is null after a failure or finish, so frames that still arrive are dropped.
        if (codec == null) return;
        try {
            // Latches the newest frame into the texture; this must run where the owning context is
            // current, which is this thread.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            GLES20.glViewport(0, 0, outWidth, outHeight);
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniformMatrix4fv(uTex, 1, false, texMatrix, 0);
            GLES20.glEnableVertexAttribArray(aPos);
            GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, positions);
            GLES20.glEnableVertexAttribArray(aTex);
            GLES20.glVertexAttribPointer(aTex, 4, GLES20.GL_FLOAT, false, 0, texCoords);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Gives the encoded frame the display frame's timestamp in nanoseconds; drain later
            // reads it back as presentationTimeUs.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, surfaceTexture.getTimestamp());
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
            drain(false);
        } catch (Exception e) {
            // After release, later frames stop at the null-codec check and finish sees no running
            // codec, so the failure is reported once.
            release();
            reportFailure(e);
        }
    }

    /** Moves encoded samples to the muxer; at the end waits (up to about a second) for end of stream. */
    private void drain(boolean endOfStream) {
        if (endOfStream) codec.signalEndOfInputStream();
        // Only empty 10 ms waits count as tries, so format changes and samples never use up the
        // budget.
        for (int tries = 0; tries < 100; ) {
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10_000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Between frames, return as soon as nothing is ready instead of blocking the
                // thread.
                if (!endOfStream) return;
                tries++;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer needs its track before it can start, and no sample is written before
                // that.
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Codec-config data is already part of the output format given to the muxer, so it
                // is not written as a sample.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) info.size = 0;
                if (info.size > 0 && track >= 0 && data != null) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                    if (firstUs < 0) firstUs = info.presentationTimeUs;
                    durationMs = (info.presentationTimeUs - firstUs) / 1000;
                    RecordCallback cb = recordCallback;
                    if (cb != null) cb.onRecordedDurationChanged(durationMs);
                }
                // Every dequeued buffer goes back to the codec, written or not.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /**
     * The last task on the encoder thread: it reads codec and firstUs before release clears state,
     * to tell a finished recording from an empty or earlier failed one.
     */
    private void finish() {
        Exception failure = null;
        try {
            if (codec != null) drain(true);
        } catch (Exception e) {
            failure = e;
        }
        // A codec that is already gone failed earlier and has reported that.
        boolean running = codec != null, written = firstUs >= 0;
        release();
        RecordCallback cb = recordCallback;
        if (running && failure == null && written) {
            if (cb != null) cb.onRecordSuccess(config.outputFile.getPath(), config.outputFile.getPath(), durationMs);
        } else if (running) {
            // A recording stopped before any frame was written still has a running codec, so it is
            // reported as a failure with Nothing was encoded.
            reportFailure(failure != null ? failure : new IllegalStateException("Nothing was encoded"));
        }
        Looper.myLooper().quitSafely();
    }

    /**
     * Tears down producers before consumers: display surfaces, then EGL, whose window surface
     * wraps inputSurface, then codec and muxer. Null checks allow a partial prepare, and nulling
     * the fields makes a second call do nothing.
     */
    private void release() {
        if (displaySurface != null) displaySurface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        if (eglDisplay != null && eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != null) EGL14.eglDestroySurface(eglDisplay, eglSurface);
            if (eglContext != null) EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
        }
        if (inputSurface != null) inputSurface.release();
        // A codec that failed half-way may refuse stop, and a muxer refuses it without samples.
        try {
            if (codec != null) codec.stop();
        } catch (Exception ignored) {
        }
        if (codec != null) codec.release();
        try {
            // muxer.stop writes out the MP4; track >= 0 means the muxer was started.
            if (muxer != null && track >= 0) muxer.stop();
        } catch (Exception ignored) {
        }
        if (muxer != null) muxer.release();
        displaySurface = inputSurface = null;
        surfaceTexture = null;
        eglDisplay = null;
        eglSurface = null;
        eglContext = null;
        codec = null;
        muxer = null;
    }

    private void reportFailure(Throwable t) {
        RecordCallback cb = recordCallback;
        // Passes the duration reached so far, 0 when no sample was written.
        if (cb != null) cb.onRecordFailed(t, durationMs);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float... values) {
        // GL reads vertex data from direct buffers in native byte order, 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Codecs want even sizes; a size below 2 becomes 2. */
    private static int even(float size) {
        // Truncates, then clears the low bit: 971.6 gives 970, while 1.9 and any negative size end
        // at the minimum of 2.
        return Math.max(2, ((int) size) & ~1);
    }
}
