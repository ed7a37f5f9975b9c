/*
 * Builds fixed-size Guava listening thread pools and waits on groups of their futures. The static
 * service methods create a throwaway instance, which makes a thread factory and a
 * ThreadPoolExecutor, then wraps it with MoreExecutors.listeningDecorator. fetchResults merges
 * futures with Futures.allAsList, logs the outcome via a callback and blocks for the combined
 * list.
 */
package renrano.combofs.util;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConcurrentUtil {

    private static final Logger logger = LoggerFactory.getLogger(ConcurrentUtil.class);

    static final int DEFAULT_POOL_SIZE = 2;
    static final String DEFAULT_POOL_NAME = "DEFAULT_WORKER_THREAD";
    /**
     * Daemon threads do not keep the JVM alive, so unfinished tasks are dropped when the program
     * exits.
     */
    final boolean DEFAULT_DAEMON = true;

    BasicThreadFactory factory;

    /**
     * Each call makes a new object, so the factory field is set on that instance only and is not
     * shared between pools.
     */
    private static ConcurrentUtil instance() {
        return new ConcurrentUtil();
    }


    public static ListeningExecutorService service() {
        return instance().getService();
    }


    public static ListeningExecutorService service(int size) {
        return instance().getService(size);
    }

    public BasicThreadFactory getFactory() {
        return factory;
    }

    protected ListeningExecutorService getService() {
        return getService(DEFAULT_POOL_SIZE);
    }

    protected ListeningExecutorService getService(int poolSize) {
        // A pool named "DEFAULT_WORKER_THREAD[57]-%d" gets threads whose %d is filled by the
        // factory's counter; the random number tells pools apart.
        return MoreExecutors.listeningDecorator(getExecutorService(DEFAULT_POOL_NAME + "[" + RandomUtils.nextInt() + "]-%d", poolSize, DEFAULT_DAEMON));
    }

    protected ListeningExecutorService getService(String name, int poolSize, boolean daemon) {
        return MoreExecutors.listeningDecorator(getExecutorService(name, poolSize, daemon));
    }

    public static <T> T fetchResult(ListeningExecutorService service, ListenableFuture future) throws InterruptedException, ExecutionException {
        // Gives back only element 0, the result of the single future passed in.
        return ConcurrentUtil.<T>fetchResults(service, future).get(0);
    }


    public static <T> List<T> fetchResults(ListeningExecutorService service, ListenableFuture... future) throws InterruptedException, ExecutionException {
        // The merged future succeeds only if every input succeeds, and keeps input order; one
        // failure fails it.
        ListenableFuture allFutures = Futures.allAsList(future);
        // type convert
        ListenableFuture transform = Futures.transformAsync(allFutures, new AsyncFunction<List<T>, List<T>>() {
            @Override
            public ListenableFuture apply(List<T> results) {
                return Futures.immediateFuture(results);
            }
        }, service);

        // The callback runs on the pool's threads and only logs, leaving the returned result
        // unchanged.
        Futures.addCallback(transform, new FutureCallback<List>() {
            @Override
            public void onSuccess(List result) {
                logger.debug("success with:{}", result.get(0));
            }

            @Override
            public void onFailure(Throwable thrown) {
                logger.error("onFailure:{}", thrown.getMessage());
            }
        }, service);

        // Blocks until all futures finish; a failed input surfaces here as ExecutionException.
        return (List) transform.get();
    }

    private ExecutorService getExecutorService(String name, int poolSize, boolean daemon) {
        factory = getBasicThreadFactory(name, daemon);
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait rather
        // than add threads, and AbortPolicy rejects only after shutdown.
        return new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());
    }

    private BasicThreadFactory getBasicThreadFactory(String name, boolean daemon) {
        return new BasicThreadFactory.Builder().namingPattern(name).daemon(daemon).build();
    }

}
