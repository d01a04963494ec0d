package com.torlanix.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .doNotAcquireClass("fresh.sandbox.for." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
