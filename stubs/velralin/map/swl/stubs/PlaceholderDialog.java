// Part of the stand-ins (no SDK class): the plain placeholder dialog that the ad and consent stand-ins show
// where their services would draw a screen: a label and one button that closes it.
package velralin.map.swl.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderDialog {
    private PlaceholderDialog() {}

    /** Shows the dialog; onLabelClick (or null) runs on a tap of the label, onDismiss once it closes. */
    public static void show(Activity activity, int theme, String text, String button,
                            View.OnClickListener onLabelClick, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(activity, theme);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        if (onLabelClick != null) label.setOnClickListener(onLabelClick);
        Button close = new Button(activity);
        close.setText(button);
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
