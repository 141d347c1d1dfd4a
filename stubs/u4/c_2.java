// Stand-in for the colour picker library's wheel renderer (renamed u4.c_2): lays the colour
// cells out on rings (density rings, hue by angle, saturation by ring) and draws them, ringing
// the selected one.
package u4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /**
     * Cells as {x, y, radius, color}.
     */
    public List<float[]> cells(float cx, float cy, float radius, int density) {
        List<float[]> cells = new ArrayList<>();
        int rings = Math.max(1, density);
        float step = radius / (rings + 0.5f);
        float cellRadius = step * 0.45f;
        cells.add(new float[]{cx, cy, cellRadius, Color.WHITE});
        for (int ring = 1; ring <= rings; ring++) {
            float r = ring * step;
            int count = Math.max(6, (int) (2 * Math.PI * r / (2.2f * cellRadius)));
            for (int k = 0; k < count; k++) {
                double angle = 2 * Math.PI * k / count;
                int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), ring / (float) rings, 1f});
                cells.add(new float[]{cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), cellRadius, color});
            }
        }
        return cells;
    }

    public void draw(Canvas canvas, List<float[]> cells, int selectedColor, Paint paint) {
        for (float[] cell : cells) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((int) cell[3]);
            canvas.drawCircle(cell[0], cell[1], cell[2], paint);
            if ((int) cell[3] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cell[2] / 3);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(cell[0], cell[1], cell[2], paint);
            }
        }
    }
}
