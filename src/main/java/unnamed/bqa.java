/*
 * Builds a new TextView for each font name without reusing convertView. The marked entry is chosen
 * by comparing its position with bpo.c when the view is built, so a new choice shows only once the
 * views are rebuilt.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** One entry per font name; the entry at bpo.c, the font in use, is marked. */
public class bqa extends BaseAdapter {
    private final Context context;
    private final List<String> names;

    public bqa(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public int getCount() {
        return this.names.size();
    }

    public Object getItem(int position) {
        return this.names.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, which is also what gets compared with bpo.c.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView entry = new TextView(this.context);
        entry.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so it looks narrower on dense screens.
        entry.setPadding(24, 0, 24, 0);
        entry.setText(this.names.get(position));
        // The same index bpo.c also picks the font file in bpo.H.
        boolean marked = position == bpo.c;
        entry.setBackgroundColor(marked ? 0xFF2E7D32 : Color.LTGRAY);
        entry.setTextColor(marked ? Color.WHITE : Color.BLACK);
        return entry;
    }
}
