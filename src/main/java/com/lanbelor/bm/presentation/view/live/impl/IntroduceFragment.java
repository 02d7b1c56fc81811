/*
 * Renders introduction HTML in a nested-scroll web view: newInstance creates the subclass and
 * stores the HTML through setHtml, and loadHtml renders it once views are bound.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.components.NestedScrollWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_live_introduce)
public class IntroduceFragment extends Fragment {
    @ViewById(R.id.wb)
    protected NestedScrollWebView webView;
    @ViewById(com.lanbelor.im.R.id.introduction)
    protected TextView introduction;
    /**
     * Kept in a field, not the argument bundle; starts empty so loadHtml has a value even when
     * setHtml is never called.
     */
    private String html = "";

    public static IntroduceFragment newInstance(String html) {
        return IntroduceFragment_.builder().create().setHtml(html);
    }

    public IntroduceFragment setHtml(String html){
        this.html = html;
        return this;
    }

    @AfterViews
    protected void loadHtml(){
        webView.loadDataWithBaseURL(null, String.valueOf(Html.fromHtml(html)), "text/html", "UTF-8", null);
    }
}
