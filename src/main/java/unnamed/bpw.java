/*
 * Builds a new square-width swatch for each position without reusing convertView. The check mark
 * reads bpo.a or bpo.b when the view is built, so a changed mark shows only once the views are
 * built again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One swatch per palette colour. Position 0 is the custom-colour entry, which opens the picker.
 * List 0 (background colours) marks position bpo.a, list 1 (text colours) marks bpo.b.
 */
public class bpw extends BaseAdapter {
    private final Context context;
    private final int[] colors;
    /**
     * 0 selects bpo.a; any other value selects bpo.b.
     */
    private final int list;

    public bpw(Context context, int[] colors, int list) {
        this.context = context;
        this.colors = colors;
        this.list = list;
    }

    public int getCount() {
        return this.colors.length;
    }

    public Object getItem(int position) {
        // The colour comes back boxed as an Integer.
        return this.colors[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView swatch = new TextView(this.context);
        // 48 dp in pixels; e.g. at density 2 the swatch is 96 px wide.
        int size = (int) (48 * this.context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextSize(20);
        // The custom entry is always light grey, whatever colors[0] holds.
        int color = position == 0 ? Color.LTGRAY : this.colors[position];
        swatch.setBackgroundColor(color);
        // Dark text on light swatches, white on dark ones.
        boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000;
        swatch.setTextColor(light ? Color.BLACK : Color.WHITE);
        String text = position == 0 ? "+" : "";
        if (position == (this.list == 0 ? bpo.a : bpo.b)) {
            // The mark is appended, so a marked custom entry reads "+✓".
            text += "\u2713";
        }
        swatch.setText(text);
        return swatch;
    }
}
