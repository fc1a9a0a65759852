/*
 * Stand-in for the MultiStateView library, which no registry serves in a form the app can use: only the
 * members the app calls. A FrameLayout whose XML child is the content view; the error and loading views
 * are the layouts named by app:msv_errorView and app:msv_loadingView. Each state shows its own view alone.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    /**
     * Loading is 2 here; the library also has an empty state and gives loading the value 3.
     */
    public static final int VIEW_STATE_LOADING = 2;

    private final View[] views = new View[3];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A missing attribute inflates resource 0 here, whereas the library leaves that view out.
        views[VIEW_STATE_ERROR] = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0), this, false);
        views[VIEW_STATE_LOADING] = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0), this, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        views[VIEW_STATE_CONTENT] = getChildAt(0);
        addView(views[VIEW_STATE_ERROR]);
        addView(views[VIEW_STATE_LOADING]);
        setViewState(viewState);
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == state ? VISIBLE : GONE);
            }
        }
    }

    public View getView(int state) {
        return views[state];
    }
}
