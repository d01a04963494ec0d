/*
 * JUnit runner for the app's Robolectric tests. The constructor starts ShopServer before any
 * sandbox exists. createClassLoaderConfig gives each test method a sandbox of its own and leaves
 * the standin classes to the outer class loader. Device refuses one Play services bind before each
 * test.
 */
package com.torlanix.testing;

import static org.robolectric.Shadows.shadowOf;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

import standin.shop.ShopServer;

/**
 * Runs a test in Robolectric with the stand-in shop server on this machine. The server starts before the
 * application builds its HTTP client (so the client trusts it), and one server serves every test. Each test gets
 * a sandbox of its own, so the app's static state starts fresh, as in a new process.
 */
public class ShopTestRunner extends RobolectricTestRunner {

    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ShopServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under standin. are not loaded per sandbox, so ShopServer and its request log
        // stay shared between the tests and every sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .doNotAcquireClass("fresh.sandbox.for." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Robolectric calls Device.beforeTest inside the test's sandbox before the test runs.
        return Device.class;
    }

    /**
     * Robolectric takes a bind to a service that no installed app declares and never connects it, where a phone
     * refuses the bind. Play services' advertising id service is such a one here (the app's own advertising id comes
     * from ShadowAdvertisingIdClient): it is refused, so the Facebook SDK does not wait for it forever.
     */
    public static final class Device extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            shadowOf(RuntimeEnvironment.getApplication())
                    .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        }
    }
}
