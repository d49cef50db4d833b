/**
 * Stand-in for ZBLibrary's GlideRoundTransform (library not served): a Glide bitmap transformation that
 * center-crops the bitmap to the target size and rounds its corners (BitmapShader + drawRoundRect).
 */
package zuo.biao.library.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    /** Which corners are rounded. */
    public enum CornerType {
        ALL
    }

    private final float radius;
    private final CornerType cornerType;

    /**
     * @param radius     corner radius in pixels of the target view
     * @param cornerType corners to round
     */
    public GlideRoundTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        if (srcWidth <= 0 || srcHeight <= 0 || outWidth <= 0 || outHeight <= 0) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // center crop: scale so the source covers the target, then centre it
        float scale = Math.max((float) outWidth / srcWidth, (float) outHeight / srcHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - srcWidth * scale) / 2f, (outHeight - srcHeight * scale) / 2f);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        RectF rect = new RectF(0, 0, outWidth, outHeight);
        switch (cornerType) {
            case ALL:
            default:
                canvas.drawRoundRect(rect, radius, radius, paint);
                break;
        }
        return result;
    }
}
