/*
 * Virtual-time scheduler whose clock d, in nanoseconds, moves only when advanceTimeBy,
 * advanceTimeTo or triggerActions is called. Queued entries are ordered by a_2 and run by a() on
 * the calling thread, and workers are created by b_2 with this scheduler.
 */
package rx.schedulers;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import rx.o;
import rx.p;

public class TestScheduler extends o {
    final Queue<d> b = new PriorityQueue<>(11, new a_2());
    static long c = 0L;
    long d;

    private void a(long targetTime) {
        // Runs entries in queue order while their a is at most targetTime, skipping unsubscribed
        // ones, and then sets the clock to targetTime.
        while (!this.b.isEmpty()) {
            d current = this.b.peek();
            if (current.a > targetTime) {
                break;
            }

            d = current.a == 0L ? d : current.a;
            this.b.remove();
            if (!current.c.isUnsubscribed()) {
                current.b.call();
            }
        }

        this.d = targetTime;
    }

    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        // Example: with d at one second, advanceTimeBy(2, SECONDS) targets 3,000,000,000 ns, and
        // now() then returns 3000.
        this.advanceTimeTo(this.d + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    public void advanceTimeTo(long delayTime, TimeUnit unit) {
        this.a(unit.toNanos(delayTime));
    }

    @Override
    public p createWorker() {
        return new b_2(this);
    }

    @Override
    public long now() {
        return TimeUnit.NANOSECONDS.toMillis(this.d);
    }

    public void triggerActions() {
        this.a(this.d);
    }
}
