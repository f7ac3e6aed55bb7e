/*
 * Deprecated scheduler that cannot be instantiated, since its private constructor always throws
 * AssertionError; createWorker returns null.
 */
package rx.schedulers;

import rx.o;
import rx.p;

@Deprecated
public final class ImmediateScheduler extends o {
    
    
    private ImmediateScheduler() {
        throw new AssertionError();
    }
    
    @Override
    public p createWorker() {
        return null;
    }
}
