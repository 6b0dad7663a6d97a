// Part of the stand-ins (no SDK class): the plain placeholders that the ad and consent stand-ins show where
// their services would draw: a dialog with a label and one button that closes it, and a grey banner.
package velralin.map.swl.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Placeholders {
    private Placeholders() {}

    /** Shows the dialog; onLabelClick (or null) runs on a tap of the label, onDismiss once it closes. */
    public static void dialog(Activity activity, int theme, String text, String button,
                            View.OnClickListener onLabelClick, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(activity, theme);
        LinearLayout layout = new LinearLayout(dialog.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(dialog.getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        if (onLabelClick != null) label.setOnClickListener(onLabelClick);
        Button close = new Button(dialog.getContext());
        close.setText(button);
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    /** Fills the banner with a grey "Ad" of the given height; onClick runs on a tap. */
    public static void banner(FrameLayout banner, int height, View.OnClickListener onClick) {
        banner.removeAllViews();
        TextView placeholder = new TextView(banner.getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setOnClickListener(onClick);
        banner.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }
}
