// Stand-in for the Tasks API's Tasks helper: call(executor, callable) runs the callable on the
// executor and completes the returned task with its result or its exception.
package j7;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
    private l_2() {
    }

    public static <TResult> i_2<TResult> c(Executor executor, final Callable<TResult> callable) {
        final i_2<TResult> task = new i_2<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task;
    }

    public static <TResult> i_2<TResult> forResult(TResult value) {
        i_2<TResult> task = new i_2<>();
        task.setResult(value);
        return task;
    }

    public static <TResult> i_2<TResult> forException(Exception e) {
        i_2<TResult> task = new i_2<>();
        task.setException(e);
        return task;
    }
}
