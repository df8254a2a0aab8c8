/*
 * Checks that ThreadPool.asyn carries the caller's MDC trace id into pooled tasks, including on
 * threads reused from earlier tasks. It also checks that the completion callback runs even when a
 * task throws, and that ThreadPool.main prints its end line after all of its tasks.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellaren.core.support.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;

class ThreadPoolTest {

    /**
     * Submits tasks under the given trace id and returns the set of ids the tasks saw.
     */
    private static Set<String> traceIds(String traceId, int tasks) throws InterruptedException {
        Set<String> seen = ConcurrentHashMap.newKeySet();
        CompletableFuture<Void> gate = new CompletableFuture<>();
        CountDownLatch latch = new CountDownLatch(tasks);
        MDC.put("X-B3-TraceId", traceId);
        // The tasks wait until all are queued, so that every pool thread runs one of them.
        for (int i = 0; i < tasks; i++) {
            // The second argument runs when the task ends, so the latch counts finished tasks.
            ThreadPool.asyn(() -> {
                // String.valueOf turns a missing id into "null", because the concurrent key set
                // rejects null.
                seen.add(String.valueOf(MDC.get("X-B3-TraceId")));
                gate.join();
            }, latch::countDown);
        }
        // Removing the id before the gate opens shows that the tasks took it at submission, not
        // later from the caller's thread.
        MDC.remove("X-B3-TraceId");
        gate.complete(null);
        assertTrue(latch.await(30, TimeUnit.SECONDS));
        return seen;
    }

    @Test
    void tasksRunWithTheCallersTraceIdOnReusedThreads() throws InterruptedException {
        // 600 tasks that see only one id mean each of them got "first". The 50 that follow run on
        // reused threads and must see "second", not a leftover "first".
        assertEquals(1, traceIds("first", 600).size());
        assertEquals(Collections.singleton("second"), traceIds("second", 50));

        CountDownLatch done = new CountDownLatch(2);
        MDC.put("X-B3-TraceId", "plain");
        Set<String> seen = ConcurrentHashMap.newKeySet();
        ThreadPool.asyn(() -> {
            seen.add(MDC.get("X-B3-TraceId"));
            done.countDown();
        });
        // A failing task must still run its callback, or the latch would time out.
        ThreadPool.asyn(() -> {
            throw new IllegalStateException("task fails");
        }, done::countDown);
        MDC.remove("X-B3-TraceId");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singleton("plain"), seen);
    }

    @Test
    void mainEndsAfterAllItsTasks() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Output goes through an auto-flushing UTF-8 stream, so the Chinese end line is captured
        // intact.
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        try {
            ThreadPool.main();
            // Leaves time for output that pool threads may still print after main returns.
            Thread.sleep(300);
        } finally {
            System.setOut(out);
        }
        List<String> lines = Arrays.asList(captured.toString("UTF-8").trim().split("\\R"));
        // The end line must come last, after ten lines of "1".
        assertEquals("子线程运行结束", lines.get(lines.size() - 1));
        assertEquals(10, lines.stream().filter("1"::equals).count());
    }
}
