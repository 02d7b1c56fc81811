// Stand-in for RongCloud IMKit's io.rong.imkit.widget.AsyncImageView: an ImageView loading its picture
// from a Uri or URL through Picasso.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class AsyncImageView extends ImageView {
    private int defaultResId;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri)) {
            setDefaultDrawable();
        } else {
            Picasso.with(getContext()).load(uri).into(this);
        }
    }

    public void setResource(String url, int defaultResId) {
        this.defaultResId = defaultResId;
        if (url == null || url.isEmpty()) {
            setDefaultDrawable();
        } else if (defaultResId != 0) {
            Picasso.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
        } else {
            Picasso.with(getContext()).load(url).into(this);
        }
    }

    public void setDefaultDrawable() {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        } else {
            setImageDrawable(null);
        }
    }
}
