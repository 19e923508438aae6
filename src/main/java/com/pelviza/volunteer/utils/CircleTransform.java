/*
 * Crops a bitmap to its centred square and paints that square through a clamped shader as an
 * anti-aliased circle on a new bitmap with the source's config. It serves as a Picasso image
 * transformation, returning the circle when drawing finished and the source otherwise.
 */
package com.pelviza.volunteer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
        @Override public Bitmap transform(Bitmap source) {
            Bitmap output = null;
            try{

            // The side of the square is the shorter edge, and x and y centre it: a 300x200 source
            // gives size 200, x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);

            if(source!=null)
             output = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side and the centre is (r, r), so the circle touches all four
            // edges of the output.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (squaredBitmap != source) {
                source.recycle();
            }
            squaredBitmap.recycle();
            }catch (Exception e){
                e.printStackTrace();
            }
            catch (Throwable w){
            }

            // The untouched source is returned when the crop or drawing threw, since it is only recycled after drawing.
            return source.isRecycled() ? output : source;
        }

    /**
     * Picasso includes this key in its cache key, so it must stay distinct from other
     * transformations' keys.
     */
    @Override
    public String key() {
        return "circle";
    }
}
