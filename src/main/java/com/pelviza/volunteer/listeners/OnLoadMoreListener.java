/*
 * No-argument callback, so the implementer must hold all the state it needs to load more.
 */
package com.pelviza.volunteer.listeners;

public interface OnLoadMoreListener {
   void onLoadMore();
}
