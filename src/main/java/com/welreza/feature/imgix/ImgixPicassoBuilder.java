/*
 * Collects an image path, imgix query parameters and a queue of Picasso request options, and only
 * at into() turns them into one Picasso request. url() resolves the path and appends the
 * parameters, then build() replays the recorded options onto the request in the order they were
 * called. The builder keeps all of this state itself: parameters pile up across load calls, and
 * each into() rebuilds the request from the same recorded queue.
 */
package com.welreza.feature.imgix;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.welreza.bakery.Bakery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads an image from the imgix image service through Picasso. The request options are recorded
 * as they are called and played onto Picasso's request once the imgix parameters are in the URL.
 * A path that is not a full URL is taken under the content URL.
 */
public class ImgixPicassoBuilder {

    private final Picasso mPicasso;
    /**
     * Kept in step with mArguments: the options and their arguments sit at the same index, so
     * build() can pair them by position.
     */
    private final List<PicassoMethods> mMethods = new ArrayList<>();
    private final List<Object[]> mArguments = new ArrayList<>();
    /**
     * A TreeMap keeps the keys sorted, so the query string is the same whatever order the
     * parameters were added in.
     */
    private final Map<String, String> mParams = new TreeMap<>();
    private String mPath;
    private boolean mEnabled = true;

    public ImgixPicassoBuilder(Picasso picasso) {
        mPicasso = picasso;
    }

    /**
     * Wraps Picasso's shared instance for the given context.
     */
    public static ImgixPicassoBuilder with(Context context) {
        return new ImgixPicassoBuilder(Picasso.with(context));
    }

    /**
     * When disabled, the URL is loaded without the imgix parameters.
     */
    public ImgixPicassoBuilder setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    public ImgixPicassoBuilder load(String path) {
        mPath = path;
        return this;
    }

    public ImgixPicassoBuilder load(String path, Map<String, String> params) {
        mPath = path;
        // Adds to any parameters from earlier load calls, and a repeated key takes the newer
        // value; load(String) alone keeps them all.
        mParams.putAll(params);
        return this;
    }

    /**
     * Every option method records through here, so the Picasso request only sees options once
     * into() runs.
     */
    private ImgixPicassoBuilder record(PicassoMethods method, Object... arguments) {
        mMethods.add(method);
        mArguments.add(arguments);
        return this;
    }

    public ImgixPicassoBuilder resize(int width, int height) {
        // The ints are boxed to Integer here and cast back in build().
        return record(PicassoMethods.RESIZE, width, height);
    }

    public ImgixPicassoBuilder centerCrop() {
        return record(PicassoMethods.CENTER_CROP);
    }

    public ImgixPicassoBuilder centerInside() {
        return record(PicassoMethods.CENTER_INSIDE);
    }

    public ImgixPicassoBuilder fit() {
        return record(PicassoMethods.FIT);
    }

    public ImgixPicassoBuilder placeholder(int resId) {
        return record(PicassoMethods.PLACEHOLDER, resId);
    }

    public ImgixPicassoBuilder noPlaceholder() {
        return record(PicassoMethods.NO_PLACEHOLDER);
    }

    public ImgixPicassoBuilder error(int resId) {
        return record(PicassoMethods.ERROR, resId);
    }

    public ImgixPicassoBuilder transform(Transformation transformation) {
        return record(PicassoMethods.TRANSFORM, transformation);
    }

    public ImgixPicassoBuilder noFade() {
        return record(PicassoMethods.NO_FADE);
    }

    public ImgixPicassoBuilder config(Bitmap.Config config) {
        return record(PicassoMethods.CONFIG, config);
    }

    /**
     * Builds a new request on every call, so calling into() twice replays the whole queue twice.
     */
    public void into(ImageView target) {
        build().into(target);
    }

    String url() {
        // With no path loaded there is no URL, and Picasso gets null.
        if (mPath == null) {
            return null;
        }
        // A path holding "://" is taken as a full URL as it stands; anything else is appended to
        // the environment's content URL with no separator added.
        String url = mPath.contains("://") ? mPath : Bakery.getInstance().getEnvironment().getContentUrl() + mPath;
        // Disabled, or with no parameters, the resolved URL is returned bare, without a trailing
        // "?".
        if (!mEnabled || mParams.isEmpty()) {
            return url;
        }
        // For example, params {w=100, h=50} on ".../a.jpg" give ".../a.jpg?h=50&w=100", since the
        // sorted map puts h first.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    private RequestCreator build() {
        RequestCreator request = mPicasso.load(url());
        for (int i = 0; i < mMethods.size(); i++) {
            Object[] args = mArguments.get(i);
            switch (mMethods.get(i)) {
                case RESIZE:
                    // The casts match what each option method recorded: two Integers for resize,
                    // one for placeholder and error.
                    request.resize((Integer) args[0], (Integer) args[1]);
                    break;
                case CENTER_CROP:
                    request.centerCrop();
                    break;
                case CENTER_INSIDE:
                    request.centerInside();
                    break;
                case FIT:
                    request.fit();
                    break;
                case PLACEHOLDER:
                    request.placeholder((Integer) args[0]);
                    break;
                case ERROR:
                    request.error((Integer) args[0]);
                    break;
                case TRANSFORM:
                    request.transform((Transformation) args[0]);
                    break;
                case NO_PLACEHOLDER:
                    request.noPlaceholder();
                    break;
                case NO_FADE:
                    request.noFade();
                    break;
                case CONFIG:
                    request.config((Bitmap.Config) args[0]);
                    break;
                default:
                    break;
            }
        }
        return request;
    }
}
