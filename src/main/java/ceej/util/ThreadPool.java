package ceej.util;

import java.util.Vector;

/**
 * Runs units of work on at most a fixed number of threads. A thread is started only when all
 * running ones are busy, and it ends once the queue is empty.
 */
public class ThreadPool {

	int maxThreads;
	int threadCount;
	int idleCount;
	Vector queue = new Vector();

	public ThreadPool(int maxThreads) {
		// At least one thread, or no work would ever run.
		this.maxThreads = Math.max(1, maxThreads);
	}

	public synchronized void addUnitOfWork(Runnable work) {
		queue.addElement(work);
		if (idleCount > 0) {
			notify();
		} else if (threadCount < maxThreads) {
			threadCount++;
			Thread t = new Thread("ThreadPool-" + threadCount) {
				public void run() {
					runWork();
				}
			};
			t.setDaemon(true);
			t.start();
		}
	}

	void runWork() {
		while (true) {
			Runnable work;
			synchronized (this) {
				if (queue.isEmpty()) {
					// A short wait lets a burst of work reuse the thread.
					idleCount++;
					try {
						wait(1000);
					} catch (InterruptedException e) {
					}
					idleCount--;
				}
				if (queue.isEmpty()) {
					threadCount--;
					return;
				}
				work = (Runnable) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			// A failing unit is reported and does not end the thread.
			try {
				work.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
