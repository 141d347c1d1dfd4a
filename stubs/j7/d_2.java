// Stand-in for the Tasks API's completion listener (OnCompleteListener), under the name the app uses.
package j7;

public interface d_2<TResult> {
    void onComplete(i_2<TResult> task);
}
