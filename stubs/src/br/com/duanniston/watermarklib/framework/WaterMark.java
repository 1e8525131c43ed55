// Stand-in for duanniston's WaterMarkLib WaterMark, written from the app's calls (not the
// library's source): inflates a layout, lays it out at the bitmap's size and draws it over a
// mutable copy of the bitmap, which it returns.
package br.com.duanniston.watermarklib.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

public class WaterMark {
    private final Context context;

    public WaterMark(Context context) {
        this.context = context;
    }

    public Bitmap getImageWaterMarkFromView(Bitmap bitmap, int layoutResId) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        View mark = LayoutInflater.from(context).inflate(layoutResId, null);
        mark.measure(View.MeasureSpec.makeMeasureSpec(result.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(result.getHeight(), View.MeasureSpec.EXACTLY));
        mark.layout(0, 0, result.getWidth(), result.getHeight());
        mark.draw(new Canvas(result));
        return result;
    }
}
