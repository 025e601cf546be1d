/*
 * Shows a placeholder for an empty list by adding one inflated view as a header of a ListView,
 * which may sit inside a pull-to-refresh control. Callers first pass the list through one of the
 * init overloads. They then call add when the data is empty and remove when it is not. add also
 * turns off scroll loading and remove turns it back on. The placeholder is inflated lazily once
 * and reused, so add and remove act on the same view.
 */
package cn.veltabex.tudou.plug;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.veltabex.tudou.R;

import com.lt.phone.ScreenHelper;
import com.lt.pullrefresh.PullToRefreshListView;

public class EmptyViewHelper {
    private PullToRefreshListView refreshListView;
    /**
     * Zero means fill the screen height minus 90 dp; any other value is used as the placeholder
     * height in pixels.
     */
    private int height;
    private ListView listView;
private View emptyView;
    private LayoutInflater mInflater;

    public EmptyViewHelper(Activity act){
        mInflater=act.getLayoutInflater();
    }
    public EmptyViewHelper(Fragment fragment){
        if(fragment.getActivity()!=null){
            mInflater=fragment.getActivity().getLayoutInflater();
        }

    }

public void add(){
    if(refreshListView!=null){
        refreshListView.setScrollLoadEnabled(false);
    }
    if(listView!=null){
        // Adds only when the list has no headers at all, so repeated add calls never stack
        // placeholders, and nothing is added while another header is present.
        if(listView.getHeaderViewsCount()==0){
        listView.addHeaderView(getEmptyView());
    }}

}
public void remove(){
    if(refreshListView!=null){
        refreshListView.setScrollLoadEnabled(true);
    }
    if(listView!=null){
        listView.removeHeaderView(getEmptyView());
    }
}

public void init(PullToRefreshListView refreshListViewObj){
    this.refreshListView=refreshListViewObj;
    this.listView=refreshListViewObj.getRefreshableView();

}
    public void init(PullToRefreshListView refreshListViewObj,int height){
    this.height=height;
        init(refreshListViewObj);
    }
    public void init(ListView listView){
        this.listView=listView;
    }

/**
 * Inflates only on the first call that has an inflater; later calls return the cached view, which
 * removeHeaderView needs in order to find the same header.
 */
private View getEmptyView(){


if(emptyView==null&&mInflater!=null){
    emptyView=mInflater.inflate(R.layout.view_empty_list,null);
    if(this.height==0){
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ScreenHelper.getScreenWidth(), ScreenHelper.getScreenHeight()-ScreenHelper.getInstance().dip2px(90)));
    }else{
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ScreenHelper.getScreenWidth(), height));
    }

}
return emptyView;
}
}
