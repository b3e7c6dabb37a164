package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** HomeFragment's base: r builds the view, s runs when it is destroyed, v when the fragment is. */
public abstract class A_2 extends Fragment {
    public boolean L;

    public abstract View r(LayoutInflater inflater, ViewGroup container);

    public void s() {
    }

    public void v() {
    }

    public final Context C() {
        return requireContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return r(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        s();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }
}
