/*
 * Tests ConcurrentUtil with a service from ConcurrentUtil.service(2). fetchResults returns results
 * in the order the futures are passed, not the order they finish, fetchResult returns one future's
 * value, and a task's exception reaches the caller as an ExecutionException wrapping it.
 */
package renrano.combofs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

public class ConcurrentUtilTest {

    private final ListeningExecutorService service = ConcurrentUtil.service(2);

    @Test
    public void resultsKeepTheOrderOfTheFutures() throws Exception {
        final CountDownLatch secondDone = new CountDownLatch(1);
        ListenableFuture<String> first = service.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The first task cannot finish until the second has run, so the second always
                // finishes first, and the test needs both tasks running at once.
                secondDone.await();
                return "first";
            }
        });
        ListenableFuture<String> second = service.submit(new Callable<String>() {
            @Override
            public String call() {
                secondDone.countDown();
                return "second";
            }
        });
        assertEquals(Arrays.asList("first", "second"), ConcurrentUtil.<String>fetchResults(service, first, second));
        // Fetching an already completed future again returns its stored value.
        assertEquals("second", ConcurrentUtil.<String>fetchResult(service, second));
    }

    @Test
    public void aFailedFutureFailsTheFetch() throws Exception {
        final IOException cause = new IOException("broken");
        ListenableFuture<String> failing = service.submit(new Callable<String>() {
            @Override
            public String call() throws IOException {
                throw cause;
            }
        });
        try {
            ConcurrentUtil.fetchResults(service, failing);
            fail("expected ExecutionException");
        } catch (ExecutionException e) {
            // The cause is the same IOException object the task threw, not a copy.
            assertSame(cause, e.getCause());
        }
    }
}
