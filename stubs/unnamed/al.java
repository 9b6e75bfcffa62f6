package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Small working replacement for a list dialog library that no registry here serves: a Dialog
 * with a title bar over its items as a list. A tap on an item calls the af listener.
 */
public class al extends Dialog {
    private final TextView title;
    private af listener;

    public al(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        this.title = new TextView(context);
        this.title.setTextColor(Color.WHITE);
        this.title.setTextSize(18);
        this.title.setPadding(24, 24, 24, 24);
        content.addView(this.title);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (al.this.listener != null) {
                    al.this.listener.a(parent, view, position, id);
                }
            }
        });
        content.addView(list);
        setContentView(content);
    }

    /** Sets the title. */
    public al c(String text) {
        this.title.setText(text);
        return this;
    }

    /** Sets the title bar's colour. */
    public al a(int color) {
        this.title.setBackgroundColor(color);
        return this;
    }

    /** Called with "a"; nothing shows what it does, so it only keeps the chain. */
    public al a(String value) {
        return this;
    }

    /** Called with "b"; nothing shows what it does, so it only keeps the chain. */
    public al b(String value) {
        return this;
    }

    public void a(af listener) {
        this.listener = listener;
    }
}
