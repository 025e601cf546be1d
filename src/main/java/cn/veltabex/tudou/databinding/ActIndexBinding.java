/*
 * Binds the act_index layout to typed fields. There are four groups named buy, help, index and
 * personal, each with an ImageView, a TextView and a LinearLayout, plus a FrameLayout menu and a
 * NoScrollViewPager. bind looks up each child by id in a fixed order and records the id in
 * progress, so the exception names the first view that is missing. The root is cast to
 * CoordinatorLayout and exposed both by getRoot and as mainLayout.
 */
package cn.veltabex.tudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;

import com.lt.widget.view.NoScrollViewPager;

public final class ActIndexBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; the same object is the public mainLayout.
     */
    private final CoordinatorLayout rootView;
    public final ImageView ivBuy;
    public final ImageView ivHelp;
    public final ImageView ivIndex;
    public final ImageView ivPersonal;
    /**
     * Not looked up by id: it is the root itself, cast.
     */
    public final CoordinatorLayout mainLayout;
    public final FrameLayout menu;
    public final TextView tvBuy;
    public final TextView tvHelp;
    public final TextView tvIndex;
    public final TextView tvPersonal;
    public final LinearLayout viewBuy;
    public final LinearLayout viewHelp;
    public final LinearLayout viewIndex;
    /**
     * Cast straight from the lookup, so a view with id view_pager that is not a NoScrollViewPager
     * throws ClassCastException, not the missing-view error.
     */
    public final NoScrollViewPager viewPager;
    public final LinearLayout viewPersonal;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActIndexBinding(CoordinatorLayout rootView, ImageView ivBuy, ImageView ivHelp, ImageView ivIndex, ImageView ivPersonal, CoordinatorLayout mainLayout, FrameLayout menu, TextView tvBuy, TextView tvHelp, TextView tvIndex, TextView tvPersonal, LinearLayout viewBuy, LinearLayout viewHelp, LinearLayout viewIndex, NoScrollViewPager viewPager, LinearLayout viewPersonal) {
        this.rootView = rootView;
        this.ivBuy = ivBuy;
        this.ivHelp = ivHelp;
        this.ivIndex = ivIndex;
        this.ivPersonal = ivPersonal;
        this.mainLayout = mainLayout;
        this.menu = menu;
        this.tvBuy = tvBuy;
        this.tvHelp = tvHelp;
        this.tvIndex = tvIndex;
        this.tvPersonal = tvPersonal;
        this.viewBuy = viewBuy;
        this.viewHelp = viewHelp;
        this.viewIndex = viewIndex;
        this.viewPager = viewPager;
        this.viewPersonal = viewPersonal;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActIndexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * parent only supplies layout params during inflation; the view is added to it afterwards only
     * if attachToParent is true, in which case parent must be non-null.
     */
    public static ActIndexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActIndexBinding bind(View rootView) {
        // Each step sets id before its lookup, and a null result falls through the nested ifs to
        // the shared throw. Example: if iv_help is absent, id is still R.id.iv_help when the chain
        // exits, the message names it, and no later view is looked up.
        int id = R.id.iv_buy;
        ImageView ivBuy = (ImageView)rootView.findViewById(R.id.iv_buy);
        if (ivBuy != null) {
            id = R.id.iv_help;
            ImageView ivHelp = (ImageView)rootView.findViewById(R.id.iv_help);
            if (ivHelp != null) {
                id = R.id.iv_index;
                ImageView ivIndex = (ImageView)rootView.findViewById(R.id.iv_index);
                if (ivIndex != null) {
                    id = R.id.iv_personal;
                    ImageView ivPersonal = (ImageView)rootView.findViewById(R.id.iv_personal);
                    if (ivPersonal != null) {
                        // Taken between the iv_personal and menu checks by casting the root. It
                        // cannot be missing, so no id is recorded for it.
                        CoordinatorLayout mainLayout = (CoordinatorLayout)rootView;
                        id = R.id.menu;
                        FrameLayout menu = (FrameLayout)rootView.findViewById(R.id.menu);
                        if (menu != null) {
                            id = R.id.tv_buy;
                            TextView tvBuy = (TextView)rootView.findViewById(R.id.tv_buy);
                            if (tvBuy != null) {
                                id = R.id.tv_help;
                                TextView tvHelp = (TextView)rootView.findViewById(R.id.tv_help);
                                if (tvHelp != null) {
                                    id = R.id.tv_index;
                                    TextView tvIndex = (TextView)rootView.findViewById(R.id.tv_index);
                                    if (tvIndex != null) {
                                        id = R.id.tv_personal;
                                        TextView tvPersonal = (TextView)rootView.findViewById(R.id.tv_personal);
                                        if (tvPersonal != null) {
                                            id = R.id.view_buy;
                                            LinearLayout viewBuy = (LinearLayout)rootView.findViewById(R.id.view_buy);
                                            if (viewBuy != null) {
                                                id = R.id.view_help;
                                                LinearLayout viewHelp = (LinearLayout)rootView.findViewById(R.id.view_help);
                                                if (viewHelp != null) {
                                                    id = R.id.view_index;
                                                    LinearLayout viewIndex = (LinearLayout)rootView.findViewById(R.id.view_index);
                                                    if (viewIndex != null) {
                                                        id = R.id.view_pager;
                                                        // The cast assumes the view with this id is a
                                                        // NoScrollViewPager.
                                                        NoScrollViewPager viewPager = (NoScrollViewPager)rootView.findViewById(R.id.view_pager);
                                                        if (viewPager != null) {
                                                            id = R.id.view_personal;
                                                            LinearLayout viewPersonal = (LinearLayout)rootView.findViewById(R.id.view_personal);
                                                            if (viewPersonal != null) {
                                                                // Reached only when all fourteen lookups returned a
                                                                // view.
                                                                return new ActIndexBinding((CoordinatorLayout)rootView, ivBuy, ivHelp, ivIndex, ivPersonal, mainLayout, menu, tvBuy, tvHelp, tvIndex, tvPersonal, viewBuy, viewHelp, viewIndex, viewPager, viewPersonal);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs only after a failed lookup, and id names the view that failed; getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
