package org.wysaid.common;

/**
 * Stand-in for android-gpuimage-plus's SharedContext (the library is not served by Maven Central).
 * The filters of this stand-in run on the CPU (see CGENativeLibrary), so there is no GL context to
 * create, make current or release.
 */
public class SharedContext {

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
