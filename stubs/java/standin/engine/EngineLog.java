/*
 * Not part of the product: the observation hook of the native-engine stand-in (stubs/engine/engine.c).
 * The stand-in keeps a bounded record of the calls that reached it (every native except the per-frame
 * tick/renderframe/RenderOneFrame), one line per call: the native's name, then its arguments separated
 * by single spaces (strings as they are, null as "null", booleans as true/false).
 * This class does not load the library: GameJNILib has loaded it by then in the same class loader.
 */
package standin.engine;

public final class EngineLog {
    private EngineLog() {
    }

    /** The recorded calls, oldest first, each line ending in '\n'. */
    public static native String calls();

    /** Forgets the recorded calls. */
    public static native void clear();
}
