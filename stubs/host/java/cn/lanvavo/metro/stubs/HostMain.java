/*
 * The host start (Robolectric stands in for Android): starts the business API stand-in unless one
 * is listening, then runs HostSession, which builds MainActivity under Robolectric with the tests'
 * configuration and shadows and plays the page's part from stdin. An argument names a file to
 * open at launch, as a VIEW intent would.
 */
package cn.lanvavo.metro.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class HostMain {
    private HostMain() {
    }

    public static void main(String[] args) {
        if (VaultServer.ensureRunning()) System.out.println("VAULT started in this process");
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("metro.open", args[0]);
        long start = System.currentTimeMillis();
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) System.out.println("HOST FAILED " + failure.getTrace());
        System.out.printf("host session ended after %.1f s, ok=%s%n",
                (System.currentTimeMillis() - start) / 1000.0, result.wasSuccessful());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
