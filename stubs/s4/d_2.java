// Stand-in for the colour picker library's "colour selected" listener (renamed s4.d_2):
// hears each colour the user touches on the wheel.
package s4;

public interface d_2 {
    void onColorSelected(int selectedColor);
}
