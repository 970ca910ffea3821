/*
 * Caches the child views of one list row so repeated lookups skip findViewById. Each getter
 * resolves its view from the root on its first call and returns the cached reference after that.
 * The root passed to the constructor must be the inflated row layout that contains these ids. If
 * an id is missing, the getter returns null and searches the tree again on every call.
 */
package com.lanvaria;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    private ImageView imageView = null;
    private TextView priceView = null;
    /**
     * Every lookup searches this view's tree; the other fields stay null until their getter runs.
     */
    private View root = null;
    private TextView statusView = null;
    private TextView subtitleView = null;
    private TextView titleView = null;
    private View button = null;
    private View arrowView = null;

    public ItemViewHolder(View root) {
        this.root = root;
    }

    public final ImageView getImageView() {
        if (this.imageView == null) {
            this.imageView = (ImageView) this.root.findViewById(R.id.img_face);
        }
        return this.imageView;
    }

    public final TextView getTitleView() {
        if (this.titleView == null) {
            this.titleView = (TextView) this.root.findViewById(R.id.tv_item_title);
        }
        return this.titleView;
    }

    public final TextView getSubtitleView() {
        if (this.subtitleView == null) {
            this.subtitleView = (TextView) this.root.findViewById(R.id.tv_item_content);
        }
        return this.subtitleView;
    }

    public final TextView getPriceView() {
        if (this.priceView == null) {
            this.priceView = (TextView) this.root.findViewById(R.id.tv_item_price);
        }
        return this.priceView;
    }

    private LinearLayout containerLayout = null;

    public final LinearLayout getContainer() {
        if (this.containerLayout == null) {
            // The result is cast to LinearLayout, so a view with this id of another type would
            // throw ClassCastException on the first call.
            this.containerLayout = (LinearLayout) this.root.findViewById(R.id.product_arrow_container);
        }
        return this.containerLayout;
    }

    public final TextView getStatusView() {
        if (this.statusView == null) {
            this.statusView = (TextView) this.root.findViewById(R.id.tv_order_status);
        }
        return this.statusView;
    }

    public final View getButton() {
        if (this.button == null) {
            // This is returned as a plain View, so callers may treat a view of any type with this
            // id as the button.
            this.button = this.root.findViewById(R.id.btn_order_pay);
        }
        return this.button;
    }

    public final View getArrowView() {
        if (this.arrowView == null) {
            this.arrowView = this.root.findViewById(R.id.arrow_nv_item);
        }
        return this.arrowView;
    }
}
