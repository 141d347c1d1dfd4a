// Stand-in for the colour picker library's positive-button adapter (renamed t4.b_2): on click it
// reads the colour picked on the builder's wheel and hands it to the picker listener.
package t4;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    private final c_2 builder;
    private final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c.getSelectedColor();
        builder.i[0] = color;
        listener.onClick(dialog, color, builder.i);
    }
}
