/*
 * A JUnit rule that resets the shared TestServer and AppState before and after each test. The
 * supplier is read only in after(), so it closes whichever AppRun the test holds at its end.
 */
package run;

import org.junit.rules.ExternalResource;

import java.util.function.Supplier;

/**
 * A job test's start and end: before, the server's users and the app's statics as a new install has them; after, the
 * app's screens closed (the test's app as it stands then: a test may reopen the app) and the state set back again.
 */
public final class FreshApp extends ExternalResource {

    private final Supplier<AppRun> app;

    public FreshApp(Supplier<AppRun> app) {
        this.app = app;
    }

    @Override
    protected void before() {
        TestServer.get().reset();
        AppState.fresh();
    }

    /** The app closed (AppRun.close: no answer on its way then) before the server's reset. */
    @Override
    protected void after() {
        try {
            app.get().close();
        } finally {
            AppState.fresh();
            TestServer.get().reset();
        }
    }
}
