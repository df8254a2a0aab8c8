/*
 * Runs tasks on one executor shared by every caller and built when the class loads, and carries
 * the caller's X-B3-TraceId MDC entry into the worker thread. Exceptions from tasks are logged,
 * not rethrown. The two-argument form then always runs a second callback. main shows waiting on
 * ten tasks with a latch counted down in that callback.
 */
package com.ellaren.core.support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * <p>线程池工具类。
 * 
 * <p>用于异步执行任务，并将调用线程的 X-B3-TraceId 传递到执行线程中。
 * 
 *
 */
public final class ThreadPool {

	private static final Logger LOGGER = LoggerFactory.getLogger(ThreadPool.class);
	public static ThreadPoolTaskExecutor threadPoolTaskExecutor;

	public interface AsynRun{
		void execute();
	}

	static{
		threadPoolTaskExecutor = new ThreadPoolTaskExecutor();
		threadPoolTaskExecutor.setCorePoolSize(500);
		threadPoolTaskExecutor.setMaxPoolSize(1000);
		threadPoolTaskExecutor.setQueueCapacity(1000);
		threadPoolTaskExecutor.setKeepAliveSeconds(500);
		// Once 1000 threads are busy and 1000 tasks are queued, a new task runs on the submitting
		// thread itself, so asyn can then block its caller.
		threadPoolTaskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
		threadPoolTaskExecutor.initialize();
	}

	public static void asyn(AsynRun asynRun){
		// Read on the calling thread before handing off, because the worker's MDC is separate.
		String traceId = MDC.get("X-B3-TraceId");
		threadPoolTaskExecutor.execute(() -> {
			try{
				// Reused worker threads get the caller's id, replacing that of an earlier task.
				MDC.put("X-B3-TraceId", traceId);
				asynRun.execute();
			}catch (Exception e){
				LOGGER.error(e.getMessage(),e);
			}
		});
	}

	public static void asyn(AsynRun asynRun, AsynRun fina){
		String traceId = MDC.get("X-B3-TraceId");
		threadPoolTaskExecutor.execute(() -> {
			try{
				MDC.put("X-B3-TraceId", traceId);
				asynRun.execute();
			}catch (Exception e){
				LOGGER.error(e.getMessage(),e);
			}finally {
				// Runs after success or a logged failure; an exception thrown here is not caught.
				fina.execute();
			}
		});
	}



	public static void main(String... args) throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(10);
		for (int i = 0; i < 10; i++) {
			asyn(() -> {System.out.println(1);},() -> latch.countDown());
		}
		System.out.println("等待子线程运行结束");
		// Blocks until all ten finally callbacks have counted down.
		latch.await();
		System.out.println("子线程运行结束");

	}
	/**
	 * 禁止用户调用构造方法生成实例。
	 */
	private ThreadPool(){
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

}
