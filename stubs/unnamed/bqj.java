package unnamed;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour-picker dialog. It hands on to AmbilWarnaDialog from the served
 * com.github.yukuku:ambilwarna: OK calls the listener's a(dialog, colour), cancel its a(dialog).
 */
public class bqj {
    public interface a {
        void a(bqj dialog);

        void a(bqj dialog, int color);
    }

    final AmbilWarnaDialog dialog;

    public bqj(Context context, int color, boolean alpha, final a listener) {
        this.dialog = new AmbilWarnaDialog(context, color, alpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
                listener.a(bqj.this);
            }

            public void onOk(AmbilWarnaDialog dialog, int color) {
                listener.a(bqj.this, color);
            }
        });
    }

    /** Shows the picker. */
    public void d() {
        this.dialog.show();
    }
}
