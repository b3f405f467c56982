// Stand-in for the carousel library's click listener (com.youth.banner), which no served registry
// has: only the member the app calls.
package com.youth.banner.listener;

/** Told which page of a banner carousel was tapped. */
public interface OnBannerListener<T> {

    void OnBannerClick(T data, int position);
}
