// Stands in for the showcase-tour library's sequence (package showcase): a small first-run tour
// that shows one target at a time and remembers in SharedPreferences how far the user got.
package showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A queue of targets, each shown over a dimmed screen with a clear circle round its view and its
 * text; a tap dismisses it and the next one follows after config.delay. With singleUse (the
 * default) prefsManager keeps the position per activity, and -1 once the last item was dismissed,
 * so the tour runs to its end once and never again.
 */
public class ShowcaseSequence {
    /**
     * Items leave the queue one at a time: showNextItem waits config.delay on the main thread,
     * then lays a full-window ItemView over the decor view; a click on it removes it, advances
     * sequencePosition, saves that position (or -1 once the queue is empty) when singleUse is set,
     * and shows the next item.
     */
    public ShowcaseConfig config = new ShowcaseConfig();
    public boolean singleUse = true;
    public PrefsManager prefsManager;
    public int sequencePosition = 0;
    public Queue<Item> queue = new LinkedList<>();
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShowcaseSequence(Activity activity) {
        this.activity = activity;
        this.prefsManager = new PrefsManager(activity, activity.getClass().getName());
    }

    public ShowcaseSequence addTarget(View target, String content) {
        this.queue.add(new Item(target, content));
        return this;
    }

    public void showNextItem() {
        final Item item = this.queue.poll();
        if (item == null) {
            return;
        }
        long delay = this.config != null ? this.config.delay : 0L;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                final ItemView view = new ItemView(activity, item, decor.getHeight());
                // A tap anywhere on the layer dismisses it, since the whole layer is clickable and
                // GOT IT is plain text; the library's showcase view dismisses only through its
                // button unless dismiss-on-touch is set.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        decor.removeView(view);
                        sequencePosition++;
                        if (singleUse) {
                            prefsManager.setSequenceStatus(queue.isEmpty() ? -1 : sequencePosition);
                        }
                        showNextItem();
                    }
                });
                decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    public static class Item {
        public final View target;
        public final String content;

        Item(View target, String content) {
            this.target = target;
            this.content = content;
        }
    }

    /**
     * Position of a sequence in SharedPreferences: 0 not started, n items seen, -1 finished.
     */
    public static class PrefsManager {
        private final SharedPreferences prefs;
        private final String key;

        public PrefsManager(Context context, String sequenceId) {
            this.prefs = context.getSharedPreferences("showcase_sequence", Context.MODE_PRIVATE);
            this.key = "status_" + sequenceId;
        }

        public int getSequenceStatus() {
            return this.prefs.getInt(this.key, 0);
        }

        public void setSequenceStatus(int status) {
            this.prefs.edit().putInt(this.key, status).apply();
        }
    }

    /**
     * The dimmed layer with a clear circle round the target, the text above or below it.
     */
    private static class ItemView extends FrameLayout {
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float cx;
        private float cy;
        private float radius;

        ItemView(Context context, Item item, int height) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            this.dimPaint.setColor(Color.argb(200, 0, 0, 0));
            float density = getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(context);
            text.setText(item.content);
            text.setTextColor(Color.WHITE);
            text.setTextSize(18);
            box.addView(text);
            TextView gotIt = new TextView(context);
            gotIt.setText("GOT IT");
            gotIt.setTextColor(Color.YELLOW);
            gotIt.setTypeface(Typeface.DEFAULT_BOLD);
            gotIt.setPadding(0, pad, 0, 0);
            box.addView(gotIt);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (item.target != null) {
                int[] at = new int[2];
                item.target.getLocationInWindow(at);
                this.cx = at[0] + item.target.getWidth() / 2.0f;
                this.cy = at[1] + item.target.getHeight() / 2.0f;
                this.radius = Math.max(item.target.getWidth(), item.target.getHeight()) / 2.0f + pad / 2.0f;
                if (this.cy > height / 2.0f) {
                    params.gravity = Gravity.BOTTOM;
                    params.bottomMargin = (int) (height - this.cy + this.radius);
                } else {
                    params.gravity = Gravity.TOP;
                    params.topMargin = (int) (this.cy + this.radius);
                }
            } else {
                params.gravity = Gravity.CENTER_VERTICAL;
            }
            addView(box, params);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path dim = new Path();
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (this.radius > 0) {
                dim.addCircle(this.cx, this.cy, this.radius, Path.Direction.CW);
            }
            canvas.drawPath(dim, this.dimPaint);
        }
    }
}
