/*
 * Hands out shared schedulers: computation, io and newThread come from one lazily built singleton
 * published atomically, while immediate, trampoline, from and test return objects that do not go
 * through it. The constructor fills each of the three fields from the object returned by e.a().f()
 * when that gives non-null, otherwise from h. reset drops the singleton so the next call builds a
 * fresh one; shutdown calls a() on the singleton, then b() on three static objects while holding
 * its lock.
 */
package rx.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import rx.d.c.m;
import rx.d.c.p;
import rx.d.c.y;
import rx.d.c.z;
import rx.f.e;
import rx.f.h;
import rx.o;

public final class Schedulers {
    private static final AtomicReference<Schedulers> d = new AtomicReference<>();
    private final o a;
    private final o b;
    private final o c;
    
    private Schedulers() {
        h hook = e.a().f();
        o c = hook.d();
        if (c != null) {
            this.a = c;
        } else {
            this.a = h.a();
        }
        
        c = hook.e();
        if (c != null) {
            this.b = c;
        } else {
            this.b = h.b();
        }
        
        c = hook.f();
        if (c != null) {
            this.c = c;
        } else {
            this.c = h.c();
        }
        
    }
    
    private static Schedulers b() {
        while (true) {
            // Lock-free lazy initialisation: several threads may each build an instance, but only
            // the compareAndSet winner is published; each loser has a() called on it and returns
            // the winner on the next pass.
            Schedulers current = d.get();
            if (current != null) {
                return current;
            }
            
            current = new Schedulers();
            if (d.compareAndSet(null, current)) {
                return current;
            }
            
            current.a();
        }
    }
    
    public static o computation() {
        return b().a;
    }
    
    public static o from(Executor executor) {
        return new m(executor);
    }
    
    public static o immediate() {
        return p.b;
    }
    
    public static o io() {
        return b().b;
    }
    
    public static o newThread() {
        return b().c;
    }
    
    public static void reset() {
        // getAndSet clears the reference atomically, so only one caller calls a() on the old
        // instance.
        Schedulers current = d.getAndSet(null);
        if (current != null) {
            current.a();
        }
        
    }
    
    public static void shutdown() {
        Schedulers current = b();
        current.a();

        synchronized (current) {
            rx.d.c.o.a.b();
            rx.d.d.o.d.b();
            rx.d.d.o.e.b();
        }
    }
    
    public static TestScheduler test() {
        return new TestScheduler();
    }
    
    public static o trampoline() {
        return z.b;
    }
    
    synchronized void a() {
        if (this.a instanceof y) {
            ((y) this.a).b();
        }
        
        if (this.b instanceof y) {
            ((y) this.b).b();
        }
        
        if (this.c instanceof y) {
            ((y) this.c).b();
        }
        
    }
}
