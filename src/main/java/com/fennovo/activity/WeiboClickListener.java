/*
 * Click listener for WeiboActivity. Its onClick is empty, so clicks it receives have no effect.
 */
package com.fennovo.activity;

import android.view.View;

class WeiboClickListener implements View.OnClickListener {
    final WeiboActivity owner;

    WeiboClickListener(WeiboActivity weiboActivity) {
        super();
        this.owner = weiboActivity;
    }

    @Override
    public void onClick(View v) {
    }

}
