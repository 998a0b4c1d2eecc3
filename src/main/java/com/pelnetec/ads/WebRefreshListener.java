package com.pelnetec.ads;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mi.mobilead.activity.WebViewActivity;

public final class WebRefreshListener implements SwipeRefreshLayout.OnChildScrollUpCallback, SwipeRefreshLayout.OnRefreshListener {
    public final WebViewActivity activity;

    public WebRefreshListener(WebViewActivity webViewActivity, int i) {
        this.activity = webViewActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback
    public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
        return this.activity.webView.getScrollY() > 0;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        this.activity.swipeRefreshLayout.setRefreshing(false);
        this.activity.webView.reload();
    }
}
