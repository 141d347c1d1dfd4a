// Stand-in for the colour picker library's dialog builder (renamed t4.c_2): a = the dialog
// builder, c = the colour wheel view, i = colour slots (i[0] is the starting colour),
// f = show a swatch of the picked colour under the wheel; a() builds the dialog.
package t4;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public final AlertDialog.Builder a;
    public final ColorPickerView c;
    public boolean f;
    public final Integer[] i = new Integer[5];

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        c = new ColorPickerView(context);
    }

    public AlertDialog a() {
        Context context = a.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        if (i[0] != null) {
            c.setSelectedColor(i[0]);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(c, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (240 * density)));
        if (f) {
            final View swatch = new View(context);
            swatch.setBackgroundColor(c.getSelectedColor());
            c.I.add(new s4.d_2() {
                @Override
                public void onColorSelected(int selectedColor) {
                    swatch.setBackgroundColor(selectedColor);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (32 * density));
            params.topMargin = pad;
            layout.addView(swatch, params);
        }
        a.setView(layout);
        return a.create();
    }
}
