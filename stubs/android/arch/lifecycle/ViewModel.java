// Replacement for android.arch.lifecycle viewmodel/livedata 1.1 (not served): only what support-28 calls.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
