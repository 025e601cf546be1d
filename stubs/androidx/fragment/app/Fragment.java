// Stand-in for androidx.fragment's Fragment: the framework android.app.Fragment runs the lifecycle.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
