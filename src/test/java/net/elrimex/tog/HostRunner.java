package net.elrimex.tog;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import backend.TogBackend;

/**
 * The host's part before the app starts: the stand-in backend runs on a free port of this
 * machine, the app's settings point at it, and every test sees the same backend.
 */
public class HostRunner extends RobolectricTestRunner {

    public static TogBackend backend;

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (HostRunner.class) {
            if (backend == null) {
                try {
                    backend = TogBackend.start(0);
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("tog.api", "http://localhost:" + backend.port() + "/api/");
                System.setProperty("tog.site", "http://localhost:" + backend.port() + "/");
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .doNotAcquireClass(HostRunner.class)
                .build();
    }
}
