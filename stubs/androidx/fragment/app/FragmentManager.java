// Stand-in for androidx.fragment's FragmentManager: wraps the activity's android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        // Unlike androidx, this stub looks up framework fragments, so one of another class fails
        // this cast.
        return (Fragment) mManager.findFragmentByTag(tag);
    }
}
