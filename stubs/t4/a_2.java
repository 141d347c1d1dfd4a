// Stand-in for the colour picker library's dialog "OK" listener (renamed t4.a_2): gets the picked
// colour and the builder's colour slots.
package t4;

import android.content.DialogInterface;

public interface a_2 {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}
