// Stand-in for the colour picker library's wheel view (field c of t4.c_2): shows the colour
// cells its renderer lays out (hue around, saturation outwards), picks the cell nearest a touch
// and tells the listeners in I.
package t4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public final List<s4.d_2> I = new ArrayList<>();
    private u4.c_2 renderer = new u4.c_2();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private List<float[]> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(u4.c_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    private void layoutCells() {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        cells = renderer.cells(getWidth() / 2f, getHeight() / 2f, radius, density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutCells();
        renderer.draw(canvas, cells, selectedColor, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        layoutCells();
        float[] nearest = null;
        float best = Float.MAX_VALUE;
        for (float[] cell : cells) {
            float d = (float) Math.hypot(cell[0] - event.getX(), cell[1] - event.getY());
            if (d < best) {
                best = d;
                nearest = cell;
            }
        }
        if (nearest != null && (int) nearest[3] != selectedColor) {
            selectedColor = (int) nearest[3];
            for (s4.d_2 listener : I) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
