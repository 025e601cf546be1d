/*
 * Binds the item_city layout, whose root is a single TextView with no children to look up. bind
 * checks only for null and casts the root. So tv and getRoot() both return the same view.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

public final class ItemCityBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tv;

    private ItemCityBinding(@NonNull TextView rootView, @NonNull TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the TextView root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCityBinding bind(@NonNull View rootView) {
        // No id lookups exist, so this null check is the only failure that names something, and it
        // reports the parameter name rather than a resource id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView tv = (TextView) rootView;

        return new ItemCityBinding((TextView) rootView, tv);
    }
}
