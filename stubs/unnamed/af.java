package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Part of the list dialog replacement (see al): called when an item of the dialog is tapped. */
public interface af {
    void a(AdapterView<?> parent, View view, int position, long id);
}
