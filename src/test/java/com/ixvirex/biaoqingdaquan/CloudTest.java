package com.ixvirex.biaoqingdaquan;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvirex.cloudstub.CloudServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of tests that need the cloud. Before each test's Application is created (so before
 * MyApplication.onCreate starts the SDK), the runner makes sure the cloud stand-in
 * (com.ixvirex.cloudstub.CloudServer) runs on a free port inside Robolectric's sandbox, empties
 * it, and points the SDK at it (system property com.ixvirex.sdk.CLOUD_URL). So every test starts
 * with empty tables and a fresh anonymous current user.
 *
 * Helpers:
 *   cloud()                      the running CloudServer (rows(table), row(table,id), file(id), ...)
 *   putRow(table, row)           stores a row, returns its _Id
 *   json("k", v, "k2", v2 ...)   builds a JSONObject row
 *   link(table, id)              a reference value for a row ({"_Ref":table,"_Id":id})
 *   rows(table)                  the table's rows as stored (references as links)
 *   waitFor(condition)           idles the main looper until condition holds (fails after 10 s)
 *   row(list, position)          the row at an adapter position, scrolled into view
 */
@RunWith(CloudTest.Runner.class)
public abstract class CloudTest {

    /** Robolectric's runner, starting the cloud stand-in before the Application is created. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // Called through the sandbox's own copy of CloudTest, so its statics and the system
            // property are the ones the app sees. It must run before super.beforeTest, which
            // creates the Application.
            sandbox.bootstrappedClass(CloudTest.class).getMethod("startCloud").invoke(null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** Called (inside the sandbox) by the runner before each test. */
    public static void startCloud() throws ReflectiveOperationException {
        // Each test's Application stands for a fresh process: drop the push singleton the previous
        // test's Application made (it keeps that Application as its context).
        Field push = Class.forName("com.ixvirex.sdk.push.PushManager").getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
        // Port 0 lets the server pick a free port. The URL below uses the port it returns.
        int port = CloudServer.start(0);
        // Empties the tables so rows left by an earlier test in the same process never show up.
        CloudServer.get().reset();
        System.setProperty("com.ixvirex.sdk.CLOUD_URL", "http://127.0.0.1:" + port);
    }

    /** Lets the SDK's background work of this test end, and its callbacks run, within the test. */
    @After
    public void finishBackgroundWork() throws ReflectiveOperationException {
        Method pool = Class.forName("com.ixvirex.sdk.core.TaskDispatcher").getDeclaredMethod("backgroundPool");
        pool.setAccessible(true);
        final ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.invoke(null);
        // A task handed to a waiting worker shows as neither queued nor active until that worker
        // wakes, so the pool counts as idle only when it is seen idle twice, 50 ms apart.
        final Callable<Boolean> idle = () -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
        waitFor(() -> {
            if (!idle.call()) {
                return false;
            }
            Thread.sleep(50);
            return idle.call();
        });
        // Runs the main-looper callbacks the finished background tasks posted, so they fire inside
        // this test rather than in the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static CloudServer cloud() {
        return CloudServer.get();
    }

    protected static String putRow(String table, JSONObject row) {
        return cloud().putRow(table, row);
    }

    protected static List<JSONObject> rows(String table) {
        return cloud().rows(table);
    }

    protected static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Keys must be Strings. A trailing key with no value is ignored.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep callers free of try
            // blocks.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    protected static JSONObject link(String table, String id) {
        return json("_Ref", table, "_Id", id);
    }

    /** The row at an adapter position, scrolled into view. */
    protected static View row(final RecyclerView list, final int position) {
        // This only asks for a layout. The view holder exists once the main looper has run it,
        // which waitFor drives.
        list.scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void waitFor(Callable<Boolean> condition) {
        // Wall-clock deadline of 10 s from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets callbacks posted since the last check run first.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A null result counts as not yet met.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // An exception from the condition fails the test at once instead of being retried.
                throw new AssertionError(e);
            }
            // The deadline is checked after the condition, so one last check always happens.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep gives background threads time to move on between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
