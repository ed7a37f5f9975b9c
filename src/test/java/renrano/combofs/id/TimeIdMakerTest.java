/*
 * Checks that ids from one TimeIdMaker stay distinct when 200 calls run on a pooled executor,
 * where many calls land in the same millisecond.
 */
package renrano.combofs.id;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import renrano.combofs.util.ConcurrentUtil;

public class TimeIdMakerTest {

    @Test
    public void idsMadeFromSeveralThreadsAreUnique() throws Exception {
        final IdMaker idMaker = new TimeIdMaker();
        ListeningExecutorService service = ConcurrentUtil.service(4);
        ListenableFuture[] futures = new ListenableFuture[200];
        for (int i = 0; i < futures.length; i++) {
            futures[i] = service.submit(new Callable<Long>() {
                @Override
                public Long call() {
                    return idMaker.makeId();
                }
            });
        }
        List<Long> ids = ConcurrentUtil.fetchResults(service, futures);
        // Any duplicate id would shrink the set below 200; makeId is synchronized and steps past
        // lastId when the clock has not moved.
        assertEquals(futures.length, new HashSet<Long>(ids).size());
    }
}
