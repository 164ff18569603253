/*
 * Loads images through Glide, and can optionally round them with a private BitmapTransformation.
 * The three-argument `with` reuses the plain request and adds a RoundTransform. That transform
 * redraws the source through a clamped BitmapShader into a new ARGB_8888 bitmap. A round of 0
 * gives a circle; a positive value is the corner radius in pixels.
 */
package com.fenvinex.tutu.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载
 */
public class GlideHelper {

    public static DrawableRequestBuilder<String> with(Context context, String url) {
        return Glide.with(context).load(url);
    }

    /**
     * @param round 0为圆形，大于0为圆角半径
     */
    public static DrawableRequestBuilder<String> with(Context context, String url, int round) {
        // A new RoundTransform is built for each request. Glide matches transformations through
        // getId, so two requests with the same round value count as the same transform.
        return with(context, url).transform(new RoundTransform(context, round));
    }

    private static class RoundTransform extends BitmapTransformation {
        private final int round;

        RoundTransform(Context context, int round) {
            super(context);
            this.round = round;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            // For a circle the output is cut to a square of the shorter side. The shader starts at
            // the source's top-left corner, so a 200x100 source keeps its left 100x100 part.
            if (round == 0) {
                width = height = Math.min(width, height);
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Worked cases: a 200x100 source with round 0 gives a 100x100 bitmap with radius 50,
            // which is a full circle. With round 8, the same source stays 200x100 with 8px
            // corners.
            float radius = round == 0 ? width / 2f : round;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id to tell transformations apart in its cache, so the round value
            // must be part of it. Otherwise circles and rounded corners would share cached
            // results.
            return "RoundTransform" + round;
        }
    }
}
