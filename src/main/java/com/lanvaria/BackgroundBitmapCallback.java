package com.lanvaria;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class BackgroundBitmapCallback implements ImageCallback {
    final ImageOwner owner;

    BackgroundBitmapCallback(ImageOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String tag) {
        ImageView view = (ImageView) this.owner.container.findViewWithTag(tag);
        if (view != null) {
            view.setBackgroundDrawable(new BitmapDrawable(this.owner.context.getResources(), bitmap));
        }
    }
}
