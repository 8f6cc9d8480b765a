package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Circle crop: the centred square of the image, cut to a circle with a transparent outside.
 */
public class ImageLoadOptions implements ImageLoadCallback {

    @Override
    public Bitmap transform(Context context, Bitmap source) {
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setTranslate(-x, -y);
            shader.setLocalMatrix(m);
        }
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return out;
    }
}
