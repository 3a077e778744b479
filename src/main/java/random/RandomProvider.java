package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import mb.i_2;

/**
 * Returns the calling thread's ThreadLocalRandom, so one Random is never shared across threads.
 */
public final class RandomProvider extends ob.a {

    @Override
    public final Random c() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        i_2.e(current, "current()");
        return current;
    }
}
