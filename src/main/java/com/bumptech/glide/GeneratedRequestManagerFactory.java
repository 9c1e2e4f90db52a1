/*
 * Supplies Glide's request-manager retriever with a factory whose managers are GlideRequests,
 * passing Glide, the lifecycle, the tree node and the context straight to that subclass; it keeps
 * no state between calls.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import freefire.anhnen.GlideRequests;

/**
 * Makes every RequestManager a GlideRequests, so GlideApp's casts hold.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
